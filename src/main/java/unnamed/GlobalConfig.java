/*
 * Keeps process-wide static settings: an enabled flag, an initialized flag, the context, the log
 * level, a cache directory and a config client. init stores the context and the cache directory.
 * getCacheDir and getConfigClient fill in defaults on first use when nothing was set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class GlobalConfig {
    /**
     * Public and writable directly; no setter exists.
     */
    public static boolean enabled;
    private static boolean initialized;

    private static com.bytedance.sdk.component.MY.IlO.EV configClient;

    /**
     * 获取是否开启
     *
     * @return 是否开启
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否初始化
     *
     * @return 是否初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    private static Context appContext;
    /**
     * 获取applicationcontext
     *
     * @return application context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Defaults to 1 until setLogLevel is called.
     */
    private static int logLevel = 1;
    
    /**
     * 设置log打印级别
     */
    public static void setLogLevel(int logLevel) {
        GlobalConfig.logLevel = logLevel;
    }

    private static String cacheDir;

    /**
     * 初始化
     */
    public static void init(Context context, String cacheDir) {
        appContext = context;
        GlobalConfig.cacheDir = cacheDir;
    }

    /**
     * 设置配置客户端
     *
     * @param configClient 配置客户端
     */
    public static void setConfigClient(com.bytedance.sdk.component.MY.IlO.EV configClient) {
        GlobalConfig.configClient = configClient;
    }

    /**
     * 设置是否初始化完成
     *
     * @param initialized 是否初始化完成
     */
    public static void setInitialized(boolean initialized) {
        GlobalConfig.initialized = initialized;
    }


    /**
     * 获取cache dir，未设置时使用files目录下的ttad_dir
     *
     * @return cache dir
     */
    public static String getCacheDir() {
        // A null or empty cacheDir triggers the fallback. Before init, getAppContext returns null,
        // so the call throws. The Throwable catch swallows it, and the unset value is returned.
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                File dir = new File(getAppContext().getFilesDir(), "ttad_dir");
                // The mkdirs result is ignored; the path is stored even if creation fails.
                if (!dir.exists()) dir.mkdirs();
                cacheDir = dir.getAbsolutePath();
            } catch (Throwable e) {

            }
        }
        return cacheDir;
    }

    /**
     * @return 配置客户端，首次调用时创建
     */
    public static com.bytedance.sdk.component.MY.IlO.EV getConfigClient() {
        // A client given to setConfigClient is kept. Otherwise one is built on the first call,
        // with the name "v_config" and three 10000 ms settings, and is then reused.
        if (configClient == null) {
            configClient = new com.bytedance.sdk.component.MY.IlO.EV.IlO("v_config")
                    .IlO(10000, TimeUnit.MILLISECONDS)
                    .MY(10000, TimeUnit.MILLISECONDS)
                    .EO(10000, TimeUnit.MILLISECONDS)
                    .IlO();
        }
        return configClient;
    }

    /**
     * @return log打印级别
     */
    public static int getLogLevel() {
        return logLevel;
    }
}
