/*
 * Runs PodcastService against the feed that App.serveStubs serves from the stubs directory. It
 * checks the parallel lists, the art for each series, the Media tab rows built from them, and the
 * sermons page that a row opens. The service is driven by hand from the intent that MainActivity
 * started, because the shadow only records that intent. Its worker thread reads over the network
 * while the test idles the main looper, so the update that the worker posts can run.
 */
package com.brilerex.stowemission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	HttpServer feedServer;

	@Before
	public void serveTheStandInFeed() throws Exception {
		// A new process starts with no series.
		MainActivity.seriesBitmapArray.clear();
		feedServer = App.serveStubs();
	}

	@After
	public void stopServing() {
		if (feedServer != null) {
			feedServer.stop(0);
		}
	}

	/** Runs PodcastService as MainActivity started it, until it stops itself. */
	static void runPodcastService(MainActivity activity) throws InterruptedException {
		// getNextStartedService consumes the recorded intent. In the reload test the second
		// startService therefore supplies a fresh one.
		Intent started = shadowOf(activity).getNextStartedService();
		// startCommand(0, 1) gives startId 1, which the posted update passes back to stopSelf.
		PodcastService service = Robolectric.buildService(PodcastService.class, started).create().startCommand(0, 1).get();
		// Polls at most 500 times, 20 ms apart, about 10 seconds in all. Each idle runs the
		// main-thread update once the worker has posted it, and that update ends in stopSelf,
		// which marks the load as done.
		for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(20);
			App.idle();
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	static MainActivity startWithFeed() throws InterruptedException {
		MainActivity activity = App.start();
		runPodcastService(activity);
		return activity;
	}

	@Test
	public void feedFillsTheParallelListsAndOneArtEntryPerSeries() throws Exception {
		startWithFeed();
		// There is one entry per feed item, in feed order, so a series that appears twice is
		// listed twice.
		assertEquals(Arrays.asList("Grace Road", "Hope Rising", "Grace Road"), PodcastService.series);
		assertEquals(Arrays.asList("Walking In Grace", "Hope For Tomorrow", "Grace Given"), PodcastService.titles);
		assertEquals(Arrays.asList("Pastor Ann Example", "Pastor Ben Example", "Pastor Ann Example"), PodcastService.speaker);
		assertEquals("Sun, 31 May 2026 10:00:00 -0400", PodcastService.dates.get(1));
		assertEquals("http://localhost:8765/audio/grace-given.mp3", PodcastService.links.get(2));
		// Items without a video keep the "N/A" that readFeed puts in slot 5 when each item starts.
		assertEquals(Arrays.asList("http://localhost:8765/video/walking-in-grace", "N/A", "N/A"), PodcastService.vimeoLink);
		// Art has one entry per distinct series, in order of first appearance, because the
		// LinkedHashMap keeps only the first image for each series.
		assertEquals(2, MainActivity.seriesBitmapArray.size());
		assertEquals("Grace Road", MainActivity.seriesBitmapArray.get(0)[0]);
		assertEquals("Hope Rising", MainActivity.seriesBitmapArray.get(1)[0]);
		// A Bitmap with a width shows that readBitmap decoded the art rather than returning null.
		assertEquals(32, ((Bitmap) MainActivity.seriesBitmapArray.get(1)[1]).getWidth());
	}

	@Test
	public void aReloadWithoutTheFeedLeavesEmptyListsAndNoCrash() throws Exception {
		MainActivity activity = startWithFeed();
		// With the server stopped, openStream fails and the catch empties items and art. The
		// posted update still clears every list and broadcasts PODCAST_READY, so the first load's
		// data is gone.
		feedServer.stop(0);
		feedServer = null;
		activity.startService(new Intent(activity, PodcastService.class));
		runPodcastService(activity);
		for (java.util.List<String> list : Arrays.asList(PodcastService.series, PodcastService.titles,
				PodcastService.speaker, PodcastService.dates, PodcastService.links, PodcastService.vimeoLink)) {
			assertTrue(list.isEmpty());
		}
		assertTrue(MainActivity.seriesBitmapArray.isEmpty());
	}

	@Test
	public void mediaTabListsTheSeriesAndAChoiceOpensItsSermons() throws Exception {
		MainActivity activity = App.start();
		activity.findViewById(R.id.tabMedia).performClick();
		App.idle();
		ListView list = ((MediaFragment) App.page(activity)).getListView();
		// The tab opens before any feed has loaded. PODCAST_READY then makes MainActivity call
		// refreshSeries on the shown MediaFragment, which fills this same ListView.
		assertEquals(0, list.getCount());
		runPodcastService(activity);
		App.idle();
		assertEquals(2, list.getCount());
		assertEquals("Hope Rising", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
		// The row's message is the speaker of the series' first sermon, found with indexOf on
		// PodcastService.series.
		assertEquals("Pastor Ben Example", ((TextView) list.getChildAt(1).findViewById(R.id.message)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		App.idle();
		assertEquals("Hope Rising", MainActivity.chosenSeries);
		assertEquals(1, MainActivity.chosenSeriesInt);
		assertTrue(App.page(activity) instanceof MediaSermonsFragment);
		activity.onBackPressed();
		App.idle();
		// Going back builds a new MediaFragment, and refreshSeries restores the highlight from
		// chosenSeriesInt, here 1.
		assertEquals(1, ((MediaFragment) App.page(activity)).adapter.getSelectedPosition());
	}

	@Test
	public void sermonsPageShowsTheSeriesSermonsAndOpensAudioOrVideo() throws Exception {
		MainActivity activity = startWithFeed();
		activity.findViewById(R.id.tabMedia).performClick();
		App.idle();
		ListView list = ((MediaFragment) App.page(activity)).getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		App.idle();
		assertEquals("Grace Road", ((TextView) activity.findViewById(R.id.seriesName)).getText().toString());
		ImageView header = (ImageView) activity.findViewById(4000);
		// assertSame expects the very Bitmap object that the service stored in seriesBitmapArray
		// on the view that the test takes as the header.
		assertSame(MainActivity.seriesBitmapArray.get(0)[1], ((BitmapDrawable) header.getDrawable()).getBitmap());
		assertNotNull(App.find(activity, "Walking In Grace"));
		// Only sermons of the chosen series are listed, so a title from the other series is
		// absent.
		assertNull(App.find(activity, "Hope For Tomorrow"));

		App.tap(activity, "Grace Given");
		Intent audio = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, audio.getAction());
		assertEquals("http://localhost:8765/audio/grace-given.mp3", audio.getDataString());
		assertEquals("audio/*", audio.getType());

		App.tap(activity, "Walking In Grace");
		// A sermon with a video first asks: the positive button opens the audio, and the negative
		// one opens the video through a chooser.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals("http://localhost:8765/audio/walking-in-grace.mp3", shadowOf(activity).getNextStartedActivity().getDataString());
		App.tap(activity, "Walking In Grace");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.idle();
		Intent video = App.chosen(activity);
		assertEquals("http://localhost:8765/video/walking-in-grace", video.getDataString());
	}

	@Test
	public void rotationHidesTheSermonsHeaderInLandscapeOnly() throws Exception {
		MainActivity activity = startWithFeed();
		rotate("+land");
		rotate("+port");
		activity.findViewById(R.id.tabMedia).performClick();
		App.idle();
		ListView list = ((MediaFragment) App.page(activity)).getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		App.idle();
		rotate("+land");
		// The same instance shows that the configuration change was handled without recreating the
		// activity.
		assertSame(activity, App.controller.get());
		// Landscape hides the header, and the next rotation to portrait shows it again.
		assertEquals(View.GONE, activity.findViewById(4000).getVisibility());
		rotate("+port");
		assertEquals(View.VISIBLE, activity.findViewById(4000).getVisibility());
	}

	static void rotate(String orientation) {
		// setQualifiers changes the resources' configuration, and configurationChange delivers it
		// to the running activity.
		RuntimeEnvironment.setQualifiers(orientation);
		App.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		App.idle();
	}
}
