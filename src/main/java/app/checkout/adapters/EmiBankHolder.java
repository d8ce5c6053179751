package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an EMI bank row's logo and name so a recycled row skips the lookups.
 */
public final class EmiBankHolder {
    public ImageView bankLogo;
    public TextView bankName;
}
