/*
 * Search text field that posts focusTask when it gains focus and hides the soft keyboard when it
 * loses focus.
 */
package androidx.pdf.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import io.sentry.cache.f_2;

import widget.BaseEditText;

public class SearchEditText extends BaseEditText {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Built once per view, so the same runnable object is posted on every focus gain.
     */
    public final f_2 focusTask = new f_2(14, this);

    public SearchEditText(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs, 0);
    }

    @Override
    public final void onFocusChanged(boolean aFocused, int aDirection, Rect aPreviouslyFocusedRect) {
        super.onFocusChanged(aFocused, aDirection, aPreviouslyFocusedRect);
        if (aFocused) {
            // Posting queues focusTask to run after the current focus change has been handled.
            post(focusTask);
        } else {
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, so the keyboard is hidden only when the service
            // exists; flag 0 adds no hide conditions.
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
}
