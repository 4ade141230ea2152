/*
 * Shows a screen holding only the live-list title and a centred empty-state message.
 */
package com.quaberex.canary.main.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import fullydar2018.quaberex.com.R;

/**
 * The live list page. Its callers hand it nothing and no live source is named in the code, so it
 * shows its title and the empty state.
 */
public class LiveListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.live_list);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.live_empty);
        // The TextView is the whole content view, so the message sits centred on the screen.
        setContentView(empty);
    }
}
