package com.example.utils.refreshlistview.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The list screens' progress dialog (SelfhelpActivity declares one, unused). */
public class MyProgressDialog extends ProgressDialog {
	public MyProgressDialog(Context context) {
		super(context);
	}
}
