package unnamed;

import kotlin.Unit;

/**
 * 表示可執行的非同步任務（suspend 函式），並提供啟用狀態、超時時間與比例設定。
 *
 * @see Continuation
 * @see Boolean
 * @see kotlin.time.a
 * @see Double
 */
public interface SuspendableTask {
    /**
     * 非同步執行任務的 suspend 方法。
     *
     * @param continuation 用於繼續執行的 Continuation
     * @return 執行結果
     * @see Continuation
     */
    public Object execute(Continuation continuation);

    /**
     * 返回任務啟用狀態。
     *
     * @return 啟用狀態
     * @see Boolean
     */
    public Boolean isEnabled();

    /**
     * 返回任務的超時時間。
     *
     * @return 任務的超時時間（kotlin.time.a）
     * @see kotlin.time.a
     */
    public kotlin.time.a getTimeout();

    /**
     * 回傳任務執行的比例設定。
     *
     * @return 任務比例值（Double）
     * @see Double
     */
    public Double getScale();

    /**
     * 內部抽象類別，提供 SuspendableTask 的預設實作。
     *
     * execute(Continuation) 的預設行為為回傳 Unit，表示不做任何實際工作。
     *
     * @see kotlin.Unit
     */
    public static abstract class Defaults {
        /**
         * Default body for implementations that do no work. It returns Unit.INSTANCE at once, so
         * the call completes without suspending and the continuation is never used.
         */
        public static Object execute(SuspendableTask task, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
