/*
 * Runs the background lock flow end to end for one locked user app, NOTES. Each test creates a PIN
 * or pattern through the real screens, then either runs the polling services by bringing packages
 * to the front and idling the looper, or launches the lock screen directly. It then checks which
 * lock screen intent is started and how it reacts to right, wrong and cancelled input. A bare
 * nextActivity() call after createPin or createPattern discards the intent those flows leave
 * queued.
 */
package com.talvelor.what;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.services.AppLaunchCheckService;
import com.talvelor.what.services.InactivityService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundLockTest extends AppTestBase {
	private static final String NOTES = "com.example.notes";

	@Before
	public void lockNotes() {
		installApp(NOTES, "Notes", false);
		// The installed apps are loaded after installApp, so AppManager knows NOTES before it is
		// locked.
		AppManager.getInstance(app).loadInstalledApps();
		AppManager.getInstance(app).setAppLocked(NOTES, true);
	}

	private void startServices() {
		// startCommand runs onStartCommand, which posts each service's first poll to the main
		// looper.
		Robolectric.buildService(AppLaunchCheckService.class).create().startCommand(0, 1);
		Robolectric.buildService(InactivityService.class).create().startCommand(0, 1);
	}

	private Intent notesInFront() {
		bringToFront(NOTES, NOTES + ".Main");
		// 500 ms of looper time lets the services poll at least once. The result is the lock
		// screen's intent if one was launched, otherwise null.
		idle(500);
		return nextActivity();
	}

	@Test
	public void rightPinUnlocksTheAppUntilItIsLeftLongerThanTheUnlockTime() throws Exception {
		createPin("1234");
		nextActivity();
		startServices();

		Intent lock = notesInFront();
		assertEquals(PinUnlockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(NOTES, lock.getStringExtra("app_package"));
		Activity pinScreen = open(lock);
		// With the PIN screen in front, the check service skips its own package, so no second lock
		// screen is launched.
		bringToFront(app.getPackageName(), PinUnlockActivity.class.getName());
		idle(500);
		assertNull("no second lock screen over the first", nextActivity());
		type(pinScreen, R.id.txt_pin, "1234");
		click(pinScreen, R.id.btn_pin_ok);
		assertTrue(pinScreen.isFinishing());

		// Right after the unlock, NOTES is the last package and still has time left, so bringing
		// it to the front launches nothing.
		assertNull(notesInFront());
		assertFalse("unlocked for the unlock time", AppManager.getInstance(app).isAppLocked(NOTES));
		LockPreferences.getInstance(app).setUnlockTime(200);
		bringToFront("com.example.other", "com.example.other.Main");
		idle(500);
		Thread.sleep(300);
		// The unlock time is 200 ms, then another app takes the front for the polls, then 300 ms
		// of real time passes. InactivityService stops stamping once NOTES leaves the front, so by
		// the next poll more than 200 ms have passed and the lock screen returns.
		assertEquals(PinUnlockActivity.class.getName(), notesInFront().getComponent().getClassName());
	}

	@Test
	public void wrongPinCountsDownTriesAndBackGoesHome() throws Exception {
		createPin("1234");
		nextActivity();
		AppManager.launchLockScreen(app, NOTES, true);
		PinUnlockActivity pinScreen = open(nextActivity());
		// idle(0) runs the ads runnable posted in onResume; afterwards adView is the first child
		// of llForAd.
		idle(0);
		assertSame(pinScreen.adView, ((ViewGroup) pinScreen.findViewById(R.id.llForAd)).getChildAt(0));

		// The loop makes four wrong tries, from 5 down to 2, and each one shows error_pin and
		// keeps the screen open. The fifth wrong try shows error_retry_count, finishes the screen
		// and sets the last package to "none".
		for (int tries = PinUnlockActivity.MAX_RETRIES; tries > 1; tries--) {
			type(pinScreen, R.id.txt_pin, "9999");
			click(pinScreen, R.id.btn_pin_ok);
			assertEquals(string(R.string.error_pin), latestToast());
			assertFalse(pinScreen.isFinishing());
		}
		type(pinScreen, R.id.txt_pin, "9999");
		click(pinScreen, R.id.btn_pin_ok);
		assertEquals(string(R.string.error_retry_count), latestToast());
		assertTrue(pinScreen.isFinishing());
		assertEquals(AppManager.getInstance(app).getLastPackage(), "none");

		AppManager.launchLockScreen(app, NOTES, true);
		Activity lockScreen = open(nextActivity());
		// Back on the unlock screen starts the home intent and then finishes.
		lockScreen.onBackPressed();
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(lockScreen.isFinishing());
	}

	@Test
	public void patternLockScreenUnlocksOnlyForTheStoredPattern() throws Exception {
		// Pairs are row and column digits: 00 10 20 21 runs down the left column and then one step
		// right. 00010211 draws a different path and leaves the compare screen open.
		createPattern("00102021");
		nextActivity();
		startServices();

		Intent lock = notesInFront();
		assertEquals(PrePatternActivity.class.getName(), lock.getComponent().getClassName());
		Activity prePattern = open(lock);
		Intent compare = nextActivity();
		Activity patternScreen = open(compare);
		drawPattern(patternScreen, "00010211");
		assertFalse(patternScreen.isFinishing());
		drawPattern(patternScreen, "00102021");
		assertEquals(Activity.RESULT_OK, shadowOf(patternScreen).getResultCode());

		// The compare result is handed to PrePatternActivity here. A correct pattern unlocks NOTES
		// and makes it the last package.
		shadowOf(prePattern).receiveResult(compare, Activity.RESULT_OK, null);
		assertTrue(prePattern.isFinishing());
		assertEquals(NOTES, AppManager.getInstance(app).getLastPackage());

		AppManager.launchLockScreen(app, "com.example.other", true);
		prePattern = open(nextActivity());
		// A cancelled compare, here for another package, sends the user to the home screen.
		shadowOf(prePattern).receiveResult(nextActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));

		LockPreferences.getInstance(app).setSecurityQuestion("Pet?");
		LockPreferences.getInstance(app).setSecurityAnswer("Rex");
		AppManager.launchLockScreen(app, NOTES, true);
		prePattern = open(nextActivity());
		patternScreen = open(nextActivity());
		// With a question and an answer stored, button1 on the compare screen sets a result code
		// that PrePatternActivity answers by starting RecoveryActivity.
		click(patternScreen, android.R.id.button1);
		shadowOf(prePattern).receiveResult(compare, shadowOf(patternScreen).getResultCode(), null);
		assertEquals(RecoveryActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void alarmBroadcastStartsBothServices() throws Exception {
		open(SplashScreenActivity.class);
		// This drains whatever the splash screen started, so the list read after the alarm fires
		// holds only the starts made by StartServiceReceiver, in this order.
		startedServices();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		idle(0);
		assertEquals(java.util.Arrays.asList(AppLaunchCheckService.class.getName(), InactivityService.class.getName()),
				startedServices());
	}

	@Test
	public void forgottenPinIsRecoveredWithTheSecurityAnswer() throws Exception {
		createPin("1234");
		nextActivity();
		LockPreferences.getInstance(app).setSecurityQuestion("Pet?");
		LockPreferences.getInstance(app).setSecurityAnswer("Rex");
		AppManager.launchLockScreen(app, NOTES, true);
		Activity pinScreen = open(nextActivity());
		// The forgot button is visible on an unlock screen launched with launchLockScreen(app,
		// NOTES, true).
		assertEquals(View.VISIBLE, pinScreen.findViewById(R.id.btn_pin_forgot).getVisibility());
		click(pinScreen, R.id.btn_pin_forgot);

		Activity recovery = open(nextActivity());
		assertEquals("Pet?", ((android.widget.TextView) recovery.findViewById(R.id.txt_recovery_security_question)).getText().toString());
		click(recovery, R.id.btn_recovery_ok);
		assertEquals(string(R.string.error_security_answer_blank), latestToast());
		type(recovery, R.id.txt_recovery_security_answer, "Max");
		click(recovery, R.id.btn_recovery_ok);
		assertEquals(string(R.string.error_security_answer), latestToast());
		// A blank answer and a wrong answer each show their own error toast and start nothing.
		assertNull(nextActivity());

		// " rEX " is accepted, so the answer check ignores case and surrounding spaces. Success
		// opens PinUnlockActivity with create_pattern -1 to make a new PIN.
		type(recovery, R.id.txt_recovery_security_answer, " rEX ");
		click(recovery, R.id.btn_recovery_ok);
		Intent setup = nextActivity();
		assertEquals(PinUnlockActivity.class.getName(), setup.getComponent().getClassName());
		assertEquals(-1, setup.getIntExtra("create_pattern", 0));
	}
}
