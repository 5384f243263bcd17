/*
 * Drives the launch flow under Robolectric. The welcome screen must start MainActivity, the main
 * screen must hold five tab specs with the first one selected, and each of the four later tab
 * buttons must send a logged-out user to the password login. The print helpers dump visible texts
 * to stdout for a reader, and nothing about them is asserted.
 */
package com.jalsalix.letmedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalsalix.letmedo.ui.activity.account.PassWordLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: splash, then the five tabs, with the login gate on tabs 1-4. Prints what the screen shows. */
public class StartTest extends AppTest {

	@Test
	public void splashOpensMainWithFiveTabsAndLoginGate() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print("WelcomeActivity", welcome.getWindow().getDecorView());
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		for (String tag : new String[] { "first_page", "second_page", "thrird_page", "forth_page", "fifth_page" })
			assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
		assertEquals("first_page", tabs.getCurrentTabTag());
		print("MainActivity", main.getWindow().getDecorView());

		for (int id : new int[] { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 }) {
			// Going back to tab 0 first makes each gated click start from the same tab.
			main.findViewById(R.id.radio_button0).performClick();
			main.findViewById(id).performClick();
			// getNextStartedActivity removes the intent from the queue, so each pass sees only the
			// launch from its own click.
			Intent login = shadowOf(main).getNextStartedActivity();
			assertEquals(PassWordLoginActivity.class.getName(), login.getComponent().getClassName());
		}
	}

	/** Prints the texts of the shown views, indented by depth. */
	static void print(String title, View root) {
		System.out.println("== " + title);
		print(root, "");
	}

	private static void print(View v, String indent) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		// Indentation deepens only under views that have an id, so wrapper layouts without one add
		// no level.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + (v.getId() != View.NO_ID ? "  " : ""));
	}
}
