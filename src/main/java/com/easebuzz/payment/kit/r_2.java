package com.easebuzz.payment.kit;

/**
 * Payment kit stand-in: the checkout host, which tells its lists what kind of device they run on.
 */
public interface r_2 {
    /** "NORMAL" for phones and tablets, "TV" for television devices. */
    String getPWEDeviceType();
}
