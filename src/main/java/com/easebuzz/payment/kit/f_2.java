package com.easebuzz.payment.kit;

import model.DebitAtmOption;

/**
 * Payment kit stand-in: the debit card with ATM PIN step of the checkout, which hears the bank
 * picked.
 */
public final class f_2 {
    public interface f {
        void selectDebitAtmOption(DebitAtmOption option, int position);
    }
}
