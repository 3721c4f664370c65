package app.settings.ads;

import android.view.View;
import android.widget.EditText;

import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class ShowPasswordListener implements View.OnClickListener {
    public final AuthByFingerPrint activity;

    public ShowPasswordListener(AuthByFingerPrint authByFingerPrint) {
        this.activity = authByFingerPrint;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.checkLayout.setVisibility(8);
        this.activity.uncheckLayout.setVisibility(0);
        this.activity.passwordInput.setInputType(129);
        this.activity.checkAuthCard.setShapeType(0);
        EditText editText = this.activity.passwordInput;
        editText.setSelection(editText.getText().length());
    }
}
