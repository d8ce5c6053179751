/*
 * Keeps the progress of an interrupted authenticateOkyc call so the repository can pick it up
 * again when the awaited result arrives.
 */
package app.network;

// Suspend state for ApiRepository.authenticateOkyc.
public final class ContinuationAuthenticateOkyc extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationAuthenticateOkyc(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.service.authenticateOkyc(null, null, this);
    }
}
