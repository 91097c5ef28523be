/*
 * Shows the store screen in one of two modes, chosen from login and network state. When the user
 * is logged in and online, it shows a paged list of groups fetched through loadGroups with the
 * shared cursor. Otherwise it shows a two-column grid of recommended groups. onCreateView wires
 * the adapter and layout for the chosen mode, and onViewCreated subscribes three LiveData
 * observers that feed results into the adapters, the refresh indicator and the bind dialogs. An
 * item's login request runs through loginWithFacebook, then bindFacebookAccount, then the bind
 * observer, which picks a dialog from errno. The fields cursor and reachedEnd carry pagination
 * between calls, and resetState must run before any fresh first-page load.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;
import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.BindRequestKeys;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FacebookBannerBinding;
import unnamed.FacebookBindConflictDialog;
import unnamed.FacebookBindErrorDialog;
import unnamed.FacebookBindLimitDialog;
import unnamed.FacebookBindOccupiedDialog;
import unnamed.FacebookBindRejectDialog;
import unnamed.FacebookBindRetryDialog;
import unnamed.FacebookBindSuccessDialog;
import unnamed.FragmentPlusStoreBinding;
import unnamed.IntentLauncher;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.LoginRequestKeys;
import unnamed.NetworkUtils;
import unnamed.ResultObserver;
import unnamed.Resource;
import unnamed.SpacingItemDecoration;
import unnamed.StoreFacebookBindDialog;
import unnamed.StoreGroupViewModel;
import unnamed.StoreListAdapter;
import unnamed.StoreOrderAdapter;

public class PlusStoreFragment extends BaseFragment {
    private static final String logTag = Logger.createTag(PlusStoreFragment.class);

    private FragmentPlusStoreBinding binding;
    private FacebookBannerBinding facebookBanner;
    private StoreGroupViewModel viewModel;
    private StoreListAdapter listAdapter;
    private StoreOrderAdapter gridAdapter;
    /**
     * Paging cursor sent to loadGroups. Empty means the first page; each successful result
     * overwrites it with the next cursor the view model returns.
     */
    private String cursor = "";
    /**
     * Once true, onLoadMore asks for nothing more. Only resetState sets it back to false.
     */
    private boolean reachedEnd = false;
    /**
     * Fields of the fragment, not of the view, so a hint tapped away stays hidden when the view is
     * rebuilt.
     */
    private boolean showCheckinHint = true;
    /**
     * Set when the delayed slide-in has run, so later views show the hint in place without
     * replaying the animation.
     */
    private boolean checkinAnimated = false;
    /**
     * Main-thread handler for the delayed hint animation. onDestroyView clears its queue so the
     * runnable never touches a null binding.
     */
    private Handler handler;
    /**
     * Receives results forwarded by onActivityResult. That forwarding is how the Facebook login
     * started in loginWithFacebook reaches its registered callback.
     */
    private CallbackManager callbackManager;
    /**
     * Handed to listAdapter in onCreate. A RESULT_OK reply carrying a "position" extra updates
     * that row.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Inflates a new banner each call and adds it over the root at full size. It needs a live
     * binding, so it is only called from onResume, which removes any earlier banner first so just
     * one stays attached.
     */
    private void addLoginBanner() {
        facebookBanner = FacebookBannerBinding.inflate(getLayoutInflater());

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        facebookBanner.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner button's click opens notification settings through IntentLauncher
                // with the current context.
                IntentLauncher.openNotificationSettings(getContext());
            }
        });

        binding.getRoot().addView(facebookBanner.getRoot(), params);
    }

    /**
     * Registers the result callback and then starts login asking for the public_profile and email
     * permissions. The result arrives later through callbackManager, and the bind outcome comes
     * back through the getBindLiveData observer, not through this method.
     */
    private void loginWithFacebook(final String itemId) {
        // The application context is taken up front because getContext() returns null once the
        // fragment is detached, and the toasts may fire after that.
        final Context appContext = getContext().getApplicationContext();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                // Logging out right after reading the token leaves no SDK session behind. Only the
                // token string and itemId go on to the view model.
                LoginManager.getInstance().logOut();
                viewModel.bindFacebookAccount(getContext(), itemId, token);
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(appContext, R.string.login_fail, Toast.LENGTH_SHORT).show();
                Logger.error(logTag, "FacebookException: %s", error.toString());
            }

            @Override
            public void onCancel() {
                Logger.debug(logTag, "cancel");
                Toast.makeText(appContext, R.string.login_cancel, Toast.LENGTH_SHORT).show();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Creates the fragment with an empty arguments bundle. onResume checks that bundle for a true
     * "reload" flag, and when it finds one it clears it and reloads the first page.
     */
    public static PlusStoreFragment newInstance() {
        final Bundle args = new Bundle(0);

        final PlusStoreFragment instance = new PlusStoreFragment();
        instance.setArguments(args);

        return instance;
    }

    /**
     * Empties the list and rewinds paging, so the next loadGroups(cursor) call sends "" and
     * fetches page one. Every caller follows it at once with that call; the grid adapter is left
     * untouched.
     */
    private void resetState() {
        listAdapter.reset();

        cursor = "";
        reachedEnd = false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what delivers the Facebook login result to the callback
        // registered in loginWithFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the fragment, so it outlives view recreation; the observers are re-bound to
        // each new view lifecycle in onViewCreated.
        viewModel = new ViewModelProvider(this).get(StoreGroupViewModel.class);
        handler = new Handler(Looper.getMainLooper());
        callbackManager = CallbackManager.Factory.create();
        // Registered in onCreate because registerForActivityResult must be called before the
        // fragment reaches the started state.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (Activity.RESULT_OK == result.getResultCode()) {
                    // If the reply carries no "position" extra the default -1 comes back, and no
                    // row is touched.
                    final int position = result.getData().getIntExtra("position", -1);
                    if (position != -1) {
                        listAdapter.updateItem(position, false);
                    }
                }
            }
        });

        // Adapters are kept across view recreation. That lets onViewCreated skip refetching when
        // an adapter already holds items.
        if (listAdapter == null) {
            listAdapter = new StoreListAdapter();
        }

        if (gridAdapter == null) {
            gridAdapter = new StoreOrderAdapter();
        }

        listAdapter.registerLauncher(activityLauncher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlusStoreBinding.inflate(inflater, container, false);
        binding.recyclerView.setHasFixedSize(true);

        // Logged-in and online: paged list mode with a gray background and a title, and
        // loadingView hidden.
        if (AccountUtils.isLoggedIn(getContext()) && NetworkUtils.isNetworkAvailable(getContext())) {
            binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_light_1));
            binding.titleView.setText(R.string.plus_title);
            binding.loadingView.setVisibility(View.GONE);

            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    resetState();
                    // resetState has just set cursor to "", so this requests the first page.
                    viewModel.loadGroups(getContext(), cursor);
                }
            });

            binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Gives every item a 10dp margin on the left, right and bottom, and none on
                    // top; the margin is computed on each call.
                    int margin = DimensionUtils.dpToPx(getContext(), 10);
                    outRect.left = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            });
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
                @Override
                public void onLoadMore(RecyclerView list) {
                    // The refresh indicator doubles as an in-flight flag. The groups observer
                    // turns it on for loading and off when a load ends, so this check stops a
                    // second request for the same cursor.
                    if (binding.swipeRefresh.isRefreshing()) {
                        return;
                    }

                    if (reachedEnd) {
                        return;
                    }

                    viewModel.loadGroups(getContext(), cursor);
                }
            });
            binding.recyclerView.setAdapter(listAdapter);
        } else {
            // Offline or logged out: grid mode, plus the check-in hint unless the user has
            // dismissed it.
            if (showCheckinHint) {
                binding.checkinHint.setText(HtmlCompat.fromHtml(getString(R.string.plus_group_checkin), 0b111111));
                binding.checkinHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCheckinHint = false;
                        v.setVisibility(View.GONE);
                    }
                });

                if (checkinAnimated) {
                    binding.checkinHint.setVisibility(View.VISIBLE);
                } else {
                    // slide the hint in after a short delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // About 2000ms after the view is built, the hint starts 70dp below its
                            // resting place and slides up to 0 over 300ms.
                            checkinAnimated = true;
                            binding.checkinHint.setVisibility(View.VISIBLE);
                            binding.checkinHint.setTranslationY(DimensionUtils.dpToPx(getContext(), 70));
                            binding.checkinHint.animate()
                                    .translationY(0)
                                    .setDuration(300)
                                    .start();
                        }
                    },2000);
                }
            } else {
                binding.checkinHint.setVisibility(View.GONE);
            }

            binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.titleView.setText(null);
            binding.loadingView.setVisibility(View.VISIBLE);

            // A refresh in grid mode empties the grid first, because the recommended observer
            // appends.
            binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    gridAdapter.clearItems();
                    viewModel.loadRecommendedGroups(getContext());
                }
            });

            binding.recyclerView.addItemDecoration(new SpacingItemDecoration(DimensionUtils.dpToPx(getContext(), 10)));
            // Two spans per row. For example, an item of view type 1 at position 0 fills the row,
            // and the items after it pair up two per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 1 spans the full row
                    return gridAdapter.getItemViewType(position) != 1 ? 1 : 2;
                }
            });
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.setAdapter(gridAdapter);
        }

        // Set in both modes, but only listAdapter raises login requests; each one starts
        // loginWithFacebook for that item.
        listAdapter.setItemListener(new StoreListAdapter.StoreItemListener() {
            @Override
            public void onLoginRequested(String itemId) {
                loginWithFacebook(itemId);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Passing null removes every pending post, including the hint animation that is still
        // waiting.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "plus store");

        // Only runs while online. On a tablet any banner is dropped; on a phone the old banner is
        // replaced with a freshly inflated one. When offline, whatever banner is attached stays.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (DimensionUtils.isTablet(getContext())) {
                if (facebookBanner != null) {
                    binding.getRoot().removeView(facebookBanner.getRoot());
                    facebookBanner = null;
                }
            } else {
                if (facebookBanner != null) {
                    binding.getRoot().removeView(facebookBanner.getRoot());
                }
                addLoginBanner();
            }
        }

        // Skipped while a load is running. clear() removes every argument, so one "reload" flag
        // causes exactly one first-page load.
        if (getArguments() != null && getArguments().getBoolean("reload", false) && !binding.swipeRefresh.isRefreshing()) {
            getArguments().clear();

            resetState();
            viewModel.loadGroups(getContext(), cursor);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // reload the list when either fragment result arrives
        FragmentResultListener resultListener = new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                resetState();
                viewModel.loadGroups(getContext(), cursor);
            }
        };
        // One listener serves both request keys. Bound to the view lifecycle, it is removed when
        // the view is destroyed.
        getParentFragmentManager().setFragmentResultListener(LoginRequestKeys.REQUEST_KEY, getViewLifecycleOwner(), resultListener);
        getParentFragmentManager().setFragmentResultListener(BindRequestKeys.REQUEST_KEY, getViewLifecycleOwner(), resultListener);

        viewModel.getGroupsLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                // Drives the paged list. The loading and ending states toggle the refresh
                // indicator, which onLoadMore reads as its busy flag.
                switch (resource.getStatus()) {
                    case 3: // error
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 4: // loading
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 2: // success
                        // The data is a Pair of the next cursor and the item list. For example, a
                        // first of "abc" makes the next onLoadMore send "abc"; an empty first
                        // marks the end, yet the items that came with it are still appended.
                        cursor = (String) ((Pair) resource.getData()).first;
                        if (TextUtils.isEmpty(cursor)) {
                            reachedEnd = true;
                        }
                        listAdapter.addItems((ArrayList) ((Pair) resource.getData()).second);
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    case 5: // no more data
                        // Ends paging without changing the adapter's items.
                        reachedEnd = true;
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        });

        // The bind flow shows progress with showLoading and hideLoading rather than the swipe
        // indicator. Every finished state hides the progress before anything else happens.
        viewModel.getBindLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 3: // error
                        hideLoading();
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 2: // success
                        hideLoading();
                        StoreFacebookBindData data = (StoreFacebookBindData) resource.getData();

                        // errno 0 reloads the list from page one and shows the success dialog.
                        // Each listed code opens its own dialog with the bind data, and any other
                        // value shows nothing.
                        switch (data.errno) {
                            case 0:
                                resetState();
                                viewModel.loadGroups(getContext(), cursor);
                                FacebookBindSuccessDialog.newInstance().show(getParentFragmentManager(), FacebookBindSuccessDialog.TAG);
                                break;
                            case 2081:
                                FacebookBindErrorDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindErrorDialog.TAG);
                                break;
                            case 2087:
                            case 2089:
                                // For these two codes the binding continues inside a dialog, whose
                                // success callback repeats the errno 0 path: reset, reload page
                                // one, then show the success dialog.
                                StoreFacebookBindDialog.newInstance(data, new StoreFacebookBindDialog.SuccessListener() {
                                    @Override
                                    public void success() {
                                        resetState();
                                        viewModel.loadGroups(getContext(), cursor);
                                        FacebookBindSuccessDialog.newInstance().show(getParentFragmentManager(), FacebookBindSuccessDialog.TAG);
                                    }
                                }).show(getParentFragmentManager(), StoreFacebookBindDialog.TAG);
                                break;
                            case 2084:
                                FacebookBindConflictDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindConflictDialog.TAG);
                                break;
                            case 2085:
                                FacebookBindLimitDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindLimitDialog.TAG);
                                break;
                            case 2086:
                                FacebookBindRejectDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindRejectDialog.TAG);
                                break;
                            case 2082:
                            case 2083:
                                FacebookBindRetryDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindRetryDialog.TAG);
                                break;
                            case 2088:
                                FacebookBindOccupiedDialog.newInstance(data).show(getParentFragmentManager(), FacebookBindOccupiedDialog.TAG);
                                break;
                        }
                        break;
                    case 4: // loading
                        showLoading();
                        break;
                }
            }
        });

        // Drives the grid. It has no ending state because recommended groups are not paged; the
        // data is a plain list.
        viewModel.getRecommendedLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 3: // error
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 4: // loading
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 2: // success
                        gridAdapter.addItems((ArrayList) resource.getData());
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        });

        // Repeats the onCreateView test so the first load matches the adapter attached to the
        // list; an adapter that already holds items is not refetched. The list shows refreshing at
        // once (the loading state is posted), so a "reload" in onResume doesn't ask again.
        if (AccountUtils.isLoggedIn(getContext()) && NetworkUtils.isNetworkAvailable(getContext())) {
            if (listAdapter.getItemCount() == 0) {
                binding.swipeRefresh.setRefreshing(true);
                viewModel.loadGroups(getContext(), cursor);
            }
        } else {
            // Unlike the list branch, the indicator is not switched on here; it waits for the
            // loading state from the recommended observer.
            if (gridAdapter.getItemCount() == 0) {
                viewModel.loadRecommendedGroups(getContext());
            }
        }
    }
}
