/*
 * Static helpers that log a message with a boolean appended, wrap a string in a StringBuilder,
 * inflate a layout and test whether an EditText holds only whitespace.
 */
package com.garvelor.safefoldervaultapp.utils;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Small shared helpers: config logging, string building, view inflation and the required-field
 * test of the forms.
 */
public class AppUtils {

    public static void logConfig(String msg, boolean value, String tag) {
        // The three log methods behave the same: "enabled: " with true logs "enabled: true" at
        // debug level under the given tag.
        Log.d(tag, msg + value);
    }

    public static void logBoolean(String msg, boolean value, String tag) {
        Log.d(tag, msg + value);
    }

    public static void logValue(String msg, boolean value, String tag) {
        Log.d(tag, msg + value);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static View inflateLayout(ViewGroup parent, int layoutRes, ViewGroup root) {
        // The parent only supplies the context; with a non-null root the view is attached to root
        // and root is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root);
    }

    /**
     * True when the field holds only blanks.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isTextEmpty(EditText editText) {
        return isEmpty(editText);
    }
}
