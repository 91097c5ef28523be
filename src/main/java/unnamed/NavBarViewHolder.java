/*
 * Binds the four buttons of a navigation bar item to the hosting MainActivity. Each click first
 * logs an "internal_click" analytics event whose "unit" names the button. It then navigates,
 * either to a FragmentNavigator tab through the activity's support fragment manager or through the
 * activity's menu selection. setPlusIcon swaps the plus button's top drawable.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;

public class NavBarViewHolder extends RecyclerView.ViewHolder {
    private MainActivity activity;
    private ItemNavBarBinding binding;

    public NavBarViewHolder(MainActivity activity, ItemNavBarBinding binding) {
        super(binding.getRoot());

        this.activity = activity;
        this.binding = binding;

        // The listeners capture the constructor's activity parameter, so they act on the activity
        // this holder was built with.
        this.binding.compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putString("unit", "navbar_compare");
                Analytics.getInstance().logEvent("internal_click", args);
                // The trailing true is passed on to showTabNoArgs together with the search tab.
                FragmentNavigator.getInstance().showTabNoArgs(activity.getSupportFragmentManager(), FragmentNavigator.Tab.SHOPPING_SEARCH, true);
            }
        });

        this.binding.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putString("unit", "navbar_plus");
                Analytics.getInstance().logEvent("internal_click", args);
                // The plus button goes through the activity's menu selection rather than
                // FragmentNavigator.
                activity.selectMenuItem(R.id.menu_plusone);
            }
        });

        this.binding.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putString("unit", "navbar_gift");
                Analytics.getInstance().logEvent("internal_click", args);
                FragmentNavigator.getInstance().showTabNoArgs(activity.getSupportFragmentManager(), FragmentNavigator.Tab.SHOPPING_POINT, true);
            }
        });

        this.binding.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putString("unit", "navbar_fav");
                Analytics.getInstance().logEvent("internal_click", args);

                // A second bundle carries navigation arguments and is kept apart from the
                // analytics bundle above.
                Bundle args2 = new Bundle(1);
                args2.putInt("select_index", 0);
                // Passes select_index 0 along with the more menu item, so the favourite button
                // opens that section at index 0.
                activity.selectMenuItemWithArgs(R.id.menu_more, args2);
            }
        });
    }

    /**
     * Chooses between two drawables by isNew and sets the chosen one as the plus button's top
     * drawable.
     */
    public void setPlusIcon(boolean isNew) {
        // raw drawable resource ids for the two plus icon variants
        if (isNew) {
            // Only the top compound drawable is set; start, end and bottom are cleared to null.
            binding.plusButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), 2131231180), null, null);
        } else {
            binding.plusButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(itemView.getContext(), 2131231181), null, null);
        }
    }
}
