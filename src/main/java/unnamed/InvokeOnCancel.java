/*
 * Cancel handler that passes the cancellation cause to a Function1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class InvokeOnCancel extends CancelHandler {

    private final Function1 handler;

    public InvokeOnCancel(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        // The argument is cast to Throwable, so any other type throws ClassCastException; Unit is
        // returned as the function result.
        this.onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugStrings.describe(this.handler) + "@" + DebugStrings.hexId(this) + ']';
    }
}
