/*
 * Binds an array of MediaDetails to list rows. getView inflates a row only when no recycled view
 * is given, caches its four child views in a MediaHolder tag, and fills the icon, title, message
 * and date. One selected position is tinted, and setSelectedPosition changes it and redraws the
 * list.
 */
package com.brilerex.stowemission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MediaArrayAdapter extends ArrayAdapter<MediaDetails> {
	Context context;
	int layoutResourceId;    
	MediaDetails data[] = null;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	private int selectedPos = 0;

	public MediaArrayAdapter(Context context, int layoutResourceId, MediaDetails[] data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MediaHolder holder = null;

		if(row == null)
		{
			// The context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new MediaHolder();
			holder.imgIcon = (ImageView)row.findViewById(R.id.symbol);
			holder.title = (TextView)row.findViewById(R.id.title);
			holder.message = (TextView)row.findViewById(R.id.message);
			holder.date = (TextView)row.findViewById(R.id.date);

			row.setTag(holder);
		}
		else
		{
			// A recycled row already carries its holder, so findViewById is not repeated.
			holder = (MediaHolder)row.getTag();
		}

		MediaDetails detail = data[position];
		
		holder.imgIcon.setImageResource(detail.icon);
		holder.title.setText(detail.title);
		// Both branches set the background, because a recycled row that was highlighted would
		// otherwise stay tinted; alpha 20 of 255 gives a faint white.
		if(selectedPos==position)
		{
			row.setBackgroundColor(Color.argb(20, 255, 255, 255));
		}else
		{
			row.setBackgroundColor(Color.TRANSPARENT);
		}
		
		holder.message.setText(detail.message);
		holder.date.setText(detail.date);

		return row;
	}
	
	/**
	 * notifyDataSetChanged makes the visible rows rerun getView, which moves the highlight.
	 */
	public void setSelectedPosition(int pos){
	    selectedPos = pos;
	    // inform the view of this change
	    notifyDataSetChanged();
	}
	  
	public int getSelectedPosition(){
	    return selectedPos;
	}

	static class MediaHolder
	{
		ImageView imgIcon;
		TextView title;
		TextView message;
		TextView date;
	}
}
