package com.brilerex.stowemission;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * The Media tab: one row for each podcast series, in feed order. Choosing a series highlights it
 * and opens its sermons.
 */
public class MediaFragment extends ListFragment {

	MediaArrayAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// MediaArrayAdapter highlights with a light overlay, which shows on a dark list.
		getListView().setBackgroundColor(MainActivity.PURPLE);
		refreshSeries();
	}

	/**
	 * Builds the rows from MainActivity.seriesBitmapArray. Each row shows the speaker and date of
	 * the series' first sermon.
	 */
	public void refreshSeries() {
		MediaDetails[] rows = new MediaDetails[MainActivity.seriesBitmapArray.size()];
		for (int i = 0; i < rows.length; i++) {
			String name = (String) MainActivity.seriesBitmapArray.get(i)[0];
			int first = PodcastService.series.indexOf(name);
			rows[i] = new MediaDetails(R.drawable.android_icon, name, PodcastService.speaker.get(first),
					PodcastService.dates.get(first), null, null);
		}
		adapter = new MediaArrayAdapter(getActivity(), R.layout.media_row, rows);
		adapter.setSelectedPosition(MainActivity.chosenSeriesInt);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		adapter.setSelectedPosition(position);
		MainActivity.chosenSeries = (String) MainActivity.seriesBitmapArray.get(position)[0];
		MainActivity.chosenSeriesInt = position;
		((MainActivity) getActivity()).openSubPage(new MediaSermonsFragment());
	}
}
