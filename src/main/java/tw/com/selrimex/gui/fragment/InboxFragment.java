package tw.com.selrimex.gui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.worker.InboxWorker;

import unnamed.Analytics;
import unnamed.FeebeeTabBinding;
import unnamed.FragmentNavigator;
import unnamed.InboxBinding;
import unnamed.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ErrorHandler;
import unnamed.MessageAdapter;
import unnamed.NetworkUtils;
import androidx.activity.OnBackPressedCallback;
import unnamed.ResultObserver;
import unnamed.ScreenTracker;
import unnamed.UserTabBinding;

public class InboxFragment extends BaseFragment {
    private static final String LOG_TAG = Logger.tagFor(InboxFragment.class);
    private InboxBinding binding;
    private FeebeeTabBinding feebeeTabBinding;
    private UserTabBinding userTabBinding;
    private MessageAdapter feebeeAdapter;
    private MessageAdapter userAdapter;
    private LiveData feebeeLiveData;
    private LiveData userLiveData;
    private int selectedTab = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int[] scrollPositions = {0, 0};
    private boolean[] pendingBadgeHides = {false, false};

    private ResultObserver feebeeObserver = new ResultObserver<List>() {
        @Override
        public void onChange(List list) {
            if (list.isEmpty()) {

                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            } else {

                binding.emptyView.getRoot().setVisibility(View.GONE);
            }

            if (feebeeAdapter != null) {
                feebeeAdapter.submitList(list);
            }

            Logger.debug(LOG_TAG, "feebee onChange size: %s", list.size());

            ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                    .scrollToPosition(scrollPositions[selectedTab]);
            binding.swipeRefreshLayout.setRefreshing(false);
        }

    };

    private ResultObserver userObserver = new ResultObserver<List>() {


        @Override
        public void onChange(List list) {

            if (list.isEmpty()) {

                binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            } else {

                binding.emptyView.getRoot().setVisibility(View.GONE);
            }

            if (userAdapter != null) {
                userAdapter.submitList(list);
            }

            Logger.debug(LOG_TAG, "user onChange size: %s", list.size());

            ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                    .scrollToPosition(scrollPositions[selectedTab]);
            binding.swipeRefreshLayout.setRefreshing(false);
        }


    };

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                if ("feebee.intent.receive.message".equals(intent.getAction())) {
                    InboxWorker.enqueueInbox(getActivity(), "feebee", 100);
                    InboxWorker.enqueueInbox(getActivity(), "user", 100);
                } else if ("feebee.intent.insert.message".equals(intent.getAction())) {

                    binding.swipeRefreshLayout.setRefreshing(false);
                    Exception exception = (Exception) intent.getSerializableExtra("exception");
                    if (exception == null) {

                        applyBadgeCounts();
                    } else {

                        ErrorHandler.handle(getActivity(), exception);
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                FragmentNavigator.getInstance().showTabNoArgs(getParentFragmentManager(),
                        FragmentNavigator.Tab.SHOPPING, false);
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (feebeeAdapter == null) {
            feebeeAdapter = new MessageAdapter(getActivity());
        }

        if (userAdapter == null) {
            userAdapter = new MessageAdapter(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = InboxBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
        feebeeTabBinding = null;
        userTabBinding = null;
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < pendingBadgeHides.length; i++) {
            pendingBadgeHides[i] = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);

        scrollPositions[selectedTab] = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();


        Analytics.getInstance().trackScreen(getClass(), "inbox");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("feebee.intent.receive.message");
        intentFilter.addAction("feebee.intent.insert.message");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, intentFilter);

        readArguments();

        selectSavedTab();

        applyBadgeCounts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentNavigator.getInstance().showTabNoArgs(getParentFragmentManager(),
                        FragmentNavigator.Tab.SHOPPING, false);
            }
        });

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        feebeeTabBinding = FeebeeTabBinding.inflate(layoutInflater, null, false);
        binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(feebeeTabBinding.getRoot()).setId(R.id.inbox_tab_feebee),
                false
        );

        userTabBinding = UserTabBinding.inflate(layoutInflater, null, false);
        binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(userTabBinding.getRoot()).setId(R.id.inbox_tab_user),
                false
        );

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                LinearLayoutManager manager = (LinearLayoutManager)
                        binding.recyclerView.getLayoutManager();


                scrollPositions[selectedTab] = manager.findFirstVisibleItemPosition();


                selectedTab = tab.getPosition();


                switch (selectedTab) {
                    case 0: {


                        feebeeLiveData.observe(getViewLifecycleOwner(), feebeeObserver);


                        userLiveData.removeObserver(userObserver);

                        binding.recyclerView.setAdapter(feebeeAdapter);
                        break;
                    }
                    case 1: {


                        feebeeLiveData.removeObserver(feebeeObserver);


                        userLiveData.observe(getViewLifecycleOwner(), userObserver);

                        binding.recyclerView.setAdapter(userAdapter);
                        break;
                    }
                }

                switch (selectedTab) {
                    case 0: {

                        if (NetworkUtils.getFeebeeUnreadCount(getActivity()) != 0) {
                            ScreenTracker.markAsRead(getActivity(), "feebee");
                        }
                        break;
                    }
                    case 1: {

                        if (NetworkUtils.getUserUnreadCount(getActivity()) != 0) {
                            ScreenTracker.markAsRead(getActivity(), "user");
                        }
                        break;
                    }
                }

                hideBadgeDelayed(selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), layoutManager.getOrientation()));

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                scrollPositions[binding.tabLayout.getSelectedTabPosition()] = 0;

                int currentTab = binding.tabLayout.getSelectedTabPosition();

                switch (currentTab) {
                    case 0: {

                        refreshInbox(true, "feebee");
                        break;
                    }
                    case 1: {

                        refreshInbox(true, "user");
                        break;
                    }
                }
            }
        });


        if (feebeeLiveData == null) {
            feebeeLiveData = App.getInstance().getDatabase().getMessageDao()
                    .getMessages("feebee");
        }
        if (userLiveData == null) {
            userLiveData = App.getInstance().getDatabase().getMessageDao()
                    .getMessages("user");
        }


        InboxWorker.enqueueInbox(getActivity(), "feebee", 100);
        InboxWorker.enqueueInbox(getActivity(), "user", 100);
    }

    private void refreshInbox(boolean checkPage, String feedType) {

        // The type check has no effect.
        if (checkPage) {
            switch (feedType) {
                case "feebee":
                    break;
                case "user":
                    break;
            }
        }

        if (!binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(true);
        }


        if (getActivity() != null) {
            InboxWorker.enqueueInbox(getActivity(), feedType, 100);
        }
    }

    private void readArguments() {
        if (getArguments() != null && !getArguments().isEmpty()) {


            selectedTab = getArguments().getInt("tab_inbox", 0);


            getArguments().clear();
        }
    }

    private void selectSavedTab() {
        int tabPosition = binding.tabLayout.getSelectedTabPosition();
        if (tabPosition == -1 || tabPosition != selectedTab) {
            binding.tabLayout.getTabAt(selectedTab).select();
        }
    }

    public static InboxFragment newInstance() {
        Bundle args = new Bundle(1);
        InboxFragment fragment = new InboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Hides the unread badge of the given tab after three seconds.
    private void hideBadgeDelayed(final int index) {
        if (pendingBadgeHides[index]) return;
        pendingBadgeHides[index] = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (index) {
                    case 0:
                        feebeeTabBinding.badge.setVisibility(View.GONE);
                        break;
                    case 1:
                        userTabBinding.badge.setVisibility(View.GONE);
                        break;
                }
                pendingBadgeHides[index] = false;
            }
        }, 3000);
    }

    private void applyBadgeCounts() {
        int feebeeCount = NetworkUtils.getFeebeeUnreadCount(getActivity());
        int userCount = NetworkUtils.getUserUnreadCount(getActivity());

        if (feebeeCount == 0) {
            feebeeTabBinding.badge.setVisibility(View.GONE);
        } else {
            feebeeTabBinding.badge.setVisibility(View.VISIBLE);
            feebeeTabBinding.badge.setText(feebeeCount > 9 ? "+9" : String.valueOf(feebeeCount));
        }

        if (userCount == 0) {
            userTabBinding.badge.setVisibility(View.GONE);
        } else {
            userTabBinding.badge.setVisibility(View.VISIBLE);
            userTabBinding.badge.setText(userCount > 9 ? "+9" : String.valueOf(userCount));
        }
    }


}
