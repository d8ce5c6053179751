package app.checkout.adapters;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a saved card row's views so a recycled row skips the lookups.
 */
public final class SavedCardHolder {
    public ImageView cardTypeImage;
    public TextView cardNumberText;
    public EditText cvvEdit;
    public ImageView removeButton;
    public LinearLayout mainLayout;
    public TextView errorText;
}
