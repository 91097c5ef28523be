package unnamed;

/**
 * Signals a constant value.
 *
 * @param <T> the value type
 */
public final class ConstantSingle<T> extends Single<T> {

    final T value;

    public ConstantSingle(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // Nothing can be cancelled; the value is delivered synchronously during subscribe.
        observer.onSubscribe(Disposables.empty());
        observer.onSuccess(value);
    }

}
