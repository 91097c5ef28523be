package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.selrimex.data.RankCategoryData;

/**
 * The rank screen's pages, one per category. Each page is a list of that category's ranked
 * items; binding a page tells the listener, which loads the category unless it is already held.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.PageHolder> {
    private final FragmentActivity activity;
    private final ArrayList<RankCategoryData> categories = new ArrayList<>();
    /** The list adapter of each category already loaded, by cname. */
    private final HashMap<String, RankAdapter> rankAdapters = new HashMap<>();
    private String dataSource;
    private Listener listener;

    public interface Listener {
        void onCategoryBind(int position, RankCategoryData categoryData);
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;

        PageHolder(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
        }
    }

    public CategoryAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The request URL the ranks came from; rows report it as the referrer of a click.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        for (RankAdapter adapter : rankAdapters.values()) {
            adapter.setQuery(dataSource);
        }
    }

    public void setOnCategoryListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The page of cname, or -1 when no category has that name (e.g. before the list is known).
     */
    public int indexOf(String cname) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).cname != null && categories.get(i).cname.equals(cname)) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasCategory(String cname) {
        return rankAdapters.containsKey(cname);
    }

    public String getCategoryName(int position) {
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position).cname;
    }

    public void setCategories(ArrayList<RankCategoryData> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Appends the ranked items of cname to its page.
     */
    public void setItems(ArrayList items, String cname) {
        RankAdapter adapter = rankAdapters.get(cname);
        if (adapter == null) {
            adapter = new RankAdapter(activity);
            adapter.setQuery(dataSource);
            rankAdapters.put(cname, adapter);
            int index = indexOf(cname);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
        if (items != null) {
            adapter.addItems(items);
        }
    }

    public void clear() {
        categories.clear();
        rankAdapters.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        return new PageHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        RankCategoryData category = categories.get(position);
        holder.recyclerView.setAdapter(rankAdapters.get(category.cname));
        if (listener != null) {
            listener.onCategoryBind(position, category);
        }
    }
}
