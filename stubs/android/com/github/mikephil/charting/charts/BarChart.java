// Stand-in for MPAndroidChart 2.x's BarChart: keeps its bar data, settings and highlighted bars, and fills its marker view for them; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.MarkerView;

public class BarChart extends BarLineChartBase<BarData> {
	public MarkerView markerView;
	public boolean drawMarkerViews = true;
	public boolean drawValueAboveBar = true;
	public boolean scaleYEnabled = true;
	public boolean doubleTapToZoomEnabled = true;
	public Highlight[] highlights;

	public BarChart(Context context) {
		this(context, null);
	}

	public BarChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setData(BarData data) {
		super.setData(data);
		refreshMarker();
	}

	public void highlightValues(Highlight[] highlights) {
		this.highlights = highlights;
		refreshMarker();
	}

	public void setMarkerView(MarkerView markerView) {
		this.markerView = markerView;
	}

	public void setDrawMarkerViews(boolean enabled) {
		drawMarkerViews = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void setScaleYEnabled(boolean enabled) {
		scaleYEnabled = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		doubleTapToZoomEnabled = enabled;
	}

	/** The marker view is filled for each highlighted bar in turn, as it would be before each is drawn. */
	private void refreshMarker() {
		if (markerView == null || !drawMarkerViews || highlights == null || data == null) {
			return;
		}
		for (Highlight h : highlights) {
			if (h.dataSetIndex < data.dataSets.size()) {
				for (BarEntry e : data.dataSets.get(h.dataSetIndex).entries) {
					if (e.getXIndex() == h.xIndex) {
						markerView.refreshContent(e, h.dataSetIndex);
					}
				}
			}
		}
	}
}
