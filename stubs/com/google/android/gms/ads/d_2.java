/*
 * Stand-in for the ad SDK's request builder (ad services are not rebuilt here): b(String) adds a
 * test device, a() builds the request.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
	private final Set<String> testDevices = new HashSet<String>();

	public d_2 b(String device) {
		testDevices.add(device);
		return this;
	}

	public b_2 a() {
		return new b_2(testDevices);
	}
}
