/*
 * Caches a bank row's logo and name views in the row's tag.
 */
package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class NetbankingChildHolder {
    public ImageView bankLogo;
    public TextView bankName;
}
