package app.network;

// Suspend state for ApiRepository.fetchCustomerState.
public final class ContinuationGetCustomerState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetCustomerState(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resume, letting fetchCustomerState continue from the state saved in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchCustomerState(null, this);
    }
}
