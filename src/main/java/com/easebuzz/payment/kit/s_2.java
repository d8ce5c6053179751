package com.easebuzz.payment.kit;

import model.PaymentOptionItem;

/**
 * Payment kit stand-in: the payment option list of the checkout, which hears the option picked.
 */
public final class s_2 {
    public interface a {
        void selectPaymentOption(PaymentOptionItem option, int position);
    }
}
