/*
 * Checks the Info tab, which MainActivity shows when it starts: its text rows, the link rows that
 * open WatchLiveFragment on MainActivity.watchLiveLink, and the call, email and directions rows.
 * Telephony, screen size and location are set before App.start, because onCreate copies hasPhone,
 * isTablet, gotAddress, latitude and longitude once. A later change reaches the page only through
 * a new start.
 */
package com.brilerex.stowemission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

	@Test
	public void showsTheOrganisationAndItsLinkRows() {
		MainActivity activity = App.start();
		for (String text : new String[] { "EXAMPLE ORG",
				"HELPING THE INNER-CITY PHYSICALLY, EMOTIONALLY, AND SPIRITUALLY - ALL IN THE NAME OF JESUS",
				"100 Example Street, Anytown\n(555) 010-0100", "Our Office Staff", "Like Us On Facebook",
				"Follow Us On Twitter", "Visit Our Website", "Email Example Org", "Get Directions" }) {
			// The text doubles as the assertion message, so a missing row is named in the failure.
			assertNotNull(text, App.find(activity, text));
		}
	}

	@Test
	public void linkRowsOpenTheWebPageOnTheirLinkWithItsTitle() {
		MainActivity activity = App.start();
		String[][] rows = { { "Our Office Staff", "http://org.example/our-office-staff/", "Staff" },
				{ "Like Us On Facebook", "https://www.facebook.com/example-org/", "Facebook" },
				{ "Follow Us On Twitter", "https://twitter.com/exampleorg", "Twitter" },
				{ "Visit Our Website", "http://org.example/", "Website" } };
		for (String[] row : rows) {
			// App.tap finds the label and clicks it, or clicks its parent row when the label has
			// no listener.
			App.tap(activity, row[0]);
			assertTrue(App.page(activity) instanceof WatchLiveFragment);
			assertEquals(row[1], MainActivity.watchLiveLink);
			assertEquals(row[2], WebPageTest.title(activity));
			// The next row can only be found if this back press brings the Info page back.
			// MainActivity passes the press to WatchLiveFragment.backIntercepted instead of the
			// default handling.
			activity.onBackPressed();
			App.idle();
		}
	}

	@Test
	public void callRowDialsOnPhonesOnly() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		MainActivity activity = App.start();
		App.tap(activity, "Call Example Org");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555-010-0100", dial.getDataString());

		// The first activity keeps hasPhone true; the feature change only shows in the second
		// App.start, which reads it again in onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		assertNull(App.find(App.start(), "Call Example Org"));
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletsShowNoCallRow() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		MainActivity activity = App.start();
		assertTrue(MainActivity.isTablet);
		assertNull(App.find(activity, "Call Example Org"));
	}

	@Test
	public void emailRowOffersAChooserForAMailto() {
		MainActivity activity = App.start();
		App.tap(activity, "Email Example Org");
		Intent email = App.chosen(activity);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("info@org.example", email.getData().getSchemeSpecificPart());
		assertEquals("Question for Example Org", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void directionsStartFromTheLocationOrTheFallback() {
		MainActivity activity = App.start();
		App.tap(activity, "Get Directions");
		Intent maps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, maps.getAction());
		// With no last known location, gotAddress stays false and the start address comes from the
		// page's fallback. No component is set, so any app that handles the link may open it.
		assertEquals("http://maps.google.com?saddr=41.703044,-81.246351&daddr=39.945396, -82.982519",
				maps.getData().toString());
		assertNull(maps.getComponent());

		// A network fix is enough, because readLastLocation takes the first provider that has one.
		// This also grants the permission, which avoids the SecurityException branch. With the
		// maps package installed, the second start's intent names that package's activity.
		App.lastKnownLocation(LocationManager.NETWORK_PROVIDER, 40.5, -82.5);
		PackageInfo mapsApp = new PackageInfo();
		mapsApp.packageName = "com.google.android.apps.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mapsApp);
		activity = App.start();
		App.tap(activity, "Get Directions");
		maps = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://maps.google.com?saddr=40.5,-82.5&daddr=39.945396, -82.982519", maps.getData().toString());
		assertEquals("com.google.android.maps.MapsActivity", maps.getComponent().getClassName());
	}
}
