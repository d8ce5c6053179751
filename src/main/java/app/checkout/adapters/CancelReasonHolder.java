package app.checkout.adapters;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches a cancellation reason row's views so a recycled row skips the lookups.
 */
public final class CancelReasonHolder {
    public RadioButton radio;
    public TextView reasonText;
    public LinearLayout rootLayout;
}
