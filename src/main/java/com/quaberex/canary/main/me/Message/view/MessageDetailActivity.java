/*
 * Builds its page in code without a layout: a padded TextView inside a ScrollView so long text
 * scrolls, titled by the "title" extra or, when that is absent, by base_menu_msg.
 */
package com.quaberex.canary.main.me.Message.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import fullydar2018.quaberex.com.R;

/**
 * The received-message page: the extra "title" as title and the other extras it is handed, one per
 * line.
 */
public class MessageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String title = extras == null ? null : extras.getString("title");
        setTitle(title == null ? getString(R.string.base_menu_msg) : title);
        StringBuilder text = new StringBuilder();
        if (extras != null) {
            // Values appear in the order keySet returns them; null values are skipped and the rest
            // are appended in their toString form.
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && extras.get(key) != null) {
                    text.append(extras.get(key)).append('\n');
                }
            }
        }
        TextView content = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_12dp);
        content.setPadding(padding, padding, padding, padding);
        content.setText(text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
