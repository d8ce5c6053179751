package com.easebuzz.payment.kit;

import model.Coupon;

/**
 * Payment kit stand-in: the coupon step of the checkout, which hears coupons chosen, dropped or
 * opened.
 */
public final class e {
    public interface a {
        void selectedCouponPrice(Coupon coupon, boolean selected, int position);

        void viewSelectedCoupon(Coupon coupon);
    }
}
