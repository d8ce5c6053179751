package app.checkout.adapters;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches a discount code row's views so a recycled row skips the lookups.
 */
public final class DiscountCodeHolder {
    public TextView title;
    public TextView description;
    public TextView code;
    public Button applyButton;
}
