package com.brilerex.stowemission;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Downloads the podcast feed (an RSS 2.0 document) and fills the parallel lists that the media
 * pages read: entry i of each list belongs to the feed's i-th item. It also fills
 * MainActivity.seriesBitmapArray with each series' art, then broadcasts PODCAST_READY.
 */
public class PodcastService extends Service {

	public static ArrayList<String> series = new ArrayList<String>();
	public static ArrayList<String> titles = new ArrayList<String>();
	public static ArrayList<String> speaker = new ArrayList<String>();
	public static ArrayList<String> dates = new ArrayList<String>();
	public static ArrayList<String> links = new ArrayList<String>();
	/**
	 * "N/A" where a sermon has no video.
	 */
	public static ArrayList<String> vimeoLink = new ArrayList<String>();

	/**
	 * The item tags read as text, in the order of the lists above. The audio link comes from the
	 * enclosure's url attribute instead.
	 */
	static final List<String> TEXT_TAGS = Arrays.asList("category", "title", "itunes:author", "pubDate", null, "link");

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String feedUrl = getString(R.string.podcast_feed_url);
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				final List<String[]> items = new ArrayList<String[]>();
				final List<Object[]> art = new ArrayList<Object[]>();
				try {
					readFeed(feedUrl, items, art);
				} catch (Exception e) {
					// A feed that can't be had leaves the lists empty.
					Log.v("Podcast", "Feed not read: " + e);
					items.clear();
					art.clear();
				}
				// The pages read the lists on the main thread, so they change there.
				handler.post(new Runnable() {
					public void run() {
						List<ArrayList<String>> lists = Arrays.asList(series, titles, speaker, dates, links, vimeoLink);
						for (ArrayList<String> list : lists) {
							list.clear();
						}
						for (String[] item : items) {
							for (int field = 0; field < item.length; field++) {
								lists.get(field).add(item[field]);
							}
						}
						MainActivity.seriesBitmapArray.clear();
						MainActivity.seriesBitmapArray.addAll(art);
						sendBroadcast(new Intent("PODCAST_READY"));
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * Adds one {series, title, speaker, date, audio link, video link} per item, and one
	 * {series name, Bitmap} per series, taken from the first itunes:image of that series.
	 */
	static void readFeed(String feedUrl, List<String[]> items, List<Object[]> art) throws Exception {
		Map<String, String> seriesImages = new LinkedHashMap<String, String>();
		InputStream in = new URL(feedUrl).openStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Tags are matched by their prefixed names, such as itunes:author.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			String[] item = null;
			String image = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					item = new String[] { "", "", "", "", "", "N/A" };
					image = null;
				} else if (event == XmlPullParser.START_TAG && item != null) {
					String tag = parser.getName();
					if (tag.equals("enclosure")) {
						item[4] = parser.getAttributeValue(null, "url");
					} else if (tag.equals("itunes:image")) {
						image = parser.getAttributeValue(null, "href");
					} else if (TEXT_TAGS.contains(tag)) {
						item[TEXT_TAGS.indexOf(tag)] = parser.nextText().trim();
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
					items.add(item);
					if (seriesImages.get(item[0]) == null) {
						seriesImages.put(item[0], image);
					}
					item = null;
				}
			}
		} finally {
			in.close();
		}
		for (Map.Entry<String, String> entry : seriesImages.entrySet()) {
			art.add(new Object[] { entry.getKey(), readBitmap(entry.getValue()) });
		}
	}

	/**
	 * Null where the series has no art, or the art can't be had.
	 */
	static Bitmap readBitmap(String imageUrl) {
		try {
			InputStream in = new URL(imageUrl).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.v("Podcast", "No art at " + imageUrl + ": " + e);
			return null;
		}
	}
}
