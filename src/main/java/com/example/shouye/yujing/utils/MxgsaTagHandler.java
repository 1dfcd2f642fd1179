package com.example.shouye.yujing.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/** Tag handler for the coloured list titles: they use only &lt;font&gt;, which Html handles itself, so other tags are left as plain text. */
public class MxgsaTagHandler implements Html.TagHandler {
	public MxgsaTagHandler(Context context) {
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	}
}
