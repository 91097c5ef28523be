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
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        NavInflater navInflater = navHostFragment.getNavController().getNavInflater();
        NavGraph graph = navInflater.inflate(R.xml.nav_graph_plus_order_main);
        // A group_id opens the order page unless an order_id or shiporder_id asks for a log;
        // order_id wins over shiporder_id. order_status is read only together with group_id. With
        // none of them, the graph keeps its own start destination.
        if (getIntent().hasExtra("group_id") && !getIntent().hasExtra("order_id") && !getIntent().hasExtra("shiporder_id")) {
            // Extras become argument defaults on the graph, and the start fragment reads them as
            // its arguments.
            graph.addArgument("group_id", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("group_id")).build());
            if (getIntent().hasExtra("order_status")) {
                graph.addArgument("order_status", new NavArgument.Builder().setDefaultValue(getIntent().getStringExtra("order_status")).build());
            }
            // The group's row in the store list, handed back in the result that clears its badge,
            // and whether that row is marked new.
            graph.addArgument("position", new NavArgument.Builder().setDefaultValue(getIntent().getIntExtra("position", -1)).build());
            graph.addArgument("is_new", new NavArgument.Builder().setDefaultValue(getIntent().getBooleanExtra("is_new", false)).build());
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
