/*
 * A ViewModel holding one map that keeps insertion order, handed directly to callers.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InsertionOrderedMapHolder extends ViewModel {

	private final Map entries = new LinkedHashMap<>();

	public final Map getEntries() {
		return entries;
	}

}
