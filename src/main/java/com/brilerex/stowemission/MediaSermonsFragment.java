/*
 * Builds a scrollable list of the sermons in the series chosen in MainActivity, with that series'
 * header image on top, and turns taps and horizontal drags into actions. onActivityCreated reads
 * the static parallel lists in PodcastService and keeps only the entries whose series matches. It
 * then creates one white row per sermon, and each row's tag is its index in that filtered list.
 * Tapping a row opens its audio link, or offers audio or video when a video link exists, while a
 * long enough horizontal drag broadcasts SWIPED_LEFT or SWIPED_RIGHT instead. The header and row
 * touch listeners share the static scrolling flag and the scroll offsets, so a vertical scroll is
 * not taken for a swipe.
 */
package com.brilerex.stowemission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.WordUtils;

public class MediaSermonsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {

	View view;
	Handler handler = new Handler();
	ScrollView sv;
	int sermonTag;
    /**
     * Public and static, so every touch listener here shares it and other classes can read it; it
     * is reset to false on each ACTION_DOWN and set to true when a gesture is cancelled or the
     * list moved too far.
     */
    public static boolean scrolling = false;
	Button backToSermonsButton;
    /**
     * Pixel thresholds filled in onActivityCreated from density-independent values; only the
     * minimum distance is read by the swipe checks.
     */
    int REL_SWIPE_MIN_DISTANCE;
    int REL_SWIPE_MAX_OFF_PATH;
    int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * Scroll offsets taken at ACTION_UP and ACTION_DOWN; their difference tells a vertical scroll
     * from a horizontal swipe.
     */
    float scrollPosition = 0;
    float oldScroll = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.media_sermons_fragment, container, false);
		return view;
	}

    /**
     * Hides the header image in landscape and shows it in portrait, finding it by id 4000, the id
     * given to the header ImageView in onActivityCreated, so that view must already exist.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImageView headerPic = (ImageView) getActivity().findViewById(4000);
            headerPic.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ImageView headerPic = (ImageView) getActivity().findViewById(4000);
            headerPic.setVisibility(View.VISIBLE);
        }
    }

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Converts dp to px with rounding: at densityDpi 320, 120 * 320 / 160 + 0.5 = 240.5,
        // truncated to 240 px.
        REL_SWIPE_MIN_DISTANCE = (int)(120.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int)(250.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int)(200.0f * dm.densityDpi / 160.0f + 0.5);

        RelativeLayout scrollLayout = (RelativeLayout) getActivity().findViewById(R.id.addToScrollActualMediaSermons);
		// The ScrollView is built in code and added to addToScrollActualMediaSermons only at the
		// end of this method, after all rows exist.
		sv = new ScrollView(getActivity());
		RelativeLayout.LayoutParams svParm = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		sv.setLayoutParams(svParm);
		sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setVerticalFadingEdgeEnabled(false);
		LinearLayout contentLayout = new LinearLayout(getActivity());
		RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLP);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		sv.addView(contentLayout);
        TextView title = (TextView) getActivity().findViewById(R.id.seriesName);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Upper-casing and then calling capitalizeFully yields title case, so "grace and truth"
        // becomes "Grace And Truth"; long names are cut with an ellipsis on one line.
        title.setText(WordUtils.capitalizeFully(MainActivity.chosenSeries.toUpperCase()));

        // Density factor for turning dp into px below, e.g. an 80dp row at density 2.0 is 160 px
        // tall.
        float scale = this.getActivity().getResources().getDisplayMetrics().density;

        //Header Image
        int imageHeight;
        int imageWidth;
        Point size = new Point();
        WindowManager w = getActivity().getWindowManager();
        // In landscape the two display dimensions are swapped, so imageWidth always holds the
        // portrait width whatever the current orientation; getSize is used from API 13, and the
        // older Display getters are used below that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(size);
            if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                imageWidth = size.x;
                imageHeight = size.y;
            } else {
                imageWidth = size.y;
                imageHeight = size.x;
            }
        } else {
            Display d = w.getDefaultDisplay();
            if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                imageWidth = d.getWidth();
                imageHeight = d.getHeight();
            } else {
                imageWidth = d.getHeight();
                imageHeight = d.getWidth();
            }
        }

        ImageView pic2 = new ImageView(this.getActivity());
        // The header spans the full width and is half the portrait width tall, so a 720 px wide
        // screen gives 360 px; FIT_XY stretches the bitmap to fill it.
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, imageWidth / 2);
        // onConfigurationChanged looks the header up by this id.
        pic2.setId(4000);
        pic2.setAdjustViewBounds(true);
        pic2.setScaleType(ImageView.ScaleType.FIT_XY);
        lpp.setMargins(LayoutParams.FILL_PARENT, 0, LayoutParams.FILL_PARENT, 0);
        // Shows element 1 of the chosen series' entry in seriesBitmapArray, indexed by
        // chosenSeriesInt.
        pic2.setImageBitmap((Bitmap) MainActivity.seriesBitmapArray.get(MainActivity.chosenSeriesInt)[1]);
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            pic2.setVisibility(View.VISIBLE);
        } else {
            pic2.setVisibility(View.GONE);
        }

        // Touch handler on the whole content column; it returns true for every event, so it keeps
        // receiving the rest of a gesture after ACTION_DOWN.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            private int padding = 0;
            private int initialx = 0;
            private int currentx = 0;
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    padding = 0;
                    scrolling = false;
                    initialx = (int) event.getX();
                    currentx = (int) event.getX();
                    // The ScrollView's layout height is the FILL_PARENT constant set above (-1),
                    // so this integer quotient is the scroll offset with its sign flipped; only
                    // the magnitude of the later difference is used.
                    oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentx = (int) event.getX();
                }
                // A cancel arrives when the ScrollView takes the gesture over to scroll
                // vertically, so the gesture is marked as scrolling and cannot end as a swipe.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = true;
                    initialx = 0;
                }

                if (event.getAction() == MotionEvent.ACTION_UP){
                    scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                    if (scrolling) {
                        Log.v("Scroll Check", "Was Scrolling");
                    }
                    // A change of more than 20 px between down and up counts as a scroll and
                    // blocks both swipe checks below.
                    if (Math.abs(scrollPosition - oldScroll) > 20.0) {
                        scrolling = true;
                    }
                    if (initialx == 0)
                    {
                        Log.v("Returned", "Falsed");
                    }
                    //Move to left
                    if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Intent myIntent = new Intent();
                        myIntent.setAction("SWIPED_LEFT");
                        MediaSermonsFragment.this.getActivity().sendBroadcast(myIntent);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                        return true;
                    }

                    //Move to Right
                    if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
                        Log.v("Swiped Right", "Media Swiped Right") ;
                        Intent myIntent = new Intent();
                        myIntent.setAction("SWIPED_RIGHT");
                        MediaSermonsFragment.this.getActivity().sendBroadcast(myIntent);
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                        return true;
                    }
                    if (scrolling)
                    {
                        Log.v("Flipped Scrolling", "Flipped");
                    }
                    padding = 0;
                    initialx = 0;
                    currentx = 0;
                }
                padding = 0;
                return true;
            };
        });
        contentLayout.addView(pic2, lpp);
        View divide = new View(getActivity());
        LinearLayout.LayoutParams lppD2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1 );
        divide.setBackgroundColor(Color.LTGRAY);
        contentLayout.addView(divide, lppD2);
		//Start forming list
		final List<Object[]> tempSermons = new ArrayList<Object[]>();
		for (int i = 0; i < PodcastService.series.size(); i++) {
			// Matching is by exact string equality on the series name; if nothing matches, the
			// list stays empty and no rows are built.
			if (MainActivity.chosenSeries.equals(PodcastService.series.get(i))){
				Log.v("Vimeo Link Count", "Count: " + PodcastService.speaker.size());
				tempSermons.add(new Object[] { PodcastService.titles.get(i), PodcastService.speaker.get(i), PodcastService.dates.get(i), PodcastService.links.get(i), PodcastService.vimeoLink.get(i)});
			}
		}
		// Tags count from 0 in row order, matching positions in tempSermons, so the click handler
		// can find a row's sermon: the third row has tag 2 and reads tempSermons.get(2).
		sermonTag = 0;
		for (int i = 0; i < tempSermons.size(); i++){
			RelativeLayout sermZone = new RelativeLayout(getActivity());
            // Phone rows are 80dp tall and tablet rows 120dp; the title and date sizes below
            // follow the same split.
            if (MainActivity.isTablet == false) {
                sermZone.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (80.0f * scale)));
            } else {
                sermZone.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (120.0f * scale)));
            }
			sermZone.setBackgroundColor(Color.WHITE);
			sermZone.setTag(sermonTag);
			TextView info = new TextView(getActivity().getBaseContext());
			// Every row's title uses id 400, but RelativeLayout rules resolve among a row's own
			// children, so each date line's BELOW rule finds the title in the same row.
			info.setId(400);
			info.setTextColor(Color.BLACK);
			RelativeLayout.LayoutParams textParams2;
            if (MainActivity.isTablet == false) {
                textParams2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(40.0f * scale));
                info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                textParams2.setMargins((int) (10.0f * scale), (int) (8.0f * scale), (int) (10.0f * scale), 0);
            } else {
                textParams2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(60.0f * scale));
                info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                textParams2.setMargins((int) (10.0f * scale), (int) (8.0f * scale), (int) (10.0f * scale), 0);
            }
            info.setSingleLine(true);
            info.setEllipsize(TextUtils.TruncateAt.END);
			info.setText(((String) tempSermons.get(i)[0]));
			info.setTypeface(MainActivity.openSans);
			info.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			sermZone.addView(info, textParams2);
			
			TextView desc = new TextView(getActivity().getBaseContext());
			desc.setTextColor(Color.GRAY);
			RelativeLayout.LayoutParams textParamsDesc;
			if (MainActivity.isTablet == false) {
					textParamsDesc = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(40.0f * scale));
					desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textParamsDesc.setMargins((int) (10.0f * scale), (int) (-15.0f * scale), 0, 0);
            } else {
                textParamsDesc = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(60.0f * scale));
                desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                textParamsDesc.setMargins((int) (10.0f * scale), (int) (-15.0f * scale), 0, 0);
			}
			desc.setText(((String) tempSermons.get(i)[2]) + " | C3 Church");
			desc.setTypeface(MainActivity.openSans);
			desc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textParamsDesc.addRule(RelativeLayout.BELOW, 400);
			sermZone.addView(desc, textParamsDesc);
			
			View divide2 = new View(getActivity());
			LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1 );
			// A 1 px light-grey line pinned to the bottom of each row separates it from the next.
			lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divide2.setBackgroundColor(Color.LTGRAY);
			sermZone.addView(divide2, lParams);
			
			sermZone.setOnClickListener(new View.OnClickListener() {	
				public void onClick(final View v) {
					// The string "N/A" in the video slot means the sermon has audio only and is
					// played directly; any other value brings up the format dialog.
					if (!tempSermons.get((Integer) v.getTag())[4].toString().equals("N/A"))
					{
                        //Build Dialog
                        Context context;
                        // Uses the Holo light dialog theme from API 11 and the plain light theme
                        // on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            context =  new ContextThemeWrapper(MediaSermonsFragment.this.getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                        } else {
                            context =  new ContextThemeWrapper(MediaSermonsFragment.this.getActivity(), android.R.style.Theme_Light_NoTitleBar);
                        }
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setCancelable(true);
                        alert.setTitle("This sermon has multiple formats. Please pick one.");
                        alert.setPositiveButton("Audio", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // Hands the audio link to an app that handles ACTION_VIEW for an
                                // audio MIME type.
                                i.setDataAndType(Uri.parse((String) tempSermons.get((Integer) v.getTag())[3]) , "audio/*");
                                startActivity(i);
                            }
                        });
                        alert.setNegativeButton("Video", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The video link goes through a chooser, so the user picks which
                                // app opens it.
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) tempSermons.get((Integer) v.getTag())[4]));
                                startActivity(Intent.createChooser(i, "View video with..."));
                            }
                        });
                        alert.create().show();
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(Uri.parse((String) tempSermons.get((Integer) v.getTag())[3]) , "audio/*");
						startActivity(i);
                        Log.v("Touched Cell", "Tag: " + v.getTag());
					}
				}
			});
			// Uses the same swipe logic as the column listener, but returns false unless a swipe
			// fires. Returning false lets the row's click listener still get taps, and returning
			// true on a swipe stops the ACTION_UP from also counting as a click.
			sermZone.setOnTouchListener(new View.OnTouchListener() {
                private int padding = 0;
                private int initialx = 0;
                private int currentx = 0;
				@Override
				public boolean onTouch(View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        padding = 0;
                        scrolling = false;
                        initialx = (int) event.getX();
                        currentx = (int) event.getX();
                        oldScroll = sv.getScrollY() / sv.getLayoutParams().height;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        currentx = (int) event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrolling = true;
                        initialx = 0;
                    }
					
					if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollPosition = sv.getScrollY() / sv.getLayoutParams().height;
                        if (Math.abs(scrollPosition - oldScroll) > 20.0) {
                            scrolling = true;
                        }
						//Move to left
						if ((initialx - currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							Intent myIntent = new Intent();
							myIntent.setAction("SWIPED_LEFT");
							getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
							return true;
						}

						//Move to Right
						if ((-initialx + currentx) > REL_SWIPE_MIN_DISTANCE && !scrolling) {
							Intent myIntent = new Intent();
							myIntent.setAction("SWIPED_RIGHT");
							getActivity().sendBroadcast(myIntent);
                            padding = 0;
                            initialx = 0;
                            currentx = 0;
							return true;
						}
                        padding = 0;
                        initialx = 0;
                        currentx = 0;
                    }
                    padding = 0;
					// Not consuming the event lets the view's own handling, and so onClick, run.
					return false;
                };
			});
			contentLayout.addView(sermZone);
			sermonTag++;
		}
		scrollLayout.addView(sv);
	}
	
	/**
	 * Handles a back press by simulating a click on the activity's backToSeriesButton, so going
	 * back follows that button's handler.
	 */
	public void backIntercepted(){
		Button sort = (Button) getActivity().findViewById(R.id.backToSeriesButton);
		sort.performClick();
	}
	
	/**
	 * Returns false, so a view using this fragment as its touch listener does not have its events
	 * consumed here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
    public View.OnTouchListener gestureListener;

}
