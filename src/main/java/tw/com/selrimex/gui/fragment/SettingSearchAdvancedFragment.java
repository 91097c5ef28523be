/*
 * Shows one switch that controls whether out-of-stock items appear in search, stored through
 * NetworkUtils, plus a back button that navigates up. The switch reads the stored mode when the
 * view is created and writes it on each change, logging an analytics event as it does.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.Analytics;
import unnamed.FragmentSettingSearchAdvancedBinding;
import unnamed.Logger;
import androidx.navigation.NavController;
import unnamed.NetworkUtils;

public class SettingSearchAdvancedFragment extends BaseFragment {
    private static final String TAG = Logger.getTag(SettingSearchAdvancedFragment.class);
    private FragmentSettingSearchAdvancedBinding binding;

    private NavController navController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentSettingSearchAdvancedBinding.inflate(inflater, container, false);

        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // do nothing
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view is destroyed while the fragment may remain, so the binding is released.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "setting search advanced");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A stored mode of 0 maps to checked and any other value to unchecked; this is set before
        // the listener is attached, so the initial state is neither logged nor written back.
        binding.outOfStockSwitch.setChecked(NetworkUtils.getOutOfStockMode(getContext()) == 0);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });

        binding.outOfStockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Analytics.getInstance().trackEvent("out_of_stock_pref", "click", "show");
                } else {
                    Analytics.getInstance().trackEvent("out_of_stock_pref", "click", "hide");
                }
                // Writes the inverse of the read mapping: checked stores 0 and unchecked stores 1,
                // so a later open of this screen shows the same state.
                NetworkUtils.setOutOfStockMode(getContext(), isChecked ? 0 : 1);
            }
        });
    }
}
