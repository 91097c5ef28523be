/*
 * Shows the first tour screen in a Navigation graph; its next button moves on to the second tour
 * screen. The NavController is looked up once in onCreate and reused by the click listener.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;

import unnamed.Logger;
import androidx.navigation.NavController;
import unnamed.Tour1Binding;

public class Tour1Fragment extends BaseFragment {
    private static final String TAG = Logger.forClass(Tour1Fragment.class);

    private NavController navController;

    private Tour1Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = Tour1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only while tour1 is the current destination. A quick second tap would
                // otherwise run the action from tour2, where NavController throws because that
                // action does not exist.
                if (navController.getCurrentDestination().getId() == R.id.fragment_tour1) {
                    navController.navigate(R.id.action_tour1_to_tour2);
                }
            }
        });
    }
}
