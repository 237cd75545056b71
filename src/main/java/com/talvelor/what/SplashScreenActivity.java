/*
 * First screen. It applies the saved language, starts OverlayService, marks the hint as shown,
 * adds a shortcut once and registers a repeating broadcast alarm. Each resume then posts
 * SplashLaunchRunnable to open the next screen after 1500 ms.
 */
package com.talvelor.what;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.fw.overlays.service.OverlayService;
import com.talvelor.what.data.AppManager;
import com.talvelor.what.preferences.LockPreferences;

import java.util.Calendar;

public class SplashScreenActivity extends Activity
{
	private static String startServiceAction = "com.talvelor.what.action.START_SERVICE";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LockPreferences preferences = LockPreferences.getInstance(this);
		preferences.applyLanguage();

		startService(new Intent(getApplicationContext(), OverlayService.class));

		this.setContentView(R.layout.activity_splash);

		ImageView imageView = (ImageView) findViewById(R.id.img_splash_main_icon);
		imageView.setImageResource(R.drawable.splash);

		AppManager lockManager = AppManager.getInstance(this);
		lockManager.setHintShown(true);

		if(!LockPreferences.isShortcutAdded(this))
			LockPreferences.createShortcut(this);

		Calendar calendar = Calendar.getInstance();
		Intent intent = new Intent(startServiceAction);
		// The same action, request code 0 and flags 0 yield a matching PendingIntent on each
		// launch, so setRepeating replaces the earlier alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// INTERVAL_FIFTEEN_MINUTES / 5 is 900000 / 5 = 180000 ms, so the broadcast repeats every
		// three minutes, starting now.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES / 5, pendingIntent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		new Handler().postDelayed(new SplashLaunchRunnable(this), 1500);
	}
}
