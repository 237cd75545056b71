/*
 * Base for the app list screens: a subclass supplies the apps, and each time the fragment resumes
 * it builds a new AppAdapter over them, wired to an AppLockToggleListener that saves lock changes.
 */
package com.talvelor.what.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;
import com.talvelor.what.R;
import com.talvelor.what.adapters.AppAdapter;

import java.util.List;

public abstract class AppListFragment extends SherlockListFragment {
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_apps_fragment, container, false);
    }
	    
	@Override
	public void onResume() {
		super.onResume();
		
		// Repopulating on every resume picks up lock changes made elsewhere, because the get…Apps
		// calls recompute each flag.
		populateList();
	}
    
	public void populateList() {
		List apps = loadApps();
	    AppAdapter adapter = new AppAdapter(getActivity(), R.layout.list_item_app, apps);
	    
		adapter.setListener(new AppLockToggleListener(this));
	    
	    setListAdapter(adapter);
	    
	}
    
	protected abstract List loadApps();
}
