package app.checkout.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a coupon card's views so a recycled row skips the lookups.
 */
public final class CouponHolder {
    public LinearLayout dataHolder;
    public ImageView couponImage;
    public TextView brandName;
    public TextView offerTitle;
    public TextView price;
    public TextView couponView;
}
