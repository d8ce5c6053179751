package app.network;

// Suspend state for ApiRepository.fetchPersonalDetailsContent.
public final class ContinuationGetPersonalDetailsContent extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetPersonalDetailsContent(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resume passes null for the token; the sign bit marks it as resuming.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchPersonalDetailsContent(null, this);
    }
}
