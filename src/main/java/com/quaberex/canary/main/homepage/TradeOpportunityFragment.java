/*
 * Shows a list of deal chances in a vertical RecyclerView. loadData asks a HomePresenter bound to
 * this fragment for them, and showDealChances hands a non-empty result to the adapter;
 * showLoadingMessage clears the list instead. Profit-history, status and sign callbacks from the
 * shared view contract are forwarded to HomeViewNotifier, and the other callbacks do nothing.
 */
package com.quaberex.canary.main.homepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.main.homepage.adapter.TradeOpportunityAdapter;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.HomeViewNotifier;
import unnamed.HomePresenter;
import unnamed.HomepageContract;

public class TradeOpportunityFragment extends BaseFragment2 implements HomepageContract.HomeDataView {
    @BindView(R.id.rv_profit)
    RecyclerView rvProfitList;
    private HomePresenter presenter;
    private TradeOpportunityAdapter adapter;
    Unbinder unbinder;

    public TradeOpportunityFragment() {

    }

    public static TradeOpportunityFragment newInstance(){
        return new TradeOpportunityFragment();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_trade_opportunity, null, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProfitList.setLayoutManager(layoutManager);
        rvProfitList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TradeOpportunityAdapter(mContext);
        rvProfitList.setAdapter(adapter);
        // The presenter is created last, so any callback it makes finds the adapter already set.
        presenter = new HomePresenter(this, mContext);
        return view;
    }

    @Override
    protected void onCreateData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // The two numbers are passed through unchanged, and the result comes back in
        // showDealChances.
        presenter.loadDealChances(10, 0);
    }

    @Override
    public void showSignPrompt(String msg) {
        HomeViewNotifier.notifyError(this, msg);
    }

    @Override
    public void showMessageCount(MessageCountBean count) {

    }

    @Override
    public void showUnreadCount(MessageCountBean count) {

    }

    @Override
    public void showLoadingMessage(String description) {
        // Passing null empties the adapter, unlike showDealChances, which ignores empty results.
        adapter.setDataList(null);
    }

    @Override
    public void showBanners(List<BannerDate> bannerDates, String alertMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showProfitHistory(List<ProfitHistoryBean> profitHistoryBeans) {
        // Profit history is not shown in this list; the entries go to HomeViewNotifier together
        // with this fragment.
        HomeViewNotifier.notifyList(this, profitHistoryBeans);
    }

    @Override
    public void showMarketList(List<MarketDataBean> data) {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> data) {

    }

    @Override
    public void showDealChances(List<DealChanceDate> chances) {
        // A null or empty result leaves the current rows on screen. For example, an empty answer
        // after a loaded list keeps the old entries.
        if (chances != null && chances.size() > 0) {
            adapter.setDataList(chances);
        }
    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showRequestError(String alertMsg) {

    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeViewNotifier.notifyEmpty(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, rvProfitList reads as null.
        unbinder.unbind();
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void showPageStatus(int code, String msg) {
        HomeViewNotifier.notifyStatus(this, code, msg);
    }
}
