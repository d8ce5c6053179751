/*
 * Keeps a suspended getDisbursalDetails call alive; invokeSuspend saves the value it is resumed
 * with and reruns the repository method using this object.
 */
package app.network;

// Suspend state for ApiRepository.getDisbursalDetails.
public final class ContinuationGetDisbursalDetails extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetDisbursalDetails(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the label as a resume while its other bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.service.getDisbursalDetails(null, this);
    }
}
