package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The Resource of one request for the screens. The setters post, so callbacks on OkHttp's thread
 * may call them.
 */
public class ResultLiveData<T> extends MutableLiveData<Resource<T>> {

    public void setLoading() {
        postValue(new Resource<T>(4, null, null));
    }

    public void setSuccess(T data) {
        postValue(new Resource<T>(2, data, null));
    }

    public void setError(Exception e) {
        postValue(new Resource<T>(3, null, e));
    }

    public void setEmpty() {
        postValue(new Resource<T>(5, null, null));
    }
}
