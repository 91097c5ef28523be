/*
 * Shows an FAQ text passed in the "faq" argument, with a back button that navigates up and a
 * screen log on every resume.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.PlusOrderFaqBinding;

public class PlusOrderFaqFragment extends BaseFragment {

    private static final String TAG = Logger.getTag(PlusOrderFaqFragment.class);

    /**
     * Null after onDestroyView; only used between onCreateView and onDestroyView.
     */
    private PlusOrderFaqBinding binding;

    private NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PlusOrderFaqBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> navController.navigateUp());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().logScreen(this.getClass(), "plus order faq");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the text keeps its layout default, and a missing "faq" key gives null,
        // which TextView shows as empty.
        if (getArguments() != null) {
            binding.textFaqContent.setText(getArguments().getString("faq"));
        }
    }
}
