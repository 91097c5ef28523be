package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 以三個 Class 為鍵的 List 快取，支持 get/put 操作；存取快取時以 cache 物件同步，
 * 並重複使用查詢用的鍵物件以減少配置。
 */
public class KeyedCache {
    private final AtomicReference cachedKey = new AtomicReference<>();
    private final LookupMap cache = new LookupMap();
    
    /**
     * 同步取得快取值。
     *
     * @param clazz1 第一個分組引數
     * @param clazz2 第二個分組引數
     * @param clazz3 第三個分組引數
     * @return 快取對應的值，若不存在則為 null
     */
    public List get(Class clazz1, Class clazz2, Class clazz3) {
        // Takes the shared lookup key exclusively. A concurrent caller finds null and allocates
        // its own, so no key is mutated by two threads at once.
        Object key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(clazz1, clazz2, clazz3);
        } else {
            ((ClassTripleKey) key).set(clazz1, clazz2, clazz3);
        }
        List result;
        synchronized (cache) {
            result = (List) cache.get(key);
        }
        // Returns the key for reuse after the lookup. put() always allocates a new key because the
        // map keeps it.
        cachedKey.set((ClassTripleKey) key);
        return result;
    }
    
    /**
     * 同步放入快取值。
     *
     * @param clazz1 第一個分組引數
     * @param clazz2 第二個分組引數
     * @param clazz3 第三個分組引數
     * @param value  要放入的值
     */
    public void put(Class clazz1, Class clazz2, Class clazz3, List value) {
        synchronized (cache) {
            cache.put(new ClassTripleKey(clazz1, clazz2, clazz3), value);
        }
    }
}
