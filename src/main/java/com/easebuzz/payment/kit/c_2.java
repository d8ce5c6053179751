package com.easebuzz.payment.kit;

import model.CancelReason;

/**
 * Payment kit stand-in: the cancellation step of the checkout, which hears the reason picked.
 */
public final class c_2 {
    public interface d {
        void selectReason(CancelReason reason, boolean selected, int position);
    }
}
