/*
 * Continuation that resumes IpManager.fetchAndCachePublicIp. invokeSuspend records the value it is
 * resumed with and re-enters that method, passing this object.
 */
package com.torlano.utils;

public final class IpManagerFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final IpManager ipManager;

    public IpManagerFetchContinuation(IpManager ipManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.ipManager = ipManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, which the resumed method can test to recognise this object as
        // its own resume state.
        this.label = label | 0x8000_0000;
        return this.ipManager.fetchAndCachePublicIp(null, this);
    }
}
