/*
 * Builds its whole UI in code: a black ViewPager whose adapter creates one ImageView per url. Each
 * image is loaded through Utils.loadImage with a loading placeholder and a failure placeholder,
 * and the view is removed when the pager drops the page. The action bar is hidden so the pictures
 * fill the screen.
 */
package com.quaberex.canary.main.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;

/**
 * The pictures of a post full screen, one page each. Extras: "pictures" (the urls) and "position"
 * (the page to start at).
 */
public class PictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        final ArrayList<String> pictures = getIntent().getStringArrayListExtra("pictures");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "pictures" extra gives an empty pager instead of a crash in
                // instantiateItem.
                return pictures == null ? 0 : pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the ImageView itself, so an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PictureActivity.this);
                Utils.loadImage(PictureActivity.this, pictures.get(position), R.mipmap.icon_jz2, R.mipmap.t_jzsb, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing "position" extra starts at page 0. ViewPager clamps larger values to the last
        // page, so 5 with three pictures shows page 2.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(viewPager);
    }
}
