/*
 * Builds an information page entirely in code once its host container has been laid out. The page
 * is a vertical scrolling column holding a banner, a heading, a tagline, an address line and a
 * series of tappable rows separated by thin dividers. Text sizes, icon sizes, margins and row
 * widths are picked from a screen-size class and from display dimensions read at build time. Each
 * row and the column run the same touch tracker, which compares horizontal travel against a
 * density-scaled distance and broadcasts SWIPED_LEFT or SWIPED_RIGHT. Row clicks either publish a
 * link through MainActivity.watchLiveLink with a WATCH_LIVE broadcast or start a dialer, email or
 * map activity, while the listeners share the static scrolling flag and the oldScroll and
 * scrollPosition fields.
 */
package com.brilerex.stowemission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The inflated layout only supplies the container with id addToScrollActualVideo; every visible
 * child is created in onGlobalLayoutListenerHere and attached to that container, so sv and the
 * TextView fields stay null until the first layout pass after onActivityCreated.
 */
public class InfoFragment extends Fragment {

	/**
	 * Scroll container built in onGlobalLayout. The row touch listeners read its vertical scroll
	 * offset on ACTION_DOWN and ACTION_UP, which works because those rows live inside it and
	 * cannot be touched before it exists.
	 */
	ScrollView sv;

	/**
	 * Assigned during the layout build: the first receives the tagline text and the second the
	 * address and phone text, both centred and sized by screenSizeLocal.
	 */
	TextView lovelandServiceTimes, milfordServiceTimes;
	Button callUs, requestPrayer, emailUs, viewMap, visitSite, viewCalendar;
	/**
	 * Static, so it is shared by every touch listener in this class and by any other instance.
	 * ACTION_DOWN clears it, and ACTION_CANCEL or a scroll change above 20 units sets it; while it
	 * is true, an ACTION_UP does not broadcast a swipe.
	 */
	public static boolean scrolling;

	/**
	 * Pixel thresholds derived in onActivityCreated from the screen density; the touch listeners
	 * compare horizontal travel against REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	RelativeLayout rl;
	/**
	 * Used by the rotater runnable: the front image fades in over the back one, then the back
	 * takes the same picture and the front is hidden again.
	 */
	ImageView frontRotater, backRotater;
	/**
	 * Index into the rotater's three-entry picture array; the runnable advances it before use and
	 * wraps it to 0 after 2.
	 */
	int pictureInt = 0;
	/**
	 * rotaterCreated marks that the rotater has run since it last stopped. hidingFragment is true
	 * between onPause and onResume and stops the rotater from fading or rescheduling. switching is
	 * true only while a fade is in progress.
	 */
	boolean rotaterCreated = false, switching = false, hidingFragment = false;
	boolean fromPause = false;
	/**
	 * Set by onResume when the rotater is neither created nor waiting, and by the rotater itself
	 * each time it reposts, so it reads true while another run is pending.
	 */
	boolean waitingForRotation = false;
	boolean gotAddress;
	boolean wantAddress;
	/**
	 * Scroll values captured by the row touch listeners, oldScroll at ACTION_DOWN and
	 * scrollPosition at ACTION_UP; the column's own listener reads whatever values the rows last
	 * stored.
	 */
	float scrollPosition = 0, oldScroll = 0;
	/**
	 * Holds "Unknown" until the layout build classifies the screen as "small", "normal", "large"
	 * or "huge". The sizing branches test it by string comparison.
	 */
	String screenSizeLocal = "Unknown";
	/**
	 * Start point of the directions request; onActivityCreated fills it from MainActivity when an
	 * address was obtained, otherwise from fixed fallback values.
	 */
	double latitude, longitude;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view to
		// container itself; passing container still lets the layout's root parameters resolve
		// against it.
		return inflater.inflate(R.layout.info_fragment, container, false);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Display density factor used to turn dp into pixels; for example, 2.0 turns the -30 dp
		// landscape margin into -60 px.
		float scale = getActivity().getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lp;
		// Views are looked up by numeric id in the activity. If any lookup yields null or a
		// different view type, the exception is swallowed and the layout stays as it was.
		try {
			// Landscape hides the two image views and gives the container a -30 dp top margin with
			// a 20 dp bottom margin. At density 3.0 that pulls the container up 90 px and leaves
			// 60 px below it.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				((ImageView) getActivity().findViewById(1501))
						.setVisibility(View.GONE);
				((ImageView) getActivity().findViewById(4000))
						.setVisibility(View.GONE);
				RelativeLayout rl = (RelativeLayout) getActivity()
						.findViewById(1500);
				// New LinearLayout parameters are built each time rather than editing the existing
				// ones, so setLayoutParams is what makes the change take effect.
				lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				lp.setMargins(0, (int) (-30.0f * scale), 0,
						(int) (20.0f * scale));
				rl.setLayoutParams(lp);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				((ImageView) getActivity().findViewById(1501))
						.setVisibility(View.VISIBLE);
				((ImageView) getActivity().findViewById(4000))
						.setVisibility(View.VISIBLE);
				RelativeLayout rl = (RelativeLayout) getActivity()
						.findViewById(1500);
				lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				// Portrait restores the images and uses a deeper -60 dp top margin with no bottom
				// margin; at density 2.0 that is -120 px.
				lp.setMargins(0, (int) (-60.0f * scale), 0, 0);
				rl.setLayoutParams(lp);
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("Firing", "HERE");

		// Copies the activity's coordinates when it reports an address; otherwise fallback values
		// are used.
		if (MainActivity.gotAddress) {
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;

		} else {
			latitude = 40.15307;
			longitude = -83.0159102;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Scales dp to pixels with densityDpi / 160 and rounds by adding 0.5 before truncation. At
		// 320 dpi the minimum swipe distance is 120 * 2 + 0.5 = 240.5, stored as 240 px; at 240
		// dpi it is 180 px.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);

		// The container has no size yet in onActivityCreated, so building waits for the first
		// global layout callback, where getHeight and getWidth return real values.
		RelativeLayout rl = (RelativeLayout) getActivity().findViewById(
				R.id.addToScrollActualVideo);
		ViewTreeObserver vto = rl.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

		// This block repeats the choice above and runs after it, so when MainActivity.gotAddress
		// is false the fields end with this second fallback pair.
		if (MainActivity.gotAddress) {
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;

		} else {
			latitude = 41.703044;
			longitude = -81.246351;
		}
	}

	public OnTouchListener gestureListener;

	/**
	 * Builds the whole page once. The listener unregisters itself at the start, since each later
	 * layout pass would otherwise add another ScrollView to the container.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {

		public void onGlobalLayout() {
			RelativeLayout rl = (RelativeLayout) getActivity().findViewById(
					R.id.addToScrollActualVideo);
			Log.v("Home Height", "INFOrlrl Content Height: " + rl.getHeight());

			// Before API 16 only the older removeGlobalOnLayoutListener name exists; from API 16
			// the renamed method is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				rl.getViewTreeObserver().removeGlobalOnLayoutListener(
						onGlobalLayoutListenerHere);
			else
				rl.getViewTreeObserver().removeOnGlobalLayoutListener(
						onGlobalLayoutListenerHere);
			float scale = getResources().getDisplayMetrics().density;
			// Use the longer side of the container for vertical spacing
			int screenheight = rl.getHeight();
			// For example, a 1080 x 1701 container gives screenheight 1701, and a 1701 x 1080 one
			// gives the same, so the percentage margins below do not shrink in landscape.
			if (rl.getHeight() < rl.getWidth()) {
				screenheight = rl.getWidth();
			}
			LinearLayout.LayoutParams lp;

			// setFillViewport stretches the column to at least the visible height, so the column's
			// touch listener also receives touches below the last row when content is short.
			sv = new ScrollView(getActivity());
			sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			sv.setFillViewport(true);
			final LinearLayout ll = new LinearLayout(getActivity());
			ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			ll.setBackgroundColor(Color.TRANSPARENT);
			ll.setOrientation(LinearLayout.VERTICAL);
			// Horizontal swipes are broadcast so the host can switch pages
			ll.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				// Always returns true, so the column consumes every event it receives. Swipe
				// detection here works like the row version, except that it does not refresh
				// oldScroll or scrollPosition itself.
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// A new gesture clears the shared scrolling flag and records the start x.
					// currentx starts equal to it, so a tap with no move gives zero travel.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();

					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					// A cancel arrives when a parent such as the ScrollView takes over the gesture
					// for vertical scrolling, so the gesture is marked as a scroll and later
					// cannot fire a swipe.
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (scrolling) {
							Log.v("Scroll Check", "Was Scrolling");
						}
						float abs_diff;
						// Absolute difference of the stored scroll values; more than 20 units of
						// change marks the gesture as a scroll even if no cancel arrived.
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx == 0) {
							Log.v("Returned", "Falsed");
						}
						// Leftward travel beyond the threshold fires a swipe. With a 240 px
						// threshold, down at x=700 and up at x=400 gives 300 > 240, so SWIPED_LEFT
						// is broadcast; up at x=500 gives 200 and nothing is sent.
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						// Mirror case: travel to the right beyond the threshold sends
						// SWIPED_RIGHT, and both tests require scrolling to be false.
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Log.v("Swiped Right", "Media Swiped Right");
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						} else {
							if (scrolling) {
								Log.v("Flipped Scrolling", "Flipped");
							}
						}
						// Reset after every ACTION_UP, so the next gesture starts from fresh
						// coordinates even when neither swipe fired.
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return true;
				}
			});

			// The column is attached to the scroll view here, but the scroll view itself is only
			// added to the container after all rows are built, at the end of this method.
			sv.addView(ll);

			try {
				// Masking keeps only the size bits of screenLayout, which are compared against the
				// four size constants below.
				int screenSize = getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK;

				// Any size value not matched below, including undefined, keeps "large".
				screenSizeLocal = "large";
				// XLARGE is stored as "huge". SMALL is stored as "small", for which the text-size
				// branches below set nothing, so those labels keep the default text size.
				switch (screenSize) {
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					Log.v("LARGE SCREEN", "We have a large screen");
					screenSizeLocal = "large";
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					Log.v("NORMAL SCREEN", "We have a normal screen");
					screenSizeLocal = "normal";
					break;
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					Log.v("SMALL SCREEN", "We have a small screen");
					screenSizeLocal = "small";
					break;
				case Configuration.SCREENLAYOUT_SIZE_XLARGE:
					Log.v("XLARGE SCREEN", "We have a XLARGE screen");
					screenSizeLocal = "huge";
				}
			} catch (Exception e) {

			}

			Point size = new Point();
			WindowManager w = getActivity().getWindowManager();
			int laywidth = 0;
			int layheight = 0;
			// getSize exists from API 13; older versions read width and height from the Display
			// directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				w.getDefaultDisplay().getSize(size);
				// In landscape the two values are swapped, so laywidth and layheight describe the
				// display as held in portrait; a 1920 x 1080 landscape reading gives laywidth
				// 1080.
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					laywidth = size.x;
					layheight = size.y;
				} else {
					laywidth = size.y;
					layheight = size.x;
				}
			} else {
				Display d = w.getDefaultDisplay();
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					laywidth = d.getWidth();
					layheight = d.getHeight();
				} else {
					laywidth = d.getHeight();
					layheight = d.getWidth();
				}
			}

			// The banner height keeps a 1536 by 450 proportion of MainActivity.Measuredwidth. A
			// width of 1080 gives 1080 * 450 / 1536 = 316 px in integer arithmetic, and FIT_XY
			// stretches the image to that box.
			ImageView topBanner = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					MainActivity.Measuredwidth * 450 / 1536);
			topBanner.setImageResource(R.drawable.about_banner);
			topBanner.setAdjustViewBounds(true);
			topBanner.setScaleType(ScaleType.FIT_XY);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(topBanner, lp);

			// Each text block gets its own fresh LinearLayout parameters because the margins set
			// below differ per block and per screen class.
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			TextView stoweMissionHeader = new TextView(getActivity()
					.getBaseContext());
			stoweMissionHeader.setTextColor(Color.parseColor("#3e1d54"));
			stoweMissionHeader.setText("EXAMPLE ORG");
			stoweMissionHeader.setTypeface(Typeface.SANS_SERIF);
			if (screenSizeLocal.equals("normal")) {
				stoweMissionHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						28.0f);
				// The top margin is 2% of screenheight, e.g. 34 px for 1701. The bottom value .02
				// * scale truncates to 0 at usual densities, such as 0.06 at density 3.0.
				lp.setMargins((int) (0 * scale), (int) (0.02 * screenheight),
						(int) (0 * scale), (int) (.02 * scale));
			}
			if (screenSizeLocal.equals("large")) {
				stoweMissionHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						36.0f);
				lp.setMargins((int) (0 * scale), (int) (0.02 * screenheight),
						(int) (0 * scale), (int) (.02 * scale));
			}
			if (screenSizeLocal.equals("huge")) {
				stoweMissionHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						56.0f);
				lp.setMargins((int) (0 * scale), (int) (0.02 * screenheight),
						(int) (0 * scale), (int) (.02 * scale));
			}
			stoweMissionHeader.setGravity(Gravity.CENTER);
			ll.addView(stoweMissionHeader, lp);

			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// The tagline sits 20 dp from each side and 5 dp below the heading, at 17, 24 or 28 dp
			// for normal, large and huge screens.
			lovelandServiceTimes = new TextView(getActivity().getBaseContext());
			lovelandServiceTimes.setTextColor(Color.parseColor("#6f6f6f"));
			lovelandServiceTimes
					.setText("HELPING THE INNER-CITY PHYSICALLY, EMOTIONALLY, AND SPIRITUALLY - ALL IN THE NAME OF JESUS");
			if (screenSizeLocal.equals("normal")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						17.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			if (screenSizeLocal.equals("large")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						24.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			if (screenSizeLocal.equals("huge")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						28.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			lovelandServiceTimes.setGravity(Gravity.CENTER);
			ll.addView(lovelandServiceTimes, lp);

			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			milfordServiceTimes = new TextView(getActivity().getBaseContext());
			milfordServiceTimes.setTextColor(Color.parseColor("#3e1d54"));
			// fromHtml turns the <br> into a line break and toString drops any styling, so the
			// view receives plain two-line text.
			milfordServiceTimes
					.setText(Html
							.fromHtml(
									"100 Example Street, Anytown<br>(555) 010-0100")
							.toString());
			if (screenSizeLocal.equals("normal")) {
				milfordServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						13.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			if (screenSizeLocal.equals("large")) {
				milfordServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						17.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			if (screenSizeLocal.equals("huge")) {
				milfordServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						23.0f);
				lp.setMargins((int) (20 * scale), (int) (5 * scale),
						(int) (20 * scale), (int) (0 * scale));
			}
			milfordServiceTimes.setGravity(Gravity.CENTER);
			ll.addView(milfordServiceTimes, lp);

			ImageView blogDivider = new ImageView(getActivity());
			// Computed once and reused for every divider below; at density 2.0 each divider is 560
			// by 2 px. Only this first divider gets a top margin, 3% of screenheight.
			final int separatorwidth = (int) (280 * scale);
			final int separatorheight = (int) (1 * scale);
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			lp.setMargins(0, (int) (.03 * screenheight), 0, 0);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			// Each tappable row is a RelativeLayout holding an icon and a label. The same
			// construction is repeated for every row that follows, differing in icon, label, sizes
			// and action.
			RelativeLayout officeStaffRow = new RelativeLayout(getActivity());

			// Large and huge screens fix the row at 73% of laywidth, e.g. 0.73 * 1200 = 876 px, so
			// rows share a common left edge. Other classes wrap the content and are centred.
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			// The link is stored in the static field before the broadcast is sent, so a receiver
			// reading MainActivity.watchLiveLink sees this row's target.
			officeStaffRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.watchLiveLink = "http://org.example/our-office-staff/";
					Intent i = new Intent();
					i.setAction("WATCH_LIVE");
					getActivity().sendBroadcast(i);
				}
			});

			// Row-level copy of the swipe tracker. Unlike the column's version, it records the
			// scroll offsets itself and returns false at the end, so the row's own click handling
			// still runs and the OnClickListener fires on a tap.
			officeStaffRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						// Stores the scroll offset divided by the scroll view's layout-parameter
						// height at touch start. ACTION_UP stores the same quotient, and the
						// difference decides whether the gesture counts as a scroll.
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							// Returning true after a swipe consumes the ACTION_UP, so the row's
							// click listener does not also fire for the same gesture.
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			// Top and bottom margins are 1.5% of screenheight, e.g. 0.015 * 1701 = 25 px, giving
			// each row equal space above and below.
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			officeStaffRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView officeStaffIcon = new ImageView(getActivity());
			// The icon gets id 500 so the label can be placed with RIGHT_OF 500. Every row reuses
			// the id, and the rule still resolves because it only searches siblings inside the
			// same RelativeLayout.
			officeStaffIcon.setId(500);
			RelativeLayout.LayoutParams rlp;
			// Large and huge screens use a 90 dp icon with a 20 dp left and 10 dp right margin.
			// Smaller classes use 60 dp with only the 10 dp gap to the label, e.g. 120 px and 20
			// px at density 2.0.
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}
			officeStaffIcon.setImageResource(R.drawable.staff_info_button);
			officeStaffRow.addView(officeStaffIcon, rlp);

			TextView officeStaffRowText = new TextView(getActivity());

			// On normal screens the label is held to 225 dp, so long text wraps within the row;
			// other classes let it take its natural width.
			if (screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			officeStaffRowText.setText("Our Office Staff");
			officeStaffRowText.setBackgroundColor(Color.TRANSPARENT);
			officeStaffRowText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				officeStaffRowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						23.0f);
			if (screenSizeLocal.equals("large"))
				officeStaffRowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						33.0f);
			if (screenSizeLocal.equals("huge"))
				officeStaffRowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						43.0f);
			// The label is centred vertically against the icon and placed to its right.
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			officeStaffRow.addView(officeStaffRowText, rlp);
			// lp still holds the row parameters set above, since the icon and label were given
			// rlp, so the row is added with its width, gravity and margins.
			ll.addView(officeStaffRow, lp);

			// Dividers between rows get new parameters with the shared 280 by 1 dp size and no
			// margins; the row margins provide the spacing.
			blogDivider = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			// Same row construction as the staff row; only the link, icon, label and text sizes
			// differ.
			RelativeLayout followFacebookRow = new RelativeLayout(getActivity());
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			// Publishes this row's link and asks the activity, through WATCH_LIVE, to act on it.
			followFacebookRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.watchLiveLink = "https://www.facebook.com/example-org/";
					Intent i = new Intent();
					i.setAction("WATCH_LIVE");
					getActivity().sendBroadcast(i);
				}
			});

			// Identical swipe tracker. Each row has its own instance, so initialx and currentx are
			// private to that row, while scrolling, oldScroll and scrollPosition are shared.
			followFacebookRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			followFacebookRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView followFacebookIcon = new ImageView(getActivity());
			// Reuses id 500 within this row's own RelativeLayout, matching the RIGHT_OF 500 rule
			// below.
			followFacebookIcon.setId(500);
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}

			followFacebookIcon.setImageResource(R.drawable.facebook_info_button);
			followFacebookRow.addView(followFacebookIcon, rlp);

			TextView followFacebookText = new TextView(getActivity());
			if (screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			followFacebookText.setText("Like Us On Facebook");
			followFacebookText.setBackgroundColor(Color.TRANSPARENT);
			followFacebookText.setTypeface(Typeface.SANS_SERIF);
			followFacebookText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				followFacebookText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						23.0f);
			if (screenSizeLocal.equals("large"))
				followFacebookText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						33.0f);
			if (screenSizeLocal.equals("huge"))
				followFacebookText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						43.0f);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			followFacebookRow.addView(followFacebookText, rlp);
			ll.addView(followFacebookRow, lp);

			blogDivider = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			// Another row built the same way; its large-screen label is 31 dp instead of 33 dp.
			RelativeLayout followTwitterRow = new RelativeLayout(getActivity());
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			// Stores this row's link and broadcasts WATCH_LIVE, as the other link rows do.
			followTwitterRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.watchLiveLink = "https://twitter.com/exampleorg";
					Intent i = new Intent();
					i.setAction("WATCH_LIVE");
					getActivity().sendBroadcast(i);
				}
			});

			// Same swipe tracker as the rows above, with its own start and current x values.
			followTwitterRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			followTwitterRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView followTwitterIcon = new ImageView(getActivity());
			followTwitterIcon.setId(500);
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}
			followTwitterIcon.setImageResource(R.drawable.twitter_info_button);
			followTwitterRow.addView(followTwitterIcon, rlp);

			TextView followTwitterText = new TextView(getActivity());
			if (screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			followTwitterText.setText("Follow Us On Twitter");
			followTwitterText.setBackgroundColor(Color.TRANSPARENT);
			followTwitterText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				followTwitterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						23.0f);
			if (screenSizeLocal.equals("large"))
				followTwitterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						31.0f);
			if (screenSizeLocal.equals("huge"))
				followTwitterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						43.0f);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			followTwitterRow.addView(followTwitterText, rlp);
			ll.addView(followTwitterRow, lp);

			blogDivider = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			// Website row, built the same way as the staff row.
			RelativeLayout followWebsiteRow = new RelativeLayout(getActivity());
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			followWebsiteRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.watchLiveLink = "http://org.example/";
					Intent i = new Intent();
					i.setAction("WATCH_LIVE");
					getActivity().sendBroadcast(i);
				}
			});

			// Same swipe tracker; returns false unless a swipe fired, so taps reach the click
			// listener.
			followWebsiteRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			followWebsiteRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView followWebsiteIcon = new ImageView(getActivity());
			followWebsiteIcon.setId(500);
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}
			followWebsiteIcon.setImageResource(R.drawable.website_info_button);
			followWebsiteRow.addView(followWebsiteIcon, rlp);

			TextView followWebsiteText = new TextView(getActivity());
			if (screenSizeLocal.equals("normal")
					|| screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			followWebsiteText.setText("Visit Our Website");
			followWebsiteText.setBackgroundColor(Color.TRANSPARENT);
			followWebsiteText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				followWebsiteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						23.0f);
			if (screenSizeLocal.equals("large"))
				followWebsiteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						33.0f);
			if (screenSizeLocal.equals("huge"))
				followWebsiteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						43.0f);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			followWebsiteRow.addView(followWebsiteText, rlp);
			ll.addView(followWebsiteRow, lp);

			blogDivider = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			// The call row and its divider are added only on devices with telephony that are not
			// tablets; otherwise the email row directly follows the website divider.
			if (MainActivity.hasPhone && !MainActivity.isTablet) {

				RelativeLayout callPastorRow = new RelativeLayout(getActivity());
				if (screenSizeLocal.equals("huge")
						|| screenSizeLocal.equals("large")) {
					lp = new LinearLayout.LayoutParams(
							(int) (laywidth * .73f),
							LayoutParams.WRAP_CONTENT);
				} else {
					lp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
				}

				lp.gravity = Gravity.CENTER_HORIZONTAL;

				callPastorRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// ACTION_DIAL opens the dialer with the number filled in and leaves
						// placing the call to the user, so no call permission is needed.
						Intent callIntent = new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:555-010-0100"));
						startActivity(callIntent);
					}
				});

				// Same swipe tracker as the other rows.
				callPastorRow.setOnTouchListener(new OnTouchListener() {
					private int padding = 0;
					private int initialx = 0, currentx = 0;

					@Override
					public boolean onTouch(View arg0, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							padding = 0;
							scrolling = false;
							initialx = (int) event.getX();
							currentx = (int) event.getX();
							oldScroll = sv.getScrollY()
									/ sv.getLayoutParams().height;
						}
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							currentx = (int) event.getX();
						}
						if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							scrolling = true;
							initialx = 0;
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							scrollPosition = sv.getScrollY()
									/ sv.getLayoutParams().height;
							float abs_diff;
							if (scrollPosition - oldScroll < 0) {
								abs_diff = -(scrollPosition - oldScroll);
							} else
								abs_diff = scrollPosition - oldScroll;
							if (abs_diff > 20) {
								scrolling = true;
							}
							if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
									&& !scrolling) {
								Intent i = new Intent();
								i.setAction("SWIPED_LEFT");
								getActivity().sendBroadcast(i);
								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
									&& !scrolling) {
								Intent i = new Intent();
								i.setAction("SWIPED_RIGHT");
								getActivity().sendBroadcast(i);
								padding = 0;
								initialx = 0;
								currentx = 0;
								return true;
							}
							padding = 0;
							initialx = 0;
							currentx = 0;
						}

						return false;
					}
				});
				if (screenSizeLocal.equals("huge")
						|| screenSizeLocal.equals("large")) {
					lp.gravity = Gravity.CENTER_HORIZONTAL;
				}
				if (screenSizeLocal.equals("huge")) {
					lp.setMargins((int) (0 * scale),
							(int) (0.015 * screenheight), 0,
							(int) (0.015 * screenheight));
				} else {
					lp.setMargins((int) (0 * scale),
							(int) (0.015 * screenheight), 0,
							(int) (0.015 * screenheight));
				}
				callPastorRow.setBackgroundColor(Color.TRANSPARENT);

				ImageView callPastorIcon = new ImageView(getActivity());
				callPastorIcon.setId(500);
				if (screenSizeLocal.equals("huge")
						|| screenSizeLocal.equals("large")) {
					rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
							(int) (90 * scale));
					rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
				} else {
					rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
							(int) (60 * scale));
					rlp.setMargins(0, 0, (int) (10 * scale), 0);
				}
				callPastorIcon.setImageResource(R.drawable.phone_buttoon);
				callPastorRow.addView(callPastorIcon, rlp);

				TextView callPastorText = new TextView(getActivity());
				if (screenSizeLocal.equals("normal")) {
					rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
							LayoutParams.WRAP_CONTENT);
				} else {
					rlp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
				}

				callPastorText.setText("Call Example Org");
				callPastorText.setBackgroundColor(Color.TRANSPARENT);
				callPastorText.setTextColor(Color.parseColor("#3e1d54"));
				if (screenSizeLocal.equals("normal"))
					callPastorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							23.0f);
				if (screenSizeLocal.equals("large"))
					callPastorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							33.0f);
				if (screenSizeLocal.equals("huge"))
					callPastorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							43.0f);
				rlp.addRule(RelativeLayout.CENTER_VERTICAL);
				rlp.addRule(RelativeLayout.RIGHT_OF, 500);
				callPastorRow.addView(callPastorText, rlp);
				ll.addView(callPastorRow, lp);

				blogDivider = new ImageView(getActivity());
				lp = new LinearLayout.LayoutParams(separatorwidth,
						separatorheight);
				blogDivider.setImageResource(R.drawable.blog_divider);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				ll.addView(blogDivider, lp);
			}

			// Email row, built the same way and, unlike the call row, shown on every device.
			RelativeLayout emailPastorRow = new RelativeLayout(getActivity());
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			emailPastorRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// ACTION_SENDTO with a mailto URI limits handlers to email apps, and the
					// subject extra pre-fills the message. The chooser lets the user pick among
					// them each time.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", "info@org.example",
									null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Question for Example Org");
					startActivity(Intent.createChooser(emailIntent,
							"Send Email With..."));
					Log.v("Touched Cell", "Tag: " + view.getTag());
				}
			});

			// Same swipe tracker as the other rows.
			emailPastorRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			emailPastorRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView emailPastorIcon = new ImageView(getActivity());
			emailPastorIcon.setId(500);
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}
			emailPastorIcon.setImageResource(R.drawable.email_info_button);
			emailPastorRow.addView(emailPastorIcon, rlp);

			TextView emailPastorText = new TextView(getActivity());
			if (screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			emailPastorText.setText("Email Example Org");
			emailPastorText.setBackgroundColor(Color.TRANSPARENT);
			emailPastorText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				emailPastorText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.0f);
			if (screenSizeLocal.equals("large"))
				emailPastorText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33.0f);
			if (screenSizeLocal.equals("huge"))
				emailPastorText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43.0f);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			emailPastorRow.addView(emailPastorText, rlp);
			ll.addView(emailPastorRow, lp);

			blogDivider = new ImageView(getActivity());
			lp = new LinearLayout.LayoutParams(separatorwidth, separatorheight);
			blogDivider.setImageResource(R.drawable.blog_divider);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			ll.addView(blogDivider, lp);

			RelativeLayout getDirectionsRow = new RelativeLayout(getActivity());
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp = new LinearLayout.LayoutParams((int) (laywidth * .73f),
						LayoutParams.WRAP_CONTENT);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			lp.gravity = Gravity.CENTER_HORIZONTAL;

			getDirectionsRow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Records that directions were requested before an address arrived; the click
					// still proceeds with the current fallback coordinates.
					if (!MainActivity.gotAddress) {
						wantAddress = true;
					}
					// The start is the current latitude and longitude joined with a comma from
					// Java's double-to-string conversion, so 12.5 and -3.25 become 12.5,-3.25. The
					// destination is a fixed pair.
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com?saddr="
									+ latitude
									+ ","
									+ longitude
									+ "&daddr=39.945396, -82.982519"));
					// When the maps package is present, the intent is pinned to its activity
					// class. Otherwise it stays implicit, and any app that handles the web address
					// opens it.
					if (isAppInstalled("com.google.android.apps.maps")) {
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
					}
					startActivity(intent);
				}
			});

			// Same swipe tracker as the other rows.
			getDirectionsRow.setOnTouchListener(new OnTouchListener() {
				private int padding = 0;
				private int initialx = 0, currentx = 0;

				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
						oldScroll = sv.getScrollY()
								/ sv.getLayoutParams().height;
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						scrollPosition = sv.getScrollY()
								/ sv.getLayoutParams().height;
						float abs_diff;
						if (scrollPosition - oldScroll < 0) {
							abs_diff = -(scrollPosition - oldScroll);
						} else
							abs_diff = scrollPosition - oldScroll;
						if (abs_diff > 20) {
							scrolling = true;
						}
						if (initialx - currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE
								&& !scrolling) {
							Intent i = new Intent();
							i.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(i);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						padding = 0;
						initialx = 0;
						currentx = 0;
					}

					return false;
				}
			});
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			}
			if (screenSizeLocal.equals("huge")) {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			} else {
				lp.setMargins((int) (0 * scale), (int) (0.015 * screenheight), 0,
						(int) (0.015 * screenheight));
			}
			getDirectionsRow.setBackgroundColor(Color.TRANSPARENT);

			ImageView getDirectionsIcon = new ImageView(getActivity());
			getDirectionsIcon.setId(500);
			if (screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				rlp = new RelativeLayout.LayoutParams((int) (90 * scale),
						(int) (90 * scale));
				rlp.setMargins((int) (20 * scale), 0, (int) (10 * scale), 0);
			} else {
				rlp = new RelativeLayout.LayoutParams((int) (60 * scale),
						(int) (60 * scale));
				rlp.setMargins(0, 0, (int) (10 * scale), 0);
			}
			getDirectionsIcon.setImageResource(R.drawable.location_info_icon);
			getDirectionsRow.addView(getDirectionsIcon, rlp);

			TextView getDirectionsText = new TextView(getActivity());
			if (screenSizeLocal.equals("normal")) {
				rlp = new RelativeLayout.LayoutParams((int) (225 * scale),
						LayoutParams.WRAP_CONTENT);
			} else {
				rlp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			getDirectionsText.setText("Get Directions");
			getDirectionsText.setBackgroundColor(Color.TRANSPARENT);
			getDirectionsText.setTextColor(Color.parseColor("#3e1d54"));
			if (screenSizeLocal.equals("normal"))
				getDirectionsText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.0f);
			if (screenSizeLocal.equals("large"))
				getDirectionsText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31.0f);
			if (screenSizeLocal.equals("huge"))
				getDirectionsText
						.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43.0f);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp.addRule(RelativeLayout.RIGHT_OF, 500);
			getDirectionsRow.addView(getDirectionsText, rlp);
			ll.addView(getDirectionsRow, lp);
			// Attaching sv last hands the container the fully built tree in one add. The layout
			// pass this triggers no longer reaches this listener, because it was removed at the
			// start.
			rl.addView(sv);
		}
	};

	/**
	 * A NameNotFoundException is the only outcome that yields false.
	 */
	private boolean isAppInstalled(String packageName) {
		// Only the presence of the package decides the answer; the GET_ACTIVITIES flag widens what
		// is fetched but not the outcome.
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Clears the hide flag and, if no rotation is running or pending, marks one as awaited.
	 */
	public void onResume() {
		super.onResume();
		hidingFragment = false;
		if (!rotaterCreated && !waitingForRotation) {
			waitingForRotation = true;
		}
	}

	/**
	 * Setting hidingFragment makes the next rotater run skip its fade and not reschedule, ending
	 * the loop while paused; fromPause records that a pause occurred.
	 */
	public void onPause() {
		super.onPause();
		hidingFragment = true;
		fromPause = true;
	}

	public void onStart() {
		super.onStart();

	}

	/**
	 * Static helper that does nothing for a null or non-bitmap background; for a BitmapDrawable it
	 * tiles the image in both directions.
	 */
	public static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				bmp.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
			}
		}
	}

	/**
	 * Self-rescheduling picture cycle. Each run fades the next picture in on frontRotater over one
	 * second, hands it to backRotater, then posts itself again five seconds later while the
	 * fragment is not hidden.
	 */
	private Runnable rotater = new Runnable() {

		@Override
		public void run() {
			// Marked on every run, so onResume can tell a loop has already started.
			rotaterCreated = true;
			if (!hidingFragment) {
				Integer[] pics = { R.drawable.android_icon,
						R.drawable.android_icon, R.drawable.android_icon };
				// Starting from 0, the sequence is 1, 2, 0, 1 and so on, so the first run shows
				// the second entry.
				pictureInt++;
				if (pictureInt > 2) {
					pictureInt = 0;
				}
				frontRotater.setImageResource(pics[pictureInt]);
				frontRotater.setVisibility(View.VISIBLE);
				switching = true;
				// Alpha runs from fully transparent to opaque over 1000 ms, and the delayed
				// runnable below waits the same 1000 ms before moving the picture to the back
				// view.
				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setDuration(1000);
				frontRotater.startAnimation(anim);
				frontRotater.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Once the fade completes, the back view takes the same picture and the
						// front is hidden, so the next fade starts from an invisible front over
						// the current picture.
						switching = false;
						backRotater.setImageResource(pics[pictureInt]);
						frontRotater.setVisibility(View.INVISIBLE);
					}
				}, 1000);
			}
			// The pending flag is cleared, then set again only if another run is posted. When
			// hidden, rotaterCreated is cleared so a later resume sees no loop running.
			waitingForRotation = false;
			if (!hidingFragment) {
				waitingForRotation = true;
				frontRotater
						.postDelayed(rotater, 5000);
			} else {
				rotaterCreated = false;
			}
		}
	};

	public void refreshServiceTimes() {

	}

};
