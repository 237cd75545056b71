/*
 * Runs as a JUnit test so that Robolectric supplies the app, its manifest and a paused main
 * looper; it asserts nothing and only prints.
 */
package com.talvelor.what;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Example, not a test: starts the manifest's launcher activity under Robolectric, lets the splash
 * delay pass and prints the screen it opened with its texts. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The launch intent comes from the manifest's launcher entry, so this follows whichever
		// activity is declared there.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup();
		// Advances the paused main looper by 1.5 s, so delayed posts up to then run; a splash that
		// waits longer would start nothing, and next would be null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		System.out.println("Started " + launcher.getSimpleName() + ", which opened "
				+ screen.getClass().getSimpleName() + " titled \"" + screen.getTitle() + "\":");
		printTexts(screen.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// Walks the view tree depth first and prints only visible, non-empty TextViews, which
		// include buttons and edit fields, each indented by two spaces.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
