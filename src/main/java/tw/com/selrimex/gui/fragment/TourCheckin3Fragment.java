/*
 * Shows the last check-in tour page. Its finish button calls NetworkUtils.setCheckinTourDismissed
 * with false and then restarts to the main screen. On Android 13 and later it first asks for the
 * notification permission and restarts from the permission callback whatever the answer; on older
 * versions it restarts at once. Each resume records a screen view for analytics.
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

import unnamed.Analytics;
import unnamed.FragmentTourCheckin3Binding;
import androidx.activity.result.ActivityResultCallback;
import unnamed.IntentLauncher;
import unnamed.Logger;
import unnamed.NetworkUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.navigation.NavController;
import androidx.activity.result.ActivityResultLauncher;

public class TourCheckin3Fragment extends BaseFragment {
    private static final String TAG = Logger.tagFor(TourCheckin3Fragment.class);

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentTourCheckin3Binding binding;
    private NavController navController;
    private ActivityResultLauncher notificationPermissionLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
        // The granted flag is never read, so a denied permission still leads to the main screen.
        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        IntentLauncher.restartToMain(getActivity());
                    }
                }
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTourCheckin3Binding.inflate(inflater, container, false);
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
        Analytics.getInstance().trackScreen(getClass(), "plus register");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before any permission prompt, so it is stored even if the
                // user leaves during the prompt.
                NetworkUtils.setCheckinTourDismissed(getContext(), false);
                requestPermissionOrEnter();
            }
        });
    }

    private void requestPermissionOrEnter() {
        // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission; below it there
        // is nothing to ask, so the restart is immediate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            IntentLauncher.restartToMain(getActivity());
        }
    }
}
