/*
 * Bridges a suspended fetchLoanHistory call and its resumption: the arriving value is saved in
 * result before the repository method is entered again.
 */
package app.network;

// Suspend state for ApiRepository.fetchLoanHistory.
public final class ContinuationFetchLoanHistory extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationFetchLoanHistory(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null; this object is what carries the call forward.
        return this.service.fetchLoanHistory(null, null, this);
    }
}
