/*
 * Abstract source of Tasks for intents. Its instance is fetched from a component container by
 * class, using either a given container or the default one.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public abstract class IntentTaskHandler {

    public static synchronized IntentTaskHandler getDefault() {
        return getInstance(ComponentContainer.getDefaultInstance());
    }

    public static synchronized IntentTaskHandler getInstance(ComponentContainer container) {
        return (IntentTaskHandler) container.getComponent(IntentTaskHandler.class);
    }

    public abstract Task getTaskForIntent(Intent intent);
}
