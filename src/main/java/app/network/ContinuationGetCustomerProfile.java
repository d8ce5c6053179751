package app.network;

// Suspend state for ApiRepository.fetchProfile.
public final class ContinuationGetCustomerProfile extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetCustomerProfile(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, letting fetchProfile continue from the progress
        // stored in this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchProfile(null, this);
    }
}
