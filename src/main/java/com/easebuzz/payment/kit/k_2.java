package com.easebuzz.payment.kit;

import data.EmiPlan;

/**
 * Payment kit stand-in: the EMI step of the checkout, which hears the plan picked.
 */
public final class k_2 {
    public interface c {
        void selectPlan(EmiPlan plan, int position);
    }
}
