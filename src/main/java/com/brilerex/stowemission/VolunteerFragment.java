/*
 * Builds a volunteer information page inside a fragment. onCreateView inflates the layout, and
 * onActivityCreated sets coordinates and density-scaled swipe thresholds, then registers a global
 * layout listener on the addToScrollActualVideo container. On its first call that listener removes
 * itself, measures the container and classifies the screen size. It then builds a ScrollView
 * holding a banner, a quote, a description, a divider and three buttons, and attaches it to the
 * container. Horizontal touches on that content become SWIPED_LEFT or SWIPED_RIGHT broadcasts.
 * onPause and onResume toggle hidingFragment, which the rotater runnable checks before each fade
 * and before it reschedules itself.
 */
package com.brilerex.stowemission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class VolunteerFragment extends Fragment {

	/**
	 * Filled in onActivityCreated from MainActivity when MainActivity.gotAddress is true,
	 * otherwise from fixed coordinates.
	 */
	double latitude;
	double longitude; 
	boolean gotAddress;
	boolean wantAddress;
	Button viewMap;
	Button visitSite;
	Button callUs;
	Button emailUs;
	Button requestPrayer;
	Button viewCalendar;
	RelativeLayout rl;
	TextView milfordServiceTimes;
	TextView lovelandServiceTimes;
	ImageView backRotater;
	ImageView frontRotater;
	public View.OnTouchListener gestureListener;
	/**
	 * Static, so every instance shares it. It is cleared on ACTION_DOWN and set by ACTION_CANCEL
	 * or by a scroll distance over 20 at ACTION_UP. While true, a touch-up sends no swipe
	 * broadcast.
	 */
	public static boolean scrolling;
	/**
	 * Index into the rotater's three-entry pics array. It is incremented before use and wraps from
	 * 2 to 0, so starting at 0 the first fade shows index 1.
	 */
	int pictureInt = 0;
	/**
	 * True from a rotater run until a run finds the fragment hidden and ends the chain.
	 */
	boolean rotaterCreated = false;
	boolean switching = false;
	boolean hidingFragment = false;
	boolean fromPause = false;
	/**
	 * True while a next rotater run is posted. Each run clears it first and sets it again only
	 * when it reposts itself.
	 */
	boolean waitingForRotation = false;
	/**
	 * Swipe thresholds in pixels, computed in onActivityCreated from densityDpi. Only
	 * REL_SWIPE_MIN_DISTANCE is read by the touch listener.
	 */
	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH;
	int REL_SWIPE_THRESHOLD_VELOCITY;
	// Fades in the next header image and reschedules itself every five seconds while visible
	private Runnable rotater = new Runnable() {
		public void run() {
			rotaterCreated = true;
			if(!hidingFragment) {
			    Integer[] pics = {R.drawable.android_icon,R.drawable.android_icon,R.drawable.android_icon};
				pictureInt++;
				if(pictureInt>2) pictureInt = 0;
				frontRotater.setImageResource(pics[pictureInt]);
				frontRotater.setVisibility(View.VISIBLE);
				switching = true;
				AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);  
				alpha.setDuration(1000);  
				frontRotater.startAnimation(alpha);
				// After the 1000 ms fade, the same image is copied to the back view and the front
				// view is hidden, so the next fade starts over the picture now showing.
				frontRotater.postDelayed(new Runnable() {
					public void run() {
						switching = false;
						backRotater.setImageResource(pics[pictureInt]);
						frontRotater.setVisibility(View.INVISIBLE);
					}
				}, 1000);
			}
			// The next run is posted 5000 ms after this one starts. When the fragment is hidden,
			// no repost happens and rotaterCreated drops to false.
			waitingForRotation = false;
			if(!hidingFragment) {	
			    waitingForRotation = true;
			    frontRotater.postDelayed(rotater, 5000);
			} else {
				rotaterCreated = false;
			}
		}
	};
	public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() { 
		public void onGlobalLayout() { 
			// Requires the fragment to be attached, since getActivity() is used, and requires the
			// activity layout to contain addToScrollActualVideo.
			RelativeLayout addingView = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
			Log.v("Home Height", "INFOrlrl Content Height: " + addingView.getHeight() ); 
			// The listener unregisters itself first, using the pre-API-16 method name on older
			// devices. Otherwise every later layout pass would rebuild the page, including the
			// pass caused by adding sv.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				addingView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
			} else {
				addingView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float density = dm.density;
			// offsetHeight takes the larger of the container's height and width, and later top
			// margins are percentages of it. For example, a 1080x1600 container gives 1600, so a
			// 2% margin is 32 px.
			int offsetHeight = addingView.getHeight();	    
			if(offsetHeight<addingView.getWidth()) {
				offsetHeight = addingView.getWidth();
			}
			sv = new ScrollView(getActivity());
			sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			sv.setFillViewport(true);
			LinearLayout scrollContent = new LinearLayout(getActivity());
			scrollContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			scrollContent.setBackgroundColor(Color.TRANSPARENT);
			scrollContent.setOrientation(LinearLayout.VERTICAL);
			// Horizontal swipes are broadcast so the activity can switch pages
			scrollContent.setOnTouchListener(new View.OnTouchListener() {
				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;
				public boolean onTouch(View v, MotionEvent event) {					
					// Each gesture starts by resetting the scroll flag and recording the start x.
					// ACTION_MOVE then keeps currentx up to date.
					if (event.getAction() == MotionEvent.ACTION_DOWN){
						padding = 0;
						scrolling = false;
						initialx = (int)event.getX();
						currentx = (int)event.getX();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE){
						currentx = (int)event.getX();
					}
					// A cancel marks the gesture as a scroll and clears initialx, so no swipe
					// broadcast follows for it.
					if (event.getAction() == MotionEvent.ACTION_CANCEL){
						scrolling = true;
						initialx = 0;
					}
					if (event.getAction() == MotionEvent.ACTION_UP){
						if(scrolling) Log.v("Scroll Check", "Was Scrolling");
						// The absolute difference between scrollPosition and oldScroll counts as
						// vertical scrolling when it exceeds 20. For example, 130 against 100
						// gives 30, which blocks the swipe.
						float distance = scrollPosition-oldScroll;
						if(distance<0) distance = distance*-1;
						if(distance > 20) scrolling = true;
						if(initialx == 0) Log.v("Returned", "Falsed");
						// Left swipe: the finger moved left more than REL_SWIPE_MIN_DISTANCE. At
						// 240 px, a start of 500 and an end of 200 give 300, which sends
						// SWIPED_LEFT. The right-swipe branch mirrors this with currentx minus
						// initialx.
						if((initialx-currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling){
							Intent intent = new Intent();
							intent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						else if((-(initialx)+currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling){
							Log.v("Swiped Right", "Media Swiped Right");
							Intent intent = new Intent();
							intent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(intent);
							padding = 0;
							initialx = 0;
							currentx = 0;
							return true;
						}
						if(scrolling) Log.v("Flipped Scrolling", "Flipped");
						padding = 0;
						initialx = 0;
						currentx = 0;
					}
					// The touch is always consumed. Returning true on ACTION_DOWN is what keeps
					// the later MOVE and UP events coming to this listener.
					return true;
				}					
			});
			sv.addView(scrollContent);
			// "large" is the fallback for unrecognised sizes and for any exception. XLARGE maps to
			// "huge". "small" matches none of the later size checks, so small screens keep default
			// text sizes and margins and get the 40dp full-width buttons.
			screenSizeLocal = "large";
			try {
				int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
				switch(screenSize) {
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
					break;
				default:
					screenSizeLocal = "large";
					break;
				}
			} catch(Exception e) {}
			Point size = new Point();
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int width;
			// API 13 and above use Display.getSize. Older versions use the deprecated
			// getWidth/getHeight pair.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
				// In landscape the axes are swapped, so width always holds the portrait-axis size of
				// the display.
				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = size.x;
				} else {
					width = size.y;
				}
			} else {
				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = display.getWidth();
				} else {
					width = display.getHeight();
				}
			}
			ImageView bannerImage = new ImageView(getActivity());
			// The banner height keeps a 1536:450 aspect against MainActivity.Measuredwidth, using
			// integer math with the multiplication first. For example, a width of 1080 gives
			// 486000/1536 = 316 px after truncation.
			LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(450*MainActivity.Measuredwidth)/1536);
			bannerImage.setImageResource(R.drawable.volunteer_banner);
			bannerImage.setAdjustViewBounds(true);
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerParams.gravity = Gravity.CENTER_HORIZONTAL;
			scrollContent.addView(bannerImage,bannerParams);


			LinearLayout.LayoutParams servingResultsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView servingResults = new TextView(getActivity().getBaseContext());
			servingResults.setTextColor(Color.parseColor("#3e1d54"));
			servingResults.setText("\"IF EVERYONE PUTS IN A LITTLE, WE CAN ACHIEVE A LOT!\"");
			servingResults.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
			if(screenSizeLocal.equals("normal")) {
				servingResults.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				// The top margin is 2% of offsetHeight. The side margins are 20dp on normal
				// screens and 40dp on larger ones.
				servingResultsParams.setMargins((int)(20*density), (int)(offsetHeight*.02), (int)(20*density), (int)(0.02*density));
			} 
			if(screenSizeLocal.equals("large")) {
				servingResults.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
				servingResultsParams.setMargins((int)(40*density), (int)(offsetHeight*.02), (int)(40*density), (int)(0.02*density));
			} 
			if(screenSizeLocal.equals("huge")) {
				servingResults.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56);
				servingResultsParams.setMargins((int)(40*density), (int)(offsetHeight*.02), (int)(40*density), (int)(0.02*density));
			} 
			servingResults.setGravity(Gravity.CENTER);
			scrollContent.addView(servingResults, servingResultsParams);


			LinearLayout.LayoutParams serviceTimesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lovelandServiceTimes = new TextView(getActivity().getBaseContext());
			lovelandServiceTimes.setTextColor(Color.parseColor("#6f6f6f"));
			lovelandServiceTimes.setText("Thank you for your interest in helping at Riverside Shelter of Central Ohio. Use the buttons below to see the different ways that you can serve, apply to volunteer, and contact us with any questions. Someone from our office will contact you promptly once your volunteer application is received.");
			if(screenSizeLocal.equals("normal")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				serviceTimesParams.setMargins((int)(20*density), (int)(5*density), (int)(20*density), (int)(0*density));
			} 
			if(screenSizeLocal.equals("large")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
				serviceTimesParams.setMargins((int)(40*density), (int)(5*density), (int)(40*density), (int)(0*density));
			} 
			if(screenSizeLocal.equals("huge")) {
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				serviceTimesParams.setMargins((int)(40*density), (int)(5*density), (int)(40*density), (int)(0*density));
			}
			scrollContent.addView(lovelandServiceTimes,serviceTimesParams);

			ImageView midDivider = new ImageView(getActivity());
			// The divider is 280dp by 1dp, centred, with a top margin of 3% of offsetHeight. For
			// example, an offsetHeight of 1600 gives 48 px.
			LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams((int)(280*density), (int)(1*density));
			divideParams.setMargins(0, (int)(0.03*offsetHeight), 0, 0);
			midDivider.setImageResource(R.drawable.blog_divider);
			divideParams.gravity = Gravity.CENTER_HORIZONTAL;
			scrollContent.addView(midDivider,divideParams);

			LinearLayout.LayoutParams serviceButtonParams;
			// On large and huge screens the button is 73% of the portrait-axis width and 50dp
			// tall. A width of 1200 gives 876 px. Other sizes fill the width at 40dp.
			if(screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				serviceButtonParams = new LinearLayout.LayoutParams((int)(width*.73f), (int)(50*density));
			} else {
				serviceButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*density));
			}
			serviceButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
			serviceButtonParams.setMargins((int)(20*density), (int)(20*density), (int)(20*density), (int)(0*density));
			Button serviceButton = new Button(getActivity());
			serviceButton.setText("SERVING OPPORTUNITIES");
			serviceButton.setTextColor(Color.WHITE);
			serviceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			serviceButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			serviceButton.setBackgroundColor(Color.parseColor("#3e1d54"));
			serviceButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The link is stored in MainActivity.watchLiveLink before the broadcast goes
					// out, so whatever handles VOLUNTEER_WEB can read it from there.
					MainActivity.watchLiveLink = "http://riverside-shelter.example/volunteer/";
					Intent intent = new Intent();
					intent.setAction("VOLUNTEER_WEB");
					getActivity().sendBroadcast(intent);
				}
			});
			scrollContent.addView(serviceButton,serviceButtonParams);


			LinearLayout.LayoutParams volunteerButtonParams;
			if(screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				volunteerButtonParams = new LinearLayout.LayoutParams((int)(width*.73f), (int)(50*density));
			} else {
				volunteerButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*density));
			}
			volunteerButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
			volunteerButtonParams.setMargins((int)(20*density), (int)(5*density), (int)(20*density), (int)(0*density));
			Button volunteerButton = new Button(getActivity());
			volunteerButton.setText("VOLUNTEER");
			volunteerButton.setTextColor(Color.WHITE);
			volunteerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			volunteerButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			volunteerButton.setBackgroundColor(Color.parseColor("#3e1d54"));
			volunteerButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same flow as the serving button: the link is set first, then VOLUNTEER_WEB
					// is broadcast.
					MainActivity.watchLiveLink = "http://riverside-shelter.example/volunteer";
					Intent intent = new Intent();
					intent.setAction("VOLUNTEER_WEB");
					getActivity().sendBroadcast(intent);
				}
			});
			scrollContent.addView(volunteerButton,volunteerButtonParams);

			LinearLayout.LayoutParams webButtonParams;
			if(screenSizeLocal.equals("huge") || screenSizeLocal.equals("large")) {
				webButtonParams = new LinearLayout.LayoutParams((int)(width*.73f), (int)(50*density));
			} else {
				webButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(40*density));
			}
			webButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
			webButtonParams.setMargins((int)(20*density), (int)(5*density), (int)(20*density), (int)(20*density));
			Button webButton = new Button(getActivity());
			webButton.setText("CONTACT US");
			webButton.setTextColor(Color.WHITE);
			webButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			webButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
			webButton.setBackgroundColor(Color.parseColor("#3e1d54"));
			webButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A mailto ACTION_SENDTO intent with the address and subject prefilled,
					// wrapped in a chooser so the user picks the mail app.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto","info@riverside-shelter.example", null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Question for Riverside Shelter");
					startActivity(Intent.createChooser(emailIntent, "Send Email With..."));
				}

			});
			scrollContent.addView(webButton,webButtonParams);

			// The ScrollView is attached only after all of its children are built, so the
			// container gains the whole page in a single addView.
			addingView.addView(sv);
		}
	};
	/**
	 * Holds "Unknown" until the layout listener classifies the screen. After that it is one of
	 * "small", "normal", "large" or "huge".
	 */
	String screenSizeLocal = "Unknown";
	ScrollView sv;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.volunteer_fragment, container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
	}
	public void refreshServiceTimes() {
	}
	@Override 
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Looks up views in the activity by the numeric ids 1501, 4000 and 1500. If one is
		// missing, the resulting null access is caught and the remaining steps for that
		// orientation are skipped.
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		float density = dm.density;
		if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			try {
				ImageView logoBackground = (ImageView) getActivity().findViewById(1501);
				logoBackground.setVisibility(View.GONE);
				ImageView img = (ImageView) getActivity().findViewById(4000);
				img.setVisibility(View.GONE);
				RelativeLayout webLayout = (RelativeLayout) getActivity().findViewById(1500);
				// These are LinearLayout params, so view 1500's parent must be a LinearLayout.
				// Landscape pulls it up 30dp and adds 20dp below. Portrait pulls it up 60dp with
				// no bottom margin.
				LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				webParams.gravity = Gravity.CENTER_HORIZONTAL;		
				webParams.setMargins(0, (int) (-30*density),0, (int) (20*density));
				webLayout.setLayoutParams(webParams);
			} catch(Exception e) {}
		} else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			try {
				ImageView logoBackground = (ImageView) getActivity().findViewById(1501);
				logoBackground.setVisibility(View.VISIBLE);
				ImageView img = (ImageView) getActivity().findViewById(4000);
				img.setVisibility(View.VISIBLE);
				RelativeLayout webLayout = (RelativeLayout) getActivity().findViewById(1500);
				LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				webParams.gravity = Gravity.CENTER_HORIZONTAL;		
				webParams.setMargins(0, (int) (-60*density),0, 0);
				webLayout.setLayoutParams(webParams);
			} catch(Exception e) {}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("Firing", "HERE");
		// Chooses coordinates from MainActivity when it has an address, otherwise from fixed
		// values.
		if(MainActivity.gotAddress) {
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;
		} else {
			latitude = 40.15307;
			longitude = -83.0159102;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Each threshold is a dp value converted to pixels and rounded by adding 0.5. At
		// densityDpi 320, 120dp becomes (int)(240.5) = 240 px.
		REL_SWIPE_MIN_DISTANCE = (int)(120.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * metrics.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * metrics.densityDpi / 160.0f + 0.5);
		RelativeLayout addingView = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		// Building is deferred to the layout listener, because the container's width and height
		// are only known after a layout pass.
		addingView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListenerHere);

		// The same check runs again with different fallback coordinates, and these assignments are
		// the ones left in place.
		if(MainActivity.gotAddress) {
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;
		} else {
			latitude = 41.703044;
			longitude = -81.246351;
		}
	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which
	 * yields false. Success yields true.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	public void onResume() {
		super.onResume();
		// Clearing hidingFragment lets a posted rotater run fade and reschedule again.
		hidingFragment = false;
		if(!rotaterCreated && !waitingForRotation) {
			waitingForRotation = true;
		}
	}
	public void onPause() {
		super.onPause();
		// Once set, a pending rotater run skips its fade, does not repost itself, and marks the
		// chain as ended.
		hidingFragment = true;
		fromPause = true;		
	}
	public void onStart() {
		super.onStart();
	}

	/**
	 * Only a non-null BitmapDrawable background is changed. The drawable is mutated first so the
	 * REPEAT tiling does not spread to other users of the same drawable.
	 */
	public static void fixBackgroundRepeat(View view) {        
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}
	/**
	 * Both are read at touch-up, where a difference of more than 20 between them marks the gesture
	 * as a scroll.
	 */
	float scrollPosition = 0;
	float oldScroll = 0;
}
