/*
 * Adapts android.os.LocaleList to LocaleListInterface, and each method forwards to the wrapped
 * list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListInterface {

    private final LocaleList localeList;

    LocaleListWrapper(Object paramObject)
    {
        // The argument must be a LocaleList; any other type fails at this cast.
        this.localeList = ((LocaleList)paramObject);
    }

    @Override
    public String toLanguageTags()
    {
        return this.localeList.toLanguageTags();
    }


    @Override
    public Object getLocaleList()
    {
        return this.localeList;
    }

    @Override
    public boolean equals(Object other)
    {
        // Compares the wrapped lists. The argument is cast to LocaleListInterface without a type
        // check, so it must implement that interface.
        return this.localeList.equals(((LocaleListInterface)other).getLocaleList());
    }

    @Override
    public Locale get(int index)
    {
        return this.localeList.get(index);
    }

    @Override
    public int hashCode()
    {
        return this.localeList.hashCode();
    }

    @Override
    public boolean isEmpty()
    {
        return this.localeList.isEmpty();
    }

    @Override
    public int size()
    {
        return this.localeList.size();
    }

    @Override
    public String toString()
    {
        return this.localeList.toString();
    }
}
