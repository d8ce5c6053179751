package app.network;

// Suspend state for ApiRepository.fetchBanks.
public final class ContinuationGetBanks extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetBanks(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; fetchBanks continues from this object rather than beginning
        // again.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchBanks(null, this);
    }
}
