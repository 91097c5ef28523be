package unnamed;

/**
 * The name StoreGroupViewModel uses for ResultLiveData.
 */
public class StateLiveData<T> extends ResultLiveData<T> {
}
