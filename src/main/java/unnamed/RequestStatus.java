package unnamed;

/**
 * The name ChangePasswordViewModel uses for ResultLiveData; setResult is setSuccess.
 */
public class RequestStatus<T> extends ResultLiveData<T> {

    public void setResult(T data) {
        setSuccess(data);
    }
}
