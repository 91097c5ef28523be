/*
 * Service that hands an AccountAuthenticator to the system: the authenticator is created in
 * onCreate and its binder is returned from onBind, which relies on Android running onCreate before
 * onBind.
 */
package tw.com.selrimex.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AccountAuthenticator;
import unnamed.Logger;

public class AuthenticatorService extends Service {
    private static final String TAG = Logger.tagOf(AuthenticatorService.class);
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.authenticator = new AccountAuthenticator(this);
    }
}
