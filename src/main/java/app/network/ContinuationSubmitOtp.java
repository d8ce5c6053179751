/*
 * Saves the value a paused submitOtp call resumes with and returns control to that repository
 * method through this same object.
 */
package app.network;

// Suspend state for ApiRepository.submitOtp.
public final class ContinuationSubmitOtp extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationSubmitOtp(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resume; the other bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.service.submitOtp(null, this);
    }
}
