/*
 * Checks the state that MainActivity.onCreate writes to its static fields, and how tab clicks,
 * swipes and the SWIPED_LEFT and SWIPED_RIGHT broadcasts move between the four pages. Location and
 * telephony are set up before App.start, because onCreate reads them only there.
 */
package com.brilerex.stowemission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startSetsTheStateThePagesReadAndOpensInfo() {
		App.lastKnownLocation(LocationManager.GPS_PROVIDER, 39.96, -83.0);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);

		MainActivity activity = App.start();

		assertTrue(App.page(activity) instanceof InfoFragment);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, MainActivity.Measuredwidth);
		assertFalse(MainActivity.isTablet);
		assertTrue(MainActivity.hasPhone);
		assertNotNull(MainActivity.openSans);
		assertTrue(MainActivity.gotAddress);
		assertEquals(39.96, MainActivity.latitude, 0);
		assertEquals(-83.0, MainActivity.longitude, 0);
		// The service is only recorded by the shadow here, not run, so no feed is fetched in this
		// test.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(PodcastService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void tabsAndSwipesShowOnePageAtATimeWithoutWrapping() {
		MainActivity activity = App.start();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.container);

		// A drag from x 300 to x 20 on the Info row reads as a left swipe and moves one tab on,
		// from INFO (0) to MEDIA (1).
		App.swipe((View) App.find(activity, "Our Office Staff").getParent(), 300, 20);
		assertTrue(App.page(activity) instanceof MediaFragment);
		activity.findViewById(R.id.tabVolunteer).performClick();
		App.idle();
		assertTrue(App.page(activity) instanceof VolunteerFragment);
		// At VOLUNTEER (3) the receiver's currentTab < VOLUNTEER check fails, so the broadcast
		// leaves the page as it is.
		activity.sendBroadcast(new Intent("SWIPED_LEFT"));
		App.idle();
		assertTrue(App.page(activity) instanceof VolunteerFragment);
		// A drag from x 20 to x 300 is a right swipe, so the tab goes from 3 to GIVING (2).
		App.swipe((View) App.find(activity, "VOLUNTEER").getParent(), 20, 300);
		assertTrue(App.page(activity) instanceof GivingFragment);
		// show replaces the page rather than adding one, so the container keeps exactly one child
		// after several moves.
		assertEquals(1, container.getChildCount());
		activity.findViewById(R.id.tabInfo).performClick();
		App.idle();
		// At INFO (0) the currentTab > INFO check fails, so SWIPED_RIGHT does nothing.
		activity.sendBroadcast(new Intent("SWIPED_RIGHT"));
		App.idle();
		assertTrue(App.page(activity) instanceof InfoFragment);
		assertEquals(1, container.getChildCount());
	}
}
