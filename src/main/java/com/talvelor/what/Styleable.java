package com.talvelor.what;

/**
 * Attribute sets of the app's custom views, as aapt generates them in R.styleable.
 */
public final class Styleable
{
	public static final int[] IconPreferenceScreen = R.styleable.IconPreferenceScreen;
}
