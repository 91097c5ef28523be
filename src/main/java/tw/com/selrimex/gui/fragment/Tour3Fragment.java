/*
 * Shows the last tour page with a login button and a skip button. Both record an analytics event
 * and call NetworkUtils.setTourDismissed with false before leaving. Login opens LoginMainActivity
 * through a result launcher when no account is logged in and restarts to the main screen when it
 * returns RESULT_OK. An already logged-in user, or a tap on skip, restarts to the main screen at
 * once. A cancelled login leaves the user on this page.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.gui.main.LoginMainActivity;

import unnamed.Analytics;
import unnamed.AccountUtils;
import unnamed.FragmentTour3Binding;
import androidx.activity.result.ActivityResultCallback;
import unnamed.IntentLauncher;
import unnamed.Logger;
import unnamed.NetworkUtils;
import androidx.navigation.NavController;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class Tour3Fragment extends BaseFragment {

    private static final String TAG = Logger.tagFor(Tour3Fragment.class);

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentTour3Binding binding;

    private NavController navController;
    private ActivityResultLauncher loginLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        // Registered in onCreate, before the fragment starts, as result launchers require; any
        // result code other than RESULT_OK is ignored.
        loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (Activity.RESULT_OK == result.getResultCode()) {
                            IntentLauncher.restartToMain(getActivity());
                        }
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTour3Binding.inflate(inflater, container, false);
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

        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.setTourDismissed(getContext(), false);
                Analytics.getInstance().trackEvent("tours",
                        "click",
                        "\u5c0e\u89bd\u9801_\u7acb\u5373\u767b\u5165");

                // Login state is read at click time, so a user already logged in bypasses the
                // login activity entirely.
                if (!AccountUtils.isLoggedIn(getContext())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    loginLauncher.launch(intent);
                } else {
                    IntentLauncher.restartToMain(getActivity());
                }
            }
        });
        // Makes the same dismissal call as the login button and always restarts to the main
        // screen, differing only in its event label.
        binding.buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.setTourDismissed(getContext(), false);

                Analytics.getInstance().trackEvent("tours",
                        "click",
                        "\u5c0e\u89bd\u9801_\u66ab\u4e0d\u767b\u5165");
                IntentLauncher.restartToMain(getActivity());
            }
        });
    }
}
