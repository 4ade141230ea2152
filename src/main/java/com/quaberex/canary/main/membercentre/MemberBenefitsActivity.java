/*
 * Drives Adapter_parent_level from three presenter answers: the user's level, the user's
 * privileges and the list of levels, each passed to its own adapter setter. load sends all three
 * for the stored id, both on creation and on pull-to-refresh. Claims arrive as
 * LevelReceiveCouponMessage events and go to presenter.receive; success reloads only the
 * privileges.
 */
package com.quaberex.canary.main.membercentre;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.LevelReceiveCouponMessage;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.main.membercentre.adapter.Adapter_parent_level;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.MemberLevelContract;
import unnamed.MemberLevelPresenterImpl;

/**
 * The member centre: the user's level and progress, the privileges of that level (claimable ones
 * with a button) and those of the next. Pull down to reload.
 */
public class MemberBenefitsActivity extends BaseActivity2 implements MemberLevelContract.LevelView {
    RecyclerView recyclerview;
    SmartRefreshLayout refreshlayout;
    private Unbinder unbinder;
    private Adapter_parent_level adapter;
    private MemberLevelContract.LevelPresenter presenter;
    /**
     * Description of the latest claim, kept for the success toast; a second claim before the first
     * answers overwrites it.
     */
    private String receivingName;

    @Override
    protected String getTitleText(String defaultTitle) {
        return getString(R.string.member_centre);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected View createCustomView(LinearLayout root) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_member_benefits, null, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new Adapter_parent_level(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Pull-to-refresh reruns the same three requests.
        refreshlayout.setOnRefreshListener(refreshLayout -> load());
        presenter = new MemberLevelPresenterImpl(this, this);
        EventBus.getDefault().register(this);
        // The presenter and the EventBus registration must exist before load runs and before any
        // claim event arrives.
        load();
        return view;
    }

    private void load() {
        // Requests go out with -1 when no id is stored; no login check happens here.
        int mt4id = SPUtils.getInstance().getInt("mt4id", -1);
        presenter.loadUserLevel(mt4id);
        presenter.loadPrerogative(mt4id);
        presenter.loadLevelList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCoupon(LevelReceiveCouponMessage message) {
        receivingName = message.getDesc();
        presenter.receive(SPUtils.getInstance().getInt("mt4id", -1), message.getId());
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means a late claim event can't reach a detached presenter.
        EventBus.getDefault().unregister(this);
        presenter.detach();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showUserLevel(UserLeveBean level) {
        // The refresh spinner is stopped only by the user-level answer or an error, not by the
        // privileges or the level list.
        refreshlayout.finishRefresh();
        adapter.setLevelBean(level);
    }

    @Override
    public void showPrerogative(UserPrerogativeBean prerogative) {
        adapter.setPrerogativeBean(prerogative);
    }

    @Override
    public void showLevelList(List<LevelCenterBean> levels) {
        adapter.setLevelCenterList(levels);
    }

    @Override
    public void showReceiveSuccess() {
        ToastUtil.showShort(getString(R.string.level_receive_success, receivingName));
        // Only privileges are reloaded, so the claimed item's state updates without reloading the
        // level or the list.
        presenter.loadPrerogative(SPUtils.getInstance().getInt("mt4id", -1));
    }

    @Override
    public void showLevelError(String msg) {
        refreshlayout.finishRefresh();
        ToastUtil.showShort(msg);
    }
}
