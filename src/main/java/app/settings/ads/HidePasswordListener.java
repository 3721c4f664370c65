/*
 * Click handler that masks the password field. It hides checkLayout and shows uncheckLayout, sets
 * a text password input type, sets the auth card's shape type to 0 and keeps the cursor at the end
 * of the text.
 */
package app.settings.ads;

import android.text.InputType;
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
        this.activity.checkLayout.setVisibility(View.GONE);
        this.activity.uncheckLayout.setVisibility(View.VISIBLE);
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD makes the field show its
        // characters as dots.
        this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.activity.checkAuthCard.setShapeType(0);
        EditText editText = this.activity.passwordInput;
        // After the input type changes, the cursor is put back after the last character so that
        // typing continues at the end.
        editText.setSelection(editText.getText().length());
    }
}
