package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a payment option grid cell's views so a recycled cell skips the lookups.
 */
public final class GridOptionHolder {
    public ImageView selectImage;
    public TextView optionText;
    public ImageView optionImage;
    public LinearLayout optionLayout;
}
