/*
 * Seeds PIN "2468" and an old email before every test, then reaches the settings screens the way a
 * user does: through MainActivity's drawer and SettingActivity rows. Each launch is followed by
 * taking the Intent the shadow recorded and building that activity from it with next(). The
 * change-PIN screen has its own "Change" keypad ids and the same fragment container id as the PIN
 * screen. The file-loss test drives PreventFileLossActivity's lifecycle by hand around
 * DeviceAdministratorActivity, so the state shown after returning can be checked.
 */
package com.example.templateui_videohider.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.templateui_videohider.view.view.activity.ChangeEmailActivity;
import com.example.templateui_videohider.view.view.activity.ChangePinCodeActivity;
import com.example.templateui_videohider.view.view.activity.DeviceAdministratorActivity;
import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.activity.PreventFileLossActivity;
import com.example.templateui_videohider.view.view.activity.SettingActivity;
import com.example.templateui_videohider.view.view.album.ConfirmPinFragment;
import com.example.templateui_videohider.view.view.album.NewPinFragment;
import com.example.templateui_videohider.view.view.album.VerifyPinFragment;
import com.example.templateui_videohider.view.view.dialog.ActivateProtectionDialog;
import com.example.templateui_videohider.view.view.dialog.TurnOffProtectionDialog;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 (change PIN), 4 (change email), 5 (file-loss protection), reached from the drawer's Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Indexed by digit, like the setup keypad, but these are the change screen's own view ids; the
     * setup keypad ids would not be found here.
     */
    private static final int[] KEYS = {R.id.imv_Number0Change, R.id.imv_Number1Change,
            R.id.imv_Number2Change, R.id.imv_Number3Change, R.id.imv_Number4Change,
            R.id.imv_Number5Change, R.id.imv_Number6Change, R.id.imv_Number7Change,
            R.id.imv_Number8Change, R.id.imv_Number9Change};

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            context.getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit() writes synchronously, so every activity built in the test reads this PIN and
        // email.
        prefs.edit().putString("PINCODE", "2468").putString("EMAIL", "old@example.com")
                .putBoolean("CHECKCODEPINANDEMAIL", true).commit();
    }

    @Test
    public void changePinFromSettings() {
        SettingActivity settings = openSettings();
        click(settings, R.id.relative_ChangePinCode);
        // The settings row must launch ChangePinCodeActivity, which starts at the step that checks
        // the current PIN.
        ChangePinCodeActivity activity = next(settings, ChangePinCodeActivity.class).get();
        assertTrue(shown(activity) instanceof VerifyPinFragment);

        type(activity, "9");
        // a pressed key stays highlighted with its own digit
        assertEquals(R.drawable.num_touch_9, shadowOf(((ImageView) activity.findViewById(R.id.imv_Number9Change))
                .getDrawable()).getCreatedFromResId());
        // "9" plus "357" makes 9357, which differs from the stored 2468, so a wrong-PIN toast
        // shows and the verify step stays.
        type(activity, "357");
        assertEquals(context.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof VerifyPinFragment);

        type(activity, "2468");
        assertTrue(shown(activity) instanceof NewPinFragment);
        type(activity, "1357");
        assertTrue(shown(activity) instanceof ConfirmPinFragment);
        // A confirm that differs from the new PIN sends the user back to the new-PIN step and
        // keeps the stored PIN unchanged.
        type(activity, "9999");
        assertTrue(shown(activity) instanceof NewPinFragment);
        assertEquals("2468", prefs.getString("PINCODE", null));

        // Entering the new PIN and then confirming it with the same value stores it, shows the
        // success toast and finishes the screen.
        type(activity, "1357");
        type(activity, "1357");
        assertEquals("1357", prefs.getString("PINCODE", null));
        assertEquals(context.getString(R.string.modifi_pin_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeEmailFromSettingsNeedsThePin() {
        SettingActivity settings = openSettings();
        click(settings, R.id.relative_ChangeEmail);
        ChangeEmailActivity activity = next(settings, ChangeEmailActivity.class).get();
        // The current-email field is filled from the stored email when the screen opens.
        assertEquals("old@example.com", field(activity, R.id.edt_CurrentEmail).getText().toString());

        field(activity, R.id.edt_NewEmail).setText("new@example.com");
        // A wrong PIN is refused with a toast, the PIN field is cleared and the stored email stays
        // as it was.
        field(activity, R.id.edt_PassWordPinCode).setText("1357");
        click(activity, R.id.txt_ChangeYourEmail);
        assertEquals(context.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("", field(activity, R.id.edt_PassWordPinCode).getText().toString());
        assertEquals("old@example.com", prefs.getString("EMAIL", null));

        // With the right PIN the new email replaces the old one and the screen finishes.
        field(activity, R.id.edt_PassWordPinCode).setText("2468");
        click(activity, R.id.txt_ChangeYourEmail);
        assertEquals("new@example.com", prefs.getString("EMAIL", null));
        assertEquals(context.getString(R.string.modifi_email_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileLossProtectionTurnsOnThroughDeviceAdministratorAndOffAgain() {
        SettingActivity settings = openSettings();
        click(settings, R.id.relative_PreventFileLossSetting);
        // The controller is kept so the test can move this activity through pause, stop, restart
        // and resume by hand.
        ActivityController<PreventFileLossActivity> controller = next(settings, PreventFileLossActivity.class);
        PreventFileLossActivity activity = controller.get();
        assertShowsActivate(activity, true);

        click(activity, R.id.txt_ActivateProtection);
        DialogFragment activate = dialog(activity);
        assertTrue(activate instanceof ActivateProtectionDialog);
        // OK in the activate dialog is expected to launch DeviceAdministratorActivity, which
        // next() picks up below.
        activate.getDialog().findViewById(R.id.txt_OkDialogDelete).performClick();
        idle();
        // Pausing and stopping here stands for the activity being covered by the admin screen.
        controller.pause().stop();
        DeviceAdministratorActivity admin = next(activity, DeviceAdministratorActivity.class).get();
        click(admin, R.id.btn_OnDeviceAdministrator);
        assertTrue(admin.isFinishing());
        // The visible button changes only after restart and resume, so the test expects the new
        // state to be shown once the activity is back in front.
        controller.restart().resume();
        assertShowsActivate(activity, false);

        // Turning protection off through its dialog switches the views back at once, with no
        // lifecycle steps.
        click(activity, R.id.linear_TurnOffProtection);
        DialogFragment turnOff = dialog(activity);
        assertTrue(turnOff instanceof TurnOffProtectionDialog);
        turnOff.getDialog().findViewById(R.id.txt_OffDialogTurnOff).performClick();
        idle();
        assertShowsActivate(activity, true);
    }

    @Test
    public void changePinStepsActOnlyOnFourDigitsAndCancelClears() {
        // Built directly rather than through settings, since only the keypad rules are under test
        // here.
        ChangePinCodeActivity activity = Robolectric.buildActivity(ChangePinCodeActivity.class).setup().get();
        // "246" then cancel leaves nothing typed. Without the cancel, the following "8" would
        // complete 2468 and advance, so staying on the verify step shows the digits were cleared.
        type(activity, "246");
        click(activity, R.id.imv_cancelChange);
        type(activity, "8");
        assertTrue(shown(activity) instanceof VerifyPinFragment);
        click(activity, R.id.imv_cancelChange);
        type(activity, "2468");
        assertTrue(shown(activity) instanceof NewPinFragment);

        // "12" is cleared and "345" is only three digits, so the new-PIN step stays. The sixth
        // press completes "3456".
        type(activity, "12");
        click(activity, R.id.imv_cancelChange);
        type(activity, "345");
        assertTrue(shown(activity) instanceof NewPinFragment);
        type(activity, "6");
        // After four digits the confirm step shows, and it receives the new PIN as the "KEYWORD"
        // argument.
        assertEquals("3456", shown(activity).getArguments().getString("KEYWORD"));

        // Back from the confirm step returns to the new PIN step, which starts empty again.
        click(activity, R.id.imv_BackFragmentChangePinCode);
        assertTrue(shown(activity) instanceof NewPinFragment);
        // "7890" goes to confirm, the partial "78" is cleared by cancel, and a full matching
        // "7890" is then stored.
        type(activity, "7890");
        type(activity, "78");
        click(activity, R.id.imv_cancelChange);
        type(activity, "7890");
        assertEquals("7890", prefs.getString("PINCODE", null));
    }

    @Test
    public void emailIsRefusedWhenEmptyOrMalformed() {
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        // The right PIN is filled in first, so only the email checks can refuse.
        field(activity, R.id.edt_PassWordPinCode).setText("2468");

        click(activity, R.id.txt_ChangeYourEmail);
        assertEquals(context.getString(R.string.email_can_not_be_empty), ShadowToast.getTextOfLatestToast());

        field(activity, R.id.edt_NewEmail).setText("new.example.com");
        click(activity, R.id.txt_ChangeYourEmail);
        assertEquals(context.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());

        assertEquals("old@example.com", prefs.getString("EMAIL", null));
        // Unlike a wrong PIN, a refused email leaves the PIN field as typed and keeps the screen
        // open.
        assertEquals("2468", field(activity, R.id.edt_PassWordPinCode).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * Calls the drawer's item handler directly with the Settings menu item, so the drawer never
     * has to be opened.
     */
    private SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_Settings));
        return next(main, SettingActivity.class).get();
    }

    /**
     * Takes the next recorded launch, checks its target class and builds that activity from the
     * same Intent so any extras reach it. setup() runs the activity through resume.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The activate text and the turn-off row are expected never to be visible at the same time;
     * one is VISIBLE and the other GONE.
     */
    private static void assertShowsActivate(PreventFileLossActivity activity, boolean activate) {
        assertEquals(activate ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.txt_ActivateProtection).getVisibility());
        assertEquals(activate ? View.GONE : View.VISIBLE,
                activity.findViewById(R.id.linear_TurnOffProtection).getVisibility());
    }

    private static DialogFragment dialog(AppCompatActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    private static void type(AppCompatActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, KEYS[digit - '0']);
        }
    }

    /**
     * Takes a plain Activity, so screens that are not AppCompatActivity can be clicked too.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.linear_mainPincode);
    }
}
