package unnamed;

/**
 * 提供 PerfConfig 的 Provider 實作，透過傳入的 PerfModule 取得設定值。
 */
public final class PerfConfigProvider implements Provider {

    public PerfConfigProvider(PerfModule provider) {
        this.provider = provider;
    }

    public static PerfConfigProvider of(PerfModule provider) {
        return new PerfConfigProvider(provider);
    }

    /**
     * 取得由設定來源提供的 PerfConfig 實例。
     * @param provider 設定來源
     * @return 經 ModuleChecks 檢查的 PerfConfig 實體
     */
    public static com.google.firebase.perf.config.a getPerfConfig(PerfModule provider) {
        // Asks the module for a new config on every call. The result passes through
        // ModuleChecks.checkNotNull before the cast.
        return (com.google.firebase.perf.config.a) ModuleChecks.checkNotNull(provider.provideConfig());
    }

    /**
     * 實作 Provider 介面，回傳 PerfConfig 實例。
     */
    @Override
    public com.google.firebase.perf.config.a get() {
        return getPerfConfig(provider);
    }

    private final PerfModule provider;
}
