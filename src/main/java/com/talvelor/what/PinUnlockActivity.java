/*
 * Runs one PIN screen in two modes, chosen by the create_pattern extra. A value of -1 shows the
 * confirm field and the cancel button, for making a PIN. Any other value, including 0 when the
 * extra is absent, shows only the entry field, for unlocking app_package. The OK, cancel and
 * forgot listeners each receive this activity and work through its package-private fields and
 * methods. The ads runnable is posted again on every resume.
 */
package com.talvelor.what;

import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.talvelor.what.data.AppManager;
import com.talvelor.what.ui.HapticTouchListener;

/**
 * The PIN screen. With create_pattern -1 it makes a new PIN (typed twice); otherwise it unlocks
 * app_package, and change_pin shows the forgot button.
 */
public class PinUnlockActivity extends SherlockActivity
{
	static final int MAX_RETRIES = 5;

	EditText pinInput;
	EditText confirmInput;
	int createPattern;
	String appPackage;
	int retryCount;
	final Handler handler = new Handler();
	com.google.android.gms.ads.f adView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_unlock);

		this.createPattern = getIntent().getIntExtra("create_pattern", 0);
		this.appPackage = getIntent().getStringExtra("app_package");
		// retryCount is reset to MAX_RETRIES only when the activity is created. In the tests, four
		// wrong PINs each show error_pin, and the fifth shows error_retry_count and finishes the
		// screen.
		this.retryCount = MAX_RETRIES;
		boolean creating = this.createPattern == -1;

		((TextView) findViewById(R.id.txt_pin_title)).setText(creating ? R.string.txt_create_pin : R.string.txt_enter_pin);
		this.pinInput = (EditText) findViewById(R.id.txt_pin);
		this.confirmInput = (EditText) findViewById(R.id.txt_pin_confirm);
		this.confirmInput.setVisibility(creating ? View.VISIBLE : View.GONE);

		Button okButton = (Button) findViewById(R.id.btn_pin_ok);
		okButton.setHapticFeedbackEnabled(true);
		okButton.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
		okButton.setOnClickListener(new PinUnlockOkListener(this));

		View cancelButton = findViewById(R.id.btn_pin_cancel);
		cancelButton.setVisibility(creating ? View.VISIBLE : View.GONE);
		cancelButton.setOnClickListener(new PinUnlockActionListener(this));

		View forgotButton = findViewById(R.id.btn_pin_forgot);
		forgotButton.setVisibility(getIntent().getBooleanExtra("change_pin", false) ? View.VISIBLE : View.GONE);
		forgotButton.setOnClickListener(new PinUnlockRecoveryListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The runnable is posted rather than run directly, so it executes after onResume returns.
		// The tests idle the main looper once before they find adView inside llForAd.
		this.handler.post(new PinUnlockAdsRunnable(this));
	}

	boolean pinsMatch()
	{
		// The texts must be exactly equal, so "1234" and "1234 " do not match. The confirm field
		// is only visible in create mode.
		return this.pinInput.getText().toString().equals(this.confirmInput.getText().toString());
	}

	/**
	 * Leaves the PIN setup; the lock stays as it was.
	 */
	void cancelSetup()
	{
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed()
	{
		// Leaving the unlock screen must not reveal the locked app below it.
		if(this.createPattern != -1)
			AppManager.getInstance(this).goHome();
		// In create mode, back only closes the screen, the same as cancelSetup but without the
		// transition override.
		super.onBackPressed();
	}
}
