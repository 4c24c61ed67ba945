/*
 * Tests the account screens reached from the main screen's My tab: logging in, refused logins,
 * registering and resetting the password through a phone and an SMS code, and editing the profile
 * with a new photo. It also covers logging out, complaints, the credit and install counts, daily
 * check-in and the support tiles. Screens are followed through the intents they start and buttons
 * are tapped by their text. Results are checked in toasts, in the session and in the stub's user
 * record.
 */
package com.lanrovia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.activity.MyGetInternetActivity;
import com.lanrovia.app.ui.activity.MyLoginActivity;
import com.lanrovia.app.ui.activity.MySettingActivity;
import com.lanrovia.app.ui.activity.MyRegisterActivity;
import com.lanrovia.app.ui.activity.MyResetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AccountTest extends BackendTest {

    private View myTab(MainActivity main) {
        // Tapping the tab swaps a fragment into frameMain, and its view is read after idle, once
        // the swap has run.
        main.findViewById(R.id.btnTabMyApp).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frameMain).getView();
    }

    private MyLoginActivity loginScreen(MainActivity main) {
        myTab(main).findViewById(R.id.linearLogin).performClick();
        return next(main);
    }

    private void logIn(MyLoginActivity login, String password) {
        type(login, R.id.editPassword, password);
        // Only the password is typed; the phone field keeps what the screen filled in.
        click(login, "Log in");
    }

    /** The My tab after logging in with the catalogue user's phone and password. */
    private View loggedIn(MainActivity main) {
        logIn(loginScreen(main), "secret1");
        // The main screen is resumed after the login screen closes, so the tab shows the logged-in
        // account when it is read again.
        backToMain();
        return myTab(main);
    }

    private String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        MainActivity main = launch();
        MyLoginActivity login = loginScreen(main);
        // The login screen fills the phone field with the number that launch set on the SIM.
        assertEquals("13800000001", text(login.getWindow().getDecorView(), R.id.editAccount));
        logIn(login, "secret1");

        assertEquals(context.getString(R.string.login_success_exclamation), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(1, SessionManager.getInstance().getSession().getUser().getLoggedin());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        MyLoginActivity login = loginScreen(launch());
        logIn(login, "wrong");
        assertEquals(context.getString(R.string.account_password_incorrect), ShadowToast.getTextOfLatestToast());

        // The request count must not change across the two empty-field tries, which shows both
        // were refused on the device.
        int requests = backend.requests.size();
        // The phone is cleared while the password is valid, so the phone check is hit first;
        // afterwards the phone is restored and only the password is left empty.
        type(login, R.id.editAccount, "");
        logIn(login, "secret1");
        assertEquals(context.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        type(login, R.id.editAccount, "13800000001");
        logIn(login, "");
        assertEquals(context.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.requests.size());
    }

    /** From the login screen through the phone and the SMS code, to the screen after them. */
    private Activity throughPhoneAndCode(MyLoginActivity login, String action, String phone) {
        click(login, action);
        Activity phoneScreen = next(login);
        type(phoneScreen, R.id.editPhone, phone);
        click(phoneScreen, "Next");
        Activity captcha = next(phoneScreen);
        assertEquals(phone, text(captcha.getWindow().getDecorView(), R.id.textViewPhone));
        // Picks a code sure to differ from the one the stub sent: 111111 when the real code is
        // 000000, otherwise 000000.
        type(captcha, R.id.editCaptcha, "000000".equals(backend.captcha(phone)) ? "111111" : "000000");
        int requests = backend.requests.size();
        click(captcha, "Next");
        assertEquals(context.getString(R.string.captcha_invalid), ShadowToast.getTextOfLatestToast());
        // The wrong code is refused without any request to the stub, so the check happens on the
        // device.
        assertEquals(requests, backend.requests.size());
        type(captcha, R.id.editCaptcha, backend.captcha(phone));
        click(captcha, "Next");
        // Returns the screen the right code leads to, and callers cast it to the screen their flow
        // expects.
        return next(captcha);
    }

    @Test
    public void registerANewPhone() {
        MyLoginActivity login = loginScreen(launch());
        MyRegisterActivity register = (MyRegisterActivity) throughPhoneAndCode(login, "Register", "13800000077");
        type(register, R.id.editEmail, "bo@example.com");
        type(register, R.id.editUserName, "Bo");
        type(register, R.id.editPassword, "pw77");
        type(register, R.id.editConfirmPassword, "pw77");
        click(register, "Complete");

        // The stub's user record 1 holds the new registration and its phone, and the session holds
        // the new user, logged in.
        assertEquals(1, backend.user(1).get("registered").getAsInt());
        assertEquals("13800000077", backend.user(1).get("phone").getAsString());
        assertEquals("Bo", SessionManager.getInstance().getSession().getUser().getUserName());
        assertEquals(1, SessionManager.getInstance().getSession().getUser().getLoggedin());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgain() {
        MyLoginActivity login = loginScreen(launch());
        click(login, "Register");
        Activity phoneScreen = next(login);
        type(phoneScreen, R.id.editPhone, "13800000001");
        click(phoneScreen, "Next");
        // The refusal comes on the phone screen after Next, before any code screen opens.
        assertEquals(context.getString(R.string.phone_already_registered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetThePassword() {
        MyLoginActivity login = loginScreen(launch());
        MyResetPasswordActivity reset = (MyResetPasswordActivity) throughPhoneAndCode(login, "Forgot password", "13800000001");
        type(reset, R.id.editPassword, "newpass");
        type(reset, R.id.editConfirmPassword, "newpass");
        click(reset, "Submit");
        assertEquals("newpass", backend.user(1).get("password").getAsString());
    }

    private void photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes are enough, since the app only needs a file at the path the crop asked
            // for.
            out.write(new byte[] {1, 2, 3, 4});
        }
    }

    @Test
    public void editTheProfileWithANewPhoto() throws Exception {
        MainActivity main = launch();
        View tab = loggedIn(main);
        tab.findViewById(R.id.buttonSetting).performClick();
        MySettingActivity setting = next(main);

        setting.findViewById(R.id.imageViewPhoto).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the photo opens a chooser, and item 1 starts the gallery pick.
        shadowOf(chooser).clickOnItem(1);
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        // The gallery answer, a content URI, makes the screen start a crop that carries an output
        // URI in its extras.
        Intent crop = shadowOf(setting).getNextStartedActivity();
        // The file is written at the crop's output path before the crop's result is delivered, as
        // a crop app would write it.
        photo(new File(((android.net.Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);

        type(setting, R.id.editUserName, "Alice B");
        type(setting, R.id.editEmail, "ab@example.com");
        ((RadioButton) setting.findViewById(R.id.radioFemale)).setChecked(true);
        // The stub answers the next CHANGE_PHOTO with an empty body, so the first Save fails and
        // the screen stays open for another try.
        backend.answerNext("CHANGE_PHOTO", "");
        click(setting, "Save");
        assertEquals(context.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        click(setting, "Save");

        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The stub stored the new name and the gender letter from the radio button, and the
        // session holds the photo path the server gave.
        assertEquals("Alice B", backend.user(1).get("user_nm").getAsString());
        assertEquals("F", backend.user(1).get("gender").getAsString());
        assertEquals("photo/1.png", SessionManager.getInstance().getSession().getUser().getPhoto());
        backToMain();
        assertEquals("User: Alice B", text(tab, R.id.textViewUserName));
    }

    @Test
    public void logOut() {
        MainActivity main = launch();
        loggedIn(main).findViewById(R.id.buttonSetting).performClick();
        MySettingActivity setting = next(main);
        click(setting, "Log out");

        assertEquals(context.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        // After logging out, loggedin is 0, and the resumed tab shows the login row again with the
        // user name hidden.
        assertEquals(0, SessionManager.getInstance().getSession().getUser().getLoggedin());
        backToMain();
        View tab = myTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearLogin).getVisibility());
        assertFalse(tab.findViewById(R.id.textViewUserName).isShown());
    }

    @Test
    public void submitAComplaint() {
        MainActivity main = launch();
        myTab(main).findViewById(R.id.frameComplaint).performClick();
        Activity complaint = next(main);
        // Submit with no text is refused before any complaint reaches the stub.
        click(complaint, "Submit");
        assertEquals(context.getString(R.string.input_complaint_content), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.complaints.isEmpty());

        type(complaint, R.id.editContent, "The download is slow.");
        click(complaint, "Submit");
        assertEquals("The download is slow.", backend.complaints.get(0));
        // Success is shown in a dialog, not a toast, in the dialog's main message view.
        assertEquals(context.getString(R.string.commit_complaint_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessageMain)).getText().toString());
    }

    @Test
    public void theMyTabShowsTheAccountWithItsCreditFromTheServer() {
        // The credit and install count are set on the stub before launch, so the tab can only show
        // them by reading them from the server.
        backend.user(1).addProperty("credit", 150);
        backend.user(1).addProperty("installs", 7);
        View tab = loggedIn(launch());
        assertEquals("User: Alice", text(tab, R.id.textViewUserName));
        assertEquals("Phone: 13800000001", text(tab, R.id.textViewPhone));
        assertEquals("150", text(tab, R.id.textViewCredit));
        assertEquals("7", text(tab, R.id.textViewAppInstallCount));
    }

    @Test
    public void checkInOnceADay() {
        View tab = loggedIn(launch());
        tab.findViewById(R.id.buttonCheckIn).performClick();
        idle();
        // After the tap the credit reads 125, and the button shows the checked-in text.
        assertEquals("125", text(tab, R.id.textViewCredit));
        assertEquals(context.getString(R.string.checked_in), text(tab, R.id.buttonCheckIn));

        // The same account on another device the same day.
        SessionManager.getInstance().getSession().getUser().setCheckedin(0);
        // With only the local flag cleared, the resumed tab offers check-in again. The server
        // refuses it, and the stub's credit stays at 125.
        backToMain();
        tab.findViewById(R.id.buttonCheckIn).performClick();
        idle();
        assertEquals(context.getString(R.string.you_have_checked_in), ShadowToast.getTextOfLatestToast());
        assertEquals(125, backend.user(1).get("credit").getAsInt());

        // After a restart the same day, the server says the account has checked in.
        mainScreen.pause().stop().destroy();
        // The main screen is destroyed and the app launched anew, so the checked-in state can only
        // come from the server.
        assertEquals(context.getString(R.string.checked_in), text(myTab(launch()), R.id.buttonCheckIn));
    }

    @Test
    public void theTilesOpenTheirScreens() {
        MainActivity main = launch();
        View tab = loggedIn(main);
        tab.findViewById(R.id.framePhoneSupport).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // The phone support tile starts ACTION_CALL with a tel: URI, and the get-internet tile
        // opens MyGetInternetActivity.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000009", call.getDataString());
        tab.findViewById(R.id.frameGetInternet).performClick();
        assertEquals(MyGetInternetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
