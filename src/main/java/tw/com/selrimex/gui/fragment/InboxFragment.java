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

import androidx.lifecycle.m;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.h;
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
import unnamed.LocalBroadcaster;
import unnamed.ErrorHandler;
import unnamed.MessageAdapter;
import unnamed.NetworkUtils;
import unnamed.OnBackPressedCallback;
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
    private m feebeeLiveData;
    private m userLiveData;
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
                feebeeAdapter.setItems(list);
            }

            Logger.debug(LOG_TAG, "feebee onChange size: %s", list.size());

            ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                    .C1(scrollPositions[selectedTab]);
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
                userAdapter.setItems(list);
            }

            Logger.debug(LOG_TAG, "user onChange size: %s", list.size());

            ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                    .C1(scrollPositions[selectedTab]);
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

        requireActivity().getOnBackPressedDispatcher().h(this, callback);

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

        LocalBroadcaster.getInstance(getActivity()).unregisterReceiver(messageReceiver);

        scrollPositions[selectedTab] = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).e2();
    }

    @Override
    public void onResume() {
        super.onResume();


        Analytics.getInstance().trackScreen(getClass(), "inbox");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("feebee.intent.receive.message");
        intentFilter.addAction("feebee.intent.insert.message");
        LocalBroadcaster.getInstance(getActivity()).registerReceiver(messageReceiver, intentFilter);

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
        binding.tabLayout.k(
                binding.tabLayout.D().m(feebeeTabBinding.getRoot()).n(R.id.inbox_tab_feebee),
                false
        );

        userTabBinding = UserTabBinding.inflate(layoutInflater, null, false);
        binding.tabLayout.k(
                binding.tabLayout.D().m(userTabBinding.getRoot()).n(R.id.inbox_tab_user),
                false
        );

        binding.tabLayout.h(new TabLayout.d() {
            @Override
            public void a(TabLayout.g tab) {

                LinearLayoutManager manager = (LinearLayoutManager)
                        binding.recyclerView.getLayoutManager();


                scrollPositions[selectedTab] = manager.e2();


                selectedTab = tab.g();


                switch (selectedTab) {
                    case 0: {


                        feebeeLiveData.h(getViewLifecycleOwner(), feebeeObserver);


                        userLiveData.m(userObserver);

                        binding.recyclerView.setAdapter(feebeeAdapter);
                        break;
                    }
                    case 1: {


                        feebeeLiveData.m(feebeeObserver);


                        userLiveData.h(getViewLifecycleOwner(), userObserver);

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
            public void b(TabLayout.g tab) {

            }

            @Override
            public void c(TabLayout.g tab) {

            }
        });

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.j(new h(getActivity(), layoutManager.r2()));

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.j() {
            @Override
            public void a() {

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

        if (!binding.swipeRefreshLayout.h()) {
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
            binding.tabLayout.A(selectedTab).l();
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
