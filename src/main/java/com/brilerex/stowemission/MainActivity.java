package com.brilerex.stowemission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the four pages, Info, Media, Giving and Volunteer, one at a time in one container, with a
 * tab bar below it. A sub-page (sermons or a web page) replaces its tab page, and the top bar's
 * back button returns to that tab. The static fields are the state that the pages read; they are
 * set before any page is built.
 */
public class MainActivity extends FragmentActivity {

	public static String chosenSeries;
	public static int chosenSeriesInt = 0;
	/**
	 * One {series name, Bitmap} per series, in feed order. PodcastService fills it.
	 */
	public static List<Object[]> seriesBitmapArray = new ArrayList<Object[]>();
	public static boolean isTablet;
	public static boolean hasPhone;
	public static Typeface openSans;
	public static boolean gotAddress;
	public static double latitude, longitude;
	public static int Measuredwidth;
	/**
	 * The link that the next web page loads. Pages set it before they broadcast WATCH_LIVE or
	 * VOLUNTEER_WEB.
	 */
	public static String watchLiveLink = "";

	static final int INFO = 0, MEDIA = 1, GIVING = 2, VOLUNTEER = 3;
	static final int[] TAB_IDS = { R.id.tabInfo, R.id.tabMedia, R.id.tabGiving, R.id.tabVolunteer };
	static final int PURPLE = Color.parseColor("#3e1d54");

	int currentTab = INFO;
	Button backToSeriesButton;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Swipes move one tab at a time and stop at either end.
			if (action.equals("SWIPED_LEFT") && currentTab < VOLUNTEER) {
				showTab(currentTab + 1);
			} else if (action.equals("SWIPED_RIGHT") && currentTab > INFO) {
				showTab(currentTab - 1);
			} else if (action.equals("WATCH_LIVE")) {
				openSubPage(new WatchLiveFragment());
			} else if (action.equals("VOLUNTEER_WEB")) {
				openSubPage(new VolunteerWebFragment());
			} else if (action.equals("SHOW_NOTES_DEEP")) {
				showTab(GIVING);
			} else if (action.equals("PODCAST_READY")) {
				Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
				if (page instanceof MediaFragment) {
					((MediaFragment) page).refreshSeries();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Measuredwidth = getResources().getDisplayMetrics().widthPixels;
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		isTablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		hasPhone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		openSans = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		readLastLocation();
		startService(new Intent(this, PodcastService.class));

		setContentView(R.layout.activity_main);
		backToSeriesButton = (Button) findViewById(R.id.backToSeriesButton);
		backToSeriesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showTab(currentTab);
			}
		});
		for (int i = 0; i < TAB_IDS.length; i++) {
			final int tab = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}

		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "SWIPED_LEFT", "SWIPED_RIGHT", "WATCH_LIVE", "VOLUNTEER_WEB", "SHOW_NOTES_DEEP", "PODCAST_READY" }) {
			filter.addAction(action);
		}
		// The pages and PodcastService send these from inside the app only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		showTab(INFO);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Takes the first last known location that any provider has. Without one, or without the
	 * permission, gotAddress stays false and the pages use their own fallback.
	 */
	void readLastLocation() {
		gotAddress = false;
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			for (String provider : locationManager.getAllProviders()) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					gotAddress = true;
					break;
				}
			}
		} catch (SecurityException e) {
			Log.v("Location", "No location permission");
		}
	}

	void showTab(int tab) {
		currentTab = tab;
		Fragment page;
		if (tab == INFO) {
			page = new InfoFragment();
		} else if (tab == MEDIA) {
			page = new MediaFragment();
		} else if (tab == GIVING) {
			page = new GivingFragment();
		} else {
			page = new VolunteerFragment();
		}
		show(page);
		backToSeriesButton.setVisibility(View.GONE);
		for (int i = 0; i < TAB_IDS.length; i++) {
			Button tabButton = (Button) findViewById(TAB_IDS[i]);
			tabButton.setBackgroundColor(i == tab ? PURPLE : Color.parseColor("#e6e0eb"));
			tabButton.setTextColor(i == tab ? Color.WHITE : PURPLE);
		}
	}

	/**
	 * Shows a sub-page of the current tab. The back button returns to that tab.
	 */
	void openSubPage(Fragment page) {
		show(page);
		backToSeriesButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces whatever page is shown, because the pages look their views up in the whole activity
	 * by ids that they share.
	 */
	private void show(Fragment page) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
	}

	@Override
	public void onBackPressed() {
		Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
		if (page instanceof MediaSermonsFragment) {
			((MediaSermonsFragment) page).backIntercepted();
		} else if (page instanceof WatchLiveFragment) {
			((WatchLiveFragment) page).backIntercepted();
		} else if (page instanceof VolunteerWebFragment) {
			((VolunteerWebFragment) page).backIntercepted();
		} else {
			super.onBackPressed();
		}
	}
}
