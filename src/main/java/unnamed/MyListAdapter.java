/*
 * Base adapter for the tab's lists that adds at most one status row after the items. While logged
 * out, a single login prompt replaces everything. Otherwise a spinner shows while the observed
 * load is running, or an empty notice once no more pages remain and nothing was loaded. Subclasses
 * supply the item types, holders, binding and empty text, and this class maps the position past
 * the items to the status row and builds its view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.selrimex.R;

/**
 * The rows the "my" tab's lists share: the items, a spinner row while a page loads (the load's
 * state is status 4), an empty row once the list has no more and no items, and a login row while
 * logged out (where the list needs a login).
 */
abstract class MyListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Status row view types; item types from getItemType must differ from these, or
     * onCreateViewHolder builds a status row for them.
     */
    static final int TYPE_LOADING = 100;
    static final int TYPE_EMPTY = 101;
    static final int TYPE_LOGIN = 102;

    protected final FragmentActivity activity;
    protected final ArrayList<T> items = new ArrayList<>();
    private boolean noMore;
    /**
     * Starts true, so no login row shows until setLoggedIn(false) is called.
     */
    private boolean loggedIn = true;
    private boolean loading;
    private final Observer<Resource> loadObserver = new Observer<Resource>() {
        @Override
        public void onChanged(Resource resource) {
            // A null resource counts as not loading, and only a change of the flag redraws the
            // list, so repeated loading updates cost nothing.
            boolean nowLoading = resource != null && resource.getStatus() == 4;
            if (nowLoading != loading) {
                loading = nowLoading;
                notifyDataSetChanged();
            }
        }
    };

    MyListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The text of the empty row. */
    abstract int getEmptyText();

    abstract int getItemType(int position);

    abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public void setLoadState(LoadState state) {
        state.observe(activity, loadObserver);
    }

    /**
     * Inserts at the old item count, ahead of any status row. For example, with 10 items plus the
     * spinner, adding 5 inserts positions 10 to 14 and the spinner moves to 15.
     */
    public void addItems(List<T> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Changes no rows by itself; extraRow reads the flag the next time the list is redrawn.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setLoggedIn(boolean loggedIn) {
        if (this.loggedIn != loggedIn) {
            this.loggedIn = loggedIn;
            notifyDataSetChanged();
        }
    }

    /**
     * Chooses one status row: login first, then loading, then empty. A result of 0 means none, and
     * getItemCount and getItemViewType then add no extra row.
     */
    private int extraRow() {
        if (!loggedIn) return TYPE_LOGIN;
        if (loading) return TYPE_LOADING;
        if (noMore && items.isEmpty()) return TYPE_EMPTY;
        return 0;
    }

    @Override
    public int getItemCount() {
        // While logged out, the list is a single login row, whatever items are held.
        if (!loggedIn) return 1;
        return items.size() + (extraRow() == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The status row sits at index items.size(). For example, 3 items while loading gives 4
        // rows, and position 3 is TYPE_LOADING.
        if (!loggedIn || position == items.size()) return extraRow();
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LOADING: {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                frame.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
                return new RecyclerView.ViewHolder(frame) {};
            }
            case TYPE_EMPTY:
            case TYPE_LOGIN: {
                EmptyViewBinding binding = EmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                if (viewType == TYPE_EMPTY) {
                    binding.textView.setText(getEmptyText());
                    binding.button.setVisibility(android.view.View.GONE);
                } else {
                    binding.textView.setText(R.string.login_required);
                    binding.button.setText(R.string.setting_login);
                    // The same request code as the tab's header, so the tab reloads on return.
                    binding.button.setOnClickListener(v -> UrlOpener.startLoginForResult(activity, 1001));
                }
                return new RecyclerView.ViewHolder(binding.getRoot()) {};
            }
            default:
                return createItemHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Status rows need no binding; the loggedIn check keeps position 0 of the lone login row
        // from being bound as an item.
        if (position < items.size() && loggedIn) bindItem(holder, position);
    }
}
