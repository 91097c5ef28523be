/*
 * Shows a web page from the "url" argument, with a progress indicator, while forcing the window to
 * full brightness. The brightness is read in onCreate, raised to the maximum in onViewCreated and
 * written back in onDestroy. It therefore stays raised for the whole life of the fragment,
 * including time spent on the back stack without a view.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.PlusOrderQrCodeBinding;

public class PlusOrderQRCodeFragment extends BaseFragment {
    private static final String TAG = Logger.forClass(PlusOrderQRCodeFragment.class);
    private PlusOrderQrCodeBinding binding;
    private NavController navController;
    /**
     * Window brightness as it was when the fragment was created, written back to the window in
     * onDestroy.
     */
    private float originalScreenBrightness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        // Saved once per fragment, before the view overrides it, so a view made again from the
        // back stack does not save the forced maximum. A negative value means the window follows
        // the system brightness, and writing it back hands control to the system again.
        originalScreenBrightness = getActivity().getWindow().getAttributes().screenBrightness;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlusOrderQrCodeBinding.inflate(inflater, container, false);

        // Links the web view to the progress indicator in the same layout, so page loading shows
        // in that indicator.
        binding.webView.setLinearProgressIndicator(binding.progressIndicator);
        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The edited attributes only take effect once they are set back on the window, so changing
        // the returned object alone would not restore the brightness.
        LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.screenBrightness = originalScreenBrightness;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "plus order qrcode");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // 1.0 is the top of the 0 to 1 brightness range. This runs on every view creation, so a
        // rebuilt view applies the maximum again.
        layoutParams.screenBrightness = 1.0f;
        getActivity().getWindow().setAttributes(layoutParams);

        // Runs after the brightness change, once per view creation, so a rebuilt view loads the
        // page again.
        binding.webView.loadUrl(getArguments().getString("url"));
    }
}
