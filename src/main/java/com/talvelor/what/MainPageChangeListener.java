/*
 * Keeps MainActivity in step with the pager. Each page change selects the matching tab and stores
 * the index in selectedTab, which LockAppTask reads to choose which apps to lock. It then
 * refreshes the block button and reloads that page's list.
 */
package com.talvelor.what;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final MainActivity activity;
	private final ActionBar actionBar;

	MainPageChangeListener(MainActivity activity,
	                       ActionBar actionBar)
	{
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int pos)
	{
		this.actionBar.setSelectedNavigationItem(pos);
		this.activity.selectedTab = pos;
		this.activity.updateBlockButton();

		switch(pos)
		{
			case 0:

				// SectionsPagerAdapter creates the fragments lazily, so pages not yet built are
				// skipped.
				if(this.activity.allAppsFragment != null)
					this.activity.allAppsFragment.populateList();
				break;

			case 1:

				if(this.activity.userAppsFragment != null)
					this.activity.userAppsFragment.populateList();
				break;

			case 2:

				if(this.activity.systemAppsFragment != null)
					this.activity.systemAppsFragment.populateList();
				break;
		}
	}
}
