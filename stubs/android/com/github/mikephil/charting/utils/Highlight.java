// Stand-in for MPAndroidChart 2.x's Highlight: picks the entry at an x index in one data set.
package com.github.mikephil.charting.utils;

public class Highlight {
	public final int xIndex;
	public final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}
}
