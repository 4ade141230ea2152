/*
 * Shows the levels either straight from the list passed in the intent or, without one, by creating
 * a presenter that loads them and calls showLevelList. Each row takes its icon, label colour and
 * score from Utils_levelCenter by level id, and holds a nested list of that level's powers. After
 * the adapter is set, the list jumps to the requested level.
 */
package com.quaberex.canary.main.membercentre;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils_levelCenter;
import com.quaberex.canary.main.membercentre.adapter.Adapter_child_level;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.MemberLevelContract;
import unnamed.MemberLevelPresenterImpl;

/**
 * Every member level with its icon, score range and privileges, scrolled to the level in the
 * extra "level". The levels come in the extra "data", or from the server when it is absent.
 */
public class AllLevelActivity extends BaseActivity2 implements MemberLevelContract.LevelView {
    private RecyclerView recyclerView;
    /**
     * Created only when no list is passed, so it may stay null.
     */
    private MemberLevelContract.LevelPresenter presenter;

    @Override
    protected String getTitleText(String defaultTitle) {
        return getString(R.string.level_all);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected View createCustomView(LinearLayout root) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_list, null, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A passed list skips the request entirely.
        List<LevelCenterBean> levels = getIntent().getParcelableArrayListExtra("data");
        if (levels != null) {
            showLevelList(levels);
        } else {
            presenter = new MemberLevelPresenterImpl(this, this);
            presenter.loadLevelList();
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // Null when the levels came in the intent.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showLevelList(final List<LevelCenterBean> levels) {
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(AllLevelActivity.this).inflate(R.layout.item_all_level, parent, false);
                ((RecyclerView) item.findViewById(R.id.rv_powers)).setLayoutManager(new LinearLayoutManager(AllLevelActivity.this));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                LevelCenterBean level = levels.get(position);
                View item = holder.itemView;
                ((ImageView) item.findViewById(R.id.iv_level)).setImageResource(Utils_levelCenter.getLevelMipmap(AllLevelActivity.this, level.getId()));
                TextView tvLevel = item.findViewById(R.id.tv_level);
                tvLevel.setText(getString(R.string.levelId, level.getId()));
                tvLevel.setTextColor(Utils_levelCenter.getHeadCircleColor(AllLevelActivity.this, level.getId()));
                ((TextView) item.findViewById(R.id.tv_score)).setText(getString(R.string.growthValue) + " " + Utils_levelCenter.getLevelScore(level.getId()));
                ((RecyclerView) item.findViewById(R.id.rv_powers)).setAdapter(new Adapter_child_level(AllLevelActivity.this, level.getPowers(), null));
            }

            @Override
            public int getItemCount() {
                return levels.size();
            }
        });
        // The level extra counts from 1 and defaults to 1, i.e. position 0.
        int start = getIntent().getIntExtra("level", 1) - 1;
        // Clamped into the list: level 10 with eight levels scrolls to 7, level 0 scrolls to 0,
        // and an empty list gives min(start, -1) = -1, raised to 0.
        recyclerView.scrollToPosition(Math.max(0, Math.min(start, levels.size() - 1)));
    }

    @Override
    public void showLevelError(String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * This screen never requests the user's level or privileges, so these callbacks stay empty.
     */
    @Override
    public void showUserLevel(UserLeveBean level) {
    }

    @Override
    public void showPrerogative(UserPrerogativeBean prerogative) {
    }

    @Override
    public void showReceiveSuccess() {
    }
}
