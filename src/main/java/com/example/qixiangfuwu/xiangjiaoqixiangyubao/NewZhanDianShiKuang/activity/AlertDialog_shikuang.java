/*
 * Builds and shows a custom dialog with two linked spinners. The first picks between a city list
 * and a company list, the second shows entries of the chosen list, and the current choices are
 * read back through getters. Both lists come from a static CompanyAndCityEntity, so
 * setCompanyAndCityEntity must be called before the constructor. Callers then add buttons to the
 * dialog's button row with setPositiveButton and setNegativeButton, and their click handlers can
 * read the spinner texts.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog_shikuang {
	private AlertDialog ad;
	private EditText titleView;
	private Boolean Cancelable;
	private LinearLayout buttonLayout;
	private Spinner spinner_1,spinner_2;
	private ArrayAdapter<String> CityAndCompany, adapterCity, adapterComPany;
	private String spinner_1Text, spinner_2Text;
	private List<String> CityAndCompanyTop = new ArrayList<String>();
	private Context context;
	/**
	 * Static, so it is shared by every instance. The constructor reads it directly, so it must be
	 * set before any dialog is built.
	 */
	private static CompanyAndCityEntity andCityEntity;

	public AlertDialog_shikuang(Context context) {
		// The dialog is shown as soon as it is constructed, and its content view is then placed
		// into the shown window.
		ad = new AlertDialog.Builder(context, R.style.Dialog).create();
		ad.show();
		this.context = context;
		Window window = ad.getWindow();
		
		window.setContentView(R.layout.shikuang_dialog);
		CityAndCompanyTop.add("城市");
		CityAndCompanyTop.add("公司");
		// An empty list gets a placeholder, so the second spinner always has an item; the lists in
		// the shared entity are changed in place.
		if (andCityEntity.getCityList().size()==0) {
			andCityEntity.getCityList().add("暂无数据");
		}
		if (andCityEntity.getComPanyList().size()==0) {
			andCityEntity.getComPanyList().add("暂无数据");
		}
		
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);

		adapterCity = new ArrayAdapter<String>(context,
				R.layout.qixiangfuwu_simple_spinner_item,
				andCityEntity.getCityList());

		adapterComPany = new ArrayAdapter<String>(context,
				R.layout.qixiangfuwu_simple_spinner_item,
				andCityEntity.getComPanyList());

		CityAndCompany = new ArrayAdapter<String>(context,
				R.layout.qixiangfuwu_simple_spinner_item, CityAndCompanyTop);

		spinner_1 = (Spinner) window.findViewById(R.id.spinner_shikuang1);
		spinner_2 = (Spinner) window.findViewById(R.id.spinner_shikuang2);
		
		spinner_2.setAdapter(adapterCity);
		// Picking a category swaps the second spinner's adapter to the matching list. It also
		// records the category text that the second listener uses to decide which list its
		// position indexes.
		spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (CityAndCompanyTop.get(position).equals("城市")) {
					spinner_2.setAdapter(adapterCity);
				} else {
					spinner_2.setAdapter(adapterComPany);
				}
				spinner_1Text = CityAndCompanyTop.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexing the list named by spinner_1Text keeps the position aligned with
				// whichever adapter the first listener last put on this spinner.
				if (spinner_1Text.equals("城市")) {
					spinner_2Text = andCityEntity.getCityList()
							.get(position);
				} else {
					spinner_2Text = andCityEntity.getComPanyList()
							.get(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		// Adapters are attached only after both listeners are in place, so the initial selections
		// the spinners report go through them. The city list starts on the second spinner,
		// matching the first category item.
		spinner_1.setAdapter(CityAndCompany);
		spinner_2.setAdapter(adapterCity);
		// Clearing these flags lets the dialog window take focus and show the keyboard for input
		// views. The soft-input mode keeps the keyboard hidden until it is asked for and resizes
		// the window when it appears.
		ad.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ad.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}
	public static void setCompanyAndCityEntity(CompanyAndCityEntity CityAndCompanyEntity) {
		andCityEntity = CityAndCompanyEntity;
	}

	public String getSpinner1String() {
		return spinner_1Text;
	}
	
	public String getSpinner2String() {
		return spinner_2Text;
	}

	public void setSpinner1String(String spinner_1Text) {
		this.spinner_1Text = spinner_1Text;
	}
	public void setSpinner2String(String spinner_2Text) {
		this.spinner_2Text = spinner_2Text;
	}

	public void show() {
		ad.show();
	}

	public Boolean getCancelable() {
		return Cancelable;
	}

	public void setCancelable(Boolean bl) {
		this.Cancelable = bl;
	}

	/**
	 * Each call appends one more button to the row, so calling it twice adds two buttons.
	 */
	public void setPositiveButton(String name, View.OnClickListener yClick) {

		Button button = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 10, 0, 20);
		button.setLayoutParams(lp);
		button.setText(name);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20);
		button.setOnClickListener(yClick);
		button.setBackgroundResource(R.anim.dingweiyes_button_bg);
		buttonLayout.addView(button);
	}

	public void setNegativeButton(String name, View.OnClickListener nClick) {
		Button button = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(lp);
		button.setText(name);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20);
		button.setOnClickListener(nClick);
		button.setBackgroundResource(R.anim.dingwei_button_bg);
		// If a button is already in the row, the negative button is inserted at index 1, right
		// after the first, with a 20-pixel left margin to space the two. Otherwise it is appended
		// with no margins.
		if (buttonLayout.getChildCount() > 0) {
			lp.setMargins(20, 10, 0, 20);
			button.setLayoutParams(lp);
			buttonLayout.addView(button, 1);
		} else {
			button.setLayoutParams(lp);
			buttonLayout.addView(button);
		}
	}

	public void dismiss() {
		ad.dismiss();
	}
}
