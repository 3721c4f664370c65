package app.settings.ads;

import android.view.View;
import android.widget.EditText;

import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class HidePasswordListener implements View.OnClickListener {
    public final AuthByFingerPrint activity;

    public HidePasswordListener(AuthByFingerPrint authByFingerPrint) {
        this.activity = authByFingerPrint;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.checkLayout.setVisibility(0);
        this.activity.uncheckLayout.setVisibility(8);
        this.activity.passwordInput.setInputType(128);
        this.activity.checkAuthCard.setShapeType(1);
        EditText editText = this.activity.passwordInput;
        editText.setSelection(editText.getText().length());
    }
}
