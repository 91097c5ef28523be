/*
 * Callback interface with three no-argument hooks for failure, success and click; @Keep stops code
 * shrinking from removing or renaming it.
 */
package tw.com.selrimex.admob.view;

import androidx.annotation.Keep;

@Keep
public interface SitemajiAdViewStatusListener {
    void onFail();
    void onSuccess();
    void onClick();
}
