package com.garvelor.safefoldervaultapp.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * This field is assigned only when the reminder text is non-empty. The final null check relies
     * on that, so a fresh receiver with blank reminder text posts no notification.
     */
    public NotificationCompat.Builder notificationBuilder;

    private static boolean isToDoListType(Class<?> cls) {
        if (cls.isAssignableFrom(ToDoList.class)) {
            return true;
        }
        ObjectStreamClass streamClass = ObjectStreamClass.lookup(ToDoList.class);
        if (streamClass == null) {
            return false;
        }
        // getFields lists only the serialized fields, so static and transient fields do not widen
        // what is accepted.
        for (ObjectStreamField field : streamClass.getFields()) {
            Class<?> type = field.getType();
            if (cls.isAssignableFrom(type)
                    || (type != Object.class && type != Serializable.class && type.isAssignableFrom(cls))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dismiss path: it only cancels the notification and returns, with no decoding, sound or
        // new notification.
        if ("dismiss_reminder".equals(intent.getAction())) {
            NotificationManager dismissManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (dismissManager != null) {
                // The id matches the one the notification was posted with. A missing extra falls
                // back to 0.
                dismissManager.cancel(intent.getIntExtra("notificationId", 0));
            }
            return;
        }
        ToDoList toDoList = null;

        // With no byte-array extra the receiver does nothing at all.
        if (intent.getByteArrayExtra("todoListId") != null) {
            Log.i("TAG", "onReceive:AlarmReceived:==> " + intent.getByteArrayExtra("todoListId"));
            ByteArrayInputStream bis = new ByteArrayInputStream(intent.getByteArrayExtra("todoListId"));
            ObjectInput in = null;
            try {
                in = new ObjectInputStream(bis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        Class<?> cls = super.resolveClass(desc);
                        if (!isToDoListType(cls)) {
                            throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
                        }
                        return cls;
                    }
                };
                toDoList = (ToDoList) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not reading succeeded. A close failure is only
                // printed.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if(toDoList!=null){
                Toast.makeText(context, R.string.alarm_toast, Toast.LENGTH_LONG).show();
                Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                // If the device has no default alarm tone, the default notification sound is used
                // instead. If no Ringtone can be obtained, nothing plays.
                if (alarmUri == null) {
                    alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                Ringtone ringtone = RingtoneManager.getRingtone(context, alarmUri);
                if (ringtone != null) {
                    ringtone.play();
                }

                Bitmap android_logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_safe);
                // The cast to int keeps only the low 32 bits. For example, when = 4294967301 gives
                // 5. That int is reused as the request code, the notification id and the dismiss
                // extra.
                long when = System.currentTimeMillis();

                Intent notifyIntent = new Intent(context, ReminderActivity.class);
                notifyIntent.putExtra("todoListId",toDoList);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // addParentStack builds the back stack from ReminderActivity's declared parent, so
                // Back from the reminder screen leads into the app.
                stackBuilder.addParentStack(ReminderActivity.class);
                stackBuilder.addNextIntent(notifyIntent);

                // A request code taken from the time keeps reminders fired at different moments
                // from sharing one PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras if a
                // code does repeat.
                PendingIntent notifyPendingIntent = stackBuilder.getPendingIntent(
                        (int) when,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

                // The Dismiss action is sent back to this receiver. Its notificationId equals the
                // id used for notify below.
                Intent dismissIntent = new Intent(context, AlarmReceiver.class);
                dismissIntent.setAction("dismiss_reminder");
                dismissIntent.putExtra("notificationId", (int) when);
                PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, (int) when, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // With null or empty reminder text no builder is created here, so no notification
                // is posted.
                if(toDoList.getRemindertext()!=null && !toDoList.getRemindertext().isEmpty()){
                    // The two branches differ only in the builder constructor: the channel-id form
                    // on Android O and later, the context-only form before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(context, "primary_notification_channel");
                        notificationBuilder.setWhen(when);
                        notificationBuilder.setContentText(toDoList.getRemindertext());
                        notificationBuilder.setContentTitle(toDoList.getTitle());
                        notificationBuilder.setSmallIcon(R.drawable.ic_safe);
                        notificationBuilder.setLargeIcon(android_logo);
                        // auto-cancel and alert only once
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setContentIntent(notifyPendingIntent);
                        notificationBuilder.addAction(R.drawable.ic_alarm_off, "Dismiss", dismissPendingIntent);
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(context);
                        notificationBuilder.setWhen(when);
                        notificationBuilder.setContentText(toDoList.getRemindertext());
                        notificationBuilder.setContentTitle(toDoList.getTitle());
                        notificationBuilder.setSmallIcon(R.drawable.ic_safe);
                        notificationBuilder.setLargeIcon(android_logo);
                        // auto-cancel and alert only once
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setContentIntent(notifyPendingIntent);
                        notificationBuilder.addAction(R.drawable.ic_alarm_off, "Dismiss", dismissPendingIntent);
                    }
                }
                // On O and later a notification needs an existing channel, so the channel is
                // created here, before notify runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("primary_notification_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.enableVibration(true);
                    // The values are milliseconds that alternate between pause and vibration,
                    // starting with a pause.
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    if (notificationBuilder != null) {
                        notificationBuilder.setChannelId("primary_notification_channel");
                    }

                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                // The notification is posted under the truncated time id, which the dismiss
                // broadcast later cancels.
                if (notificationManager != null && notificationBuilder != null)
                    notificationManager.notify((int) when, notificationBuilder.build());
            }

        }

    }
}
