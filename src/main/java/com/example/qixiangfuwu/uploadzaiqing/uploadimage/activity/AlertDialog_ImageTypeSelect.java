/*
 * Builds and shows a custom dialog in which the user picks an upload category from a spinner of
 * five fixed labels, and exposes the chosen label through typeText. The constructor creates and
 * shows the AlertDialog at once, swaps its window content for a custom layout, looks up the button
 * row and spinner in that layout, fills the list and wires the spinner. Callers add buttons
 * afterwards with setPositiveButton and setNegativeButton, which both insert into the same button
 * row. typeText starts at the first label and changes on each spinner selection or through
 * setTypeText.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;

import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog_ImageTypeSelect {
    private Context context;
    private AlertDialog ad;
    private Spinner spinner_image_type;
    private LinearLayout buttonLayout;
    private List<String> datalist;
    private ArrayAdapter<String> adapterCity;
    /**
     * Label of the current category; read by the caller after the dialog closes.
     */
    private String typeText;

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTypeText() {
        return typeText;
    }

    public Spinner getSpinner_image_type() {
        return spinner_image_type;
    }

    public void setSpinner_image_type(Spinner spinner_image_type) {
        this.spinner_image_type = spinner_image_type;
    }

    public AlertDialog_ImageTypeSelect(Context contexts) {
        this.context = contexts;
        // The dialog is shown before its window content is replaced below, so the custom layout,
        // and the views found in it, exist from the end of construction on.
        ad = new AlertDialog.Builder(context, R.style.Dialog).create();
        ad.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局

        Window window = ad.getWindow();
        window.setContentView(R.layout.alertdialog_uoloadimage_typeselect);
        // Both lookups go through the window because the custom layout replaces the dialog's whole
        // content; they must follow setContentView.
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        spinner_image_type = (Spinner) window.findViewById(R.id.spinner_image_type);
        // addData must run before initSpinner, which builds the adapter on datalist.
        addData();
        initSpinner();

    }
    public void show() {
        ad.show();
    }
    public void dismiss() {
        ad.dismiss();
    }
    private void initSpinner(){
        adapterCity = new ArrayAdapter<String>(context, R.layout.qixiangfuwu_simple_spinner_item, datalist);
        spinner_image_type.setAdapter(adapterCity);
        spinner_image_type.setOnItemSelectedListener(selectedListener);
        // Clearing these two flags lets the dialog window take focus and interact with the input
        // method; the soft keyboard starts hidden and resizes the window when shown.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes datalist directly because the adapter was built on this same list.
            typeText = datalist.get(position);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @SuppressLint("NewApi") private void addData()
    {
        datalist = new ArrayList<>();
        datalist.add("灾情上报");
        datalist.add("物候上报");
        datalist.add("病害上报");
        datalist.add("雨冲胶上报");
        datalist.add("其他上报");
        // Gives typeText a value before any selection callback fires.
        typeText = datalist.get(0);
    }

    /**
     * 设置按钮的显示内容和监听
     *
     * @param str
     * @param onClickListener
     */
    public void setPositiveButton(String str,
                                  View.OnClickListener onClickListener)
    {

        Button button = new Button(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 20);
        button.setLayoutParams(layoutParams);
        button.setText(str);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setOnClickListener(onClickListener);
        button.setBackgroundResource(R.anim.dingweiyes_button_bg);
        // Appended at the end of the row, with 10 above and 20 below as margins.
        buttonLayout.addView(button);
    }

    public void setNegativeButton(String textStr,
                                  View.OnClickListener onClickListener)
    {

        Button button = new Button(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        button.setText(textStr);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setOnClickListener(onClickListener);
        button.setBackgroundResource(R.anim.dingwei_button_bg);
        // With a button already present, the negative one goes to index 1 with a 20 left margin.
        // When setPositiveButton is called first, as LoadImageActivity does, the row becomes [确定,
        // 取消]; with an empty row it is simply appended with no margins.
        if (buttonLayout.getChildCount() >= 1)
        {
            layoutParams.setMargins(20, 10, 0, 20);
            button.setLayoutParams(layoutParams);
            buttonLayout.addView(button, 1);
        } else
        {
            button.setLayoutParams(layoutParams);
            buttonLayout.addView(button);
        }
    }
}
