/*
 * Lets a suspended confirmPan call continue: invokeSuspend records the incoming result and hands
 * this object back to the repository method.
 */
package app.network;

// Suspend state for ApiRepository.confirmPan.
public final class ContinuationConfirmPan extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationConfirmPan(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A set sign bit means resuming, not starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmPan(null, null, this);
    }
}
