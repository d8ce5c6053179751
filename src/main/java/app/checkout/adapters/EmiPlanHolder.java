package app.checkout.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches an EMI plan row's views so a recycled row skips the lookups.
 */
public final class EmiPlanHolder {
    public TextView planText;
    public TextView instalmentText;
    public TextView totalCostText;
    public LinearLayout planHolder;
}
