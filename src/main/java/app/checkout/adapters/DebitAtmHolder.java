package app.checkout.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches an ATM-PIN debit row's views so a recycled row skips the lookups.
 */
public final class DebitAtmHolder {
    public TextView bankName;
    public LinearLayout rootLayout;
}
