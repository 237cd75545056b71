/*
 * Holds a row's child views, looked up once per inflated row and kept as the row's tag.
 */
package com.talvelor.what.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
		public TextView nameLabel;
		public TextView infoLabel;
		public ImageView icon;
		public StateImageButton lockButton;
	}
