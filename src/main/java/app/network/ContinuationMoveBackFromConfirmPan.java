/*
 * Records the value that resumes a paused moveBackFromConfirmPan call and re-enters the repository
 * method with this object in place of a fresh continuation.
 */
package app.network;

// Suspend state for ApiRepository.moveBackFromConfirmPan.
public final class ContinuationMoveBackFromConfirmPan extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationMoveBackFromConfirmPan(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.service.moveBackFromConfirmPan(null, this);
    }
}
