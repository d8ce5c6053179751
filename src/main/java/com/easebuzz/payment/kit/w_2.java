package com.easebuzz.payment.kit;

import model.UpiOption;

/**
 * Payment kit stand-in: the UPI step of the checkout, which hears the UPI option picked.
 */
public final class w_2 {
    public interface c {
        void selectUPIOption(UpiOption option, int position);
    }
}
