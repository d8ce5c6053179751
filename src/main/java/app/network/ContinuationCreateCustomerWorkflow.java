/*
 * Resumes a paused createCustomerWorkflow request by saving the delivered result and calling the
 * repository again with this object as its continuation.
 */
package app.network;

// Suspend state for ApiRepository.createCustomerWorkflow.
public final class ContinuationCreateCustomerWorkflow extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationCreateCustomerWorkflow(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume; the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.service.createCustomerWorkflow(null, this);
    }
}
