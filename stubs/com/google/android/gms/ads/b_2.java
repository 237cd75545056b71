/*
 * Stand-in for the ad SDK's ad request (ad services are not rebuilt here). a names the emulator
 * as a test device.
 */
package com.google.android.gms.ads;

import java.util.Set;

public class b_2 {
	public static final String a = "EMULATOR";

	final Set<String> testDevices;

	b_2(Set<String> testDevices) {
		this.testDevices = testDevices;
	}
}
