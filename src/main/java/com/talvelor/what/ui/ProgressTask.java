/*
 * Base AsyncTask that shows an indeterminate progress dialog with the given message before the
 * background work runs. It dismisses the dialog when the task completes or is cancelled, and
 * subclasses supply doInBackground.
 */
package com.talvelor.what.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class ProgressTask extends AsyncTask<Object, Object, Object> {
	protected Context context;
	protected String message;
	protected ProgressDialog progressDialog;

	public ProgressTask(Context context, String message) {
		this.message = message;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// A task cancelled before it starts shows no dialog, which leaves progressDialog null for
		// dismissDialog.
		if (!isCancelled())
			progressDialog = ProgressDialog.show(context, null, message, true);
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

}
