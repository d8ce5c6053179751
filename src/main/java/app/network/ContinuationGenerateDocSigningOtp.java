/*
 * Saves where generateDocSigningOtp paused; on resumption it records the delivered value and
 * re-enters that method with this object.
 */
package app.network;

// Suspend state for ApiRepository.generateDocSigningOtp.
public final class ContinuationGenerateDocSigningOtp extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGenerateDocSigningOtp(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit so the call counts as a resume, not a new
        // request.
        this.label |= Integer.MIN_VALUE;
        return this.service.generateDocSigningOtp(null, this);
    }
}
