/*
 * Logging sink that passes error, flush and setPriority calls straight to the sink returned by
 * getDelegate, which is asked again on each call.
 */
package unnamed;

/**
 * Base class that forwards every call to a delegate.
 */
abstract class ForwardingBase extends LogSink {

    @Override
    public void error(String msg, Throwable th) {
        getDelegate().error(msg, th);
    }

    @Override
    public void flush() {
        getDelegate().flush();
    }

    @Override
    public void setPriority(int priority) {
        getDelegate().setPriority(priority);
    }

    protected abstract LogSink getDelegate();

    @Override
    public String toString() {
        return ToStringHelpers.of(this).add("delegate", getDelegate()).toString();
    }
}
