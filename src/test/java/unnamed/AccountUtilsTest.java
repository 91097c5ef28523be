/*
 * Checks that an account added through AccountUtils has the account type declared in the
 * authenticator XML resource, and that the login state, login type name and token can then be read
 * back. The authenticator service is created and bound first, so the account type is served by an
 * authenticator before an account of that type is added.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.selrimex.R;
import tw.com.selrimex.account.AuthenticatorService;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    @Test
    public void addsAnAccountOfTheAuthenticatorsType() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class).create().get();
        // A non-null binder for the authenticator intent shows the service answers as an account
        // authenticator.
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));

        assertTrue(AccountUtils.addAccount(ctx, "ann@mail.example", "", "Ann", 3));
        AccountUtils.setAuthToken(ctx, "v2S-token");

        XmlResourceParser xml = ctx.getResources().getXml(R.xml.authenticator);
        // Skips the document start and any other events up to the first start tag, the root
        // element that carries the accountType attribute.
        while (xml.next() != XmlResourceParser.START_TAG) { }
        // The attribute lives in the Android resource namespace, so it is looked up by that URI
        // rather than by its plain name.
        String type = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
        assertEquals(type, AccountUtils.getAccount(ctx).type);
        assertTrue(AccountUtils.isLoggedIn(ctx));
        assertEquals("feebee", AccountUtils.getLoginTypeNameForAccount(ctx, AccountUtils.getAccount(ctx)));
        assertEquals("v2S-token", AccountUtils.getAuthToken(ctx));
    }
}
