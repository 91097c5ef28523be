/*
 * Shows the push-notification preference switches, loads their saved state through the
 * PushSettings view model and sends each user change back through it. onViewCreated tags every
 * toggle with the preference key it controls, observes two LiveData streams and starts
 * fetchPushList. When the list arrives, syncSwitches fills the switches from
 * NetworkUtils.getPushPreference and then attaches listeners. A switch change goes to
 * updatePushSwitch with its tag as the key, and a failed update flips that switch back. On each
 * resume, updateEmptyView swaps the settings content for a prompt to open system notification
 * settings when push is not supported, and swaps it back later.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import unnamed.EmptyViewBinding;
import unnamed.ErrorHandler;
import unnamed.FragmentPushBinding;
import unnamed.IntentLauncher;
import unnamed.Logger;
import androidx.navigation.NavController;
import unnamed.NetworkUtils;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.PushSettings;
import unnamed.ResultObserver;
import unnamed.Resource;
import tw.com.selrimex.R;

public class PushFragment extends BaseFragment {
    public static final String TAG = Logger.getTag(PushFragment.class);
    private FragmentPushBinding binding;

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it and its cached LiveData outlive
     * view recreation; observers are added again in each onViewCreated.
     */
    private PushSettings viewModel;

    /**
     * Looked up once in onCreate and used by the back button to leave this destination with
     * navigateUp.
     */
    private NavController navController;

    /**
     * Inflated lazily the first time push is found unsupported and reused afterwards; cleared with
     * the view because its root belongs to the destroyed hierarchy.
     */
    private EmptyViewBinding emptyBinding;

    /**
     * Holds the original settings content while it is removed from contentLayout and the empty
     * view is shown, so updateEmptyView can put the same view back.
     */
    private ViewGroup container;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        viewModel = new ViewModelProvider(this).get(PushSettings.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPushBinding.inflate(inflater, container, false);

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment instance outlives its view, so every view reference is dropped here to
        // avoid keeping the destroyed hierarchy alive.
        binding = null;
        emptyBinding = null;
        container = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "setting Push");

        // Rechecked on every resume, so returning from system notification settings after enabling
        // push brings the content back.
        updateEmptyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });

        // Each tag is the preference key that the shared listeners send to updatePushSwitch, and
        // it must match the key read back in syncSwitches.
        binding.toggleProductPromo.setTag("product_promo");
        binding.toggleSystem.setTag("system");
        binding.toggleActivity.setTag("activity");
        binding.toggleMissionPoint.setTag("mission_point");
        binding.toggleGiftPointExpire.setTag("gift_point_expire");
        binding.toggleCustomPromo.setTag("custom_promo");
        binding.togglePlusOneAll.setTag("plusone_all");
        binding.togglePlusOnePost.setTag("plusone_post");
        binding.togglePlusOneCheckin.setTag("plusone_checkin");
        binding.togglePlusOneDispatch.setTag("plusone_dispatch");
        binding.togglePlusOnePayment.setTag("plusone_payment");
        binding.togglePlusOnePickup.setTag("plusone_pickup");
        binding.togglePlusOneOther.setTag("plusone_other");

        // Tied to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and does not run against a null binding.
        viewModel.getPushListCache().observe(getViewLifecycleOwner(), new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handleResource(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    // Switch values are read from stored preferences, so they are set once the
                    // fetch has succeeded.
                    syncSwitches();
                    hideLoading();
                } else if (status == 3) {
                    hideLoading();
                    ErrorHandler.showError(getActivity(), resource.getMessage());

                    // A failed load leaves no usable state, so the screen is closed after the
                    // error is shown.
                    getParentFragmentManager().popBackStack();
                } else if (status == 4) {
                    showLoading();
                }
            }

            @Override
            public void onChanged(Object o) {
                handleResource((Resource) o);
            }
        });

        viewModel.getSwitchCache().observe(getViewLifecycleOwner(), new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handleResource(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                } else if (status == 3) {
                    // revert the button that failed to update
                    if (resource.getData() != null) {
                        // The data is the button that clickListener passed to updatePushSwitch;
                        // the all toggle passes null, so a failed bulk update is not reverted
                        // here.
                        CompoundButton button = (CompoundButton) resource.getData();
                        // Inverting restores the value from before the click, e.g. a switch the
                        // user turned on shows as off again.
                        button.setChecked(!button.isChecked());
                    }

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

        // Starts the load whose status drives the first observer; it runs again each time the view
        // is created.
        viewModel.fetchPushList(getContext());
    }

    /**
     * Attached only to the plus-one all toggle. It copies the new state to each plus-one child
     * with setChecked, which does not fire their click listeners, so the children send no requests
     * of their own. A single update is sent with the all toggle's tag and a null button.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            binding.togglePlusOnePost.setChecked(isChecked);
            binding.togglePlusOneCheckin.setChecked(isChecked);
            binding.togglePlusOneDispatch.setChecked(isChecked);
            binding.togglePlusOnePayment.setChecked(isChecked);
            binding.togglePlusOnePickup.setChecked(isChecked);
            binding.togglePlusOneOther.setChecked(isChecked);

            viewModel.updatePushSwitch(getContext(), (String) buttonView.getTag(), buttonView.isChecked(), null);
        }
    };

    /**
     * Shared by every individual toggle. It runs after the button has already changed state, so
     * isChecked is the new value. It passes the button itself so the switch observer can revert it
     * on failure.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CompoundButton checkBox = (CompoundButton) v;
            Logger.debug(TAG, "Check tag: %s stats: %s", v.getTag(), checkBox.isChecked());

            viewModel.updatePushSwitch(getContext(), (String) v.getTag(), checkBox.isChecked(), checkBox);
        }
    };

    /**
     * Restore notification settings.
     * Set listeners after we call setChecked
     *
     */
    private void syncSwitches() {
        // No listener from this method is attached yet, so restoring the stored values here sends
        // no updates.
        binding.toggleProductPromo.setChecked(NetworkUtils.getPushPreference(getActivity(), "product_promo"));
        binding.toggleSystem.setChecked(NetworkUtils.getPushPreference(getActivity(), "system"));
        binding.toggleActivity.setChecked(NetworkUtils.getPushPreference(getActivity(), "activity"));
        binding.toggleMissionPoint.setChecked(NetworkUtils.getPushPreference(getActivity(), "mission_point"));
        binding.toggleGiftPointExpire.setChecked(NetworkUtils.getPushPreference(getActivity(), "gift_point_expire"));
        binding.toggleCustomPromo.setChecked(NetworkUtils.getPushPreference(getActivity(), "custom_promo"));

        binding.toggleProductPromo.setOnClickListener(clickListener);
        binding.toggleSystem.setOnClickListener(clickListener);
        binding.toggleActivity.setOnClickListener(clickListener);
        binding.toggleMissionPoint.setOnClickListener(clickListener);
        binding.toggleGiftPointExpire.setOnClickListener(clickListener);
        binding.toggleCustomPromo.setOnClickListener(clickListener);

        // The plus-one switches are synced and wired only when this check passes; otherwise they
        // keep no listeners.
        if (NetworkUtils.isPlusOneEnabled(getContext())) {
            binding.plusOneTitle.setVisibility(View.VISIBLE);
            binding.togglePlusOneAll.setVisibility(View.VISIBLE);
            binding.togglePlusOneCheckin.setVisibility(View.VISIBLE);
            binding.togglePlusOneDispatch.setVisibility(View.VISIBLE);
            binding.togglePlusOnePost.setVisibility(View.VISIBLE);
            binding.togglePlusOneOther.setVisibility(View.VISIBLE);
            binding.plusOneDividerTop.setVisibility(View.VISIBLE);
            binding.plusOneDividerMiddle.setVisibility(View.VISIBLE);
            binding.plusOneDividerBottom.setVisibility(View.VISIBLE);

            binding.togglePlusOnePost.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_post"));
            binding.togglePlusOneCheckin.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_checkin"));
            binding.togglePlusOneDispatch.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_dispatch"));
            binding.togglePlusOnePayment.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_payment"));
            binding.togglePlusOnePickup.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_pickup"));
            binding.togglePlusOneOther.setChecked(NetworkUtils.getPushPreference(getActivity(), "plusone_other"));

            // The all toggle is derived rather than stored: it is on when any of post, checkin,
            // dispatch or other is on. For example, only dispatch on gives on, and all four off
            // gives off.
            binding.togglePlusOneAll.setChecked(binding.togglePlusOnePost.isChecked() | binding.togglePlusOneCheckin.isChecked() | binding.togglePlusOneDispatch.isChecked() | binding.togglePlusOneOther.isChecked());
            // Attached after the derived value is set, so setting that value neither cascades into
            // the children nor sends an update.
            binding.togglePlusOneAll.setOnCheckedChangeListener(checkedChangeListener);

            binding.togglePlusOnePost.setOnClickListener(clickListener);
            binding.togglePlusOneCheckin.setOnClickListener(clickListener);
            binding.togglePlusOneDispatch.setOnClickListener(clickListener);
            binding.togglePlusOnePayment.setOnClickListener(clickListener);
            binding.togglePlusOnePickup.setOnClickListener(clickListener);
            binding.togglePlusOneOther.setOnClickListener(clickListener);
        }
    }

    private void updateEmptyView() {
        // The content lives in the second child (index 1) of contentLayout; this method swaps that
        // slot between the saved content and the empty view.
        if (!DimensionUtils.isPushSupported(getContext())) {
            if (emptyBinding == null) {
                // Built once and kept in emptyBinding, with a button that opens the system
                // notification settings.
                emptyBinding = EmptyViewBinding.inflate(getLayoutInflater(), binding.contentLayout, false);
                emptyBinding.button.setText(R.string.button_notification_setting);
                emptyBinding.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLauncher.openNotificationSettings(getContext());
                    }
                });
            }

            // the empty view is already shown; keep the saved content view
            if (binding.contentLayout.getChildAt(1) == emptyBinding.getRoot()) {
                // Returning here keeps container pointing at the real content instead of
                // overwriting it with the empty view.
                return;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Saved so the else branch can add back the same view with its switches and listeners
            // intact.
            container = (ViewGroup) binding.contentLayout.getChildAt(1);
            binding.contentLayout.removeView(container);
            binding.contentLayout.addView(emptyBinding.getRoot(), params);
        } else if (emptyBinding != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Reached when push is supported and an empty view was built earlier; the view at
            // index 1 is removed and the saved content is added in its place.
            binding.contentLayout.removeViewAt(1);
            binding.contentLayout.addView(container, params);
        }
    }
}
