/*
 * Keeps one navigator that switches the fragment shown in a single container by tab. showTab takes
 * a fragment from a seven-entry LRU cache, or creates and caches one, and updates its arguments.
 * It then either replaces the container with that fragment or, if the fragment is already shown,
 * reacts in place. currentTab records the last requested tab, which lets clearCache keep that
 * tab's fragment. navigate and popBackStackTo map search pages onto the tabs and back stack
 * entries of the same names.
 */
package unnamed;

import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.fragment.BaseFragment;
import tw.com.selrimex.gui.fragment.ExchangeFragment;
import tw.com.selrimex.gui.fragment.InboxFragment;
import tw.com.selrimex.gui.fragment.MyFragment;
import tw.com.selrimex.gui.fragment.SearchHomeFragment;
import tw.com.selrimex.gui.fragment.SearchResultFragment;
import tw.com.selrimex.gui.fragment.ShoppingFragment;
import tw.com.selrimex.gui.fragment.ShoppingPointFragment;
import tw.com.selrimex.gui.fragment.ShoppingSearchFragment;
import tw.com.selrimex.gui.fragment.plus.PlusStoreFragment;

public class FragmentNavigator {

    public enum Tab {
        SHOPPING, SHOPPING_POINT, SHOPPING_SEARCH, PLUS_STORE, MY, INBOX, EXCHANGE, SEARCH_RESULT, SEARCH_HOME
    }

    private static final String TAG = Logger.makeTag(FragmentNavigator.class);

    static String getTag() {
        return TAG;
    }

    private Tab currentTab = Tab.SHOPPING;

    private FragmentNavigator() {}

    private static FragmentNavigator instance;

    /**
     * Created on the first call and returned unchanged afterwards, so the cache and currentTab
     * persist between calls.
     */
    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }


    /**
     * sizeOf returns 1, so the limit of 7 counts entries. At most 7 of the 9 tabs stay cached, and
     * the least recently used one is evicted first.
     */
    private LruCache<Tab, BaseFragment> fragmentCache = new LruCache<Tab, BaseFragment>(7) {
        @Override
        protected int sizeOf(Tab key, BaseFragment value) {
            return 1;
        }

        @Override
        protected void entryRemoved(boolean evicted, Tab key, BaseFragment oldValue, BaseFragment newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            Logger.debug(getTag(), "Fragment Cache LRU remote: %s", key.toString());
        }
    };

    private void putCache(Tab tab, BaseFragment fragment) {
        fragmentCache.put(tab, fragment);
    }

    public void showTab(FragmentManager manager, Tab tab, Bundle args, boolean isTopTab) {
        // LruCache.get also marks the tab as most recently used, so showing a tab protects it from
        // the next eviction.
        BaseFragment fragment = getCache(tab);
        // currentTab is updated before any fragment is found or created.
        currentTab = tab;
        if (fragment == null) {
            Logger.debug(TAG, "Fragment cache not found: %s", tab.toString());
            // Only SEARCH_RESULT is built from args. The other tabs receive args below, once the
            // fragment exists.
            switch (tab) {
                case SHOPPING:
                    fragment = ShoppingFragment.newInstance();
                    break;
                case SHOPPING_POINT:
                    fragment = ShoppingPointFragment.newInstance();
                    break;
                case SHOPPING_SEARCH:
                    fragment = ShoppingSearchFragment.newInstance();
                    break;
                case PLUS_STORE:
                    fragment = PlusStoreFragment.newInstance();
                    break;
                case INBOX:
                    fragment = InboxFragment.newInstance();
                    break;
                case MY:
                    fragment = MyFragment.newInstance();
                    break;
                case EXCHANGE:
                    fragment = ExchangeFragment.newInstance();
                    break;
                case SEARCH_RESULT:
                    fragment = SearchResultFragment.newInstance(args);
                    break;
                case SEARCH_HOME:
                    fragment = SearchHomeFragment.newInstance();
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                putCache(tab, fragment);
            }
        }

        // A fragment that is already added gets the new keys merged into its existing Bundle; if
        // it has no Bundle, args are dropped. A fragment not yet added takes args as its
        // arguments.
        if (args != null) {
            if (fragment.isAdded()) {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(args);
                }
            } else {
                fragment.setArguments(args);
            }
        }
        // A fragment that is neither added nor visible replaces whatever the container holds and
        // is tagged with the tab name. Only top tabs go on the back stack, under that same name,
        // which popBackStackTo relies on.
        if (fragment != null && !fragment.isAdded() && !fragment.isVisible()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragmentContainerView, fragment, tab.name());
            if (isTopTab) {
                transaction.addToBackStack(tab.name());
            }
            transaction.commit();
        } else {
            // Showing the tab that is already on screen only scrolls SHOPPING to the top; other
            // tabs do nothing.
            switch (tab) {
                case SHOPPING:
                    ((ShoppingFragment) fragment).scrollToTop();
                    break;
            }
        }
    }

    public void showTabNoArgs(FragmentManager manager, Tab tab, boolean isTopTab) {
        showTab(manager, tab, null, isTopTab);
    }

    /**
     * With isRemoveCurrentFragment false, the current tab's fragment is kept. For example, with
     * currentTab MY and five cached tabs, all five are evicted and logged, then MY alone is put
     * back.
     */
    public void clearCache(boolean isRemoveCurrentFragment) {
        BaseFragment item = null;
        if (!isRemoveCurrentFragment) item = getCache(currentTab);
        fragmentCache.evictAll();
        if (item != null) {
            putCache(currentTab, item);
        }
    }

    public BaseFragment getCache(Tab tab) {
        return fragmentCache.get(tab);
    }

    /**
     * Pages of the search flow (SearchHomeFragment). A page shown through navigate is the tab of
     * the same name, so it goes on the back stack under that name.
     */
    public enum Page {
        SEARCH_HOME, SEARCH_RESULT
    }

    public void navigate(FragmentManager manager, Page page, Bundle args, boolean isTopTab) {
        // Tab.valueOf resolves because every Page name also exists in Tab. A Page without a
        // matching Tab would throw IllegalArgumentException.
        showTab(manager, Tab.valueOf(page.name()), args, isTopTab);
    }

    /**
     * Pops the back stack down to the page's entry, leaving that entry shown.
     */
    public void popBackStackTo(FragmentManager manager, Page page) {
        manager.popBackStack(page.name(), 0);
    }
}
