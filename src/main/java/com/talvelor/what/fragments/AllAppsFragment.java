/*
 * Shows user and system apps together, with the list supplied by AppManager.getAllApps.
 */
package com.talvelor.what.fragments;

import com.talvelor.what.data.AppManager;

import java.util.List;

public class AllAppsFragment extends AppListFragment {
    /* (non-Javadoc)
	 * @see com.talvelor.what.fragments.AppListFragment#loadApps()
	 */
	@Override
	protected List loadApps() {
		return AppManager.getInstance(getActivity()).getAllApps();
	}

}
