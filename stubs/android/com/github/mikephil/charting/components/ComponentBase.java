// Stand-in for MPAndroidChart 2.x's ComponentBase: what axes and the legend share (shown or not, text colour).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
	public boolean enabled = true;
	public int textColor = Color.BLACK;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
