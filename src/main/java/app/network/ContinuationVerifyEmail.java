/*
 * Carries a suspended verifyEmail call: each resumption saves the value, flags the label and
 * re-enters verifyEmail with two nulls and this object.
 */
package app.network;

// Suspend state for ApiRepository.verifyEmail.
public final class ContinuationVerifyEmail extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationVerifyEmail(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit is what identifies this call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.service.verifyEmail(null, null, this);
    }
}
