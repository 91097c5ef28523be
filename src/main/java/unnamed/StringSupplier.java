/*
 * Supplies a string from StringModule.provideString, passed through ProvisionChecks.checkNotNull
 * on every get, and nothing is cached.
 */
package unnamed;

/**
 * 單例模式提供 ValueProvider<String>。
 *
 * 主要方法：
 * - getInstance(): 取得單例實例
 * - getDefaultString(): 呼叫 `StringModule.provideString()` 與 `ProvisionChecks.checkNotNull` 取得字串
 * - get(): 實作介面方法，回傳字串
 */
public final class StringSupplier implements ValueProvider {
    public StringSupplier() {
    }

    public static StringSupplier getInstance() {
        return StringSupplier.Holder.INSTANCE;
    }

    public static String getDefaultString() {
        return (String) ProvisionChecks.checkNotNull(StringModule.provideString());
    }

    @Override
    public String get() {
        return getDefaultString();
    }

    /**
     * This holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private abstract static class Holder {
        private static final StringSupplier INSTANCE = new StringSupplier();
    }
}
