/*
 * Shows a dialog of price ranges as radio buttons and reports the one the user picks. Callers
 * create it with newInstance, fill it through addPriceRanges and set a listener before the view is
 * built, since onViewCreated creates one button per stored entry, tagged with its data. A user
 * check notifies the listener and dismisses the dialog shortly after; programmatic checks detach
 * the change listener first so they are not reported.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.PriceRangeData;

public class PriceRangeDialog extends BaseDialogFragment {

    public static final String TAG = Logger.makeTag(PriceRangeDialog.class);

    private ArrayList priceRanges = new ArrayList();
    private Handler handler = new Handler(Looper.getMainLooper());
    private PriceRangeDialog.OnPriceRangeSelectedListener listener;
    private PriceRangeDialogBinding binding;

    /**
     * Reads the picked entry from the button's tag and dismisses 200 ms later on the main thread;
     * with no listener set, checks are ignored and the dialog stays open.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (listener != null) {
                RadioButton checkedButton = binding.priceGroup.findViewById(checkedId);
                listener.onPriceRangeSelected((PriceRangeData) checkedButton.getTag());
                handler.postDelayed(new Runnable() {

                    public void run() {
                    PriceRangeDialog.this.dismissAllowingStateLoss();

                    }
                }, 200);
            }
        }
    };

    /**
     * The index goes into the arguments, where onViewCreated reads it back with -1 meaning none.
     */
    public static PriceRangeDialog newInstance(int selectPriceIndex) {
        Bundle args = new Bundle(1);
        args.putInt("select_price_index", selectPriceIndex);

        PriceRangeDialog dialog = new PriceRangeDialog();
        dialog.setArguments(args);

        return dialog;
    }

    public PriceRangeDialog() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PriceRangeDialogBinding.inflate(inflater);
        return binding.getRoot();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releases view and data references; with priceRanges null, a later onViewCreated builds
        // no buttons.
        binding = null;
        priceRanges = null;
        listener = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                PriceRangeDialog.this.dismissAllowingStateLoss();
            }
        });
        binding.priceGroup.setOnCheckedChangeListener(checkedListener);

        if (priceRanges != null) {
            final int maxHeight = DimensionUtils.dpToPx(getContext(), 44);
            int maxLeftMargin = DimensionUtils.dpToPx(getContext(), 40);
            int size = priceRanges.size();
            for (int i = 0; i < size; ++i) {
                PriceRangeData data = (PriceRangeData) priceRanges.get(i);
                // Each row spans full width at 44 dp tall, indented 40 dp from the left.
                ViewGroup.MarginLayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, maxHeight
                        );
                params.setMargins(maxLeftMargin, 0, 0, 0);

                RadioButton radioButton = PriceRangeItemBinding.inflate(getLayoutInflater()).getRoot();
                // A generated id lets the check callback find this button with findViewById.
                radioButton.setId(View.generateViewId());
                radioButton.setText(data.title);
                radioButton.setTag(data);

                binding.priceGroup.addView(radioButton, params);
                // The first entry, the default range from addPriceRanges, starts checked without
                // reporting a selection.
                if (i == 0) {
                    binding.priceGroup.setOnCheckedChangeListener(null);
                    radioButton.setChecked(true);
                    binding.priceGroup.setOnCheckedChangeListener(checkedListener);
                }
            }
        }

        int priceIndex = getArguments().getInt("select_price_index", -1);
        if (priceIndex != -1) {
            // The +1 skips the default entry placed first, so the index counts within the caller's
            // list; e.g. 2 selects child 3. An out-of-range index gets null and leaves the default
            // checked.
            RadioButton targetButton = (RadioButton) binding.priceGroup.getChildAt(priceIndex + 1);
            if (targetButton != null) {
                binding.priceGroup.setOnCheckedChangeListener(null);
                targetButton.setChecked(true);
                binding.priceGroup.setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    public void setListener(PriceRangeDialog.OnPriceRangeSelectedListener listener) {
        this.listener = listener;
    }

    public void addPriceRanges(Context context,  ArrayList list) {
        // Wraps the caller's ranges between a default entry with pl and ph of "0" and a custom
        // entry with both null; a second call appends another full set.
        PriceRangeData defaultData = new PriceRangeData();
        defaultData.title = context.getString(R.string.search_price_range_default);
        defaultData.pl = "0";
        defaultData.ph = "0";

        PriceRangeData customData = new PriceRangeData();
        customData.title = context.getString(R.string.search_price_range_custom);
        customData.pl = null;
        customData.ph = null;

        priceRanges.add(defaultData);
        priceRanges.addAll(list);
        priceRanges.add(customData);
    }

    public interface OnPriceRangeSelectedListener {

        void onPriceRangeSelected(PriceRangeData priceRangeData);
    }
}
