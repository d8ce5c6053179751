/*
 * Swaps an input field's background as it gains and loses focus, but only when the device type
 * reads "TV"; on any other type, focus changes leave the background untouched. The mode decides
 * how owner and holder are read. Mode 0 expects a SavedCardAdapter and a SavedCardHolder and
 * styles the holder's CVV field. Any other mode expects a SuggestionController and the EditText
 * itself.
 */
package app.checkout.adapters;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.easebuzz.payment.kit.R;

import data.CheckoutConfig;
import ui.SuggestionController;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

    public final Object owner, holder;
    public final int mode;

    public FocusBackgroundListener(int mode, Object owner, Object holder) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // mode 0: CVV field of a saved card row; otherwise an EditText of a SuggestionController
        switch (mode) {
            case 0:
                SavedCardHolder holder1 = (SavedCardHolder) holder;
                View editText = holder1.cvvEdit;

                SavedCardAdapter holder2 = (SavedCardAdapter) owner;
                Context context = holder2.activity;

                // This branch checks the device type through the adapter's kitHelper, while the
                // other branch reads CheckoutConfig.deviceType. The view passed in is not used
                // here; only the holder's field is.
                if (holder2.kitHelper.getPWEDeviceType().equals("TV")) {
                    if (hasFocus) {
                        editText.setBackground(context.getResources().getDrawable(R.drawable.pwe_android_tv_image_edit_text));
                    } else {
                        editText.setBackground(context.getResources().getDrawable(R.drawable.custom_background_white));
                    }
                }
                break;

            default:
                // If owner or holder is the wrong type for the mode, these casts throw
                // ClassCastException.
                SuggestionController holder3 = (SuggestionController) owner;
                EditText editText2 = (EditText) holder;

                if (CheckoutConfig.deviceType.equals("TV")) {
                    if (hasFocus) {
                        editText2.setBackground(holder3.getResources().getDrawable(R.drawable.pwe_android_tv_image_edit_text));
                    } else {
                        editText2.setBackground(holder3.getResources().getDrawable(R.drawable.custom_background_white));
                    }
                }
                break;

        }
    }
}
