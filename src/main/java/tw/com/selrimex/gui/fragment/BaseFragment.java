/*
 * Gives fragments a shared base that logs each lifecycle callback under the concrete subclass's
 * simple name and lets subclasses show or hide a loading indicator through their host activity. On
 * creation it also resets the status bar color, so a subclass that calls super.onCreate gets the
 * gray status bar before its own setup runs. Loading calls are passed on only when the hosting
 * activity implements LoadingHost; otherwise they do nothing.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tw.com.selrimex.R;

import unnamed.DimensionUtils;
import unnamed.LoadingHost;
import unnamed.Logger;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = Logger.tagFor(BaseFragment.class);

    /**
     * Show loading UI
     */
    public void showLoading() {
        // The instanceof test also covers a detached fragment: getActivity() then returns null,
        // instanceof is false, and the call is skipped without an exception.
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).show();
        }
    }

    /**
     * Hide loading UI
     */
    public void hideLoading() {
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).hide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        reset status bar color
         */
        DimensionUtils.setStatusBarColor(getActivity(), R.color.status_gray);

        // The log uses getClass().getSimpleName() rather than TAG, so each subclass shows up under
        // its own name, for example "SearchFragment" rather than "BaseFragment".
        Logger.log(this.getClass().getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log(this.getClass().getSimpleName(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.log(this.getClass().getSimpleName(), "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.log(this.getClass().getSimpleName(), "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log(this.getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.log(this.getClass().getSimpleName(), "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.log(this.getClass().getSimpleName(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.log(this.getClass().getSimpleName(), "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.log(this.getClass().getSimpleName(), "onViewCreated");
    }
}
