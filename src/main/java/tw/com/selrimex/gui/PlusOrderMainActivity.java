package tw.com.selrimex.gui;

import android.os.Bundle;

import androidx.navigation.NavArgument;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;

import unnamed.ActivityPlusOrderMainBinding;
import unnamed.BaseActivity;
import unnamed.LogUtils;

/**
 * Opens the order graph at a screen chosen by which id extra is present.
 */
public class PlusOrderMainActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(PlusOrderMainActivity.class);

    private ActivityPlusOrderMainBinding binding;
    private NavHostFragment navHostFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlusOrderMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The graph is inflated and set here so its start and arguments can depend on the launch
        // intent.
        navHostFragment = (NavHostFragment) binding.navHostContainer.getFragment();
        NavInflater navInflater = navHostFragment.getNavController().getNavInflater();
        NavGraph graph = navInflater.inflate(R.xml.nav_graph_plus_order_main);
        // Checked in order: store_id wins over order_id, which wins over shiporder_id.
        // order_status is read only together with store_id. With none of them, the graph keeps its
        // own start destination.
        if (getIntent().hasExtra("store_id")) {
            // Extras become argument defaults on the graph, and the start fragment reads them as
            // its arguments.
            graph.addArgument("store_id", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("store_id")).build());
            if (getIntent().hasExtra("order_status")) {
                graph.addArgument("order_status", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("order_status")).build());
            }
            graph.setStartDestination(R.id.fragment_plus_order_rank_list);
        } else if (getIntent().hasExtra("order_id")) {
            graph.addArgument("order_id", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("order_id")).build());
            graph.setStartDestination(R.id.fragment_plus_order_ribbon);
        } else if (getIntent().hasExtra("shiporder_id")) {
            graph.addArgument("shiporder_id", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("shiporder_id")).build());
            graph.setStartDestination(R.id.fragment_plus_share_order_ribbon);
        }
        navHostFragment.getNavController().setGraph(graph);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
