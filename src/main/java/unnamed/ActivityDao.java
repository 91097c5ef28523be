/*
 * Declares how ActivityData rows are written and looked up by project id.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import tw.com.selrimex.data.ActivityData;

public interface ActivityDao {
    LiveData<ActivityData> findByProjectId(String projectId);

    void insert(ActivityData activityData);
}
