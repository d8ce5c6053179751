/*
 * Carries a suspended captureBankDetails call: the value handed back on resumption is stored in
 * result, then control returns into the same repository method.
 */
package app.network;

// Suspend state for ApiRepository.captureBankDetails.
public final class ContinuationCaptureBankDetails extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationCaptureBankDetails(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null; only this continuation is passed on to resume.
        return this.service.captureBankDetails(null, null, this);
    }
}
