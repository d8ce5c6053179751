/*
 * Holds the paused state of initKyc, storing the resumed value and passing itself back into the
 * repository method with null arguments.
 */
package app.network;

// Suspend state for ApiRepository.initKyc.
public final class ContinuationInitKyc extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationInitKyc(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label signals resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.service.initKyc(null, null, this);
    }
}
