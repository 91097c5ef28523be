package unnamed;

import java.util.List;

import tw.com.selrimex.data.plus.StoreData;

/**
 * DAO of the store table; its implementation is StoreDao.
 */
public abstract class StoreEntityDao {
    public abstract int deleteAll();

    public abstract void replace(String id, long lastUpdateTime);

    public abstract List<StoreData> getStoresByIds(List<String> ids);

    public abstract StoreData getStore(String id);
}
