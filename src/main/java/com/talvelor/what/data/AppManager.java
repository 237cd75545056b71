/*
 * Keeps one shared model of installed apps and their lock state, backed by the rows that
 * LockedAppStore returns. Installed packages are split into a user list and a system list, sorted
 * by label, with three system packages moved to the front. Each time a list is fetched again,
 * every AppInfo's locked flag is recomputed from lockedApps. setAppLocked and unlockApp change
 * both lockedApps and the store, and isAppLocked turns a timed unlock back into a lock once the
 * interval from LockPreferences has passed. setAppLocked and the lockAll methods read userApps and
 * systemApps, which stay null until loadInstalledApps runs; the get…Apps methods call it on first
 * use.
 */
package com.talvelor.what.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talvelor.what.PinUnlockActivity;
import com.talvelor.what.PrePatternActivity;
import com.talvelor.what.R;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.services.AppLaunchCheckService;
import com.talvelor.what.services.InactivityService;
import com.talvelor.what.ui.ToastExpander;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager {
	/**
	 * Created lazily by getInstance; every caller after the first gets this same object, whatever
	 * context it passes.
	 */
	private static AppManager instance;
	/**
	 * Orders AppInfo objects by label with the default-locale Collator; loadInstalledApps sorts
	 * both lists with it.
	 */
	public final static Comparator NAME_COMPARATOR = new AppNameComparator();
	private boolean lockServiceRunning;
	/**
	 * Cleared by goHome; the other flags here are plain values with defaults set in the
	 * constructor, read and written only through their accessors.
	 */
	private boolean unlocked;
	private boolean autoLockEnabled;
	private boolean relockOnAppChange;
	private boolean forgotVisible;
	private boolean lockOnExit;
	private boolean patternSet;
	private boolean pinEnabled;
	private boolean hintShown;
	private boolean patternEnabled;
	
	//Whatsapp is locked separately
	private AppInfo whatsAppInfo;
	/**
	 * Package of the last app passed to unlockApp, or "none" before any unlock and after
	 * clearLastPackage.
	 */
	private String lastPackage;
	
	private Context context;
	private PackageManager packageManager;
	/**
	 * userApps and systemApps stay null until loadInstalledApps, which replaces both with new
	 * lists on each call.
	 */
	private List userApps;
	private List systemApps;
	/**
	 * In-memory copy of the stored lock rows; entries are matched by package name, and their ids
	 * point at the stored rows, so save and delete act on the right row.
	 */
	private List lockedApps;
	
	public static AppManager getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops the singleton from holding on to whichever
			// Activity or service asked first.
			instance = new AppManager(context.getApplicationContext());
		}
		
		return instance;
	}
	
	private AppManager(Context context) {
		this.context = context;
		packageManager = this.context.getPackageManager();
		lockServiceRunning = true;
		//Set up the lock pattern library
		group.pals.android.lib.ui.lockpattern.b.c.a(this.context, true);
		unlocked = false;
		autoLockEnabled = true;
		relockOnAppChange = false;
		forgotVisible = false;
		lockOnExit = false;
		patternSet = false;
		pinEnabled = false;
		hintShown = true;
		patternEnabled = false;
		whatsAppInfo = null;
		lastPackage = "none";
		
		// Loads lockedApps up front so isAppLocked and indexOfLockedApp work before any app list
		// is built.
		reloadLockedApps();
	}
	
	public String getLastPackage() {
		return lastPackage;
	}
	
	public void clearLastPackage() {
		lastPackage = "none";
	}
	
	public AppInfo getWhatsAppInfo() {
		return whatsAppInfo;
	}
	
	public boolean getPatternEnabled() {
		return patternEnabled;
	}
	
	public void setPatternEnabled(boolean patternEnabled) {
		this.patternEnabled = patternEnabled;
	}
	
	public void setHintShown(boolean hintShown) {
		this.hintShown = hintShown;
	}
	
	public boolean getPinEnabled() {
		return pinEnabled;
	}
	
	public void setPinEnabled(boolean pinEnabled) {
		this.pinEnabled = pinEnabled;
	}
	
	public boolean getPatternSet() {
		return patternSet;
	}
	
	public void setPatternSet(boolean patternSet) {
		this.patternSet = patternSet;
	}
	
	public boolean getLockOnExit() {
		return lockOnExit;
	}
	
	public void setLockOnExit(boolean lockOnExit) {
		this.lockOnExit = lockOnExit;
	}
	
	public boolean getForgotVisible() {
		return forgotVisible;
	}
	
	public void setForgotVisible(boolean forgotVisible) {
		this.forgotVisible = forgotVisible;
	}
	
	public boolean getRelockOnAppChange() {
		return relockOnAppChange;
	}
	
	public void setRelockOnAppChange(boolean relockOnAppChange) {
		this.relockOnAppChange = relockOnAppChange;
	}
	
	public boolean getAutoLockEnabled() {
		return autoLockEnabled;
	}
	
	public void setAutoLockEnabled(boolean autoLockEnabled) {
		this.autoLockEnabled = autoLockEnabled;
	}
	
	public boolean getUnlocked() {
		return unlocked;
	}
	
	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	public boolean getServiceRunning() {
		return lockServiceRunning;
	}
	
	public void setServiceRunning(boolean lockServiceRunning) {
		this.lockServiceRunning = lockServiceRunning;
	}
		
	public List getSystemApps() {
		// The first call builds both lists; later calls reuse them and only recompute each locked
		// flag, without querying PackageManager again.
		if (userApps == null || systemApps == null) {
			loadInstalledApps();
		} else {
			refreshSystemAppStates();
		}
		return systemApps;
	}
	
	public List getUserApps() {
		if (userApps == null || systemApps == null) {
			loadInstalledApps();
		} else {
			refreshUserAppStates();
		}
		return userApps;
	}
	
	/**
	 * Returns a new list on each call, so moving entries does not reorder userApps or systemApps;
	 * the AppInfo objects themselves are shared.
	 */
	public List getAllApps() {
		if (userApps == null || systemApps == null) {
			loadInstalledApps();
		} else {
			refreshUserAppStates();
			refreshSystemAppStates();
		}
		
		List allApps = new LinkedList();
		allApps.addAll(userApps);
		allApps.addAll(systemApps);
		
		// Needed again because the concatenation puts all user apps first, which would leave the
		// front-moved system entries behind them.
		moveSystemAppsToFront(allApps);
		
		return allApps;
	}
	
	/**
	 * Moves the com.android.packageinstaller, com.android.vending and com.android.settings entries
	 * to index 0 as they are found. Removing at i and then inserting at 0 leaves the next element
	 * at i + 1, so the scan stays in step. Example: [A, settings, B, vending] becomes [settings,
	 * A, B, vending] at i = 1, then [vending, settings, A, B] at i = 3, so the entry found last
	 * ends up first.
	 */
	private void moveSystemAppsToFront(List list) {
		
		for (int i = 0; i < list.size(); i++) {
			AppInfo info = (AppInfo) list.get(i);
			
			if (info.getPackageName().equals("com.android.packageinstaller")) {
				//Remove it then add to front of list
				list.remove(i);
				list.add(0, info);
			} else if (info.getPackageName().equals("com.android.vending")) {
				//Remove it then add to front of list
				list.remove(i);
				list.add(0, info);
			} else if (info.getPackageName().equals("com.android.settings")) {
				//Remove it then add to front of list
				list.remove(i);
				list.add(0, info);
			}
		}
		
	}
	
	/**
	 * isAppLocked can also reset an expired lock time and save it, so refreshing the flags may
	 * write to the store.
	 */
	private void refreshUserAppStates() {
		for (Iterator it = userApps.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			
			boolean locked = isAppLocked(info.getPackageName());
			info.setLocked(locked);
		}
	}
	
	private void refreshSystemAppStates() {
		for (Iterator it = systemApps.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			
			boolean locked = isAppLocked(info.getPackageName());
			info.setLocked(locked);
		}
	}

	/**
	 * Both services are started with the held application context; starting a service that is
	 * already running only delivers another start command.
	 */
	public void startServices() {
		context.startService(new Intent(context, AppLaunchCheckService.class));
		context.startService(new Intent(context, InactivityService.class));
	}
	
	/**
	 * Static because launchLockScreen is static and passes in its own context.
	 */
	private static void stopLaunchCheckService(Context context) {
		context.stopService(new Intent(context, AppLaunchCheckService.class));
	}
	
	public void loadInstalledApps() {
		systemApps = new LinkedList();
		userApps = new LinkedList();
		
		// Reloaded first so that the isAppLocked calls below see the current stored rows.
		reloadLockedApps();
		
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
		
		//Put user apps and system apps in separate lists
		for (ApplicationInfo info: packages) {
			//Exclude the package of this app, as well as Whatsapp
			if (!info.packageName.equals(context.getPackageName()) 
					&& !info.packageName.equals("com.whatsapp")) {
				
				String label = packageManager.getApplicationLabel(info).toString();
				// Stays empty when the package lookup throws, so the row then shows the label
				// followed by a space.
				String version = "";
				
				try {
					version = packageManager.getPackageInfo(info.packageName,
							0).versionName;
				} catch (Exception e) {
					// This should never happen for an installed application
				}

				Drawable icon = info.loadIcon(packageManager);

				AppInfo appInfo = new AppInfo(label, version, icon, info.packageName);
				
				boolean locked = isAppLocked(info.packageName);
				appInfo.setLocked(locked);
				
				// Apps with FLAG_SYSTEM set go to systemApps; all others go to userApps.
				if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) 
					systemApps.add(appInfo);
				else 
					userApps.add(appInfo);
			} else if (info.packageName.equals("com.whatsapp")){
				// whatsAppInfo is only set here and stays null while com.whatsapp is not
				// installed. It is the stored entry when there is one, so its flag and id follow
				// what setAppLocked changes.
				int index = indexOfLockedApp(info.packageName);
				whatsAppInfo = (index != -1) ? (AppInfo) lockedApps.get(index) : new AppInfo();
				
				whatsAppInfo.setPackageName(info.packageName);
			}
		}
		
		// Sorting comes before the front moves, so the three special entries stay at the head.
		Collections.sort(userApps, NAME_COMPARATOR);
		Collections.sort(systemApps, NAME_COMPARATOR);
		
		moveSystemAppsToFront(userApps);
		moveSystemAppsToFront(systemApps);
	}
	
	/**
	 * Only stored packages can expire: true when the time since readLastInteraction is above the
	 * value from getUnlockTime. Example: event 10000, now 25000, value 10000 gives 15000 >
	 * 10000, so expired.
	 */
	public boolean isLockExpired(String packageName) {
		boolean expired = false;
		
		int index = 0;
		for (; index < lockedApps.size(); index++)
			if (((AppInfo) lockedApps.get(index)).getPackageName().equals(packageName))
				break;
		
		if (index < lockedApps.size()) {
			//The package is locked, so check the time since the last interaction
			long lockInterval = LockPreferences.getInstance(context).getUnlockTime();
			
			// This is one shared timestamp with no package argument, so at any given moment every
			// stored package gets the same answer.
			long eventTime = LockPreferences.readLastInteraction(context);
			
			//Get current time and compute difference
			long diffTime = System.currentTimeMillis() - eventTime;
			
			// The comparison is strict: a gap exactly equal to the interval does not count as
			// expired yet.
			if (diffTime > lockInterval)
				expired = true;
		}
		
		return expired;
	}
	
	/**
	 * A package not in lockedApps is never locked. A stored entry with lock time 0 is locked, and
	 * a nonzero lock time marks a temporary unlock that lasts getUnlockTime milliseconds.
	 */
	public boolean isAppLocked(String packageName) {
		boolean locked = false;
		
		int index = 0;
		for (; index < lockedApps.size(); index++)
			if (((AppInfo) lockedApps.get(index)).getPackageName().equals(packageName))
				break;
		
		if (index < lockedApps.size()) {
			//The app is in the list, now check if it is time-locked right now
			AppInfo info = (AppInfo) lockedApps.get(index);
			
			if (info.getLockTime() == 0) {
				locked = true;
			} else {
				long lockInterval = LockPreferences.getInstance(context).getUnlockTime();

				// Example: an app unlocked at 1000 with an interval of 5000 is locked again from
				// 6000 on; at 5999 it still reports unlocked.
				if (info.getLockTime() + lockInterval <= System.currentTimeMillis()) {
					//Reset the lock time so it will get locked immediately next time
					info.setLockTime(0);
					// Saving the reset keeps the relock after lockedApps is reloaded from the
					// store.
					LockedAppStore.getInstance(context).save(info);
					locked = true;
				} else {
					locked = false;
				}
			}
		}
		
		return locked;
	}
	
	private void reloadLockedApps() {
		lockedApps = LockedAppStore.getInstance(context).getLockedApps();
	}
	
	/**
	 * Locking saves the entry (as an insert or an update) and adds it to lockedApps if it is new;
	 * unlocking removes it from lockedApps and deletes its row by id. The lock time is always
	 * reset to 0 first, which cancels any temporary unlock. A package missing from both installed
	 * lists, other than com.whatsapp, ends in an exception.
	 */
	public void setAppLocked(String packageName, boolean locked) {
		try {
			//Try to update the currently installed apps
			
			AppInfo info = null;
			
			// appInfo is used only for this existence check; the entry to save is chosen below.
			AppInfo appInfo = findInstalledApp(packageName);
			
			if (appInfo == null) {
				if (!packageName.equals("com.whatsapp")) {
					// This checked Exception reaches the catch below and leaves through
					// sneakyThrow, so callers get it without a throws clause;
					// AppLockToggleListener catches it and shows an error.
					throw new Exception();
				}
			}
			
			//Reuse the stored entry if the app is already in the list
			int index = indexOfLockedApp(packageName);
			if (index != -1) {
				//Use this info object so its ID is known
				info = (AppInfo) lockedApps.get(index);
			} else {
				//Add it to the list later
				if (!packageName.equals("com.whatsapp")) {
					// findInstalledApp also copies any stored id and flag onto the entry, and the
					// setId call below then clears that id.
					info = findInstalledApp(packageName);
				} else {
					info = whatsAppInfo;
				}
				// Not stored, so the save below must insert: an id left from a deleted row would
				// update nothing.
				info.setId(-1);
			}
			
			info.setLockTime(0);
			info.setLocked(locked);
			
			if (locked) {
				LockedAppStore.getInstance(context).save(info);
				if (index == -1)
					lockedApps.add(info);
			} else {
				// Removal goes by package name, so the in-memory entry is dropped even when info
				// is a different object from the stored one.
				removeLockedApp(packageName);
				LockedAppStore.getInstance(context).delete(info);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	//Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast does nothing at run time and the original throwable propagates
		// unchanged; the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
	
	/**
	 * Calls setAppLocked only for entries whose current flag in userApps differs from the
	 * requested state.
	 */
	public void lockAllUserApps(boolean locked) {
		for (Iterator it = userApps.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			
			if ((!info.getLocked() && locked) || 
					(info.getLocked() && !locked))
				setAppLocked(info.getPackageName(), locked);
		}
	}
	
	/**
	 * Same as lockAllUserApps, applied to systemApps.
	 */
	public void lockAllSystemApps(boolean locked) {
		for (Iterator it = systemApps.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			
			if ((!info.getLocked() && locked) || 
					(info.getLocked() && !locked))
				setAppLocked(info.getPackageName(), locked);
		}
	}
	
	private void removeLockedApp(String packageName) {
		int index = indexOfLockedApp(packageName);
		if (index != -1)
			lockedApps.remove(index);
	}
	
	/**
	 * Linear scan by package name; returns -1 when the package is absent, including when the list
	 * is empty.
	 */
	public int indexOfLockedApp(String packageName) {
		int index = 0;
		for (; index < lockedApps.size(); index++)
			if (((AppInfo) lockedApps.get(index)).getPackageName().equals(packageName))
				break;
		return (index >= lockedApps.size()) ? -1 : index;
	}
	
	/**
	 * Gives an installed-list entry the stored row id and locked flag, so that a later save
	 * updates that row instead of inserting a second one.
	 */
	private void copyLockState(AppInfo appInfo) {
		int index = indexOfLockedApp(appInfo.getPackageName());
		if (index != -1) {
			appInfo.setId(((AppInfo)lockedApps.get(index)).getId());
			appInfo.setLocked(((AppInfo)lockedApps.get(index)).getLocked());
		}
	}
	
	/**
	 * Affects only packages already stored. The current time becomes the lock time, which
	 * isAppLocked later compares with the unlock interval, and the entry is saved so the temporary
	 * unlock survives a reload.
	 */
	public void unlockApp(String packageName) {
		int index = indexOfLockedApp(packageName);
		if (index != -1) {
			((AppInfo) lockedApps.get(index)).setLockTime(System.currentTimeMillis());
			LockedAppStore.getInstance(context).save((Record) lockedApps.get(index));
			
			try {
				// Only the cached list flag changes here; any exception, such as the lists not
				// being built yet, is ignored so the unlock itself still counts.
				updateListFlag(packageName, false);
			} catch (Exception e) {
				//Do nothing
			}
			
			//Set this package as the last app to be unlocked
			lastPackage = ((AppInfo) lockedApps.get(index)).getPackageName();
		}
	}
	
	/**
	 * Uses the same lookup as findInstalledApp but only sets the flag; a package found in neither
	 * list is left alone.
	 */
	private void updateListFlag(String packageName, boolean locked) {
		int index = 0;
		for (; index < userApps.size(); index++) 
			if (((AppInfo) userApps.get(index)).getPackageName().equals(packageName)) 
				break;
		
		if (index == userApps.size()) {
			//Search the system apps instead
			index = 0;
			for (; index < systemApps.size(); index++) 
				if (((AppInfo) systemApps.get(index)).getPackageName().equals(packageName)) 
					break;
			
			if (index < systemApps.size()) {
				AppInfo info = (AppInfo) systemApps.get(index);
				
				info.setLocked(locked);
			}
		} else {
			AppInfo info = (AppInfo) userApps.get(index);
			
			info.setLocked(locked);
		}
	}
	
	/**
	 * Searches userApps first, then systemApps; returns null when neither holds the package.
	 */
	private AppInfo findInstalledApp(String packageName) {
		AppInfo info = null;
		
		int index = 0;
		for (; index < userApps.size(); index++) 
			if (((AppInfo) userApps.get(index)).getPackageName().equals(packageName)) 
				break;
		
		if (index == userApps.size()) {
			//Search the system apps instead
			index = 0;
			for (; index < systemApps.size(); index++) 
				if (((AppInfo) systemApps.get(index)).getPackageName().equals(packageName)) 
					break;
			
			if (index < systemApps.size()) {
				info = (AppInfo)systemApps.get(index);
			}
		} else {
			info = (AppInfo)userApps.get(index);
		}
		
		if (info != null)
			copyLockState(info);
		
		return info;
	}
	
	/**
	 * True when a raw pattern or a PIN is stored, whichever lock type is currently active.
	 */
	public boolean hasLockConfigured() {
		LockPreferences prefs = LockPreferences.getInstance(context);
		return prefs.hasRawPattern() || prefs.hasUnlockPin();
	}
	
	public static void launchLockScreen(Context context, String packageName, 
			boolean showForgot) {
		
		LockPreferences prefs = LockPreferences.getInstance(context);
		// The pattern check comes first, so pattern lock wins if LockPreferences reports both
		// types.
		if (prefs.isPatternLock()) {
			// The lock type picks the pattern screen or the PIN screen; with neither, the launch
			// check service is stopped.
			Intent intent = new Intent(context, PrePatternActivity.class);
			
			//Needed to start an activity from a workspace scope like this
			if (!(context instanceof Activity)) 
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			
			intent.putExtra("create_pattern", 2);
			intent.putExtra("app_package", packageName);
			
			// The forgot option is passed only when a security question and answer exist and the
			// caller asked for it.
			if (LockPreferences.getInstance(context).hasSecurityQuestionAndAnswer() 
					&& showForgot)
				intent.putExtra("show_forgot", showForgot);
			
			//Show the lock screen without a transition animation
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			//Prevent duplicate lock screens from being launched
			if (!isLockScreenVisible(context))
				context.startActivity(intent);
		} else if (prefs.isPinLock()) {	
			Intent intent = new Intent(context, PinUnlockActivity.class);
			
			intent.putExtra("app_package", packageName);

			if (LockPreferences.getInstance(context).hasSecurityQuestionAndAnswer() 
					&& showForgot)
				intent.putExtra("change_pin", true);
			
			//Needed to start an activity from a workspace scope like this
			if (!(context instanceof Activity)) 
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			
			//Show the lock screen without a transition animation
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			//Prevent duplicate lock screens from being launched
			if (!isLockScreenVisible(context))
				context.startActivity(intent);
		} else {
			// With no lock type chosen there is no screen to show, so app launches stop being
			// checked.
			stopLaunchCheckService(context);
		}
	}

	/**
	 * Checks the three lock screen activities of this app, one by one, against the top task.
	 */
	private static boolean isLockScreenVisible(Context context) {
		boolean visible = false;
		
		if (AppManager.isActivityOnTop(context, context.getPackageName(), 
				PrePatternActivity.class.getSimpleName())) {
			visible = true;
		} else if (AppManager.isActivityOnTop(context, context.getPackageName(), 
				PinUnlockActivity.class.getSimpleName())) {
			visible = true;
		} else if (AppManager.isActivityOnTop(context, context.getPackageName(), 
				LockPatternActivity.class.getSimpleName())) {
			visible = true;
		}
		
		//Treat the lock screen as visible when the pro version is installed
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		
		// Only a package name that does not already end in "pro" looks for the companion, and only
		// matching signatures count. For example, com.talvelor.what checks com.talvelor.whatpro. A
		// missing package throws NameNotFoundException and leaves the result as computed above.
		if (!packageName.endsWith("pro")) {
			packageName += "pro";
			try {
				manager.getPackageInfo(packageName, 0);
				if (manager.checkSignatures(context.getPackageName(), packageName) 
						== PackageManager.SIGNATURE_MATCH)
					visible = true;
			} catch (PackageManager.NameNotFoundException e) {}
		}
		
		return visible;
	}
	
	/**
	 * Test if the app with the specified package and activity specifier is on the 
	 * top of the display
	 * @param context
	 * @param packageName
	 * @param className
	 * @return True if it is on top
	 */
	public static boolean isActivityOnTop(Context context, String packageName, 
			String className) {
		boolean isTop = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested; an empty result counts as no match.
		List taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty()) {

			ComponentName componentInfo = ((ActivityManager.RunningTaskInfo) taskInfo.get(0)).topActivity;
			
			if (componentInfo.getPackageName().equals(packageName) && 
					componentInfo.getClassName().toLowerCase().contains(className.toLowerCase())) {
				isTop = true;
			}
		}
		
		return isTop;
	}
	
	/**
	 * Sends the user to the launcher as a new task and clears the unlocked flag, so getUnlocked
	 * reports false afterwards.
	 */
	public void goHome() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startMain);
		
		unlocked = false;
	}
	
	/**
	 * Uses the PIN when PIN lock is on; otherwise it draws the pattern as a 3 by 3 text grid.
	 * Returns an empty string when neither lock type is active or the stored value is missing.
	 */
	public String buildRecoveryMessage() {
		LockPreferences pref = LockPreferences.getInstance(context);
		
		String pin = null;
		String pattern = null;

		if (pref.isPinLock()) {
			pin = pref.loadUnlockPin();
		}
		
		if (pref.isPatternLock()) {
			pattern = pref.loadRawPattern();
		}

		String result = null;
		if (pin != null) {
			result = String.format(context.getString(R.string.txt_pin_mail), pin);
		} else if (pattern != null) {
			//Build a complete mail message
			boolean[][] matrix = new boolean[3][3];
			
			int slot = -1;
			// Each pair of digits marks one cell, row first and then column. Example: "0011" marks
			// (0,0) and (1,1), giving the rows "*  -  -  ", "-  *  -  " and "-  -  -  ".
			for (int i = 0; i < pattern.length(); i += 2) {
				slot = Integer.parseInt(String.valueOf(pattern.charAt(i)));
				int index = Integer.parseInt(String.valueOf(pattern.charAt(i + 1)));

				matrix[slot][index] = true;
			}
			
			String grid = "";
			for (int i = 0; i < matrix.length; i++) {
				for (int j = 0; j < matrix[0].length; j++) {
					grid += (matrix[i][j]) ? "*  " : "-  ";
				}
				grid += "\n";
			}
			
			result = String.format(context.getString(R.string.txt_pattern_mail), grid);
		} else {
			result = "";
		}
		
		return result;
	}
	
	/**
	 * Builds a centered toast from layout_toast and hands it to ToastExpander.showForDuration with
	 * 2000 ms.
	 */
	public static void showLockToast(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_toast, null);
		View toastRoot = layout.findViewById(R.id.toast_layout_root);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(toastRoot);
		ToastExpander.showForDuration(toast, 2000L);
	}
}
