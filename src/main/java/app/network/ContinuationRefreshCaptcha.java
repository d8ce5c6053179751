/*
 * Keeps the suspended progress of refreshCaptcha; on resumption it stores the delivered value and
 * calls refreshCaptcha again, passing null and itself.
 */
package app.network;

// Suspend state for ApiRepository.refreshCaptcha.
public final class ContinuationRefreshCaptcha extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationRefreshCaptcha(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, the label marks a resume while its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.service.refreshCaptcha(null, this);
    }
}
