/*
 * Gives each Robolectric test a fresh app. freshProcess clears the static instance fields of the
 * three singletons, and the helpers drive screens with real clicks, set text and touch events.
 * Started activities and services are read from the shadow application's queues, and each read
 * removes the entry it returns, so the tests call nextActivity() on its own just to discard one
 * intent. Posted work only runs when idle advances the main looper's clock.
 */
package com.talvelor.what;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelor.what.data.AppManager;
import com.talvelor.what.data.LockedAppStore;
import com.talvelor.what.preferences.LockPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * Robolectric gives every test fresh storage; freshProcess drops the app's singletons as a new
 * process would, so every test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void freshProcess() throws Exception {
		// If any of these classes renames its static instance field, getDeclaredField throws
		// NoSuchFieldException and every test fails in setup.
		for (Class<?> singleton : new Class<?>[] {AppManager.class, LockedAppStore.class, LockPreferences.class}) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
	}

	/** Ends the lock toast's repeater, which would otherwise show it during a later test. */
	@After
	public void stopToastRepeaters() throws InterruptedException {
		// Threads are matched by the suffix of their class name. join waits until each interrupted
		// thread has ended before the next test starts.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getName().endsWith(".ToastRepeater")) {
				thread.interrupt();
				thread.join();
			}
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected java.util.List<String> startedServices() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// This drains the queue, so a second call returns only services started since the first
		// one.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
			names.add(service.getComponent().getClassName());
		return names;
	}

	/** Creates and shows the activity that the intent names. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) throws Exception {
		// The class is taken from the intent's component, so the intent must be explicit. setup()
		// creates, starts and resumes the activity; work those steps post still needs idle to run.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> type) throws Exception {
		return open(new Intent(app, type));
	}

	/** The launcher activity, then the screen it opens after the splash delay. */
	protected Activity startApp() throws Exception {
		open(SplashScreenActivity.class);
		// idle(1500) must cover the delay SplashScreenActivity waits before starting the next
		// screen; nextActivity then returns that screen's intent.
		idle(1500);
		return open(nextActivity());
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	protected String string(int id) {
		return app.getString(id);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Makes a PIN through the PIN screen's create mode. */
	protected Activity createPin(String pin) throws Exception {
		// A create_pattern value of -1 selects the create mode, which shows txt_pin_confirm. Both
		// fields get the same text, so pinsMatch holds.
		Intent create = new Intent(app, PinUnlockActivity.class).putExtra("create_pattern", -1);
		Activity screen = open(create);
		type(screen, R.id.txt_pin, pin);
		type(screen, R.id.txt_pin_confirm, pin);
		click(screen, R.id.btn_pin_ok);
		return screen;
	}

	/** Makes a pattern as the first run does: LockMethodActivity and the create screen. */
	protected Activity createPattern(String pattern) throws Exception {
		Activity method = open(LockMethodActivity.class);
		click(method, R.id.btn_lock_method_pattern);
		Intent create = nextActivity();
		Activity screen = open(create);
		drawPattern(screen, pattern);
		// The pattern is drawn twice, and the assertion below expects RESULT_OK only after both
		// strokes.
		drawPattern(screen, pattern);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The created screen's result reaches LockMethodActivity only through this call, with the
		// request code it used when starting that screen.
		shadowOf(method).receiveResult(create, Activity.RESULT_OK, null);
		return method;
	}

	/** Drags across the stand-in's grid through the given row/column pairs. */
	protected static void drawPattern(Activity patternScreen, String pattern) {
		// The grid is taken as the second child of the layout root, so the pattern screen's view
		// order must stay as it is.
		View grid = ((ViewGroup) ((ViewGroup) patternScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i += 2) {
			// Each pair is a row digit and then a column digit, mapped to the centre of a 3x3
			// cell. For example, "21" on a 300x300 grid gives y = (2 + 0.5) * 300 / 3 = 250 and x
			// = (1 + 0.5) * 300 / 3 = 150.
			float y = (pattern.charAt(i) - '0' + 0.5f) * grid.getHeight() / 3;
			float x = (pattern.charAt(i + 1) - '0' + 0.5f) * grid.getWidth() / 3;
			// The first point presses down and later points move, with an up at the last point;
			// all events share one timestamp. The pattern must have an even length, because
			// charAt(i + 1) is read for every pair.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
			if (i == pattern.length() - 2)
				grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	protected void installApp(String packageName, String label, boolean system) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM marks the package as a system app; 0 leaves it a user app.
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Puts an activity of the package in front, as ActivityManager reports it. */
	protected void bringToFront(String packageName, String className) {
		// Replaces the whole task list with this one task, so PollingService's next poll (every
		// 500 ms) reads this package as the front one.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}
}
