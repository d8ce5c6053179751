/*
 * Caches a payment option cell's title, check image, icon and root layout in the cell's tag.
 */
package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PaymentOptionHolder {
    public TextView titleText;
    public ImageView selectImage;
    public ImageView optionImage;
    public LinearLayout rootLayout;
}
