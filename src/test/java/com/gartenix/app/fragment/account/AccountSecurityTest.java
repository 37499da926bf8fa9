/*
 * Robolectric tests of the screens a signed-in user reaches from the settings: account security,
 * password, phone and e-mail checks, linked accounts, profile, identity check and sign-out, plus a
 * refused session. Before each test, USER is signed in through AppTest and Brazil's region and
 * area code 55 are stored in preferences. Tests tap visible texts and follow the activity each tap
 * opens. They then wait for a toast, a screen closing or a value the server reports, such as a
 * stored password or avatar. security() is the shared way in, through the settings row.
 */
package com.gartenix.app.fragment.account;

import static com.gartenix.app.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.fragment.home.SettingFragment;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The account-security, profile and identity screens; signing out; an expired session. */
public class AccountSecurityTest extends AppTest {

    /**
     * A phone account as the server names it: the area code in brackets, then the number.
     */
    static final String USER = "(55)11987654321";

    @Before
    public void signIn() {
        signIn(server, USER);
        // The launch country: Brazil, whose phone numbers the verification screens accept.
        SPManager.sPutString("SP_LOCALE_REGION", "BR");
        SPManager.sPutString("SP_LOCALE_COUNTRY_NAME", "Brazil");
        SPManager.sPutString("SP_LOCALE_PHONE_AREA_CODE", "55");
    }

    /** Account security, as a signed-in user opens it: its row in the settings. */
    private Activity security() {
        Activity settings = open(SettingFragment.class, null);
        tap(settings, "Account security");
        Activity security = follow(settings);
        // The screen has loaded its rows once "Linked accounts" shows.
        waitFor(() -> texts(security).contains("Linked accounts"));
        return security;
    }

    @Test
    public void setThenChangeThePassword() {
        Activity security = security();
        tap(security, "Set password");
        Activity set = follow(security);
        // A user with no password gets the set form: its title says Set password and no old
        // password is typed.
        assertFalse(texts(set).contains("Change password"));
        assertTrue(texts(set).contains("Set password"));
        type(set, R.id.et_changePassword_newPassword, "garden12");
        type(set, R.id.et_changePassword_confirmPassword, "garden13");
        tap(set, "Save");
        // The mismatch is found before any request, so the toast is already there.
        assertEquals("The two new passwords differ", ShadowToast.getTextOfLatestToast());

        type(set, R.id.et_changePassword_confirmPassword, "garden12");
        tap(set, "Save");
        waitFor(set::isFinishing);
        assertEquals("garden12", server.account.passwordOf(USER));

        // Once a password exists, the security row reads "Change password" and opens the form that
        // also asks for the old one.
        waitFor(() -> texts(security).contains("Change password"));
        tap(security, "Change password");
        Activity change = follow(security);
        assertTrue(texts(change).contains("Change password"));
        type(change, R.id.et_changePassword_oldPassword, "wrong-one");
        type(change, R.id.et_changePassword_newPassword, "garden34");
        type(change, R.id.et_changePassword_confirmPassword, "garden34");
        tap(change, "Save");
        waitFor(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses a wrong old password and the form stays open.
        assertFalse(change.isFinishing());

        type(change, R.id.et_changePassword_oldPassword, "garden12");
        tap(change, "Save");
        waitFor(change::isFinishing);
        assertEquals("garden34", server.account.passwordOf(USER));
    }

    @Test
    public void verifyAPhoneWithTheSmsCode() {
        Activity security = security();
        tap(security, "Phone");
        Activity phone = follow(security);
        // The number is typed without its area code; the launch country's 55 makes the server see
        // "(55)21987654321".
        type(phone, R.id.phone_number_et, "21987654321");
        tap(phone, "Next");
        Activity code = follow(phone);
        waitFor(() -> server.account.codeSentTo("(55)21987654321") != null);

        // A made-up code first, which the server refuses with the toast below.
        type(code, R.id.code_et, "0000");
        tap(code, "Confirm");
        waitFor(() -> "The SMS code is wrong or expired".equals(ShadowToast.getTextOfLatestToast()));

        type(code, R.id.code_et, server.account.codeSentTo("(55)21987654321"));
        tap(code, "Confirm");
        waitFor(code::isFinishing);
        // A confirmed phone closes both the code screen and the number screen.
        waitFor(phone::isFinishing);
    }

    @Test
    public void verifyAPhoneInARegionWithoutItsOwnRule() {
        // AR replaces the Brazil stored before each test and is set before the screens open.
        SPManager.sPutString("SP_LOCALE_REGION", "AR");
        Activity security = security();
        tap(security, "Phone");
        Activity phone = follow(security);
        type(phone, R.id.phone_number_et, "91123456789");
        assertTrue(phone.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void verifyAnEmailWithTheMailedCode() {
        Activity security = security();
        tap(security, "E-mail");
        Activity email = follow(security);
        type(email, R.id.dev_email, "rosa@example.com");
        tap(email, "Send code");
        waitFor(() -> server.account.codeSentTo("rosa@example.com") != null);
        type(email, R.id.dev_code, server.account.codeSentTo("rosa@example.com"));
        tap(email, "Confirm");

        waitFor(email::isFinishing);
        waitFor(() -> texts(security).contains("Verified"));
    }

    @Test
    public void linkAFacebookAccount() {
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token-2",
                com.facebook.FacebookSdk.getApplicationId(), "fb-user-2", null, null, null, null, null, null, null));
        Activity security = security();
        ((RecyclerView) security.findViewById(R.id.rlv_accountSecurity)).scrollToPosition(7);
        // The list was scrolled to position 7 so the Facebook row is laid out, because a
        // RecyclerView creates only rows near the visible ones and texts can read only views that
        // exist.
        waitFor(() -> texts(security).contains("Facebook"));

        tap(security, "Facebook");

        waitFor(() -> "Your FACEBOOK account is linked".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(security).contains("Verified"));
    }

    @Test
    public void editTheProfileAndThePicture() throws Exception {
        Activity profile = open(UpdateProfileFragment.class, null);

        tap(profile, "Name");
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        // The name dialog's fields in tree order: index 0 is the first name and index 1 the last
        // name.
        EditText first = firstEdit(names.getWindow().getDecorView(), 0);
        EditText last = firstEdit(names.getWindow().getDecorView(), 1);
        first.setText("Rosa");
        last.setText("Lima");
        names.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(profile).contains("Rosa Lima"));

        tap(profile, "Gender");
        Dialog gender = ShadowDialog.getLatestDialog();
        // tv_ok accepts the gender the dialog starts on, which the test expects to be Female.
        gender.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> texts(profile).contains("Female"));

        tap(profile, "Birthday");
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the profile shows 17/05/1990.
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(profile).contains("17/05/1990"));

        // A 40 by 40 PNG written to the app's cache is the picture handed back as the picked file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.iv_updateProfile_avatar).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Robolectric delivers the file's Uri as the result of the content pick, as if a picker
        // had returned it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> server.account.avatarOf(USER).startsWith("http"));
        // The server reports an http address ending in .jpg, although the picked file was a PNG.
        assertTrue(server.account.avatarOf(USER).endsWith(".jpg"));
    }

    /**
     * Returns the EditText at position skip in depth-first order under view; fewer than skip + 1
     * fields throw IndexOutOfBoundsException.
     */
    private static EditText firstEdit(View view, int skip) {
        List<EditText> found = new ArrayList<>();
        collect(view, found);
        return found.get(skip);
    }

    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theIdentityCheckExplainsItselfAndNeedsACamera() {
        // The permissions are granted first, so the flow's outcome depends only on the missing
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = open(SettingFragment.class, null);
        tap(settings, "Confirm your identity");
        Activity intro = follow(settings);
        tap(intro, "Why do we ask for this?");
        Activity privacy = follow(intro);
        waitFor(() -> texts(privacy).contains("Transparent"));

        // The intro screen is still open under the privacy page, so its Start can be tapped next.
        tap(intro, "Start");
        Activity upload = follow(intro);
        tap(upload, "Start");
        Activity check = follow(upload);

        // This machine has no camera, so the check says so and closes.
        waitFor(check::isFinishing);
        assertEquals("No camera available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutInTheSettingsForgetsTheSession() {
        Activity settings = open(SettingFragment.class, null);

        tap(settings, "Sign out");

        assertFalse(UserUtil.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusedTokenSignsOutAndAsksForALogin() {
        // MainActivity is started first, so follow(main) can find the login that the refusal opens
        // from it.
        Activity main = launch(MainActivity.class, new Intent());
        LocalUserInfo stale = new LocalUserInfo();
        stale.setAccess_token("expired-token");
        // A session holding only an access token, which the server refuses.
        UserUtil.getInstance().setUserInfo(stale);

        // Opening account security sends a request with that token; the refusal signs the user out
        // and opens the login.
        open(AccountSecurityFragment.class, null);

        Activity login = follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(UserUtil.getInstance().isLogin());
    }
}
