package unnamed;

/**
 * 應用元件介面，並定義以流暢（fluent）方式組裝 AppComponent 的 Builder。
 */
public interface AppComponent {
    /**
     * 取得應用元件。
     *
     * @return 目前的 AppGraph 實例
     */
    public AppGraph getComponent();

    /**
     * 設定建立 AppComponent 所需的各部件，最終以 build() 產生實例。
     */
    public static interface Builder {
        /**
         * Each setter returns a Builder, so calls chain. build() then produces the component from
         * the parts that were set.
         */
        public Builder setCache(CacheProvider cache);

        public Builder setPrefs(UserPreferences prefs);

        /**
         * 將應用模組設定到應用元件建構器。
         *
         * @param module 要注入的應用模組
         * @return Builder 實例
         */
        public Builder setAppModule(AppComponentFactory module);

        /**
         * 設定 lifecycle 模組，並回傳 Builder。
         *
         * @param lifecycle 注入的模組
         * @return Builder 實例，以支援流暢式呼叫
         */
        public Builder setLifecycle(LifecycleManager lifecycle);

        /**
         * 設定網路模組並回傳 Builder。
         *
         * @param network 網路模組
         * @return Builder 實例
         */
        public Builder setNetwork(NetworkManager network);

        /**
         * 依據 Builder 設定，產生 AppComponent 實例。
         *
         * @return 配置完成的 AppComponent 實例
         */
        public AppComponent build();
    }
}
