/*
 * Backs MainActivity's three-page pager: page 0 shows all apps, 1 user apps and 2 system apps.
 * Each fragment is made on first request and cached in MainActivity's fields, the same references
 * MainPageChangeListener and LockAppTask use to reload lists.
 */
package com.talvelor.what;

import android.support.v4.app.Fragment;

import com.talvelor.what.fragments.AllAppsFragment;
import com.talvelor.what.fragments.SystemAppsFragment;
import com.talvelor.what.fragments.UserAppsFragment;

import java.util.Locale;

/**
 * A pager adapter that returns a fragment corresponding to one
 * of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	final MainActivity activity;

	public SectionsPagerAdapter(MainActivity activity,
	                            android.support.v4.app.FragmentManager fm)
	{
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;

		switch(position)
		{
			case 1:

				// FragmentPagerAdapter calls getItem only when it holds no fragment for a
				// position. Reusing the cached instance keeps the activity field and the page on
				// one object.
				if(this.activity.userAppsFragment == null)
					this.activity.userAppsFragment = new UserAppsFragment();

				fragment = this.activity.userAppsFragment;
				break;

			case 2:

				if(this.activity.systemAppsFragment == null)
					this.activity.systemAppsFragment = new SystemAppsFragment();

				fragment = this.activity.systemAppsFragment;
				break;

			default:
				if(this.activity.allAppsFragment == null)
					this.activity.allAppsFragment = new AllAppsFragment();

				fragment = this.activity.allAppsFragment;
				break;
		}

		return fragment;
	}

	@Override
	public int getCount()
	{
		// Show 3 total pages.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		Locale l = Locale.getDefault();

		// Titles don't follow the resource numbering: 0 uses title_section3, 1 uses title_section1
		// and 2 uses title_section2, each upper-cased in the default locale. Other positions get
		// null.
		switch(position)
		{
			case 0:
				return this.activity.getString(R.string.title_section3)
				                    .toUpperCase(l);

			case 1:
				return this.activity.getString(R.string.title_section1)
				                    .toUpperCase(l);

			case 2:
				return this.activity.getString(R.string.title_section2)
				                    .toUpperCase(l);
		}
		return null;
	}
}
