// Stand-in for MPAndroidChart 2.x's Legend: its settings, kept as given.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
	/**
	 * Only LINE here, unlike the library's enum, which also has SQUARE and CIRCLE.
	 */
	public enum LegendForm {
		LINE
	}

	public enum LegendPosition {
		BELOW_CHART_LEFT
	}

	public LegendForm form;
	public float formSize;
	public LegendPosition position;
	public float xEntrySpace;
	public float yEntrySpace;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}
}
