/*
 * Shows a three-page introduction in a ViewPager. The three layouts are inflated once in onCreate
 * and handed to an inner adapter that reuses those same View objects. The button on the last page
 * starts MainActivity2, passes on any push_body extra this activity was started with, and then
 * closes the guide. onResume and onPause report page start and end to MobclickAgent under the
 * class's simple name.
 */
package com.quaberex.canary.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.main.MainActivity2;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    private ArrayList<View> guideViews;
    private String pushBody;
    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    private String pageName = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the pages are built so the last page's click handler can forward it; it is
        // null when the caller sent no push_body.
        pushBody = getIntent().getStringExtra("push_body");
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initGuideViews ();
        guideViewpager.setAdapter(new ViewPagerAdatper ());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        LogUtil_.i(pageName, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
        LogUtil_.i(pageName, "onPause: ");
    }

    /**
     *初始化引导图片列表
     */
    private void initGuideViews () {
        guideViews = new ArrayList<View> ();
        LayoutInflater mLi = this.getLayoutInflater();
        mLi = LayoutInflater.from(this);
        // Inflated without a parent because the adapter attaches each page to the pager itself in
        // instantiateItem.
        View view1 = mLi.inflate(R.layout.guide_one, null);
        View view2 = mLi.inflate(R.layout.guide_two, null);
        View view3 = mLi.inflate(R.layout.guide_three, null);
        TextView mTvtiyan =  view3.findViewById(R.id.tv_tiyan);
        guideViews.add(view1);
        guideViews.add(view2);
        guideViews.add(view3);
        mTvtiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), MainActivity2.class );
                if(pushBody!=null){
                    intent.putExtra("push_body",pushBody);
                }
                GuideActivity.this.startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                GuideActivity.this.finish();
            }
        });
    }

    public class ViewPagerAdatper extends PagerAdapter {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Pages are keyed by the View itself, because instantiateItem returns the very view it
            // added, so an identity check is enough.
            return v==obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in guideViews so the same instance can be re-added
            // when the user swipes back to that page.
            container.removeView(guideViews.get(position));
        }
    }
}
