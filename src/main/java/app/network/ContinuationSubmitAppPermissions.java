package app.network;

// Suspend state for ApiRepository.logInitialAppPermission.
public final class ContinuationSubmitAppPermissions extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationSubmitAppPermissions(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the top bit set, logInitialAppPermission resumes from this continuation's saved state
        // instead of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.service.logInitialAppPermission(null, null, this);
    }
}
