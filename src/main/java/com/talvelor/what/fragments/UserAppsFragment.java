/*
 * Shows only user-installed apps, with the list supplied by AppManager.getUserApps.
 */
package com.talvelor.what.fragments;

import com.talvelor.what.data.AppManager;

import java.util.List;

public class UserAppsFragment extends AppListFragment {
    /* (non-Javadoc)
	 * @see com.talvelor.what.fragments.AppListFragment#loadApps()
	 */
	@Override
	protected List loadApps() {
		return AppManager.getInstance(getActivity()).getUserApps();
	}

}
