/*
 * Continuation for IpUtils.getPublicIp. On resumption it stores the incoming value in result and
 * calls getPublicIp again with itself, so execution continues from the suspended state.
 */
package com.torlano.utils;

import java.util.Iterator;

public final class IpUtilsPublicIpContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final IpUtils ipUtils;
    public Iterator iterator;
    public Object result;

    public IpUtilsPublicIpContinuation(IpUtils ipUtils, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.ipUtils = ipUtils;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption; the lower bits keep whatever state label
        // already held.
        this.label = label | 0x8000_0000;
        return this.ipUtils.getPublicIp(null, this);
    }
}
