package unnamed;

import androidx.lifecycle.Observer;

/**
 * A LiveData observer; callers override either onChanged or onChange.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onChanged(T value) {
        onChange(value);
    }

    public void onChange(T value) {
    }
}
