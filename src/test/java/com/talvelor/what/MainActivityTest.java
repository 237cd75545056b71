/*
 * Checks the app list screen against two installed test apps, one user app and one system app. It
 * covers the three tabs and their pager, locking per row and per tab, the WhatsApp button, ads and
 * the menu. Both apps are installed before MainActivity opens, so every test sees the same lists,
 * and the row helpers read the tab fragments' list views directly. Lock state is read back through
 * the AppManager singleton and checked again after freshProcess to show that it persists.
 */
package com.talvelor.what;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelor.what.data.AppInfo;
import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.preferences.PreferencesMain;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends AppTestBase {
	/**
	 * Reassigned whenever a test reopens the screen, so the row helpers always read the newest
	 * activity.
	 */
	private MainActivity main;

	@Before
	public void installApps() throws Exception {
		installApp("com.example.notes", "Notes", false);
		installApp("com.android.settings", "Settings", true);
		main = open(MainActivity.class);
	}

	/**
	 * Tab 0 maps to allAppsFragment, 1 to userAppsFragment and any other value to
	 * systemAppsFragment.
	 */
	private ListView list(int tab) {
		Object fragment = tab == 0 ? main.allAppsFragment : tab == 1 ? main.userAppsFragment : main.systemAppsFragment;
		return ((android.support.v4.app.ListFragment) fragment).getListView();
	}

	/**
	 * Searches the tab's list by package name and returns null when the tab does not list it.
	 */
	private AppInfo row(int tab, String packageName) {
		ListView list = list(tab);
		for (int i = 0; i < list.getCount(); i++)
			if (((AppInfo) list.getItemAtPosition(i)).getPackageName().equals(packageName))
				return (AppInfo) list.getItemAtPosition(i);
		return null;
	}

	/**
	 * Builds a fresh row with no recycled view, so its texts and buttons are the ones the adapter
	 * binds for that position.
	 */
	private View rowView(int tab, int position) {
		ListView list = list(tab);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tabsListAllUserAndSystemAppsAndFollowSwipes() {
		assertEquals(3, main.getSupportActionBar().getTabCount());
		assertEquals(string(R.string.title_section3).toUpperCase(), main.getSupportActionBar().getTabAt(0).getText());
		assertEquals(2, list(0).getCount());
		// The all tab is expected to list Settings first and Notes second, and later tests rely on
		// Notes being position 1.
		View settingsRow = rowView(0, 0);
		assertEquals("Settings 1.0", ((TextView) settingsRow.findViewById(R.id.lblName)).getText().toString());
		// A system app's info line carries the warning, while a user app's info line shows its
		// package name.
		assertEquals(string(R.string.warning_block_this), ((TextView) settingsRow.findViewById(R.id.lblInfo)).getText().toString());

		// Choosing a tab is expected to move the pager, and swiping the pager is expected to
		// select the tab and update selectedTab, each once the main looper idles.
		main.getSupportActionBar().setSelectedNavigationItem(1);
		idle(0);
		assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(1, list(1).getCount());
		assertEquals("com.example.notes", ((TextView) rowView(1, 0).findViewById(R.id.lblInfo)).getText().toString());

		((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		idle(0);
		assertEquals(2, main.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(2, main.selectedTab);
		assertEquals(1, list(2).getCount());
	}

	@Test
	public void lockButtonOfARowLocksThatAppAcrossRestarts() throws Exception {
		View lockButton = rowView(0, 1).findViewById(R.id.btn_lock_app);
		lockButton.performClick();
		assertTrue(AppManager.getInstance(app).isAppLocked("com.example.notes"));
		// Marking an already locked app as locked again must not add a second entry, because a
		// single click below then unlocks it.
		AppManager.getInstance(app).setAppLocked("com.example.notes", true);
		lockButton.performClick();
		assertFalse("locking twice keeps one entry", AppManager.getInstance(app).isAppLocked("com.example.notes"));
		lockButton.performClick();

		// After a new process the row is rebuilt from stored state, and the old button belongs to
		// the gone activity, so a new button is fetched.
		freshProcess();
		main = open(MainActivity.class);
		assertTrue(row(0, "com.example.notes").getLocked());
		lockButton = rowView(0, 1).findViewById(R.id.btn_lock_app);
		lockButton.performClick();
		assertFalse(AppManager.getInstance(app).isAppLocked("com.example.notes"));
		lockButton.performClick();

		freshProcess();
		assertTrue(AppManager.getInstance(app).isAppLocked("com.example.notes"));
	}

	@Test
	public void lockAllLocksOnlyTheAppsOfTheCurrentTab() {
		// Makes the background part of paused AsyncTasks run at once on the calling thread, so
		// idle(0) only has to deliver the results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main.getSupportActionBar().setSelectedNavigationItem(1);
		idle(0);
		// On the user tab, lock all reaches only Notes; on the all tab it also reaches Settings,
		// and unlock all then clears both.
		shadowOf(main).clickMenuItem(R.id.action_lock_all);
		idle(0);
		AppManager lockManager = AppManager.getInstance(app);
		assertTrue(lockManager.isAppLocked("com.example.notes"));
		assertFalse(lockManager.isAppLocked("com.android.settings"));
		assertTrue(row(1, "com.example.notes").getLocked());

		main.getSupportActionBar().setSelectedNavigationItem(0);
		idle(0);
		shadowOf(main).clickMenuItem(R.id.action_lock_all);
		idle(0);
		assertTrue(lockManager.isAppLocked("com.android.settings"));
		shadowOf(main).clickMenuItem(R.id.action_unlock_all);
		idle(0);
		assertFalse(lockManager.isAppLocked("com.example.notes"));
		assertFalse(lockManager.isAppLocked("com.android.settings"));
	}

	@Test
	public void whatsAppButtonNeedsWhatsAppAndTogglesItsLock() throws Exception {
		// Without com.whatsapp installed, the label shows the error and a click only toasts it.
		assertEquals(string(R.string.error_whatsapp_not_installed), main.blockLabel.getText().toString());
		main.blockButton.performClick();
		assertEquals(string(R.string.error_whatsapp_not_installed), latestToast());

		installApp("com.whatsapp", "WhatsApp", false);
		// The installed list is reloaded before the screen reopens, so the button sees the new
		// package.
		AppManager.getInstance(app).loadInstalledApps();
		main = open(MainActivity.class);
		assertEquals(string(R.string.txt_lock_whatsapp_main), main.blockLabel.getText().toString());
		main.blockButton.performClick();
		assertTrue(AppManager.getInstance(app).isAppLocked("com.whatsapp"));
		assertEquals(string(R.string.txt_unlock_whatsapp_main), main.blockLabel.getText().toString());

		// The lock and its matching label must survive a new process, and each click flips both.
		freshProcess();
		AppManager.getInstance(app).loadInstalledApps();
		main = open(MainActivity.class);
		assertEquals(string(R.string.txt_unlock_whatsapp_main), main.blockLabel.getText().toString());
		main.blockButton.performClick();
		assertFalse(AppManager.getInstance(app).isAppLocked("com.whatsapp"));
		assertEquals(string(R.string.txt_lock_whatsapp_main), main.blockLabel.getText().toString());
		main.blockButton.performClick();
		assertTrue(AppManager.getInstance(app).isAppLocked("com.whatsapp"));
	}

	@Test
	public void adsShowAndRemoveAdsOpensTheProVersion() throws Exception {
		// Lets queued main-thread work run, so the banner is attached and the interstitial time is
		// stored.
		idle(0);
		LinearLayout adLayout = (LinearLayout) main.findViewById(R.id.llForAd);
		assertSame(main.adView, adLayout.getChildAt(0));
		long shown = LockPreferences.getInstance(app).getPreferences().getLong("keyInterstitialTime", 0);
		assertTrue(shown > 0);
		// Reopening within the interstitial interval must leave the stored time unchanged.
		open(MainActivity.class);
		assertEquals("the interstitial waits for its interval", shown,
				LockPreferences.getInstance(app).getPreferences().getLong("keyInterstitialTime", 0));

		main.findViewById(R.id.btn_remove_ads).performClick();
		Intent store = nextActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.talvelor.whatpro", store.getDataString());
	}

	@Test
	public void settingsItemOpensTheSettingsHub() {
		shadowOf(main).clickMenuItem(R.id.action_settings);
		assertEquals(PreferencesMain.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void withAutoLockOnTheAppAsksForItsOwnPinFirst() throws Exception {
		// After the first PIN, MainActivity is expected to start the share chooser and no lock
		// screen.
		createPin("1234");
		open(nextActivity());
		assertTrue(nextActivity().getAction().equals(Intent.ACTION_CHOOSER));
		assertNull("no lock screen right after the first PIN", nextActivity());

		// In a new process the main screen asks for the app's own PIN and names its own package in
		// app_package; the right PIN closes that screen.
		freshProcess();
		open(MainActivity.class);
		Intent lock = nextActivity();
		assertEquals(PinUnlockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals(app.getPackageName(), lock.getStringExtra("app_package"));
		PinUnlockActivity pinScreen = open(lock);
		type(pinScreen, R.id.txt_pin, "1234");
		click(pinScreen, R.id.btn_pin_ok);
		assertTrue(pinScreen.isFinishing());
		assertFalse(AppManager.getInstance(app).getAutoLockEnabled());
	}
}
