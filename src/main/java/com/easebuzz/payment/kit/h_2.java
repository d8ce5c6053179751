package com.easebuzz.payment.kit;

import model.DiscountCode;

/**
 * Payment kit stand-in: the discount step of the checkout, which hears the code applied.
 */
public final class h_2 {
    public interface c {
        void applySelectedDiscountCode(DiscountCode code, int position);
    }
}
