/*
 * Drives PinCodeActivity by clicking its keypad views and reading which fragment fills
 * R.id.linear_mainPincode, then checks what was written to the "PINSHAREDPREFERENCES" store. Each
 * test sets its own starting state. With nothing stored, the first-run path runs: enter PIN,
 * re-enter, then email. With "PINCODE" stored and "CHECKCODEPINANDEMAIL" true, the unlock path
 * runs. Every helper click idles the main looper, so fragment transactions, dialogs and started
 * activities have settled before each assertion.
 */
package com.example.templateui_videohider.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.example.templateui_videohider.view.view.activity.MainActivity;
import com.example.templateui_videohider.view.view.activity.PinCodeActivity;
import com.example.templateui_videohider.view.view.album.EnterEmailFragment;
import com.example.templateui_videohider.view.view.album.PinEntryFragment;
import com.example.templateui_videohider.view.view.album.PinVerifyFragment;
import com.example.templateui_videohider.view.view.album.SearchResultFragment;
import com.example.templateui_videohider.view.view.dialog.WrongCodeDialog;
import com.photo.video.hider.photovideohider212.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 (first-run setup) and 2 (unlock), and the rules of the setup keypads and email step. */
@RunWith(RobolectricTestRunner.class)
public class PinSetupAndUnlockTest {
    /**
     * The array index equals the digit, so type() turns the character '7' into KEYS[7]; the order
     * must stay 0 to 9.
     */
    private static final int[] KEYS = {R.id.imv_Number0, R.id.imv_Number1, R.id.imv_Number2,
            R.id.imv_Number3, R.id.imv_Number4, R.id.imv_Number5, R.id.imv_Number6,
            R.id.imv_Number7, R.id.imv_Number8, R.id.imv_Number9};

    /**
     * Robolectric gives each test a fresh application, so this store starts empty unless a test
     * writes to it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            context.getSharedPreferences("PINSHAREDPREFERENCES", Context.MODE_PRIVATE);

    /**
     * Runs before every test, so neither path is held up by a permission prompt.
     */
    @Before
    public void grantStorage() {
        // The user has granted storage before, so PinCodeActivity asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void firstRunSetsPinAndEmailThenOpensMain() {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // already attached.
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        assertTrue(shown(activity) instanceof PinEntryFragment);

        // The first four digits move to the re-enter step, and the same four again move on to the
        // email step.
        type(activity, "2580");
        assertTrue(shown(activity) instanceof SearchResultFragment);
        type(activity, "2580");
        assertTrue(shown(activity) instanceof EnterEmailFragment);

        ((EditText) activity.findViewById(R.id.edt_EnterEmail)).setText("me@example.com");
        // Confirming the email is the step expected to store the PIN, the email and the flag
        // together, start MainActivity and finish the PIN screen.
        click(activity, R.id.relative_NextFragmentEnterEmailToSendPinCode);

        assertEquals("2580", prefs.getString("PINCODE", null));
        assertEquals("me@example.com", prefs.getString("EMAIL", null));
        assertTrue(prefs.getBoolean("CHECKCODEPINANDEMAIL", false));
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockOpensMainOnStoredPinAndWarnsOnWrongOne() {
        // commit() writes synchronously, so the stored PIN and the true flag are in place before
        // the activity reads them and picks the verify fragment.
        prefs.edit().putString("PINCODE", "2468").putString("EMAIL", "me@example.com")
                .putBoolean("CHECKCODEPINANDEMAIL", true).commit();
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        assertTrue(shown(activity) instanceof PinVerifyFragment);

        // A wrong but complete PIN shows the mismatch text and a dialog tagged "Dialog" carrying
        // the stored email. It must not start any activity.
        type(activity, "1357");
        assertEquals(context.getString(R.string.pin_code_does_not_match), text(activity, R.id.txt_TopPinCode));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Dialog");
        assertTrue(dialog instanceof WrongCodeDialog);
        assertEquals("me@example.com",
                ((TextView) dialog.getDialog().findViewById(R.id.txt_EmailDialog)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Cancel closes the dialog; idling lets the dismissal finish before the correct PIN is
        // typed.
        dialog.getDialog().findViewById(R.id.txt_CancelDialog).performClick();
        idle();
        type(activity, "2468");
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupKeypadsActOnlyOnFourDigitsAndRefuseMismatch() {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // Three digits do nothing; cancel drops them, so the next four start afresh.
        type(activity, "123");
        assertTrue(shown(activity) instanceof PinEntryFragment);
        click(activity, R.id.imv_cancel);
        type(activity, "4567");
        assertTrue(shown(activity) instanceof SearchResultFragment);

        // A different PIN is refused: the screen stays, says so, and nothing is stored.
        type(activity, "1234");
        assertTrue(shown(activity) instanceof SearchResultFragment);
        assertEquals(context.getString(R.string.pin_code_does_not_match), text(activity, R.id.txt_TopPinCode));
        // Nothing is stored on a mismatch, so the key is still absent from the empty store.
        assertFalse(prefs.contains("PINCODE"));

        // Cancel restores the prompt and clears the digits typed so far.
        type(activity, "45");
        click(activity, R.id.imv_cancel);
        assertEquals(context.getString(R.string.re_enter_the_pin_code), text(activity, R.id.txt_TopPinCode));
        type(activity, "4567");
        assertTrue(shown(activity) instanceof EnterEmailFragment);
        assertEquals("4567", prefs.getString("PINCODE", null));
    }

    @Test
    public void unlockKeypadIgnoresPartialPinAndCancelClearsIt() {
        // No email is stored here; the test never reaches the wrong-code dialog that would show
        // one.
        prefs.edit().putString("PINCODE", "2468").putBoolean("CHECKCODEPINANDEMAIL", true).commit();
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();

        // Three of four digits must trigger neither success nor the wrong-code dialog. Only after
        // cancel do four fresh digits unlock.
        type(activity, "246");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Dialog"));
        click(activity, R.id.imv_cancel);
        type(activity, "2468");
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void setupEmailStepRefusesEmptyAndMalformedEmail() {
        PinCodeActivity activity = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // The same PIN twice reaches the email step with the field still empty.
        type(activity, "1111");
        type(activity, "1111");
        EditText email = activity.findViewById(R.id.edt_EnterEmail);

        click(activity, R.id.relative_NextFragmentEnterEmailToSendPinCode);
        assertEquals(context.getString(R.string.email_can_not_be_empty), ShadowToast.getTextOfLatestToast());

        // A value with "@" but no dot after it is refused with the format message, not the empty
        // message.
        email.setText("me@example");
        click(activity, R.id.relative_NextFragmentEnterEmailToSendPinCode);
        assertEquals(context.getString(R.string.incorrect_email_format), ShadowToast.getTextOfLatestToast());

        // Both refusals leave the store untouched, start nothing and keep the email step on
        // screen.
        assertFalse(prefs.contains("EMAIL"));
        assertFalse(prefs.getBoolean("CHECKCODEPINANDEMAIL", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shown(activity) instanceof EnterEmailFragment);
    }

    /**
     * Only characters '0' to '9' are valid. For example, '5' - '0' = 5 selects KEYS[5], while any
     * other character indexes outside the array and throws.
     */
    private static void type(AppCompatActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, KEYS[digit - '0']);
        }
    }

    private static void click(AppCompatActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null if no fragment is attached to the container.
     */
    private static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.linear_mainPincode);
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call checks the next launch in
     * order. If nothing was started, the Intent is null and the call throws.
     */
    private static void assertStarted(AppCompatActivity activity, Class<?> next) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }
}
