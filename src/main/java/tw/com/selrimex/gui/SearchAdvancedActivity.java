/*
 * Shows the advanced search filters and returns them to the caller as a result bundle. The filters
 * are a price range, show or hide out-of-stock items, exclude keywords, and matching stores, plus
 * item type and pay types in search mode 1. onCreate runs readExtras, which loads the incoming
 * extras and the stored recent providers, then setupViews, which wires the listeners and exclude
 * chips, then bindViews, which picks sections by mode and builds the checkboxes. The checkbox
 * listeners keep matchProviders, selectedProviders and payTypes in step with the boxes. Confirm
 * validates with buildResultBundle, saves recent providers, logs analytics and finishes with
 * RESULT_OK, while back asks first when isChanged finds edits.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import tw.com.selrimex.R;
import tw.com.selrimex.data.PayTypeInfo;
import tw.com.selrimex.data.ProviderData;

import androidx.activity.OnBackPressedCallback;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.DimensionUtils;
import androidx.appcompat.app.AlertDialog;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RemoteConfigManager;
import unnamed.SearchAdvancedBinding;
import com.google.gson.reflect.TypeToken;

public class SearchAdvancedActivity extends BaseActivity {

    private static final String TAG = Logger.tagFor(SearchAdvancedActivity.class);

    /**
     * The index of the checked id is what goes out as "item_type", and itemType from the extras
     * indexes this array, so it must be 0 to 2.
     */
    private static final int[] ITEM_TYPE_RADIO_IDS = {
            R.id.radioButton_item_type_1,
            R.id.radioButton_item_type_2,
            R.id.radioButton_item_type_3
    };

    /**
     * Index 0 means show and 1 means hide, matching the analytics on confirm; inventory is used as
     * an index here, so it must be 0 or 1.
     */
    private static final int[] INVENTORY_RADIO_IDS = {
            R.id.radioButton_inventory_show,
            R.id.radioButton_inventory_hide
    };

    private Context context;
    private SearchAdvancedBinding binding;
    private InputMethodManager inputMethodManager;
    // data
    private ArrayList<String> matchProviders;  // selected provider ids sent as "match"
    /**
     * Parsed from stored JSON in readExtras; confirm appends the matched ids and stores back at
     * most the last five.
     */
    private ArrayList<String> recentProviders; // recent used Providers for local
    private ArrayList<String> payTypes;
    /**
     * After setupProviders this holds every provider reordered, with the recently used ones first.
     */
    private ArrayList<ProviderData> providers; // Providers
    /**
     * Parallels matchProviders with ProviderData objects; setupProviders first uses it as scratch,
     * then rebuilds it from matchProviders.
     */
    private ArrayList<ProviderData> selectedProviders; // provider was selected
    private ArrayList<PayTypeInfo> payTypeInfos;
    private ArrayList<String> excludeList;
    private String exclude;
    private int itemType;
    private int searchMode;
    /**
     * Both prices are -1 when the extras carry no value, which bindViews reads as leave the field
     * empty.
     */
    private int priceLow;
    private int priceHigh;
    // views
    private CheckBox checkAll;
    // presentation states
    private int inventory;
    // event handlers
    private CompoundButton.OnCheckedChangeListener providerCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // setupProviders puts the provider id in the plain tag and the ProviderData under
            // tag_key_1.
            String providerValue = (String) compoundButton.getTag();
            ProviderData providerData = (ProviderData) compoundButton.getTag(R.id.tag_key_1);
            if (b) {
                // The guard matters when setupProviders re-checks boxes while iterating
                // matchProviders: the id is already present, so nothing is added to the list being
                // iterated and no duplicate appears.
                if (!matchProviders.contains(providerValue)) {
                    matchProviders.add(providerValue);
                    selectedProviders.add(providerData);
                }
            } else {
                // Removes the first equal id and object only; the contains guard above keeps each
                // id in at most once.
                matchProviders.remove(providerValue);
                selectedProviders.remove(providerData);
            }
            updateCheckAllState();
        }
    };

    private CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Child count includes the check-all box, so a list with three stores gives 4.
            int count = binding.layoutMatchStores.getChildCount();
            // Child 0 is this box itself; the stores follow from 1. Each setChecked goes through
            // providerCheckedListener, which keeps matchProviders, selectedProviders and this
            // box's state in step.
            for (int i = 1; i < count; i++) {
                CheckBox checkBox = (CheckBox) binding.layoutMatchStores.getChildAt(i);
                checkBox.setChecked(b);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener payTypeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            String payTypeValue = (String) compoundButton.getTag();
            if (b) {
                // Same duplicate guard as for providers, since setupPayTypes re-checks boxes for
                // ids already in payTypes while iterating it.
                if (!payTypes.contains(payTypeValue)) {
                    payTypes.add(payTypeValue);
                }
            } else {
                payTypes.remove(payTypeValue);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        binding = SearchAdvancedBinding.inflate(getLayoutInflater());

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Routes system back through buttonBack so it gets the same validation and unsaved-change
        // prompt as the on-screen button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                binding.buttonBack.performClick();
            }
        });

        setContentView(binding.getRoot());

        // readExtras must run first, because setupViews and bindViews read the lists and mode it
        // fills.
        readExtras();
        setupViews();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().logScreen(getClass(), "search advanced");
    }

    /**
     * Added as child 0 of the store layout; the loops over store boxes start at 1 to skip it.
     */
    private CheckBox createCheckAllBox(CompoundButton.OnCheckedChangeListener listener) {
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, binding.layoutMatchStores, false);
        checkBox.setText(getString(R.string.search_advanced_check_all));
        checkBox.setTag(getString(R.string.search_advanced_match_title));
        checkBox.setOnCheckedChangeListener(listener);
        return checkBox;
    }

    /**
     * Returns null after marking the bad field with an error and focusing it, and callers stop on
     * null. Empty or 0 counts as unset: it skips the range check and writes no key. For example,
     * low "500" and high "100" fails with the low error, and "abc" or "99999999999" fails parsing.
     */
    private Bundle buildResultBundle() {
        int index;
        Bundle bundle = new Bundle(8);
        if (searchMode == 1) {
            bundle.putStringArrayList("pay_type", payTypes);
            // Item type and pay types are only sent in mode 1; if no radio is checked, no
            // "item_type" key is written.
            for (index = 0; index < ITEM_TYPE_RADIO_IDS.length; index++) {
                if (ITEM_TYPE_RADIO_IDS[index] == binding.radioGroupItemType.getCheckedRadioButtonId()) {
                    bundle.putInt("item_type", index);
                    break;
                }
            }
        }

        int prices = 0;
        int pricee = 0;

        if (!TextUtils.isEmpty(binding.editPriceLow.getText().toString())) {
            try {
                prices = Integer.parseInt(binding.editPriceLow.getText().toString());
            } catch (NumberFormatException e) {
                binding.editPriceLow.setError(getString(R.string.search_result_price_error));
                binding.editPriceLow.requestFocus();
                return null;
            }
        } else {
            binding.editPriceLow.setError(null);
        }

        if (!TextUtils.isEmpty(binding.editPriceHigh.getText().toString())) {
            try {
                pricee = Integer.parseInt(binding.editPriceHigh.getText().toString());
            } catch (NumberFormatException e) {
                binding.editPriceHigh.setError(getString(R.string.search_result_price_error));
                binding.editPriceHigh.requestFocus();
                return null;
            }
        } else {
            binding.editPriceHigh.setError(null);
        }

        // Negative numbers parse but are never written because of the > 0 tests below.
        if (prices != 0 && pricee != 0 && prices > pricee) {
            binding.editPriceLow.setError(getString(R.string.search_result_price_error_low));
            binding.editPriceLow.requestFocus();
            return null;
        } else {
            if (prices > 0) {
                bundle.putInt("price_low", prices);
            }
            if (pricee > 0) {
                bundle.putInt("price_high", pricee);
            }
            // At most one id matches the checked radio, so at most one "inventory" value is
            // written.
            for (index = 0; index < INVENTORY_RADIO_IDS.length; index++) {
                if (binding.radioGroupInventory.getCheckedRadioButtonId() == INVENTORY_RADIO_IDS[index]) {
                    bundle.putInt("inventory", index);
                }
            }
            if (!binding.editExclude.getText().toString().isEmpty()) {
                bundle.putString("exclude", binding.editExclude.getText().toString());
            }
            // An empty selection writes no "match" key, which isChanged treats the same as an
            // empty list.
            if (matchProviders.size() != 0) {
                bundle.putStringArrayList("match", matchProviders);
            }
        }
        return bundle;
    }

    /**
     * The listener is detached so setting the box does not fire checkAllListener, which would
     * check or uncheck every store and wipe a partial selection. It compares sizes only: with 3
     * providers and 2 matched ids the box ends unchecked.
     */
    private void updateCheckAllState() {
        checkAll.setOnCheckedChangeListener(null);
        if (matchProviders.size() == providers.size()) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        checkAll.setOnCheckedChangeListener(checkAllListener);
    }

    /**
     * Yes stores the already validated bundle on the confirm button's tag, so the confirm click
     * reuses it instead of building it again. No discards the edits with RESULT_CANCELED.
     */
    private void showBackConfirmDialog(final Bundle bundle) {
        new AlertDialog.Builder(context).setMessage(R.string.setting_search_advanced_back_message)
                .setNegativeButton(R.string.setting_search_advanced_back_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setPositiveButton(R.string.setting_search_advanced_back_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.buttonConfirm.setTag(bundle);
                        binding.buttonConfirm.performClick();
                    }
                }).show();
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        // -1 marks an absent value for mode, prices and inventory; itemType defaults to the first
        // radio.
        searchMode = bundle.getInt("search_mode", -1);
        priceLow = bundle.getInt("price_low", -1);
        priceHigh = bundle.getInt("price_high", -1);
        itemType = bundle.getInt("item_type", 0);
        inventory = bundle.getInt("inventory", -1);
        if (inventory == -1) {
            // fall back to the stored default inventory setting
            inventory = NetworkUtils.getDefaultInventory(context);
            bundle.putInt("inventory", inventory);
        }
        payTypes = (bundle.containsKey("pay_type") ? bundle.getStringArrayList("pay_type") : new ArrayList<String>());
        matchProviders = (bundle.containsKey("match") ? bundle.getStringArrayList("match") : new ArrayList<String>());
        exclude = bundle.getString("exclude", null);
        providers = bundle.getParcelableArrayList("provider");
        payTypeInfos = bundle.getParcelableArrayList("pay_type_info");
        selectedProviders = new ArrayList<>();
        // Expects the stored string to be a JSON array of provider id strings; setupProviders and
        // confirm use the parsed list directly.
        recentProviders = new Gson().fromJson(NetworkUtils.getRecentProviders(context), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    private void setupProviders() {
        // Recent providers are pulled out of providers and moved to the front. For example,
        // providers A,B,C,D with recent {C,A} become selectedProviders [A,C] and providers [B,D]
        // before the merge.
        HashSet<String> hashSet = new HashSet<>(recentProviders);
        Iterator<ProviderData> providerIterator = providers.iterator();
        while (providerIterator.hasNext()) {
            ProviderData providerData = providerIterator.next();
            if (hashSet.contains(providerData.provider)) {
                providerIterator.remove();
                selectedProviders.add(providerData);
            }
        }

        // The comparator returns -1 when the first item has the larger total and 0 otherwise.
        Collections.sort(selectedProviders, new Comparator<ProviderData>() {
            public int compareTotal(ProviderData providerData, ProviderData search1) {
                return providerData.total > search1.total ? -1 : 0;
            }

            @Override
            public int compare(ProviderData search1, ProviderData search2) {
                return compareTotal(search1, search2);
            }
        });

        ArrayList<ProviderData> sortedProviders = new ArrayList<>(selectedProviders.size() + providers.size());
        sortedProviders.addAll(selectedProviders);
        sortedProviders.addAll(providers);
        // Clearing drops the scratch use, so the loop below can refill the list with the providers
        // that are actually matched.
        selectedProviders.clear();
        providers = sortedProviders;

        checkAll = createCheckAllBox(checkAllListener);
        binding.layoutMatchStores.addView(checkAll);
        for (ProviderData providerData : providers) {
            CheckBox checkStore = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, binding.layoutMatchStores, false);
            checkStore.setText(getString(R.string.match_store_title, providerData.store, providerData.total));
            checkStore.setTag(providerData.provider);
            checkStore.setTag(R.id.tag_key_1, providerData);
            checkStore.setOnCheckedChangeListener(providerCheckedListener);
            binding.layoutMatchStores.addView(checkStore);
        }

        // An id with no matching provider stays in matchProviders but gets no box check and no
        // ProviderData.
        for (String match : matchProviders) {
            CheckBox adv_check_store = binding.layoutMatchStores.findViewWithTag(match);
            if (adv_check_store != null) {
                adv_check_store.setChecked(true);
            }

            for (ProviderData providerData : providers) {
                if (match.equals(providerData.provider)) {
                    selectedProviders.add(providerData);
                    break;
                }
            }
        }
        // Needed once at the end, because the check-all box may have been updated mid-loop from a
        // partial selection.
        updateCheckAllState();
    }

    /**
     * Pay type boxes are built and then re-checked from payTypes the same way provider boxes are;
     * ids with no box stay in the list.
     */
    private void setupPayTypes() {
        for (PayTypeInfo payTypeInfo : payTypeInfos) {
            CheckBox checkPayType = (CheckBox) LayoutInflater.from(context).inflate(R.layout.view_checkbox, binding.layoutPayTypes, false);
            checkPayType.setText(payTypeInfo.name);
            checkPayType.setTag(payTypeInfo.value);
            checkPayType.setOnCheckedChangeListener(payTypeCheckedListener);
            binding.layoutPayTypes.addView(checkPayType);
        }
        for (String select : payTypes) {
            CheckBox checkPayType = binding.layoutPayTypes.findViewWithTag(select);
            if (checkPayType != null) {
                checkPayType.setChecked(true);
            }
        }
    }

    private void setupViews() {
        // The remote config value is expected to be a JSON array of strings, each shown as a chip.
        String excludeString = RemoteConfigManager.getInstance().getString("search_advanced_exclude_list");
        excludeList = new Gson().fromJson(excludeString, new TypeToken<ArrayList<String>>() {
        }.getType());

        View.OnClickListener chipOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DimensionUtils.performClickFeedback(view);
                String text = ((Chip) view).getText().toString();
                // Later chips are prefixed with " ,", so tapping "a" then "b" gives "a ,b".
                if (binding.editExclude.getText().length() == 0) {
                    binding.editExclude.append(text);
                } else {
                    binding.editExclude.append(" ," + text);
                }
            }
        };
        DimensionUtils.addChips(context, excludeList, binding.chipGroupExclude, chipOnclickListener);

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = buildResultBundle();
                // An invalid price keeps the user on the screen with the error shown.
                if (bundle == null) {
                    return;
                }
                if (isChanged(bundle)) {
                    showBackConfirmDialog(bundle);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        binding.scrollContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                DimensionUtils.hideKeyboard(inputMethodManager, getCurrentFocus());
                // Returning false lets the scroll view still handle the touch after the keyboard
                // is hidden.
                return false;
            }
        });

        binding.buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the fields and lists before confirm builds the bundle, so the caller
                // receives the defaults with RESULT_OK.
                resetAll();
                binding.buttonConfirm.performClick();
            }
        });

        binding.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set only by the back dialog's yes button; otherwise the bundle is
                // built here.
                Bundle bundle = (Bundle) view.getTag();
                if (bundle == null) {
                    bundle = buildResultBundle();
                }
                if (bundle == null) {
                    return;
                }
                // save provider selected
                recentProviders.addAll(matchProviders);

                // Duplicates are kept. For example, 4 stored ids plus 3 matched gives 7, and
                // subList(2, 7) keeps the last five.
                if (recentProviders.size() > 5) {
                    // keep only the last 5 records
                    recentProviders = new ArrayList<String>(recentProviders.subList(recentProviders.size() - 5, recentProviders.size()));
                }
                Gson gson = new Gson();
                NetworkUtils.saveRecentProviders(context, gson.toJson(recentProviders));

                if (bundle.containsKey("price_low") || bundle.containsKey("price_high")) {
                    Analytics.getInstance().logEvent("price_range", "click", "custom");
                }
                // getInt gives 0 when the key is absent, which logs the same event as show.
                switch (bundle.getInt("inventory")) {
                    case 0:
                        Analytics.getInstance().logEvent("out_of_stock", "click", "show");
                        break;
                    case 1:
                        Analytics.getInstance().logEvent("out_of_stock", "click", "hide");
                        break;
                }
                if (bundle.containsKey("exclude")) {
                    Analytics.getInstance().logEvent("negative_keyword", "input", bundle.getString("exclude"));
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Only prices, inventory, exclude text and matched stores are compared against the original
     * extras. Absent prices default to -1 on both sides, so a price that was never set and is
     * still empty counts as unchanged.
     */
    private boolean isChanged(Bundle bundle) {
        Bundle originBundle = getIntent().getExtras();
        // price
        if (originBundle.getInt("price_low", -1) != bundle.getInt("price_low", -1)) {
            return true;
        }
        if (originBundle.getInt("price_high", -1) != bundle.getInt("price_high", -1)) {
            return true;
        }
        // inventory
        int originInventory = originBundle.getInt("inventory", -1);
        // Inventory is compared against the stored default when the caller sent none, matching
        // what readExtras showed.
        originInventory = (originInventory == -1) ? NetworkUtils.getDefaultInventory(context) : originInventory;
        if (originInventory != bundle.getInt("inventory", -1)) {
            return true;
        }
        // exclude
        if (!originBundle.getString("exclude", "").equals(bundle.getString("exclude", ""))) {
            return true;
        }
        // match
        HashSet<String> originMatch = new HashSet<>(originBundle.containsKey("match") ? originBundle.getStringArrayList("match") : new ArrayList<String>(0));
        HashSet<String> newMatch = new HashSet<>(bundle.containsKey("match") ? bundle.getStringArrayList("match") : new ArrayList<String>(0));
        if (!originMatch.containsAll(newMatch) || !newMatch.containsAll(originMatch)) {
            return true;
        }
        return false;
    }

    private void clearProviderChecks() {
        int count = binding.layoutMatchStores.getChildCount();
        // Starts at 1 to skip the check-all box; each uncheck goes through
        // providerCheckedListener, which removes the id and updates check-all.
        for (int i = 1; i < count; i++) {
            CheckBox checkBox = (CheckBox) binding.layoutMatchStores.getChildAt(i);
            checkBox.setChecked(false);
        }
    }

    private void clearPayTypeChecks() {
        int count = binding.layoutPayTypes.getChildCount();
        // Starts at 0 because the pay type layout has no check-all box.
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) binding.layoutPayTypes.getChildAt(i);
            checkBox.setChecked(false);
        }
    }

    private void resetAll() {
        if (searchMode == 1) {
            itemType = 0;
            binding.radioGroupItemType.check(ITEM_TYPE_RADIO_IDS[itemType]);
            payTypes.clear();
            clearPayTypeChecks();
        }
        clearProviderChecks();
        // Clearing after unchecking also drops matched ids that had no box to uncheck.
        matchProviders.clear();
        priceLow = -1;
        priceHigh = -1;
        binding.editPriceLow.getText().clear();
        binding.editPriceHigh.getText().clear();
        // The stored default is used as an index, so it must be 0 or 1.
        inventory = NetworkUtils.getDefaultInventory(context);
        binding.radioGroupInventory.check(INVENTORY_RADIO_IDS[inventory]);
        exclude = null;
        binding.editExclude.getText().clear();
    }

    private void bindViews() {
        // Mode 0 shows the product-only section, mode 1 shows item type and pay types, and mode 2
        // hides both; any other mode builds no store list.
        switch (searchMode) {
            case 0:
                binding.layoutExtraOptions.setVisibility(View.GONE);
                binding.sectionPayType.setVisibility(View.GONE);
                binding.layoutProductOnly.setVisibility(View.VISIBLE);
                setupProviders();
                break;
            case 1:
                binding.layoutExtraOptions.setVisibility(View.GONE);
                // The pay type section is hidden when the caller sent no pay type info.
                if (payTypeInfos.isEmpty()) {
                    binding.sectionPayType.setVisibility(View.GONE);
                } else {
                    binding.sectionPayType.setVisibility(View.VISIBLE);
                }
                binding.layoutProductOnly.setVisibility(View.GONE);
                binding.radioGroupItemType.check(ITEM_TYPE_RADIO_IDS[itemType]);
                setupProviders();
                setupPayTypes();
                break;
            case 2:
                binding.layoutExtraOptions.setVisibility(View.GONE);
                binding.sectionPayType.setVisibility(View.GONE);
                binding.layoutProductOnly.setVisibility(View.GONE);
                setupProviders();
                break;
        }

        // Runs for every mode, so inventory must already be 0 or 1 here, which readExtras ensures
        // via the stored default.
        binding.radioGroupInventory.check(INVENTORY_RADIO_IDS[inventory]);

        if (priceLow != -1) {
            binding.editPriceLow.setText(String.valueOf(priceLow));
        }
        if (priceHigh != -1) {
            binding.editPriceHigh.setText(String.valueOf(priceHigh));
        }
        if (!TextUtils.isEmpty(exclude)) {
            binding.editExclude.setText(exclude);
        }
    }
}
