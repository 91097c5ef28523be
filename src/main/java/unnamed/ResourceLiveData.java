package unnamed;

/**
 * The name ShopRepository uses for ResultLiveData, with its setters named post*.
 */
public class ResourceLiveData<T> extends ResultLiveData<T> {

    public void postLoading() {
        setLoading();
    }

    public void postSuccess(T data) {
        setSuccess(data);
    }

    public void postError(Exception e) {
        setError(e);
    }

    public void postEmpty() {
        setEmpty();
    }
}
