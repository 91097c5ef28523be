/*
 * Shows the list of results for a search term passed in the launching intent. onCreate inflates
 * the layout, gets the view model, prepares the list and the close button, and registers the
 * result observer before it asks the view model to search with the "term" and "suggest_type"
 * extras. Results come back through the view model's observable result. A non-empty list goes to
 * the adapter, and an error goes to ErrorHandler.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import tw.com.selrimex.R;

import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.RelativeSearchAdapter;
import unnamed.RelativeSearchBinding;
import unnamed.RelativeSearchViewModel;
import unnamed.Resource;
import unnamed.ResultObserver;

public class RelativeSearchActivity extends BaseActivity {
    private static final String TAG = Logger.tagFor(RelativeSearchActivity.class);

    private Context context;
    private RelativeSearchBinding binding;
    private RelativeSearchViewModel viewModel;
    private RelativeSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the activity as a Context so the anonymous listeners below can pass an Activity
        // context without qualifying this.
        this.context = this;

        this.binding = RelativeSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The provider is scoped to this activity, so it returns the same view model instance
        // across configuration changes until the activity finishes.
        this.viewModel = new ViewModelProvider(this).get(RelativeSearchViewModel.class);

        // The adapter and observer must exist before search runs, because the observer writes
        // results into the adapter.
        setUpViews();
        setUpListeners();

        // search
        viewModel.search(context,
                getIntent().getStringExtra("term"),
                getIntent().getStringExtra("suggest_type"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once, so each return to this screen is tracked again.
        Analytics.getInstance().trackScreen(this.getClass(), "relative search");
    }

    private void setUpViews() {
        this.adapter = new RelativeSearchAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.resultList.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes do not change the list's own size, which lets it
        // skip relayout of the list itself.
        binding.resultList.setHasFixedSize(true);
        binding.resultList.setAdapter(adapter);
        binding.resultList.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));

        binding.titleText.setText(getString(R.string.relative_title, getIntent().getStringExtra("term")));
    }

    private void setUpListeners() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The observer is tied to this activity's lifecycle, so it only receives values while the
        // activity is at least started.
        viewModel.getResult().observe(this, new ResultObserver() {
            // status 2: success, 3: error
            public void handle(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    // An empty result leaves the adapter's current items in place instead of
                    // clearing them. The data must be a list, or the cast throws.
                    if (((ArrayList) resource.getData()).size() != 0) {
                        adapter.setItems((ArrayList) resource.getData());
                    }
                } else if (status == 3) {
                    ErrorHandler.show(context, resource.getError());
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });
    }
}
