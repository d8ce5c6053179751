package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a payment option list row's views so a recycled row skips the lookups.
 */
public final class ListOptionHolder {
    public LinearLayout rootLayout;
    public ImageView optionImage;
    public TextView optionText;
    public TextView optionNote;
}
