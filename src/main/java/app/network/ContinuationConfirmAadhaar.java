package app.network;

// Suspend state for ApiRepository.confirmAadhaarWithOtp.
public final class ContinuationConfirmAadhaar extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationConfirmAadhaar(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so confirmAadhaarWithOtp continues from this saved state instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmAadhaarWithOtp(null, null, this);
    }
}
