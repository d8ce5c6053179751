/*
 * Handles taps on a coupon row: mode 0, used on the row body, toggles the coupon only when the
 * host reports device type NORMAL, and any other mode hands the coupon to the listener for
 * viewing.
 */
package app.checkout.adapters;

import android.view.View;

import model.Coupon;

public final class CouponClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final CouponAdapter adapter;

    public CouponClickListener(CouponAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                if (adapter.hostCallback.getPWEDeviceType().equals("NORMAL")) {
                    adapter.toggleCoupon(position);
                }
                break;
            default:
                adapter.listener.viewSelectedCoupon((Coupon) adapter.items.get(position));
                break;
        }
    }
}
