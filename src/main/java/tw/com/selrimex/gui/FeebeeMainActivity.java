/*
 * Hosts the login and register fragments in a navigation graph and picks which one to open from
 * the "feebee" extra. onCreate wires the NavController and a destination listener that sets the
 * title, then setupNavigation navigates and binds the buttons. The back button finishes with the
 * default result, while the close button returns result 1, which LoginActivity answers by
 * finishing as well.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;

import unnamed.ActivityFeebeeMainBinding;
import unnamed.BaseActivity;
import unnamed.LogUtils;

public class FeebeeMainActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(FeebeeMainActivity.class);

    private Context context;
    private ActivityFeebeeMainBinding binding;
    private NavController navController;

    private void setupNavigation() {
        // Popping up to navgraph_start inclusively removes the graph's start destination, so the
        // back stack holds only the chosen screen, and single top avoids stacking a second copy of
        // it.
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navgraph_start, true)
                .build();

        String action = getIntent().getStringExtra("feebee");
        // The "register" extra goes to one fixed destination; "login" and any other value go to
        // the other.
        switch (action) {
            case "register":
                navController.navigate(2131361856, null, options);
                break;
            case "login":
            default:
                navController.navigate(2131361855, null, options);
                break;
        }

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 rather than RESULT_CANCELED lets the caller tell an explicit close
                // apart from back.
                setResult(1);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityFeebeeMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.feebee_main_nav_host_fragment);
        navController = navHostFragment.getNavController();
        // Registered before setupNavigation, so the first navigate already sets the title; any
        // other destination leaves the title as it was.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                switch (destination.getId()) {
                    case R.id.fragment_register:
                        binding.textTitle.setText(R.string.fragment_feebee_register_action);
                        break;
                    case R.id.fragment_login:
                        binding.textTitle.setText(R.string.fragment_feebee_login_action);
                        break;
                    default:
                        break;
                }
            }
        });
        setupNavigation();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
