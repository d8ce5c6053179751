package app.network;

// Suspend state for ApiRepository.fetchLoanHistoryDetail.
public final class ContinuationGetLoanHistoryDetails extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetLoanHistoryDetails(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label tells fetchLoanHistoryDetail it is resuming with this object
        // rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchLoanHistoryDetail(null, null, this);
    }
}
