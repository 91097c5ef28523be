/*
 * Wraps the given Bk in an Ek and returns the OutcomeReceiver that xa0.a builds from it.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverKt {
    public static final OutcomeReceiver asOutcomeReceiver(Bk continuation) {
        return xa0.a(new Ek(continuation));
    }
}
