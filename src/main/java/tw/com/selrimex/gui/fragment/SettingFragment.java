/*
 * Builds the settings screen: a version label, profile and invite entries, external links, and
 * login or logout. The view model supplies two LiveData streams. Invite data is fetched in
 * onResume while shouldRefresh is set and cached in inviteData for later clicks. Logout status
 * returns the app to the splash screen on success. Most rows share this fragment as their click
 * listener, and onClick dispatches on the view id. Login requests use code 1001, and a successful
 * result in onActivityResult marks the invite data for refresh and redraws the login rows.
 */
package tw.com.selrimex.gui.fragment;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import tw.com.selrimex.R;
import tw.com.selrimex.data.InviteData;
import tw.com.selrimex.gui.UserProfileActivity;

import unnamed.AccountUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.Analytics;
import unnamed.FeatureFlags;
import unnamed.NetworkUtils;
import unnamed.DebugActivity;
import unnamed.DebugPreferences;
import unnamed.DeviceIds;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FragmentSettingBinding;
import unnamed.IntentLauncher;
import unnamed.Logger;
import androidx.navigation.NavController;
import unnamed.ResultObserver;
import unnamed.Resource;
import unnamed.SettingViewModel;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = Logger.getTag(SettingFragment.class);
    private FragmentSettingBinding binding;

    private SettingViewModel viewModel;

    private NavController navController;

    /**
     * Starts true, so the first resume fetches the invite code. Success clears it, while a fetch
     * error, a successful login or opening the code-entry page set it again so the next resume
     * fetches anew.
     */
    private boolean shouldRefresh = true;
    /**
     * Null until a fetch succeeds; onResume and several click cases branch on null to choose
     * between a login prompt, a refetch or the requested action.
     */
    private InviteData inviteData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view hierarchy is destroyed here while the fragment instance may live on, so the
        // binding is released.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "setting");

        // The fetch result arrives later through the invite observer; meanwhile the code below
        // renders from whatever inviteData already holds.
        if (shouldRefresh) viewModel.fetchInviteCode(getContext());

        // Without a login or fetched data, the invite rows fall back to the login prompt, with no
        // copy action and no code-entry row.
        if (!AccountUtils.isLoggedIn(getActivity()) || inviteData == null) {
            binding.inviteInputDivider.setVisibility(View.GONE);
            binding.textViewSettingInviteInput.setVisibility(View.GONE);

            binding.textViewSettingInviteCode.setText(R.string.setting_invite_code_login);
            binding.textViewSettingCopy.setVisibility(View.GONE);
        } else {
            showInviteCode();

            // isOpen decides whether the code-entry row and its divider appear; the invite
            // observer repeats this check when fresh data arrives.
            if (inviteData.isOpen()) {
                binding.inviteInputDivider.setVisibility(View.VISIBLE);
                binding.textViewSettingInviteInput.setVisibility(View.VISIBLE);
            } else {
                binding.inviteInputDivider.setVisibility(View.GONE);
                binding.textViewSettingInviteInput.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a non-null inviteData. An empty code shows the login prompt and hides copy;
     * otherwise the code text is shown, and this is the only place the copy row is made visible.
     */
    private void showInviteCode() {
        if (inviteData.isEmptyInviteCode()) {
            binding.textViewSettingInviteCode.setText(R.string.setting_invite_code_login);
            binding.textViewSettingCopy.setVisibility(View.GONE);
        } else {
            binding.textViewSettingInviteCode.setText(inviteData.inviteCode);
            binding.textViewSettingCopy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from four fixed parts joined by dashes, so the label is the same on every run.
        String version = String.format(
                "%s-%s-%s-%s",
                "prod",
                "release",
                "v3.21.6_g",
                2017071366
        );
        binding.textViewVersion.setText(version);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the host activity instead of navigating up.
                requireActivity().finish();
            }
        });

        // Each row here routes to onClick below, which needs a case for the row's id to react; the
        // back button and the version label use their own listeners.
        View bindings[] = {
                binding.textViewSettingProfile,
                binding.textViewSettingInvite,
                binding.textViewSettingInviteCode,
                binding.imageViewInfo,
                binding.textViewSettingCopy,
                binding.textViewSettingInviteInput,
                binding.textViewSettingFans,
                binding.textViewSettingReport,
                binding.textViewSettingRating,
                binding.textViewSettingLogin,
                binding.textViewSettingPush,
                binding.textViewSettingSearchAdvanced,
                binding.textViewSettingPolicy,
                binding.textViewSettingService,
                binding.textViewSettingLibraryLicense
        };

        for (View binding: bindings) {
            binding.setOnClickListener(this);
        }

        // Tapping the version opens the debug screen only when this flag is enabled; the
        // long-press handler below is wired in every case.
        if (FeatureFlags.isEnabled()) {
            binding.textViewVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DebugActivity.class);
                    startActivity(intent);
                }
            });
        }

        // A long press flips the stored version flag and shows a toast for the new state;
        // returning true consumes the press so no click follows it.
        binding.textViewVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Context context = getActivity().getApplicationContext();
                if (DebugPreferences.isVersionEnabled(context)) {
                    Toast.makeText(context, R.string.setting_version_disable, Toast.LENGTH_LONG).show();
                    DebugPreferences.setVersionEnabled(context, false);
                } else {
                    Toast.makeText(context, R.string.setting_version_enable, Toast.LENGTH_LONG).show();
                    DebugPreferences.setVersionEnabled(context, true);
                }
                return true;
            }
        });

        // The push settings entry is hidden whenever FeatureFlags.isProduction returns true.
        if (FeatureFlags.isProduction()) {
            binding.textViewSettingPush.setVisibility(View.GONE);
        }

        // Sets the login row text and profile visibility before any click can reach onClick.
        updateLoginState();

        viewModel.getInviteLiveData().observe(getViewLifecycleOwner(), new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handleResource(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    // The cast expects the success resource to carry an InviteData; it is kept for
                    // later resumes and clicks.
                    inviteData = (InviteData) resource.getData();

                    showInviteCode();

                    if (inviteData.isOpen()) {
                        binding.inviteInputDivider.setVisibility(View.VISIBLE);
                        binding.textViewSettingInviteInput.setVisibility(View.VISIBLE);
                    } else {
                        binding.inviteInputDivider.setVisibility(View.GONE);
                        binding.textViewSettingInviteInput.setVisibility(View.GONE);
                    }

                    binding.textViewSettingInviteCode.setVisibility(View.VISIBLE);
                    binding.inviteProgress.setVisibility(View.GONE);

                    // Later resumes reuse this data instead of fetching again, until some path
                    // sets the flag again.
                    shouldRefresh = false;
                } else if (status == 3) {
                    shouldRefresh = true;

                    binding.textViewSettingInviteCode.setVisibility(View.VISIBLE);
                    binding.textViewSettingCopy.setVisibility(View.GONE);
                    binding.inviteProgress.setVisibility(View.GONE);

                    binding.inviteInputDivider.setVisibility(View.GONE);
                    binding.textViewSettingInviteInput.setVisibility(View.GONE);

                    // isAdded guards the getActivity calls and resource lookups below in case the
                    // fragment is detached when the error arrives.
                    if (isAdded()) {
                        if (AccountUtils.isLoggedIn(getActivity())) {
                            // A fixed literal message is shown to logged-in users; while
                            // inviteData is still null, tapping the code row fetches again.
                            binding.textViewSettingInviteCode.setText("失敗，重新取得");
                        } else {
                            binding.textViewSettingInviteCode.setText(R.string.setting_invite_code_login);
                        }

                        DimensionUtils.showRetryToast(getActivity());
                    }
                } else if (status == 4) {
                    // While loading, the code and copy rows give way to the progress indicator.
                    binding.textViewSettingInviteCode.setVisibility(View.GONE);
                    binding.textViewSettingCopy.setVisibility(View.GONE);
                    binding.inviteProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChanged(Object o) {
                handleResource((Resource) o);
            }
        });

        viewModel.getLogoutLiveData().observe(getViewLifecycleOwner(), new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handleResource(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    // After a successful logout the app restarts from the splash screen.
                    IntentLauncher.openSplash(getActivity());
                } else if (status == 3) {
                    hideLoading();
                    ErrorHandler.showError(getActivity(), resource.getMessage());
                } else if (status == 4) {
                    showLoading();
                }
            }

            @Override
            public void onChanged(Object o) {
                handleResource((Resource) o);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case matches an id registered in onViewCreated; any other id matches no case and
        // does nothing.
        int viewId = view.getId();

        switch (viewId) {
            case R.id.textView_setting_profile:
                Intent profile = new Intent(getActivity(), UserProfileActivity.class);
                startActivity(profile);
                break;
            case R.id.textView_setting_search_advanced:
                Analytics.getInstance().trackEvent("search_pref", "click", null);
                navController.navigate(R.id.action_setting_to_search_advanced);
                break;
            case R.id.textView_setting_push:
                // The push screen loads its settings over the network, so offline taps only show a
                // toast.
                if (NetworkUtils.isOnline(getActivity())) {
                    navController.navigate(R.id.action_setting_to_push);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_setting_fans:
                Analytics.getInstance().trackEvent("fanpage", "fanpage", "fanpage");
                IntentLauncher.openFacebookPage(getActivity(), "YOUR_FACEBOOK_PAGE_ID");
                break;

            case R.id.textView_setting_invite:
                if (!AccountUtils.isLoggedIn(getActivity())) {
                    // Request code 1001 is checked in onActivityResult to refresh state after
                    // login.
                    IntentLauncher.startLoginFromFragment(this, 1001);
                } else {
                    // A logged-in tap before invite data has arrived does nothing.
                    if (inviteData != null) {
                        Analytics.getInstance().trackEvent("invite mission", "click", "invite friends");
                        IntentLauncher.shareText(getActivity(), inviteData.inviteMessage);
                    }
                }
                break;

            case R.id.textView_setting_invite_input:
                if (AccountUtils.isLoggedIn(getActivity()) && inviteData != null) {
                    Analytics.getInstance().trackEvent("invite mission", "click", "enter code");
                    // Set before leaving the screen so the invite data is fetched again when the
                    // user returns.
                    shouldRefresh = true;
                    IntentLauncher.openEventUrl(getActivity(), inviteData.inviteCodeUrl);
                }
                break;

            case R.id.textView_setting_copy:
                FragmentActivity activity = getActivity();
                // Uses inviteData directly; the copy row is shown only by showInviteCode after
                // data has arrived.
                DeviceIds.copyToClipboard(activity, inviteData.inviteCode, inviteData.inviteCode, R.string.setting_invite_copy_success);
                break;

            case R.id.imageView_info:
            case R.id.textView_setting_invite_code:
                // The code text and the info icon retry the fetch when nothing is loaded, and open
                // the invite page once data exists.
                if (inviteData == null) {
                    viewModel.fetchInviteCode(getContext());
                } else {
                    IntentLauncher.openEventUrl(getActivity(), inviteData.inviteUrl);
                }
                break;

            case R.id.textView_setting_rating:
                Analytics.getInstance().trackEvent("rate app", "goto app store", "self");
                IntentLauncher.openPlayStore(getActivity());
                break;
            case R.id.textView_setting_report:
                Analytics.getInstance().trackEvent("rate app", "feedback", "self");
                IntentLauncher.openEventUrl(getActivity(), "https://shopmate.example/faq");
                break;
            case R.id.textView_setting_service:
                IntentLauncher.openEventUrl(getActivity(), "https://shopmate.example/legal");
                break;
            case R.id.textView_setting_policy:
                IntentLauncher.openEventUrl(getActivity(), "https://shopmate.example/policy");
                break;

            case R.id.textView_setting_library_license:
                Intent intent = new Intent(getActivity(), OssLicensesMenuActivity.class);
                intent.putExtra("title", getString(R.string.setting_lib_license));
                startActivity(intent);
                break;

            case R.id.textView_setting_login:
                if (AccountUtils.isLoggedIn(getActivity())) {
                    Account account = AccountUtils.getAccount(getActivity());
                    // The stored type must be a decimal integer, or parseInt throws. Values 1, 2
                    // and 3 each log their own logout event; any other value logs none but still
                    // shows the dialog.
                    int loginProviderId = Integer.parseInt(AccountUtils.getUserData(getActivity(), account, "type"));
                    switch (loginProviderId) {
                        case 1:
                            Analytics.getInstance().trackEvent("logout", "fb logout", "fb logout");
                            break;
                        case 2:
                            Analytics.getInstance().trackEvent("logout", "google logout", "google logout");
                            break;
                        case 3:
                            Analytics.getInstance().trackEvent("logout", "shopmate logout", "shopmate logout");
                            break;
                    }

                    showLogoutDialog();
                } else {
                    IntentLauncher.startLoginFromFragment(this, 1001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the login request code used by both the invite and the login rows.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                shouldRefresh = true;
                updateLoginState();
                // Sets the host activity's result to OK so its caller also learns of the login.
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Logout requires confirmation; its outcome comes back through the logout observer, which
     * shows loading and then the splash screen or an error.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.logout_dialog_title);
        builder.setMessage(R.string.logout_dialog_message);
        builder.setPositiveButton(R.string.logout_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                viewModel.logout(getContext());
            }
        });
        builder.setNegativeButton(R.string.logout_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Both cancel paths are disabled, so only the two buttons close the dialog.
        builder.setCancelable(false);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void updateLoginState() {
        // The rows are hidden first and shown again only when logged in, so repeated calls after a
        // login or logout leave a consistent state.
        binding.profileDivider.setVisibility(View.GONE);
        binding.textViewSettingProfile.setVisibility(View.GONE);

        if (AccountUtils.isLoggedIn(getActivity())) {
            binding.profileDivider.setVisibility(View.VISIBLE);
            binding.textViewSettingProfile.setVisibility(View.VISIBLE);

            binding.textViewSettingLogin.setText(R.string.setting_logout);
        } else {
            binding.textViewSettingLogin.setText(R.string.setting_login);
        }
    }
}
