/*
 * Stand-in for the ad SDK's ad listener (ad, billing and sign-in services are not rebuilt here).
 * a() reports a loaded ad, a(int) a failed load with its error code.
 */
package com.google.android.gms.ads;

public class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}
}
