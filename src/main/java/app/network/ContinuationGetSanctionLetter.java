package app.network;

// Suspend state for ApiRepository.viewSanctionLetter.
public final class ContinuationGetSanctionLetter extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ApiRepository service;

    public ContinuationGetSanctionLetter(ApiRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so viewSanctionLetter picks up where it suspended using this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.service.viewSanctionLetter(null, null, this);
    }
}
