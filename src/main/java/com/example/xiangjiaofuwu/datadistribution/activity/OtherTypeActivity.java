/*
 * Shows a plain text entry. The "title" and "content" extras from the list screen fill two text
 * views, and the back image closes the screen. Back has its own listener, so the inherited onClick
 * below has no work to do.
 */
package com.example.xiangjiaofuwu.datadistribution.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.xjw.R;

public class OtherTypeActivity extends BaseActivity {

    private TextView title;
    private TextView content;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_type);

        title = (TextView) findViewById(R.id.other_text);
        content = (TextView) findViewById(R.id.content_other);
        back = (ImageView) findViewById(R.id.fanhui_other);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra comes back as null, and setText(null) leaves the view empty.
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText);
        String contentText = getIntent().getStringExtra("content");
        content.setText(contentText);
    }

    @Override
    public void onClick(View v) {

    }
}
