package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tw.com.selrimex.worker.WorkerTestSupport;

/**
 * A fresh stand-in server per test, a signed-in account, and a wait for a view model's answer.
 */
public abstract class ViewModelTestSupport extends WorkerTestSupport {

    @Before
    public void login() {
        AccountUtils.authToken = null;
        AccountUtils.addAccount(context, "ann@mail.example", "", "Ann", 3);
        AccountUtils.setAuthToken(context, TOKEN);
    }

    /** Runs the call and returns the first state after loading that live posts (20 s at most). */
    protected static <T> Resource<T> await(MutableLiveData<Resource<T>> live, Runnable call) {
        live.setValue(null);
        call.run();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> r = live.getValue();
            if (r != null && r.getStatus() != 4) return r;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no answer");
        return null;
    }

    /** Runs the main looper, its clock too, until the condition holds (20 s at most). */
    protected static void awaitTrue(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 20 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
