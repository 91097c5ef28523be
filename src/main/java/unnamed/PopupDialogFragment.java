/*
 * Full-screen popup that shows a banner image from PopupData, which must be set before the view is
 * created. While the image loads, taps on the background and close button are ignored. Once Glide
 * reports success or failure, the loaded flag lets those taps through, and a failed load simply
 * dismisses. An optional countdown keeps both disabled until it reaches zero. Each dismissal that
 * still has data records an ActivityData row for the popup's project id.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.ActivityData;
import tw.com.selrimex.data.PopupData;

public class PopupDialogFragment extends BaseDialogFragment {
    public static final String TAG = Logger.tagFor(PopupDialogFragment.class);

    private DialogActivityBinding binding;

    /**
     * Held only in this field, not in the arguments Bundle, so an instance made through the no-arg
     * constructor has no data until setPopupData is called.
     */
    private PopupData popupData;

    /**
     * Stays false until Glide finishes, whether the load succeeds or fails, and dismiss clicks are
     * ignored while it is false.
     */
    private boolean loaded = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupData == null) {
                return;
            }

            // The close button's tag holds the seconds left, and each tick subtracts one. With
            // closeTime 3 the label shows 3, then 2 and 1 a second apart. On the third tick the
            // count reaches 0, so the plain close text returns and both the button and the
            // background are enabled.
            final int counter = (int) binding.buttonClose.getTag() - 1;
            binding.buttonClose.setTag(counter);
            if (counter < 1) {
                binding.buttonClose.setText(R.string.activity_dialog_close);
                binding.buttonClose.setEnabled(true);
                binding.getRoot().setEnabled(true);
                return;
            }

            binding.buttonClose.setText(getString(R.string.activity_dialog_close_time, counter));
            handler.postDelayed(countdownRunnable, 1000);
        }
    };

    public PopupDialogFragment() {
    }

    public void setPopupData(PopupData popupData) {
        this.popupData = popupData;
    }

    public static PopupDialogFragment newInstance(PopupData popupData) {
        Bundle args = new Bundle(0);

        PopupDialogFragment fragment = new PopupDialogFragment();
        fragment.setArguments(args);
        fragment.setPopupData(popupData);
        // Outside touches do not dismiss, which leaves closing to the listeners and the back
        // handler.
        fragment.setFullScreen(true);
        fragment.setDismissOnTouchOutside(false);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // With no data there is nothing to show, so the missing state is reported to Crashlytics
        // and the dialog dismisses without a view.
        if (popupData == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Activity View null"));
            dismissAllowingStateLoss();
            return null;
        }

        binding = DialogActivityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (FeatureFlags.isDebug()) {
            binding.textAdName.setVisibility(View.VISIBLE);
            binding.textAdName.setText("feebee_popup");
        }

        // Shared by the background and the close button. The back handler in onCreate does not
        // wait for loaded.
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loaded) {
                    return;
                }

                if (popupData != null && popupData.analyticsData != null) {
                    Analytics.getInstance().logEvent(popupData.analyticsData.dismissAnalyticsData);
                }

                dismissAllowingStateLoss();
            }
        };
        binding.getRoot().setOnClickListener(dismissClickListener);
        binding.buttonClose.setOnClickListener(dismissClickListener);
        binding.imageBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupData != null) {
                    // A forced upgrade opens the store page and returns without dismissing, so the
                    // popup stays up.
                    if (popupData.isForceAppUpgrade()) {
                        DimensionUtils.openStorePage(getActivity());
                        return;
                    }

                    if (popupData.analyticsData != null) {
                        Analytics.getInstance().logEvent(popupData.analyticsData.clickAnalyticsData);
                    }
                    // Site URLs go through the event URL route and any other link opens in a
                    // custom tab. The dialog then dismisses, which it also does when data is
                    // missing.
                    if (DeviceIds.isSiteUrl(popupData.url)) {
                        IntentLauncher.openEventUrl(getActivity(), popupData.url);
                    } else {
                        IntentLauncher.openInCustomTab(getActivity(), popupData.url);
                    }
                }

                dismissAllowingStateLoss();
            }
        });
        // The close button stays hidden and the progress bar shows until the image is ready.
        binding.imageBanner.setVisibility(View.VISIBLE);
        binding.buttonClose.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);

        // A closeTime of 0 means no countdown, so everything is usable at once. Any other value
        // disables both, seeds the tag and posts the first tick one second later.
        if (popupData.closeTime != 0) {
            binding.getRoot().setEnabled(false);
            binding.buttonClose.setEnabled(false);
            binding.buttonClose.setText(getString(R.string.activity_dialog_close_time, popupData.closeTime));
            binding.buttonClose.setTag(popupData.closeTime);

            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (popupData == null) {
            return;
        }

        loaded = false;

        Glide
                .with(this)
                .load(popupData.imageUrl)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    // A failed load marks loading as finished and closes the popup, and returning
                    // false lets Glide carry on with its normal failure handling.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        loaded = true;
                        dismissAllowingStateLoss();
                        return false;
                    }

                    // Returning false lets Glide put the drawable into imageBanner itself; this
                    // handler only swaps the progress bar for the close button.
                    public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        loaded = true;
                        binding.imageBanner.setVisibility(View.VISIBLE);
                        binding.buttonClose.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(binding.imageBanner);

        // Stores the current epoch seconds as the popup's shown time right after the load is
        // requested, not when it completes.
        NetworkUtils.setPopupShownTime(getContext(), TimeFormatUtil.nowEpochSeconds());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message on this handler, which stops a
        // running countdown.
        handler.removeCallbacksAndMessages(null);

        popupData = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback on destroy.
        // Back logs the dismiss event when analytics exist and closes the popup, even before the
        // image loads.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (popupData != null && popupData.analyticsData != null) {
                    Analytics.getInstance().logEvent(popupData.analyticsData.dismissAnalyticsData);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Without data, nothing is recorded.
        if (popupData == null) {
            return;
        }

        // Room refuses the main thread, so the row is written on a thread of its own.
        final ActivityData activityData = new ActivityData(popupData.projectId);
        new Thread(() -> App.getInstance()
                .getDatabase()
                .getActivityDao()
                .insert(activityData)).start();
    }

}
