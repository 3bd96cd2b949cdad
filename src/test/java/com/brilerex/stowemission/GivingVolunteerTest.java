/*
 * Drives the Giving and Volunteer tabs through MainActivity as a user would, using App to start
 * the activity, tap views and unwrap the chooser that each action launches. Each test starts a new
 * activity and reaches its page by clicking the tab button.
 */
package com.brilerex.stowemission;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GivingVolunteerTest {

	@Test
	public void givingBannerOffersTheVideoAndDonateNowTheGivingPage() {
		MainActivity activity = App.start();
		activity.findViewById(R.id.tabGiving).performClick();
		App.idle();
		// The banner is taken as the first child of the view that holds the DONATE NOW label, so
		// this lookup depends on that child order.
		ViewGroup content = (ViewGroup) App.find(activity, "DONATE NOW").getParent();
		content.getChildAt(0).performClick();
		// App.chosen first asserts that the started intent is a chooser, then returns the intent
		// inside it, so this compares the wrapped link.
		assertEquals("http://player.vimeo.com/video/129254482", App.chosen(activity).getDataString());
		App.tap(activity, "DONATE NOW");
		Intent giving = App.chosen(activity);
		assertEquals(Intent.ACTION_VIEW, giving.getAction());
		assertEquals("https://charity.example/donate", giving.getDataString());
	}

	@Test
	public void contactUsOffersAChooserForAMailtoToTheShelter() {
		MainActivity activity = App.start();
		activity.findViewById(R.id.tabVolunteer).performClick();
		App.idle();
		App.tap(activity, "CONTACT US");
		Intent email = App.chosen(activity);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("info@riverside-shelter.example", email.getData().getSchemeSpecificPart());
		assertEquals("Question for Riverside Shelter", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
