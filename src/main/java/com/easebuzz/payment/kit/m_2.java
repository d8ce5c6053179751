package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import data.CardType;

/**
 * Payment kit stand-in: the checkout's view helper (icons, toasts, keyboard). Icons live on the
 * kit's server, which the stand-in does not call, so every image shows its placeholder.
 */
public final class m_2 {
    public final Activity activity;

    public m_2(Activity activity) {
        this.activity = activity;
    }

    public void showPweToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void setImageToImageView(String url, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The card networks come from the kit's server, which the stand-in does not call, so no type
     * is known.
     */
    public CardType getCardTypeObject(String cardType) {
        throw new IllegalArgumentException("Unknown card type: " + cardType);
    }
}
