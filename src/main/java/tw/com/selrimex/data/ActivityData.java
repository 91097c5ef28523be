/*
 * Holds one project identifier, set by the constructor and marked non-null.
 */
package tw.com.selrimex.data;

import androidx.annotation.NonNull;

public class ActivityData {
    @NonNull
    public String projectId;

    public ActivityData(String projectId){
        this.projectId = projectId;
    }
}
