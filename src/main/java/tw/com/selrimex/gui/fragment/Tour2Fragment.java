/*
 * Shows the second tour page. Its next button asks for the notification permission on Android 13
 * and later before moving to the third page, and moves there directly on older versions. The
 * permission callback navigates whether or not the permission was granted, so a denial does not
 * block the tour.
 */
package tw.com.selrimex.gui.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;

import unnamed.FragmentTour2Binding;
import androidx.activity.result.ActivityResultCallback;
import unnamed.Logger;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.navigation.NavController;
import androidx.activity.result.ActivityResultLauncher;

public class Tour2Fragment extends BaseFragment {

    private static final String TAG = Logger.tagFor(Tour2Fragment.class);

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentTour2Binding binding;

    private NavController navController;
    private ActivityResultLauncher notificationPermissionLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved once in onCreate and reused by the click handler and the permission callback.
        navController = NavHostFragment.findNavController(this);

        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        navController.navigate(R.id.action_tour2_to_tour3);
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTour2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionOrNavigate();
            }
        });
    }

    private void requestPermissionOrNavigate() {
        // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission; older versions
        // have no prompt to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            // The destination check skips navigation if the controller has already left this page,
            // for example after a fast double tap that already navigated once.
            if (navController.getCurrentDestination().getId() == R.id.fragment_tour2) {
                navController.navigate(R.id.action_tour2_to_tour3);
            }
        }
    }
}
