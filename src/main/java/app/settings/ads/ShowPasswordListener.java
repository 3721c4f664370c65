/*
 * Click handler that acts as the counterpart of HidePasswordListener. It shows checkLayout and
 * hides uncheckLayout, sets the field's input type to the password variation flag alone, sets the
 * auth card's shape type to 1 and keeps the cursor at the end of the text.
 */
package app.settings.ads;

import android.text.InputType;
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
        this.activity.checkLayout.setVisibility(View.VISIBLE);
        this.activity.uncheckLayout.setVisibility(View.GONE);
        this.activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.activity.checkAuthCard.setShapeType(1);
        EditText editText = this.activity.passwordInput;
        editText.setSelection(editText.getText().length());
    }
}
