/*
 * Shows only system apps, with the list supplied by AppManager.getSystemApps.
 */
package com.talvelor.what.fragments;

import com.talvelor.what.data.AppManager;

import java.util.List;

public class SystemAppsFragment extends AppListFragment {
    /* (non-Javadoc)
	 * @see com.talvelor.what.fragments.AppListFragment#loadApps()
	 */
	@Override
	protected List loadApps() {
		return AppManager.getInstance(getActivity()).getSystemApps();
	}

}
