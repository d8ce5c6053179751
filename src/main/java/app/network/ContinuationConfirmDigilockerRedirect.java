/*
 * Stores the resumed value and a label for confirmDigilockerRedirect, then calls back into that
 * method so its work goes on from the saved point.
 */
package app.network;

// Suspend state for ApiRepository.confirmDigilockerRedirect.
public final class ContinuationConfirmDigilockerRedirect extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationConfirmDigilockerRedirect(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label distinguishes this resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmDigilockerRedirect(null, null, this);
    }
}
