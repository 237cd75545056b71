/*
 * Exercises the settings hub and its general and security screens through their preference rows.
 * Rows are clicked by key, values are changed with setValue as a user pick would, and results are
 * read from LockPreferences, the lock-pattern library's settings, toasts and the share chooser.
 * The security tests first create a PIN, so the screen has a secret to work with.
 */
package com.talvelor.what;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvelor.what.preferences.GeneralPreference;
import com.talvelor.what.preferences.IconPreferenceScreen;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.preferences.PreferencesMain;
import com.talvelor.what.preferences.SecurityPreference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

/**
 * The android.preference classes used here are deprecated.
 */
@SuppressWarnings("deprecation")
public class SettingsTest extends AppTestBase {
	/**
	 * The language test switches the app to Spanish, so resetting the default locale keeps later
	 * tests reading English strings.
	 */
	@After
	public void englishAgain() {
		Locale.setDefault(Locale.US);
	}

	/**
	 * Searches only the top-level rows and clicks every row whose key matches, passing its index
	 * as the clicked position; a key that is absent clicks nothing.
	 */
	private static void clickRow(PreferenceActivity screen, String key) {
		PreferenceScreen root = screen.getPreferenceScreen();
		for (int i = 0; i < root.getPreferenceCount(); i++)
			if (key.equals(root.getPreference(i).getKey()))
				root.onItemClick(null, null, i, 0);
	}

	/**
	 * A PIN is stored first, and the started main screen is taken off the queue, so later
	 * nextActivity calls see only what the settings screen starts.
	 */
	private ActivityController<SecurityPreference> securityController() throws Exception {
		createPin("1234");
		nextActivity();
		return Robolectric.buildActivity(SecurityPreference.class).setup();
	}

	private SecurityPreference security() throws Exception {
		return securityController().get();
	}

	/**
	 * Unwraps the chooser's target intent and returns its message text.
	 */
	private String sharedText() {
		return nextActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void hubShowsIconRowsThatOpenBothScreens() throws Exception {
		PreferencesMain hub = open(PreferencesMain.class);
		ListView rows = hub.getListView();
		ImageView icon = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.icon);
		// The row's icon view must hold the very drawable that the IconPreferenceScreen reports.
		assertSame(((IconPreferenceScreen) hub.findPreference(string(R.string.pref_key_general))).getIcon(), icon.getDrawable());
		assertNotNull(icon.getDrawable());

		clickRow(hub, string(R.string.pref_key_general));
		assertEquals(GeneralPreference.class.getName(), nextActivity().getComponent().getClassName());
		clickRow(hub, string(R.string.pref_key_security));
		assertEquals(SecurityPreference.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void languageChangeRestartsTheSettingsInThatLanguage() throws Exception {
		PreferencesMain hub = open(PreferencesMain.class);
		clickRow(hub, string(R.string.pref_key_general));
		// The hub opens the general screen for a result, and its request code is kept to answer it
		// later.
		ShadowActivity.IntentForResult generalRequest = shadowOf(hub).getNextStartedActivityForResult();
		GeneralPreference general = open(nextActivity());
		ListPreference language = (ListPreference) general.findPreference(string(R.string.pref_key_change_language));
		assertEquals("en", language.getValue());

		// Picking Spanish finishes the general screen and starts a new one in Spanish, and an OK
		// result then makes the hub restart itself the same way.
		language.setValue("es");
		idle(0);
		assertTrue(general.isFinishing());
		GeneralPreference restarted = open(nextActivity());
		assertEquals("Idioma", restarted.findPreference(string(R.string.pref_key_change_language)).getTitle());

		shadowOf(hub).callOnActivityResult(generalRequest.requestCode, Activity.RESULT_OK, null);
		assertTrue(hub.isFinishing());
		assertEquals(PreferencesMain.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void lockTypeSwitchOpensSetupOnlyWithoutASecret() throws Exception {
		ActivityController<SecurityPreference> controller = securityController();
		SecurityPreference security = controller.get();
		ListPreference lockSystem = (ListPreference) security.findPreference("lock_system");
		assertEquals("pin", lockSystem.getValue());

		// Switching to pattern without a saved pattern opens the library's create screen, and
		// cancelling it keeps the PIN lock.
		lockSystem.setValue("pattern");
		Intent setup = nextActivity();
		assertEquals(LockPatternActivity.a_3, setup.getAction());
		shadowOf(security).receiveResult(setup, Activity.RESULT_CANCELED, null);
		assertTrue(LockPreferences.getInstance(app).isPinLock());

		lockSystem.setValue("pattern");
		lockSystem.setValue("pin");
		// Going back to PIN is expected to show the set-PIN toast.
		assertEquals(string(R.string.txt_lock_system_set_pin), latestToast());

		lockSystem.setValue("pattern");
		// The screen is expected to stay open while its own setup screen or the share chooser is
		// on top, and to finish on the first stop after that.
		controller.pause().stop();
		assertFalse("its own setup screen keeps it open", security.isFinishing());
		controller.restart();
		// An OK result from the setup screen switches the lock to pattern.
		shadowOf(security).receiveResult(nextActivity(), Activity.RESULT_OK, null);
		assertTrue(LockPreferences.getInstance(app).isPatternLock());
		controller.resume().pause().stop();
		assertFalse("the share chooser keeps it open", security.isFinishing());
		controller.restart().resume().pause().stop();
		assertTrue("leaving it closes it", security.isFinishing());
	}

	@Test
	public void showPatternHidesTheDrawnPath() throws Exception {
		SecurityPreference security = security();
		((CheckBoxPreference) security.findPreference("show_pattern")).setChecked(false);
		// Unchecking show_pattern turns on the library's stealth mode, so the drawn path is
		// hidden.
		assertTrue(group.pals.android.lib.ui.lockpattern.b.a.a(app));
		assertFalse(SecurityPreference.isShowPattern(app));
	}

	@Test
	public void choosingAQuestionAsksForItsAnswer() throws Exception {
		SecurityPreference security = security();
		((ListPreference) security.findPreference("security_question")).setValueIndex(1);
		// Picking a question opens a dialog whose view is the answer field, and OK saves both
		// question and answer and enables the answer row.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Paris");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);

		LockPreferences preferences = LockPreferences.getInstance(app);
		assertEquals(app.getResources().getStringArray(R.array.security_questions)[1], preferences.getSecurityQuestion());
		assertEquals("Paris", preferences.getSecurityAnswer());
		assertTrue(security.findPreference("security_answer").isEnabled());
	}

	@Test
	public void unlockTimeSetsTheGracePeriod() throws Exception {
		SecurityPreference security = security();
		// The default grace period is 60000 ms, one minute. The list value "300000" is a string
		// but is stored as the number 300000, five minutes, with the chosen entry as the summary.
		assertEquals(60000, LockPreferences.getInstance(app).getUnlockTime());
		ListPreference unlockTime = (ListPreference) security.findPreference("unlock_time");
		unlockTime.setValue("300000");
		assertEquals(300000, LockPreferences.getInstance(app).getUnlockTime());
		assertEquals(unlockTime.getEntry(), unlockTime.getSummary());
	}

	@Test
	public void changePassMakesANewPinAndSharesIt() throws Exception {
		ActivityController<SecurityPreference> controller = securityController();
		SecurityPreference security = controller.get();
		clickRow(security, "change_pass");
		Activity pinScreen = open(nextActivity());
		type(pinScreen, R.id.txt_pin, "5678");
		type(pinScreen, R.id.txt_pin_confirm, "5678");
		click(pinScreen, R.id.btn_pin_ok);
		assertEquals(string(R.string.txt_pin_saved), latestToast());
		assertTrue(pinScreen.isFinishing());

		// The new PIN is expected to be shared once the settings screen resumes.
		controller.pause().resume();
		assertEquals(String.format(string(R.string.txt_pin_mail), "5678"), sharedText());
	}

	@Test
	public void mailForwardSharesTheRecoveryMessage() throws Exception {
		SecurityPreference security = security();
		clickRow(security, "mail_forward");
		// Mail forward shares the current PIN, the one made during setup.
		assertEquals(String.format(string(R.string.txt_pin_mail), "1234"), sharedText());
	}
}
