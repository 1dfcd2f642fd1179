package com.example.xiangjiaofuwu.gongqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xjw.R;

/** One photo of the supply/demand form (extra "ID": its index), to remove it or go back to the form. */
public class Fabu_GalleryActivity extends BaseActivity {
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_gallery);
		index = getIntent().getIntExtra("ID", 0);
		((ImageView) findViewById(R.id.fabu_gallery_image))
				.setImageBitmap(fabu_Bimp.tempSelectBitmap.get(index).getBitmap());
	}

	public void fabu_gallery_del(View v) {
		fabu_Bimp.tempSelectBitmap.remove(index);
		fabu_gallery_back(v);
	}

	/** The form finished itself when it opened this preview, so it opens again. */
	public void fabu_gallery_back(View v) {
		startActivity(new Intent(this, SupplydemandActivity_fabu.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		fabu_gallery_back(null);
	}

	@Override
	public void onClick(View v) {
	}
}
