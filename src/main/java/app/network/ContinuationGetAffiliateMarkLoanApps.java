package app.network;

// Suspend state for ApiRepository.getCustomerWorkflow.
public final class ContinuationGetAffiliateMarkLoanApps extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetAffiliateMarkLoanApps(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells getCustomerWorkflow this is a resume, so it reuses the
        // state stored here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCustomerWorkflow(null, this);
    }
}
