/*
 * Bottom navigation bar whose only change is that it reports a cap of six items in place of the
 * base class's limit.
 */
package tw.com.selrimex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class FeebeeBottomNavigationView extends BottomNavigationView {

    public FeebeeBottomNavigationView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMaxItemCount() {
        return 6;
    }
}
