/*
 * Caches a UPI cell's check image, icon, name label and root layout in the cell's tag.
 */
package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UpiOptionHolder {
    public ImageView selectImage;
    public ImageView optionImage;
    public TextView nameText;
    public LinearLayout rootLayout;
}
