package com.brilerex.stowemission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class VolunteerWebFragment extends Fragment implements OnItemClickListener,OnCompletionListener,OnTouchListener {

	int REL_SWIPE_MIN_DISTANCE;
	int REL_SWIPE_MAX_OFF_PATH ;
	int REL_SWIPE_THRESHOLD_VELOCITY ;
	/**
	 * This is static, so one flag is shared by every instance of the fragment.
	 */
	public static boolean scrolling= false;
	public OnTouchListener gestureListener;
	float scrollPosition=0;
	float oldScroll=0;
	View view;
	ProgressBar loadingCalendarSpinner;
	public VolunteerWebFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.volunteer_web_fragment, container,false);

		return view;
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.mainLayout);
		/*
		 * The spinner uses the Holo dialog theme on Honeycomb and later,
		 * and the plain light theme on older versions
		 */
		ContextThemeWrapper wrapper;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			wrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

		} else {
			wrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);

		}
		loadingCalendarSpinner = new ProgressBar(wrapper);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Centers the spinner in the main layout
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The spinner goes into this page's own layout, so it leaves the screen with the page.
		layout.addView(loadingCalendarSpinner, layoutParams);

		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// This converts 120 dp to pixels with rounding. At 320 dpi: 120 × 320 / 160 + 0.5 = 240.5,
		// so 240 px of horizontal travel makes a swipe.
		REL_SWIPE_MIN_DISTANCE = (int) (120.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
		REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);



		LinearLayout coverLayout = (LinearLayout)getActivity().findViewById(R.id.vimeoCover);
		TextView view = (TextView)getActivity().findViewById(R.id.title);
		view.setText("Website");
		// The "Website" text set above is always replaced by one of these two titles.
		if(MainActivity.watchLiveLink.contains("http://riverside-shelter.example/volunteer/")){
			view.setText("Opportunities");
		} else{
			view.setText("Volunteer");
		}
		// The video cover is hidden
		coverLayout.setVisibility(LinearLayout.GONE);
		
		// Loads the current link into the WebView
		final WebView webView = (WebView)getActivity().findViewById(R.id.webview);
		// The link loads 400 ms later. The view is looked up again inside, and a failure is only
		// logged.
		webView.postDelayed(new Runnable(){

			@Override
			public void run() {
				try{
				WebView webView = (WebView)getActivity().findViewById(R.id.webview);
				webView.loadUrl(MainActivity.watchLiveLink);
				} catch (Exception ex){
					Log.v("Crash Point","Crasher Point for Calendar (AT URL ASSIGNMENT)");
				}
			}
			
		}, 400);
		webView.getSettings().setJavaScriptEnabled(true);


		webView.setOnTouchListener(new OnTouchListener() {
			WebView calendar = (WebView)getActivity().findViewById(R.id.webview);
			
			private int padding = 0;
			private int initialx = 0;
			private int currentx = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					padding = 0;
					//When touched at first, this means we're not scrolling
					scrolling=false;
					initialx = (int) event.getX();
					currentx = (int) event.getX();
					// Both operands are ints, so this is a whole number of layout heights before
					// it becomes a float. The ±20 check on release compares these units.
					oldScroll = calendar.getScrollY()/calendar.getLayoutParams().height;
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					currentx = (int) event.getX();
				}
				/*
				 * A cancelled gesture counts as scrolling, and x is reset
				 */
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Once set, this blocks both swipe broadcasts until the next ACTION_DOWN.
					scrolling=true;
					initialx = 0;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollPosition = calendar.getScrollY()/calendar.getLayoutParams().height;
					if(scrolling){
						Log.v("Scroll Check","Was Scrolling");
					}
					if(scrollPosition-oldScroll<0){
						
						if(scrollPosition-oldScroll<-20){
							scrolling = true;
						}
					} else{
						if(scrollPosition-oldScroll>20){
							scrolling = true;
						}
					}
					if (initialx==0){
						Log.v("Returned","Falsed");
					}
					/*
					 * Right to left swipe
					 */
					if (initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Intent intent = new Intent();
						intent.setAction("SWIPED_LEFT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} 
					/*
					 * Left to right swipe
					 */
					else if (-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling) {
						Log.v("Swiped Right", "Media Swiped Right");
						Intent intent = new Intent();
						intent.setAction("SWIPED_RIGHT");
						getActivity().sendBroadcast(intent);
						padding = 0;
						initialx = 0;
						currentx = 0;
						return true;
					} 
					/*
					 * Some other gesture, such as scrolling up or down; values are just reset
					 */
					else if (scrolling) {
						Log.v("Flipped Scrolling","Flipped");
					} 
					padding = 0;
					initialx = 0;
					currentx = 0;
				}

				// Returning false lets the WebView still handle the touch and scroll. Only a
				// recognised swipe consumes the release.
				return false;
			}
		});




		webView.setWebViewClient(new WebViewClient(){
			@SuppressLint("InlinedApi") @Override
			public void onPageFinished(WebView view, String url) {
				/*
				 * Once the page has loaded, scrolls to the content and hides the loading spinner
				 */
				try{
				Log.v("URL", "LOADEDED URL: " + url);

				// This runs one second after every finished page, so each link followed inside the
				// view scrolls again.
				loadingCalendarSpinner.postDelayed(new Runnable(){

					@SuppressLint("InlinedApi") @SuppressWarnings("deprecation")
					@Override
					public void run() {
						try{
							final float scale = getActivity().getResources().getDisplayMetrics().density;
							/*
							 * The scroll target is computed from the page height in dips,
							 * then converted back to pixels with the density
							 */
							WebView calendar = (WebView)getActivity().findViewById(R.id.webview);
							float contentHeight = calendar.getContentHeight();
							// The view height is turned into dips and the content height divided
							// by it, giving screen-heights of content. With density 2, a 1200 px
							// view and a content height of 3000: 1200 / 2 = 600, and 3000 / 600 =
							// 5.
							float viewHeightInDips = calendar.getHeight()/scale;
							float screensOfContent = contentHeight/viewHeightInDips;
							Log.v("Stuff","We have height of: " +screensOfContent);
							// Multiplying by the same height in dips gives the content height
							// back, 5 × 600 = 3000. A fifth of that is 600.
							float totalHeight = screensOfContent*viewHeightInDips;
							float percentOfHeight = (totalHeight/5f);
							float goalPixels = (int) (percentOfHeight);
							/*
							 * Logging pixel height at end
							 */
							Log.v("End Goal","We have height of (finished): "+goalPixels);
							
							/*
							 * The offset depends on which link is being loaded
							 */
							if(MainActivity.watchLiveLink.contains("http://riverside-shelter.example/volunteer/")){
								// For the volunteer link the target is a fifth of the page less
								// 20, in pixels: (600 − 20) × 2 = 1160.
								calendar.scrollTo(0, (int) ((percentOfHeight-20)*scale) );
							}
							else {
								// For any other link it is three fifths plus 60: (1800 + 60) × 2 =
								// 3720.
								calendar.scrollTo(0, (int) ((3f*totalHeight/5f+60)*scale) );
							}
						} catch (Exception ex){
							Log.v("Crash Point","Crasher Point for Calendar");
						}
					}
				}, 1000);
				
				// The spinner stays up 2.5 seconds, longer than the 1 second scroll delay, so the
				// scroll happens while it still shows.
				loadingCalendarSpinner.postDelayed(new Runnable(){

					@Override
					public void run() {
						try{
						loadingCalendarSpinner.setVisibility(View.GONE);
						} catch (Exception ex){
							Log.v("Crash Point","Crasher Point for Calendar");
						}
					}

				}, 2500);
				} catch (Exception ex){
					
				}

			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/*
				 * Donation links are handed to the activity, terms and policy pages are ignored,
				 * and all other links are loaded in this WebView
				 */
				Log.v("Loading","Loading URL: "+url);
				// These links are not loaded here. The broadcast hands them to the activity.
				if(url.contains("paypal") || url.contains("donations")){
					Intent intent = new Intent();
		    		intent.setAction("SHOW_NOTES_DEEP");
		    		getActivity().sendBroadcast(intent);
				} else{
					if(url.contains("www.google.com/forms/about") || url.contains("reportabuse?source") || url.contains("policies/") || url.contains("accounts/TOS") || url.contains("/terms.html")){
						/*
						 * We must ignore all other dialogs here, such as TOS or any such pro forma
						 */
						
					} else{
						 /*
			    		  * Load the loading icon spinner, will be removed on PageFinished
			    		  */
						 loadingCalendarSpinner.setVisibility(View.VISIBLE);
						 view.loadUrl(url);
					}
				}
				// This always returns true, so the WebView never navigates by itself. A page
				// changes only through the loadUrl call below. Donation and ignored links leave
				// the current page as it is.
				return true;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
	}


	public boolean onTouch(View arg0, MotionEvent event) {

		return false;
	}

	/**
	 * Back is passed on by clicking the activity's back-to-series button.
	 */
	public void backIntercepted(){
		Button backButton = (Button)getActivity().findViewById(R.id.backToSeriesButton);
		backButton.performClick();
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		
	}
}
