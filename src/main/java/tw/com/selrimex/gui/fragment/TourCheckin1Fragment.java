/*
 * Shows the first page of the check-in tour, with a login link, and moves on to the third check-in
 * page once the user is logged in. The login result launcher navigates forward only on RESULT_OK.
 * onViewCreated also navigates forward immediately when an account is already logged in, so a
 * logged-in user passes straight through. Each resume records a screen view for analytics.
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

import tw.com.selrimex.R;
import tw.com.selrimex.gui.main.LoginMainActivity;

import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.FragmentTourCheckin1Binding;
import androidx.activity.result.ActivityResultCallback;
import unnamed.Logger;
import androidx.navigation.NavController;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class TourCheckin1Fragment extends BaseFragment {
    private static final String TAG = Logger.tagFor(TourCheckin1Fragment.class);

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentTourCheckin1Binding binding;
    private NavController navController;
    private ActivityResultLauncher loginLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
        // Registered in onCreate, before the fragment starts, as result launchers require; a
        // cancelled or failed login leaves the user on this page.
        loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (Activity.RESULT_OK == result.getResultCode()) {
                            navController.navigate(R.id.action_tour_checkin1_to_tour_checkin3);
                        }
                    }
                }
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTourCheckin1Binding.inflate(inflater, container, false);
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
        // Sent on every resume, so returning from the login activity counts as another screen
        // view.
        Analytics.getInstance().trackScreen(getClass(), "plus register");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.textViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LoginMainActivity.class);
                loginLauncher.launch(intent);
            }
        });

        // 已登入則直接跳至下一頁
        if (AccountUtils.isLoggedIn(getContext())) {
            // This check runs each time the view is created, after the login listener is set.
            navController.navigate(R.id.action_tour_checkin1_to_tour_checkin3);
        }
    }
}
