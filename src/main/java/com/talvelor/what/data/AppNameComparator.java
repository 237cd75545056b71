/*
 * Orders apps by label with a Collator for the default locale at creation, so letter order follows
 * that language's rules rather than raw character codes.
 */
package com.talvelor.what.data;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
	private final Collator collator = Collator.getInstance();
	
	@Override
	public int compare(Object first, Object second) {
		return compareNames((AppInfo) first, (AppInfo) second);
	}
	
	public int compareNames(AppInfo ai1, AppInfo ai2) {
		return collator.compare(ai1.getLabel(), ai2.getLabel());
	}
}
