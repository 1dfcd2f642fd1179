// Stand-in for MPAndroidChart 2.x's MarkerView: the layout shown over a highlighted entry, filled by refreshContent.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Fills the view for the entry about to be marked. */
	public abstract void refreshContent(Entry e, int dataSetIndex);

	/** Where the view sits relative to the marked point, in pixels. */
	public abstract int getXOffset();

	public abstract int getYOffset();
}
