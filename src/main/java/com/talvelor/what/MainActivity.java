/*
 * Builds the main screen from the app-list fragments in a ViewPager with matching action bar tabs.
 * onTabSelected moves the pager, and MainPageChangeListener is given the action bar for the other
 * direction. The block button's listener shares the AppManager singleton with this activity. Ads
 * are requested once in onCreate, and the interstitial is gated by a time kept in the shared
 * preferences. On every resume, this app's own screens are covered by its lock screen while auto
 * lock is on and a lock is configured.
 */
package com.talvelor.what;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.talvelor.what.data.AppInfo;
import com.talvelor.what.data.AppManager;
import com.talvelor.what.fragments.AllAppsFragment;
import com.talvelor.what.fragments.SystemAppsFragment;
import com.talvelor.what.fragments.UserAppsFragment;
import com.talvelor.what.preferences.LockPreferences;
import com.talvelor.what.preferences.PreferencesMain;

/**
 * Main screen: tabs of all, user and system apps with their lock buttons, the WhatsApp lock
 * button, and the ads.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener
{
	// The interstitial shows at most once an hour.
	private static final long INTERSTITIAL_INTERVAL = 60 * 60 * 1000L;

	int selectedTab;
	AllAppsFragment allAppsFragment;
	UserAppsFragment userAppsFragment;
	SystemAppsFragment systemAppsFragment;
	/**
	 * Kept as a field. The interstitial, by contrast, exists only as a local variable and inside
	 * the callback that receives it.
	 */
	com.google.android.gms.ads.f adView;
	View blockButton;
	TextView blockLabel;

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
		this.viewPager = (ViewPager) findViewById(R.id.pager);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(new MainPageChangeListener(this, actionBar));

		// There is one tab per pager page, in the adapter's order, so tab position i and page i
		// show the same list. onTabSelected relies on this when it passes tab.getPosition()
		// straight to setCurrentItem.
		for(int i = 0; i < pagerAdapter.getCount(); i++)
			actionBar.addTab(actionBar.newTab()
			                          .setText(pagerAdapter.getPageTitle(i))
			                          .setTabListener(this));

		AppManager lockManager = AppManager.getInstance(this);
		this.blockButton = findViewById(R.id.btn_block_whatsapp);
		this.blockLabel = (TextView) findViewById(R.id.lbl_block_whatsapp);
		this.blockButton.setOnClickListener(new WhatsAppToggleListener(this, lockManager));
		// This must run after blockButton and blockLabel are assigned, because updateBlockButton
		// writes to both fields.
		updateBlockButton();

		findViewById(R.id.btn_remove_ads).setOnClickListener(new MainRemoveAdsListener(this));
		loadAds();

		// A true send_email extra opens the share chooser as soon as the screen is created. The
		// chooser shows AppManager's recovery message as its text and the app name as its subject
		// and title.
		if(getIntent().getBooleanExtra("send_email", false))
			LockPreferences.shareText(this, getString(R.string.app_name), lockManager.buildRecoveryMessage());
	}

	private void loadAds()
	{
		// A single request object is built here and reused by the banner, its callback and the
		// interstitial.
		com.google.android.gms.ads.b_2 request = new d_2().b(com.google.android.gms.ads.b_2.a)
		                                                .a();

		this.adView = new com.google.android.gms.ads.f(this);
		this.adView.setAdUnitId(getString(R.string.main_admob_id));
		this.adView.setAdSize(e_2.g);
		// The callback receives a Handler bound to the main looper (this runs in onCreate), the
		// same request and the llForAd container. adView is not added to any layout in this
		// method.
		this.adView.setAdListener(new MainBannerCallback(this,
		                                                 new Handler(),
		                                                 request,
		                                                 (LinearLayout) findViewById(R.id.llForAd)));
		this.adView.a(request);

		SharedPreferences preferences = LockPreferences.getInstance(this).getPreferences();
		long now = System.currentTimeMillis();
		// keyInterstitialTime defaults to 0, so on a fresh install the difference is huge and the
		// interstitial is requested. If the stored time was 30 minutes ago, the difference is
		// 1,800,000 ms, which is not above 3,600,000, so nothing is made. The test is strictly
		// greater, so exactly one hour also skips. Nothing stores the time here;
		// MainInterstitialCallback receives the preferences and this same now value.
		if(now - preferences.getLong("keyInterstitialTime", 0) > INTERSTITIAL_INTERVAL)
		{
			com.google.android.gms.ads.g interstitial = new com.google.android.gms.ads.g(this);
			interstitial.setAdUnitId(getString(R.string.interstitial_admob_id));
			interstitial.setAdListener(new MainInterstitialCallback(this, interstitial, preferences, now));
			interstitial.a(request);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// While auto lock is on, the app's own screens are locked too.
		AppManager lockManager = AppManager.getInstance(this);
		// The package passed is this app's own. After a correct pattern, PrePatternActivity
		// compares it with getPackageName() and turns auto lock off, so the next resume here
		// passes without a lock screen.
		if(lockManager.getAutoLockEnabled() && lockManager.hasLockConfigured())
			AppManager.launchLockScreen(this, getPackageName(), true);
	}

	/**
	 * Shows whether WhatsApp is locked, with the drawables and texts of WhatsAppToggleListener.
	 */
	void updateBlockButton()
	{
		AppInfo whatsApp = AppManager.getInstance(this).getWhatsAppInfo();
		// A null app counts as unlocked, so the button shows the unlocked drawable while the label
		// reports that the app is missing.
		boolean locked = whatsApp != null && whatsApp.getLocked();

		this.blockButton.setBackgroundResource(locked
		                                       ? R.drawable.btn_lock_locked_red
		                                       : R.drawable.ic_lock_unlocked);
		if(whatsApp == null)
			this.blockLabel.setText(R.string.error_whatsapp_not_installed);
		else
			this.blockLabel.setText(locked
			                        ? R.string.txt_unlock_whatsapp_main
			                        : R.string.txt_lock_whatsapp_main);
	}

	/**
	 * Opens the store page of the pro version, which has no ads.
	 */
	void removeAds(View view)
	{
		// The store id is this package name with "pro" appended; for example, package a.b opens
		// details?id=a.bpro.
		startActivity(new Intent(Intent.ACTION_VIEW,
		                         Uri.parse("market://details?id=" + getPackageName() + "pro")));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.action_lock_all:
				// LockAppTask receives this activity twice plus a progress text. Its single
				// Boolean selects locking (TRUE) or unlocking (FALSE), matching the menu item.
				new LockAppTask(this, this, getString(R.string.txt_locking)).execute(new Boolean[] {Boolean.TRUE});
				return true;

			case R.id.action_unlock_all:
				new LockAppTask(this, this, getString(R.string.txt_unlocking)).execute(new Boolean[] {Boolean.FALSE});
				return true;

			case R.id.action_settings:
				startActivity(new Intent(this, PreferencesMain.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
		this.viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
	}
}
