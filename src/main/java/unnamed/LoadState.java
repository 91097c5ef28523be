package unnamed;

/**
 * The name PushSettings uses for ResultLiveData; a failure may carry the data it concerns.
 */
public class LoadState<T> extends ResultLiveData<T> {

    public void setFailure(Exception e) {
        setError(e);
    }

    public void setFailure(T data, Exception e) {
        postValue(new Resource<T>(3, data, e));
    }
}
