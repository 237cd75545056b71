/*
 * Drives the app's first launches through lock set-up and checks what each step leaves behind:
 * started services, a repeating alarm, one launcher-shortcut broadcast, the stored PIN or pattern,
 * and the recovery text passed to the share chooser. Each flow ends with freshProcess to show that
 * the stored choice then decides the first screen.
 */
package com.talvelor.what;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.fw.overlays.service.OverlayService;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.services.AppLaunchCheckService;
import com.talvelor.what.services.InactivityService;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FirstRunTest extends AppTestBase {
	@Test
	public void freshInstallStartsOverlayShortcutAlarmAndLockMethod() throws Exception {
		Activity first = startApp();

		assertTrue(first instanceof LockMethodActivity);
		// A fresh install is expected to start only the overlay service, while the lock services
		// appear only once a secret is saved.
		assertEquals(Arrays.asList(OverlayService.class.getName()), startedServices());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// INTERVAL_FIFTEEN_MINUTES is 900000 ms, so the alarm is expected to repeat every 180000
		// ms, which is three minutes.
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES / 5, shadowOf(alarms).peekNextScheduledAlarm().interval);
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());

		// A second launch must not send the shortcut request again, so the broadcast count stays
		// at one.
		startApp();
		assertEquals("the shortcut is added once", 1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void pinTypedTwiceOpensMainWithRecoveryMessage() throws Exception {
		Activity method = startApp();
		click(method, R.id.btn_lock_method_pin);
		Activity pinScreen = open(nextActivity());
		type(pinScreen, R.id.txt_pin, "1234");
		type(pinScreen, R.id.txt_pin_confirm, "1234");
		click(pinScreen, R.id.btn_pin_ok);

		// Saving the PIN is expected to start both the app-launch check service and the inactivity
		// service.
		assertTrue(startedServices().containsAll(Arrays.asList(AppLaunchCheckService.class.getName(), InactivityService.class.getName())));
		Intent main = nextActivity();
		// The send_email flag is expected to be set, and opening MainActivity then starts a
		// chooser whose EXTRA_INTENT holds the recovery text.
		assertTrue(main.getBooleanExtra("send_email", false));
		assertEquals("1234", LockPreferences.getInstance(app).loadUnlockPin());
		assertTrue(LockPreferences.getInstance(app).isPinLock());

		open(main);
		Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(String.format(string(R.string.txt_pin_mail), "1234"), share.getStringExtra(Intent.EXTRA_TEXT));

		// With a PIN stored, a new process is expected to skip the lock-method choice and open
		// MainActivity.
		freshProcess();
		assertTrue(startApp() instanceof MainActivity);
	}

	@Test
	public void shortOrMismatchedPinIsRefused() throws Exception {
		// Three digits are too short and give the invalid-PIN toast.
		Activity pinScreen = createPin("123");
		assertEquals(string(R.string.error_pin_invalid), latestToast());

		type(pinScreen, R.id.txt_pin, "1234");
		type(pinScreen, R.id.txt_pin_confirm, "1235");
		click(pinScreen, R.id.btn_pin_ok);
		assertEquals(string(R.string.error_pin_confirm), latestToast());
		// A mismatch empties the first field and stores nothing, so the PIN lock stays off.
		assertEquals("", ((android.widget.EditText) pinScreen.findViewById(R.id.txt_pin)).getText().toString());
		assertNull(LockPreferences.getInstance(app).loadUnlockPin());
		assertFalse(LockPreferences.getInstance(app).isPinLock());

		click(pinScreen, R.id.btn_pin_cancel);
		assertTrue(pinScreen.isFinishing());
	}

	@Test
	public void patternDrawnTwiceIsStoredAndSharedAsGrid() throws Exception {
		startApp();
		createPattern("00011122");

		Intent main = nextActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(string(R.string.txt_pattern_saved), latestToast());
		assertEquals("00011122", LockPreferences.getInstance(app).loadRawPattern());

		open(main);
		String message = nextActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The pattern is read as row/column pairs 00, 01, 11 and 22, so the grid marks the two
		// top-left cells, the centre and the bottom-right corner with *, one text row per grid
		// row.
		assertEquals(String.format(string(R.string.txt_pattern_mail), "*  *  -  \n-  *  -  \n-  -  *  \n"), message);

		freshProcess();
		assertTrue(startApp() instanceof MainActivity);
	}
}
