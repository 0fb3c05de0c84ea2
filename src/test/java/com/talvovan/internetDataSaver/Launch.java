package com.talvovan.internetDataSaver;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher does and prints its screen:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start and resume, so the decor view holds the
		// laid out screen.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		print(activity.getWindow().getDecorView());
	}

	// this fun prints the text of each TextView and Button, in layout order
	private static void print(View view) {
		// Button extends TextView, so buttons are printed by this branch too, and nothing inside a
		// TextView is walked.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
