// Stand-in for MPAndroidChart 2.x's ValueFormatter: turns a value into the text shown for it.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
	String getFormattedValue(float value);
}
