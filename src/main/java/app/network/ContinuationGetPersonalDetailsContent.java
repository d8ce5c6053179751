package app.network;

// Suspend state for ApiRepository.getPersonalDetailsContent.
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
        // getPersonalDetailsContent takes only the continuation, so the resume passes nothing
        // else; the sign bit marks it as resuming.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPersonalDetailsContent(this);
    }
}
