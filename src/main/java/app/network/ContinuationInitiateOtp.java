/*
 * Resumes initiateOtp after suspension by keeping the incoming value in result and invoking the
 * method again with this continuation.
 */
package app.network;

// Suspend state for ApiRepository.initiateOtp.
public final class ContinuationInitiateOtp extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationInitiateOtp(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit tells initiateOtp this is a resume.
        this.label |= Integer.MIN_VALUE;
        return this.service.initiateOtp(null, this);
    }
}
