/*
 * Wraps android.os.Trace; each beginTrace must be matched by an endTrace.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtil {

	public static void beginTrace(String phrase) {
		Trace.beginSection(phrase);
	}

	public static void endTrace() {
		Trace.endSection();
	}

}
