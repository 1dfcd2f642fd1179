/*
 * Chart label formatter that prints values with the pattern "#", so no decimals are shown: 23.6f
 * is displayed as "24".
 */
package com.example.qixiangfuwu.shikuang.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/*实况界面的*/
public class MyValueFormatter implements ValueFormatter {
    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("#");
    }

    @Override
    public String getFormattedValue(float value) {
        return "" + mFormat.format(value);
    }
}
