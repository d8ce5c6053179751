package app.network;

// Suspend state for ApiRepository.fetchInAppWebUrls.
public final class ContinuationGetInAppWebUrls extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetInAppWebUrls(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resume, so fetchInAppWebUrls reuses this state instead of a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchInAppWebUrls(null, this);
    }
}
