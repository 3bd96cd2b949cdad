/*
 * Robolectric tests drive MainActivity through the App helpers and check the in-app web pages: the
 * back button's visibility and what the back key does, the link each page loads, the loading
 * spinner and how each page's WebViewClient routes links. Each test starts a fresh activity and
 * reads the last loaded URL only after idling 500 ms.
 */
package com.brilerex.stowemission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * The same R.id.webview lookup serves both WatchLiveFragment and VolunteerWebFragment, so this
	 * returns whichever web page is showing.
	 */
	static WebView webView(MainActivity activity) {
		return (WebView) activity.findViewById(R.id.webview);
	}

	static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void backButtonAndBackKeyReturnFromASubPage() {
		MainActivity activity = App.start();
		View back = activity.findViewById(R.id.backToSeriesButton);
		assertEquals(View.GONE, back.getVisibility());
		App.tap(activity, "Our Office Staff");
		assertEquals(View.VISIBLE, back.getVisibility());
		// The first back press returns from the sub page to InfoFragment and hides the back button
		// again; with no sub page left, a second press finishes the activity.
		activity.onBackPressed();
		App.idle();
		assertTrue(App.page(activity) instanceof InfoFragment);
		assertEquals(View.GONE, back.getVisibility());
		assertNotNull(App.find(activity, "Our Office Staff"));

		App.tap(activity, "Our Office Staff");
		// The on-screen back button must behave like the back key, leaving InfoFragment showing.
		back.performClick();
		App.idle();
		assertTrue(App.page(activity) instanceof InfoFragment);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void watchLiveLoadsItsLinkWithASpinnerUntilLoaded() {
		MainActivity activity = App.start();
		App.tap(activity, "Visit Our Website");
		WatchLiveFragment page = (WatchLiveFragment) App.page(activity);
		assertEquals("Website", title(activity));
		App.idleFor(500);
		assertEquals("http://org.example/", shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.loadingCalendarSpinner.getVisibility());
		// The test fires onPageFinished itself, then idles 3000 ms before expecting the spinner
		// hidden.
		shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), "http://org.example/");
		App.idleFor(3000);
		assertEquals(View.GONE, page.loadingCalendarSpinner.getVisibility());
	}

	@Test
	public void bothWebPagesSendDonationsToGivingIgnoreTermsAndLoadTheRest() {
		MainActivity activity = App.start();
		// Pass 0 checks WatchLiveFragment via "Our Office Staff" and pass 1 checks
		// VolunteerWebFragment via the Volunteer tab; both must route links alike.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				App.tap(activity, "Our Office Staff");
			} else {
				activity.findViewById(R.id.tabVolunteer).performClick();
				App.idle();
				App.tap(activity, "VOLUNTEER");
			}
			WebView web = webView(activity);
			WebViewClient client = shadowOf(web).getWebViewClient();
			App.idleFor(500);
			client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
			App.idleFor(3000);
			View spinner = i == 0 ? ((WatchLiveFragment) App.page(activity)).loadingCalendarSpinner
					: ((VolunteerWebFragment) App.page(activity)).loadingCalendarSpinner;
			assertEquals(View.GONE, spinner.getVisibility());

			// A terms link is consumed without being loaded and leaves the spinner hidden, while
			// another same-site link is loaded by the client and shows the spinner again.
			assertTrue(client.shouldOverrideUrlLoading(web, "http://org.example/terms.html"));
			assertNotEquals("http://org.example/terms.html", shadowOf(web).getLastLoadedUrl());
			assertEquals(View.GONE, spinner.getVisibility());
			assertTrue(client.shouldOverrideUrlLoading(web, "http://org.example/events"));
			assertEquals("http://org.example/events", shadowOf(web).getLastLoadedUrl());
			assertEquals(View.VISIBLE, spinner.getVisibility());

			// A PayPal donate link switches to GivingFragment and hides the back button.
			client.shouldOverrideUrlLoading(web, "https://www.paypal.com/donate");
			App.idle();
			assertTrue(App.page(activity) instanceof GivingFragment);
			assertEquals(View.GONE, activity.findViewById(R.id.backToSeriesButton).getVisibility());
		}
	}

	@Test
	public void volunteerButtonsOpenTheirPagesTitledByLink() {
		MainActivity activity = App.start();
		// Each row holds the button label, the expected URL and the expected title; the two URLs
		// differ only by a trailing slash.
		String[][] buttons = { { "SERVING OPPORTUNITIES", "http://riverside-shelter.example/volunteer/", "Opportunities" },
				{ "VOLUNTEER", "http://riverside-shelter.example/volunteer", "Volunteer" } };
		for (String[] button : buttons) {
			activity.findViewById(R.id.tabVolunteer).performClick();
			App.idle();
			App.tap(activity, button[0]);
			assertTrue(App.page(activity) instanceof VolunteerWebFragment);
			assertEquals(button[2], title(activity));
			App.idleFor(500);
			WebView web = webView(activity);
			assertEquals(button[1], shadowOf(web).getLastLoadedUrl());
		}
	}
}
