/*
 * Robolectric tests that drive LoginActivity and the screens it opens by typing into fields and
 * tapping visible texts. Each then waits for a toast, for the activity to finish or for a change
 * in the server that AppTest provides. The server's account side reports the codes it sent, stored
 * passwords and reset mails, so a test reads a sent code back and types it. launchCountry stores
 * Brazil and area code 55 before each test, and phone accounts then appear in the server as "(55)"
 * plus the number.
 */
package com.gartenix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.view.DelEditView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Register, sign in by e-mail, phone (with the region picker), Facebook and Google, forgotten password. */
public class LoginActivityTest extends AppTest {

    static final String EMAIL = "rosa@example.com";

    /** Types into the field with this id, whichever of the app's edit views it is. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // The app's DelEditView and AutoCompleteDelEditView wrap an inner editText, which is what
        // takes the text; any other view is cast straight to EditText.
        EditText edit = view instanceof DelEditView ? ((DelEditView) view).editText
                : view instanceof AutoCompleteDelEditView ? ((AutoCompleteDelEditView) view).editText
                : (EditText) view;
        edit.setText(text);
        AppTest.waitFor(() -> true);
    }

    static String toast() {
        // Text of the most recent toast in this test, or null before any is shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Before
    public void launchCountry() {
        // The launch country, whose area code the phone screens use.
        SPManager.sPutString("SP_LOCALE_REGION", "BR");
        SPManager.sPutString("SP_LOCALE_COUNTRY_NAME", "Brazil");
        SPManager.sPutString("SP_LOCALE_PHONE_AREA_CODE", "55");
    }

    private Activity openLogin() {
        return launch(LoginActivity.class, new Intent());
    }

    /** Registers EMAIL with password "garden12" through the sign-up page, which then signs in. */
    private Activity register() {
        Activity login = openLogin();
        type(login, R.id.et_registerEmail, EMAIL);
        tap(login, "Send code");
        // The code exists only once the server has handled the send request, so reading it earlier
        // would type null.
        waitFor(() -> server.account.codeSentTo(EMAIL) != null);
        type(login, R.id.et_registerCode, server.account.codeSentTo(EMAIL));
        type(login, R.id.et_registerPassword, "garden12");
        tap(login, "Create account");
        // The login finishing shows that the account was created and the session stored.
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void registeringWithTheMailedCodeSignsIn() {
        register();

        assertTrue(UserUtil.getInstance().isLogin());
        assertFalse(UserUtil.getInstance().getBaseUserInfo().getUuid().isEmpty());
        assertEquals("garden12", server.account.passwordOf(EMAIL));
        // The user's own invite code, which the invite screen shows.
        assertEquals(server.orders.shareCode(EMAIL), SPManager.sGetString("shareCode"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsRegistered() {
        Activity login = openLogin();
        type(login, R.id.et_registerEmail, EMAIL);
        tap(login, "Send code");
        waitFor(() -> server.account.codeSentTo(EMAIL) != null);
        // Picks a six-digit code sure to differ from the one sent: "111111" when the sent code
        // happens to be "000000".
        String wrong = server.account.codeSentTo(EMAIL).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_registerCode, wrong);
        type(login, R.id.et_registerPassword, "garden12");
        tap(login, "Create account");

        waitFor(() -> "The verification code is wrong or expired".equals(toast()));
        assertNull(server.account.passwordOf(EMAIL));
        assertFalse(UserUtil.getInstance().isLogin());
    }

    private Activity signInPage() {
        Activity login = openLogin();
        ((ViewPager2) login.findViewById(R.id.vp_loginContainer)).setCurrentItem(1, false);
        // ViewPager2 builds the sign-in page at index 1 only after the jump, so the test waits for
        // its e-mail field before typing.
        waitFor(() -> login.findViewById(R.id.et_loginEmail) != null);
        return login;
    }

    @Test
    public void signingInStoresTheSessionAndClosesTheLogin() {
        register();
        // register leaves the user signed in, and signing out makes the sign-in page start with no
        // session.
        UserUtil.getInstance().signOut();

        Activity login = signInPage();
        type(login, R.id.et_loginEmail, EMAIL);
        type(login, R.id.et_loginPassword, "garden12");
        tap(login, "Sign in");

        waitFor(login::isFinishing);
        assertTrue(UserUtil.getInstance().isLogin());
        assertEquals("Signed in", toast());
    }

    @Test
    public void signInRefusesBadInputAndAWrongPassword() {
        register();
        UserUtil.getInstance().signOut();
        Activity login = signInPage();

        type(login, R.id.et_loginEmail, "rosa");
        type(login, R.id.et_loginPassword, "garden12");
        tap(login, "Sign in");
        // These two checks run in the app before any request, so their toasts are asserted at
        // once. The wrong password needs the server, so that toast is waited for.
        assertEquals("Please enter a valid e-mail address", toast());

        type(login, R.id.et_loginEmail, EMAIL);
        type(login, R.id.et_loginPassword, "short");
        tap(login, "Sign in");
        assertEquals("The password needs at least 6 characters", toast());

        type(login, R.id.et_loginPassword, "garden13");
        tap(login, "Sign in");
        waitFor(() -> "Wrong e-mail or password".equals(toast()));
        assertFalse(UserUtil.getInstance().isLogin());
        // A refused sign-in keeps the login open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordMailsALinkToTheTypedAddress() {
        register();
        UserUtil.getInstance().signOut();
        Activity login = signInPage();
        type(login, R.id.et_loginEmail, EMAIL);
        tap(login, "Forgot password?");
        Activity forget = follow(login);
        // The forgotten-password screen starts with the address typed on the sign-in page.
        assertTrue(texts(forget).contains(EMAIL));

        tap(forget, "Send link");

        waitFor(() -> server.account.resetMailsTo(EMAIL) == 1);
        waitFor(forget::isFinishing);
        assertEquals("We sent a link to reset your password to " + EMAIL, toast());
    }

    /** From the sign-in page with this address typed, asks for a reset link; the forgotten-password screen. */
    private Activity sendResetLink(String email) {
        Activity login = signInPage();
        type(login, R.id.et_loginEmail, email);
        tap(login, "Forgot password?");
        Activity forget = follow(login);
        tap(forget, "Send link");
        return forget;
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownAddress() {
        Activity forget = sendResetLink("nobody@example.com");

        waitFor(() -> "No account uses nobody@example.com".equals(toast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void forgottenPasswordSendsAPlusInTheAddressAsTyped() {
        // Checks that the "+" reaches the server as typed instead of turning into a space, which
        // form and query encoding do with a raw plus.
        sendResetLink("no+body@example.com");

        // Waiting on the prefix and then comparing the whole text makes a changed address fail the
        // assertion instead of timing out.
        waitFor(() -> toast() != null && toast().startsWith("No account uses"));
        assertEquals("No account uses no+body@example.com", toast());
    }

    @Test
    public void phoneSignInWithTheSmsCode() {
        Activity login = openLogin();
        tap(login, "Sign in with your phone number");
        Activity phone = follow(login);
        tap(phone, "Brazil");
        Activity region = follow(phone);
        waitFor(() -> texts(region).contains("Mexico"));
        tap(region, "Mexico");
        assertTrue(region.isFinishing());
        // Picking Mexico closes the picker and sets the phone screen's code to +52.
        assertTrue(texts(phone).contains("+52"));

        type(phone, R.id.et_signInPhone_phone, "5512345678");
        tap(phone, "Get SMS code");
        Activity verify = follow(phone);
        // The server keys phone numbers as the area code in brackets, then the number typed.
        String number = "(52)5512345678";
        waitFor(() -> server.account.codeSentTo(number) != null);

        type(verify, R.id.code_et, server.account.codeSentTo(number));
        tap(verify, "Sign in");

        waitFor(verify::isFinishing);
        assertTrue(UserUtil.getInstance().isLogin());
        assertTrue(phone.isFinishing());
        assertTrue(login.isFinishing());
    }

    /** The login's phone sign-up panel, once it shows. */
    private static View phoneSignUp(Activity login) {
        tap(login, "Phone");
        View panel = login.findViewById(R.id.ll_phone_login);
        waitFor(() -> panel.findViewById(R.id.et_registerPhone) != null);
        return panel;
    }

    @Test
    public void phoneSignUpWithTheSmsCode() {
        Activity login = openLogin();
        View panel = phoneSignUp(login);
        type(login, R.id.et_registerPhone, "1198765");
        // Seven digits leave the send button disabled under Brazil's rule; the eleven-digit number
        // typed next is the one the code is sent to.
        assertFalse(panel.findViewById(R.id.btn_resend).isEnabled());

        type(login, R.id.et_registerPhone, "11987654321");
        panel.findViewById(R.id.btn_resend).performClick();
        // The code goes into the panel's own et_registerCode below, because the e-mail sign-up
        // form uses the same id and a search over the whole activity could find that one.
        waitFor(() -> server.account.codeSentTo("(55)11987654321") != null);
        ((DelEditView) panel.findViewById(R.id.et_registerCode)).editText.setText(server.account.codeSentTo("(55)11987654321"));
        panel.findViewById(R.id.btn_registerPost).performClick();

        waitFor(login::isFinishing);
        assertTrue(UserUtil.getInstance().isLogin());
    }

    @Test
    public void phoneSignUpInARegionWithoutItsOwnRuleTakesAnyLongNumber() {
        // AR replaces the Brazil stored in launchCountry, and it is set before the login opens; an
        // eleven-digit number then enables sending.
        SPManager.sPutString("SP_LOCALE_REGION", "AR");
        Activity login = openLogin();
        View panel = phoneSignUp(login);
        type(login, R.id.et_registerPhone, "91123456789");
        assertTrue(panel.findViewById(R.id.btn_resend).isEnabled());
    }

    @Test
    public void facebookSignInSendsTheCachedToken() {
        // Gives the Facebook SDK a current access token before the login opens; the test then only
        // waits for the login to close with a session.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token-1",
                com.facebook.FacebookSdk.getApplicationId(), "fb-user-1", null, null, null, null, null, null, null));
        Activity login = openLogin();

        tap(login, "Facebook");

        waitFor(login::isFinishing);
        assertTrue(UserUtil.getInstance().isLogin());
    }

    @Test
    public void googleSignInOpensGooglesAccountPicker() {
        Activity login = openLogin();

        tap(login, "Google");

        // Robolectric records the activity started for a result instead of showing it, so the test
        // checks only that it is Google's sign-in hub.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), picker.getComponent().getClassName());
    }
}
