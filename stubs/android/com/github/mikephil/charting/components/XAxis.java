// Stand-in for MPAndroidChart 2.x's XAxis: its settings, kept as given.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
	public enum XAxisPosition {
		BOTTOM
	}

	public XAxisPosition position;
	public int labelsToSkip;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public void setLabelsToSkip(int count) {
		labelsToSkip = count;
	}
}
