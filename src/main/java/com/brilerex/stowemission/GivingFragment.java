/*
 * Builds the giving screen in code once its container has been measured. onActivityCreated
 * registers a one-shot global layout listener on a RelativeLayout in the activity. When that
 * listener fires, it appends a transparent ScrollView holding a vertical LinearLayout with a
 * banner, a title, a paragraph, a divider and a donate button; sizes come from the screen size
 * class in screenSizeLocal and from the container's larger side. A touch listener on the inner
 * layout turns long horizontal drags into "SWIPED_LEFT" or "SWIPED_RIGHT" broadcasts unless the
 * static scrolling flag marks the gesture as a scroll, and onPause/onResume toggle hidingFragment,
 * which the rotater runnable reads before swapping images or rescheduling.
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

public class GivingFragment extends Fragment {
	
	/**
	 * lovelandServiceTimes ends up holding the body paragraph created in onGlobalLayout.
	 */
	TextView lovelandServiceTimes, milfordServiceTimes;
	Button callUs, emailUs, viewMap, viewCalendar, requestPrayer, visitSite;
	
	double latitude;
	double longitude;
	
	boolean gotAddress;
	boolean wantAddress;
	
	public View.OnTouchListener gestureListener;
	
	/**
	 * Swipe thresholds in pixels, filled in onActivityCreated from dp values; the touch listener
	 * compares drags against REL_SWIPE_MIN_DISTANCE.
	 */
	int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    
    /**
     * frontRotater fades in over backRotater; pictureInt indexes the three-entry image array and
     * cycles 0, 1, 2.
     */
    ImageView frontRotater, backRotater;
	int pictureInt = 0;

	RelativeLayout rl;

	/**
	 * rotaterCreated marks a live rotater chain, hidingFragment is true between onPause and
	 * onResume, and waitingForRotation is true while a delayed rotater run is pending.
	 */
	boolean rotaterCreated = false;
	
	boolean switching = false;
    
    boolean hidingFragment = false;
    
    boolean fromPause = false;
    
    boolean waitingForRotation = false;
    
    /**
     * Compared on ACTION_UP: a change of more than 20 between these values counts the gesture as a
     * scroll.
     */
    float scrollPosition = 0.0f;
    float oldScroll = 0.0f;
    
    /**
     * Set in onGlobalLayout to "small", "normal", "large" or "huge"; the sizing branches only
     * handle the last three, so "small" keeps the default text size and margins.
     */
    String screenSizeLocal = "Unknown";
    
    ScrollView sv;
    
    /**
     * Static, so every instance shares it; it is reset on ACTION_DOWN and set on ACTION_CANCEL or
     * by a scroll of more than 20.
     */
    public static boolean scrolling = false;
    
    /**
     * Each run shows the next image fading in on the front view over one second. After the fade,
     * the same image goes to the back view and the front is hidden, so the next fade starts from
     * it. The run reschedules itself every 5000 ms until hidingFragment stops the chain.
     */
    private Runnable rotater = new Runnable() {
		public void run() {
			
			rotaterCreated = true;
			
			if(!hidingFragment)
			{
				final Integer[] pics = {R.drawable.android_icon, 
						R.drawable.android_icon, 
						R.drawable.android_icon};
				// Wraps the index, for example 2 -> 3 -> 0, so pics is never read past its third
				// entry.
				pictureInt++;
				if(pictureInt>2)
				{
					pictureInt = 0;
				}
				frontRotater.setImageResource(pics[pictureInt]);
				frontRotater.setVisibility(View.VISIBLE);
				switching = true;
				AlphaAnimation anim0 = new AlphaAnimation(0.0f, 1.0f);
				anim0.setDuration(1000); //You can manage the blinking time with this parameter
				frontRotater.startAnimation(anim0);
				// This runs 1000 ms later and reads pictureInt then; the next rotation comes 5000
				// ms later, so the index has not yet moved.
				frontRotater.postDelayed(new Runnable() {
					public void run() {
						switching = false;
						backRotater.setImageResource(pics[pictureInt]);
						frontRotater.setVisibility(View.INVISIBLE);
					}
				}, 1000);
			}
			
			waitingForRotation = false;

		     // While paused, the chain is not reposted and rotaterCreated is cleared so it can be
		     // started again.
		     if (!hidingFragment) {
		    	 waitingForRotation = true;
		    	 frontRotater.postDelayed(rotater, 5000);
		     } else {
		       rotaterCreated = false;
		     }
		}
	};
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only the bare layout is inflated here; the visible content is added later by
		// onGlobalLayoutListenerHere.
		return inflater.inflate(R.layout.volunteer_fragment, container, false);
	 
	}
	  
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
	    super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    // Density turns dp into pixels; at density 2.0, for example, a -30 dp top margin becomes
	    // -60 px.
	    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		float logicalDensity = metrics.density;
	    
	    // Checks the orientation of the screen
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        try{
	        	((ImageView) getActivity().findViewById(1501)).setVisibility(View.GONE);
	        	((ImageView) getActivity().findViewById(4000)).setVisibility(View.GONE);
	        	
	            RelativeLayout newLogo = (RelativeLayout) getActivity().findViewById(1500);
	            LinearLayout.LayoutParams newLogoParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				newLogoParams.gravity = Gravity.CENTER_HORIZONTAL;
				newLogoParams.setMargins((int)(0*logicalDensity), (int)(-30*logicalDensity), 0, (int)(20*logicalDensity));
	            newLogo.setLayoutParams(newLogoParams);
	        }catch(Exception e)
	        {
	        	
	        }
	    }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	try{
	        	((ImageView) getActivity().findViewById(1501)).setVisibility(View.VISIBLE);
	        	((ImageView) getActivity().findViewById(4000)).setVisibility(View.VISIBLE);
	        	
	            RelativeLayout newLogo = (RelativeLayout) getActivity().findViewById(1500);
	            LinearLayout.LayoutParams newLogoParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				newLogoParams.gravity = Gravity.CENTER_HORIZONTAL;
				newLogoParams.setMargins((int)(0*logicalDensity), (int)(-60*logicalDensity), 0, (int)(0*logicalDensity));
	            newLogo.setLayoutParams(newLogoParams);
	        }catch(Exception e)
	        {
	        	
	        }
	    }
	}
 
	@Override
	 public void onActivityCreated(Bundle arg0) {
	  super.onActivityCreated(arg0); 
	  
	  Log.v("Firing", "HERE");

		if(MainActivity.gotAddress == true)
		{
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;
		}else{
			latitude = 40.15307;
			longitude = -83.0159102;
		}
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
	    // Converts dp to px as dp * densityDpi / 160, with +0.5 to round; at 213 dpi, 200 dp gives
	    // 266.25 + 0.5 = 266.75, which truncates to 266 px.
	    REL_SWIPE_MIN_DISTANCE = (int)(120 * dm.densityDpi / 160.0f + 0.5);
	    REL_SWIPE_MAX_OFF_PATH = (int)(250 * dm.densityDpi / 160.0f + 0.5);
	    REL_SWIPE_THRESHOLD_VELOCITY = (int)(200 * dm.densityDpi / 160.0f + 0.5);
	    
	    // Registered here because the container's width and height are still zero before the first
	    // layout pass.
	    RelativeLayout rootView = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
		ViewTreeObserver vto = rootView.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(onGlobalLayoutListenerHere);
		
		// Runs after the first block, so when MainActivity has no address these fallback
		// coordinates replace the ones set above.
		if(MainActivity.gotAddress == true)
		{
			latitude = MainActivity.latitude;
			longitude = MainActivity.longitude;
		}else{
			latitude = 41.703044;
			longitude = -81.246351;
		}
		
	 }
	
	/**
	 * Returns true when PackageManager finds the package; a NameNotFoundException means it is not
	 * installed.
	 */
	private boolean isAppInstalled(String packageName) {
	    PackageManager pm = getActivity().getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Clearing hidingFragment lets a rotater run that is still pending swap images and
		// reschedule again.
		hidingFragment = false;
		
		if(rotaterCreated==false)
		{
			if(waitingForRotation==false)
			{
				waitingForRotation = true;
			}
		}
		
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// A rotater run arriving after this skips the image swap and ends its chain instead of
		// reposting.
		hidingFragment = true;
		fromPause = true;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		
	}
	
	/**
	 * Tiles a bitmap background on both axes instead of stretching it; null backgrounds and other
	 * drawable types are left alone.
	 */
	public static void fixBackgroundRepeat(View view) {
	    Drawable bg = view.getBackground();
	    if (bg != null) {         
	        if(bg instanceof BitmapDrawable){              
	            BitmapDrawable bmp = (BitmapDrawable) bg;    
	            bmp.mutate(); // make sure that we aren't sharing state anymore
	            bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	        }
	    }
	}
	
     public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListenerHere = new ViewTreeObserver.OnGlobalLayoutListener() {
		
		@Override
		public void onGlobalLayout() {
			
			RelativeLayout rootView = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualVideo);
			
			Log.v("Home Height", "INFOrlrl Content Height: " + rootView.getHeight());
			
			// The listener removes itself first because adding the ScrollView at the end causes
			// another layout pass, which would otherwise build and add the view tree again.
			// removeGlobalOnLayoutListener is the name used below Jelly Bean.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				rootView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListenerHere);
			} else {
				rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListenerHere);
			}
			
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float logicalDensity = metrics.density;
			
			int displayHeight;
			int displayWidth;
			
			//Item height is used to map the size of items by their pixel value.
			//Use these to find the ratio, then multiply by this height.
			int itemHeight;
			
	    	// Use the larger of the two dimensions
	    	if(rootView.getHeight()<rootView.getWidth())
	    	{
	    		itemHeight = rootView.getWidth();
	    	}else{
	    		itemHeight = rootView.getHeight();
	    	}
			
			sv = new ScrollView(getActivity());
			LinearLayout rlOut = new LinearLayout(getActivity());
			
			sv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			sv.setBackgroundColor(Color.TRANSPARENT);
			sv.setVerticalFadingEdgeEnabled(false);
			// Fill-viewport stretches rlOut to the ScrollView's height when the content is shorter
			// than the screen.
			sv.setFillViewport(true);
			
			rlOut.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rlOut.setBackgroundColor(Color.TRANSPARENT);
			rlOut.setOrientation(LinearLayout.VERTICAL);
			
			// Returns true for every event, so rlOut keeps receiving MOVE and UP for the whole
			// gesture.
			rlOut.setOnTouchListener(new View.OnTouchListener(){

				private int padding = 0;
				private int initialx = 0;
				private int currentx = 0;
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						padding = 0;
						scrolling = false;
						initialx = (int) event.getX();
						currentx = (int) event.getX();
					}
					
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						currentx = (int) event.getX();
					}
					
					// A parent ScrollView that takes over the gesture to scroll sends CANCEL to
					// the child, so it is treated as a scroll.
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						//Simply set scrolling to true.
						scrolling = true;
						initialx = 0;
					}
					
		            if(event.getAction()==MotionEvent.ACTION_UP){
		            	
		            	if(scrolling)
		            	{
		            		Log.v("Scroll Check", "Was Scrolling");
		            	}
		            	
		            	// Absolute change in scroll position; for example, 100 to 130 gives 30,
		            	// which is over 20, so the touch counts as scrolling.
		            	float scrollDistance = 0.0f;
		            	if(scrollPosition-oldScroll<0){
		            		scrollDistance = -(scrollPosition-oldScroll);
		            	}else{
		            		scrollDistance = (scrollPosition-oldScroll);
		            	}
		            	
		            	if(scrollDistance>20)
		            	{
		            		scrolling = true;
		            	}
		               	if(initialx==0)
		            	{
		            		Log.v("Returned", "Falsed");
		            	}
		               	
		                 // With a 240 px threshold, a drag from x=600 down to x=300 gives 300 >
		                 // 240 and sends SWIPED_LEFT. The reverse drag gives -300 + 600 = 300 and
		                 // sends SWIPED_RIGHT. Both are action-only broadcasts.
		                 if(initialx - currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		                 {
		                	 Intent i= new Intent();
				             i.setAction("SWIPED_LEFT");
				            getActivity().sendBroadcast(i);
				            
				            padding = 0;
				            initialx = 0;
							currentx = 0;
				            
		                	return true;
		                 }else if(-initialx + currentx > REL_SWIPE_MIN_DISTANCE && !scrolling)
		                 {
		                	 Log.v("Swiped Right", "Media Swiped Right");
		                	 Intent i= new Intent();
				             i.setAction("SWIPED_RIGHT");
				            getActivity().sendBroadcast(i);
				            
				            padding = 0;
				            initialx = 0;
							currentx = 0;
							
		                	return true;
		                 }else{
		                	 if(scrolling)
			            	{
			            		Log.v("Flipped Scrolling", "Flipped");
			            	}
		                 }
		                 
		                 // A release that is neither swipe still clears the tracked positions
		                 // before the next gesture.
		                 padding = 0;
				         initialx = 0;
				         currentx = 0;
		            }
		             
		            return true;
		             
				}
			});
			
			sv.addView(rlOut);
			

			try{
				// Masking screenLayout leaves only the size class; any other value, or an
				// exception, leaves "large".
				int screenSize = getResources().getConfiguration().screenLayout &
						Configuration.SCREENLAYOUT_SIZE_MASK;
			    screenSizeLocal = "large";
			    switch (screenSize) {
			        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			        	Log.v("XLARGE SCREEN", "We have a XLARGE screen");
			        	screenSizeLocal = "huge";
			            break;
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
			        default:
			        	screenSizeLocal = "large";
			    }
			}catch(Exception fab)
			{
				
			}
			

			Display display = getActivity().getWindowManager().getDefaultDisplay();
	        
			// Display.getSize exists from HONEYCOMB_MR2 onward; older versions use
			// getWidth/getHeight. In landscape the axes are swapped, so a 1920x1080 landscape
			// display gives displayWidth 1080, its portrait width.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			{
				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					Point size = new Point();
					display.getSize(size);
					displayWidth = size.x;
					displayHeight = size.y;
				}else{

					Point size = new Point();
					display.getSize(size);
					displayWidth = size.y;
					displayHeight = size.x;
				}
			}else{
				if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					displayWidth = display.getWidth();
					displayHeight = display.getHeight();
				}else{

					displayHeight = display.getWidth();
					displayWidth = display.getHeight();
				}
			}
			
			// Gives the banner a 16:9 height from MainActivity.Measuredwidth. Multiplying first
			// keeps integer precision: 1080*1080/1920 = 607, whereas 1080/1920 alone would be 0.
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					MainActivity.Measuredwidth*1080/1920);
			
			ImageView headerPhoto = new ImageView(getActivity());
			headerPhoto.setImageResource(R.drawable.giving_banner);
		      
			headerPhoto.setAdjustViewBounds(true);
			
			headerPhoto.setScaleType(
					ImageView.ScaleType.FIT_XY);
			headerParams.gravity = Gravity.CENTER_HORIZONTAL;
			
			// Tapping the banner opens its video address through an app chooser.
			headerPhoto.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://player.vimeo.com/video/129254482"));

				    // Create intent to show chooser
				    Intent chooser = Intent.createChooser(intent, "Watch Video With...");

				    // Try to invoke the intent.
				        startActivity(chooser);
					
				}
				
			});
			
			rlOut.addView(headerPhoto, headerParams);
			
			LinearLayout.LayoutParams causesTitleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView causesTitle = new TextView(getActivity().getBaseContext());
			causesTitle.setTextColor(Color.parseColor("#3e1d54"));
			causesTitle.setText("THANK YOU FOR YOUR DONATION!");
			causesTitle.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
			// "normal" screens get 22 sp text with 20 dp side margins; "large" and "huge" get 36
			// and 56 sp with 40 dp sides. The top margin is 2% of itemHeight in each case.
			if(screenSizeLocal.equals("normal"))
			{
				causesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				causesTitleParams.setMargins(
						(int)(20*logicalDensity),
						(int)(itemHeight*0.02),
						(int)(20*logicalDensity),
						(int)(logicalDensity*0.02));
			}
			if(screenSizeLocal.equals("large"))
			{
				causesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
				causesTitleParams.setMargins(
						(int)(40*logicalDensity),
						(int)(itemHeight*0.02),
						(int)(40*logicalDensity),
						(int)(logicalDensity*0.02));
				
			}
			if(screenSizeLocal.equals("huge"))
			{
				causesTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
				causesTitleParams.setMargins(
						(int)(40*logicalDensity),
						(int)(itemHeight*0.02),
						(int)(40*logicalDensity),
						(int)(logicalDensity*0.02));
				
			}
			causesTitle.setGravity(Gravity.CENTER);
			rlOut.addView(causesTitle, causesTitleParams);

			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lovelandServiceTimes = new TextView(getActivity().getBaseContext());
			lovelandServiceTimes.setTextColor(Color.parseColor("#6f6f6f"));
			lovelandServiceTimes.setText("It is your generosity that allows us to support the ministries under our umbrella. Every bit helps, so thank you so much for your contribution. To make your donation, simply click the button below.");
			
			// The body text follows the same screen classes at 17, 25 and 30 sp, with a 5 dp top
			// margin.
			if(screenSizeLocal.equals("normal"))
			{
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

				contentParams.setMargins(
						(int)(20*logicalDensity), 
						(int)(5*logicalDensity), 
						(int)(20*logicalDensity),
						(int)(0*logicalDensity));
			}
			if(screenSizeLocal.equals("large"))
			{
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				contentParams.setMargins(
						(int)(40*logicalDensity), 
						(int)(5*logicalDensity), 
						(int)(40*logicalDensity),
						(int)(0*logicalDensity));
			}
			if(screenSizeLocal.equals("huge"))
			{
				lovelandServiceTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				contentParams.setMargins(
						(int)(40*logicalDensity), 
						(int)(5*logicalDensity), 
						(int)(40*logicalDensity),
						(int)(0*logicalDensity));
			}
			rlOut.addView(lovelandServiceTimes, contentParams);
			
			ImageView blogDivider = new ImageView(getActivity());
			// A 280x1 dp divider whose top margin is 3% of itemHeight; for example, 1776 gives 53
			// px.
			LinearLayout.LayoutParams blogDividerParams = new LinearLayout.LayoutParams(
					(int)(280*logicalDensity),
					(int)(1*logicalDensity));
			
			blogDividerParams.setMargins(
					0, 
					(int)(0.03*itemHeight), 
					0, 
					0);
			
			blogDivider.setImageResource(R.drawable.blog_divider);
			blogDividerParams.gravity = Gravity.CENTER_HORIZONTAL;
			
			rlOut.addView(blogDivider, blogDividerParams);
			
			LinearLayout.LayoutParams buttonTitleParams;
			
			// Small and normal screens get a full-width 40 dp button. Large and huge get 73% of
			// displayWidth at 50 dp; since displayWidth is the portrait width, the button keeps
			// the same width in both orientations, for example 0.73*1536 = 1121 px.
			if(!screenSizeLocal.equals("huge") && 
	    	   !screenSizeLocal.equals("large"))
			{
				buttonTitleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int)(40*logicalDensity));
							
			}else{
				buttonTitleParams = new LinearLayout.LayoutParams(
						(int)(0.73f*displayWidth),
						(int)(50*logicalDensity));
			}
			
			buttonTitleParams.gravity = Gravity.CENTER_HORIZONTAL;
			
			buttonTitleParams.setMargins((int)(20*logicalDensity), (int)(20*logicalDensity), (int)(20*logicalDensity), (int)(0*logicalDensity));
			
			Button sendButton;
			sendButton = new Button(getActivity());
			sendButton.setText("DONATE NOW");
			sendButton.setTextColor(Color.WHITE);
			sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			sendButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

			sendButton.setBackgroundColor(Color.parseColor("#3e1d54"));
			
			sendButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
				    // The donate button opens the giving page through an app chooser.
				    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://charity.example/donate"));

				    // Create intent to show chooser
				    Intent chooser = Intent.createChooser(intent, "View Giving Page With...");

				    // Try to invoke the intent.
				        startActivity(chooser);
					
				}
				
			});
			
			rlOut.addView(sendButton, buttonTitleParams);
			
			// Attaching the tree triggers a new layout pass; the listener was already removed
			// above, so it does not run again.
			rootView.addView(sv);
		}
	};
	
	public void refreshServiceTimes()
	{
	}
	
}
