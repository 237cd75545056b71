/*
 * Builds one list row per AppInfo, showing the label and version, the package name or a warning,
 * the icon and a lock button. Rows are recycled through a ViewHolder kept as the view's tag. On
 * every bind, the button's background and stored state are set from AppInfo.getLocked. A click
 * goes to a LockButtonClickListener, which toggles the button and reports the new state to the
 * LockChangeListener given to setListener.
 */
package com.talvelor.what.adapters;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelor.what.R;
import com.talvelor.what.data.AppInfo;
import com.talvelor.what.ui.HapticTouchListener;

import java.util.List;

public class AppAdapter extends BaseAppAdapter {
	/**
	 * Package-private so LockButtonClickListener can read it at click time; it may stay null, and
	 * then a click only changes the button.
	 */
	LockChangeListener listener;
	
	public AppAdapter(Context context, int resource, List apps) {
		super(context, resource, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppInfo appInfo = (AppInfo) items.get(position);
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// Inflated without a parent, so layout attributes on the root of the row layout are
			// not applied.
			row = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.nameLabel = (TextView) row.findViewById(R.id.lblName);
			holder.infoLabel = (TextView) row.findViewById(R.id.lblInfo);
			holder.icon = (ImageView) row.findViewById(R.id.app_icon);
			holder.lockButton = (StateImageButton) row.findViewById(R.id.btn_lock_app);
			holder.lockButton.setHapticFeedbackEnabled(true);
			// The touch listener does not depend on the row's app, so it is set only once for each
			// new row.
			holder.lockButton.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
			row.setTag(holder);
		}
		holder = (ViewHolder) row.getTag();
		//Rebind on every call so recycled rows act on the app they show
		holder.lockButton.setOnClickListener(new LockButtonClickListener(this, holder, appInfo));
		
		holder.nameLabel.setText(appInfo.getLabel() + " " + appInfo.getVersion());
		String packageName = appInfo.getPackageName();
		// These three packages get a warning instead of their package name; AppManager moves the
		// same three to the front of its lists.
		if ("com.android.vending".equals(packageName) || "com.android.settings".equals(packageName)
				|| "com.android.packageinstaller".equals(packageName)) {
			holder.infoLabel.setText(R.string.warning_block_this);
		} else {
			holder.infoLabel.setText(packageName);
		}
		holder.icon.setImageDrawable(appInfo.getIcon());
		
		// Background and button state are both set on every bind, because a recycled row may still
		// show the previous app's state.
		int backgroundId = appInfo.getLocked() ? R.drawable.btn_lock_locked_red : 
			R.drawable.btn_lock_unlocked;
		
		holder.lockButton.setBackgroundResource(backgroundId);
		holder.lockButton.setLocked(appInfo.getLocked());

		return row;
	}
	
	public void setListener(LockChangeListener listener) {
		this.listener = listener;
	}
}
