/*
 * Shows a paged list of profit history entries and keeps a capped, ordered set of profitable
 * entries that is cached and passed to the host activity. A LoginEvent, including a sticky one
 * delivered at EventBus registration, resets the paging cursor and asks HomePresenter for the
 * first page. Further pages are requested when the user scrolls down to the last row. The
 * presenter answers through showProfitHistory, which appends the page, moves the cursor, fills
 * blank nicknames and merges entries with a profit of at least 1 into the set. Its other answer is
 * hideProfitHistoryLoading, which reopens paging and re-sends the cached set.
 */
package com.quaberex.canary.main.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.TimeUtils;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.common.ACache;
import com.quaberex.canary.main.homepage.adapter.ProfitAdapter;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeViewNotifier;
import unnamed.HomePresenter;
import unnamed.HomepageContract;
import unnamed.LoginEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ProfitFragment extends BaseFragment2 implements HomepageContract.HomeDataView {

    @BindView(R.id.rv_profit)
    RecyclerView rvProfit;
    private ProfitAdapter adapter;

    private List<ProfitHistoryBean> profitList;
    /**
     * Paging cursor: the id of the last entry in profitList, sent with each request, where 0 asks
     * for the first page. For example, after a page whose last entry has id 57, the next scroll
     * request is loadProfitHistory(57).
     */
    private Long lastId = 0L;
    private ACache cache;
    private Gson jsonHelper;
    /**
     * Profitable entries ordered newest close time first. getProfitSet restores them from the
     * cache under profitData, and they are written back after each page that leaves the set
     * non-empty.
     */
    private TreeSet<ProfitHistoryBean> profitSet;

    /**
     * The host activity, set in onAttach and cleared in onDetach; notifications made while
     * detached are dropped.
     */
    private OnFragmentInteractionListener listener;
    public HomePresenter presenter;
    Unbinder unbinder;
    /**
     * True when no page request is in flight. It is cleared before a request and set again by
     * showProfitHistory or hideProfitHistoryLoading, so scrolling cannot queue duplicate requests.
     */
    private boolean dataLoaded;

    public ProfitFragment() {

    }

    public static ProfitFragment newInstance() {
        return new ProfitFragment();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_profit, null, false);
        unbinder = ButterKnife.bind(this, view);
        jsonHelper = new Gson();
        // The presenter is given this fragment as its view, so its callbacks land in the
        // HomeDataView methods below.
        presenter = new HomePresenter(this, mContext);
        cache = ACache.get(mContext);
        // cache must be set first, because getProfitSet reads the stored set through it.
        profitSet = getProfitSet();

        rvProfit.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new ProfitAdapter(mContext);
        rvProfit.setAdapter(adapter);

        // dataLoaded starts false, so scrolling requests nothing until a first request has been
        // answered by showProfitHistory or hideProfitHistoryLoading. That first request comes from
        // the LoginEvent handler.
        rvProfit.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the direction of the latest onScrolled call. A list that settles at its end
            // after an upward scroll, or with dy of 0, does not trigger a load.
            boolean scrollDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A load starts only when scrolling stops with the last adapter position visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    if (!scrollDown) {
                        return;
                    }
                    // Footer state 1 is shown while the next page loads; showProfitHistory and
                    // hideProfitHistoryLoading switch it to 2.
                    adapter.setFootState(1);
                    if (dataLoaded) {
                        dataLoaded = false;
                        if (adapter.getFootState() == 1) {
                            presenter.loadProfitHistory(lastId);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollDown = true;
                } else {
                    scrollDown = false;
                }
            }
        });
        // Registering here, after the presenter exists, lets a sticky LoginEvent be delivered at
        // once and start the first load; onDestroyView unregisters to match.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void onCreateData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void showMessageCount(MessageCountBean count) {

    }

    @Override
    public void showUnreadCount(MessageCountBean count) {

    }

    @Override
    public void showLoadingMessage(String description) {

    }

    @Override
    public void showBanners(List<BannerDate> bannerDates, String alertMsg) {

    }

    @Override
    public void showMarketList(List<MarketDataBean> data) {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> data) {

    }

    @Override
    public void showDealChances(List<DealChanceDate> chances) {

    }

    @Override
    public void showProfitHistory(List<ProfitHistoryBean> profitHistoryBeans) {
        // Pages arriving while the fragment is detached or hidden are dropped, and dataLoaded
        // keeps its value, so paging stays blocked until hideProfitHistoryLoading runs.
        if (isAdded() && !isHidden()) {
            dataLoaded = true;
            if (profitList == null) {
                profitList = new ArrayList<>();
            }
            // Pages are appended in arrival order, so profitList holds all loaded pages until a
            // LoginEvent clears it.
            profitList.addAll(profitHistoryBeans);
            adapter.setFootState(2);
            adapter.setDataList(profitList);
            // The cursor moves to the last appended entry. An empty page leaves lastId on the same
            // entry, so the next scroll asks for the same position again.
            if (profitList.size() > 0) lastId = profitList.get((profitList.size() - 1)).getId();

            // Every entry in the page gets a non-empty nickname before display and caching,
            // falling back to the anonymous string. Only entries with a profit of at least 1 join
            // the set: for example 1.0 does, but 0.99 does not.
            for (ProfitHistoryBean historyBean : profitHistoryBeans) {
                double profit = historyBean.getProfit();
                ProfitHistoryBean.CircleUserInfoBean userInfoBean = historyBean.getCircleUserInfo();
                if (userInfoBean == null) {
                    ProfitHistoryBean.CircleUserInfoBean newUserInfo = new ProfitHistoryBean.CircleUserInfoBean();
                    newUserInfo.setNickName(getString(R.string.anonymous));
                    historyBean.setCircleUserInfo(newUserInfo);
                } else {
                    if (TextUtils.isEmpty(userInfoBean.getNickName())) {
                        userInfoBean.setNickName(getString(R.string.anonymous));
                        historyBean.setCircleUserInfo(userInfoBean);
                    }
                }
                if (profit >= 1) {
                    if (userInfoBean == null) {
                        ProfitHistoryBean.CircleUserInfoBean newUserInfo = new ProfitHistoryBean.CircleUserInfoBean();
                        newUserInfo.setNickName(getString(R.string.anonymous));
                        historyBean.setCircleUserInfo(newUserInfo);
                    } else {
                        if (TextUtils.isEmpty(userInfoBean.getNickName())) {
                            userInfoBean.setNickName(getString(R.string.anonymous));
                            historyBean.setCircleUserInfo(userInfoBean);
                        }
                    }
                    // The set is capped at 30. pollLast drops the entry ordered last, which has
                    // the oldest close time or, at equal times, the smallest profit. For example,
                    // with 30 entries, adding one more evicts the earliest closed, which may be the
                    // new one; a duplicate is not added and evicts nothing.
                    profitSet.add(historyBean);
                    if (profitSet.size() > 30) {
                        profitSet.pollLast();
                    }
                }
            }

            // The set is written to the cache and sent to the host only when it is non-empty, so
            // an empty set never overwrites a stored one.
            if (profitSet.size() > 0) {
                String profitStr = jsonHelper.toJson(profitSet);
                cache.put("profitData", profitStr);
                notifyProfitChanged(profitSet);
            }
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
        // Reopens paging after a request ended without a page and re-sends whatever set
        // getProfitSet returns. That call re-reads the cache and replaces profitSet when a stored
        // copy exists.
        dataLoaded = true;
        notifyProfitChanged(getProfitSet());
        adapter.setFootState(2);
    }

    public interface OnFragmentInteractionListener {
        void onProfitsChanged(TreeSet<ProfitHistoryBean> profitList);
    }

    /**
     * Public so the host can also detach the presenter; onDestroyView calls it too.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops events from reaching a fragment whose views are about to be
        // unbound.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            releasePresenter();
            presenter = null;
        }
        unbinder.unbind();
    }

    /**
     * Returns the cached set when the profitData entry is non-empty, replacing the field with the
     * deserialized copy. Otherwise it keeps the current set, or creates an empty one with the
     * comparator below.
     */
    private TreeSet<ProfitHistoryBean> getProfitSet() {
        String profitAsString = cache.getAsString("profitData");
        if (TextUtils.isEmpty(profitAsString)) {
            if (profitSet == null) {
                // ordered by close time first, then by profit
                profitSet = new TreeSet<ProfitHistoryBean>((o1, o2) -> {
                    // Entries whose close time and profit are both equal compare as 0, so the
                    // TreeSet keeps only the first of them.
                    int profitOrder = Double.compare(o2.getProfit(), o1.getProfit());
                    long t1 = TimeUtils.string2Millis(o2.getCloseTime());
                    long t2 = TimeUtils.string2Millis(o1.getCloseTime());
                    int timeOrder = t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
                    return timeOrder != 0 ? timeOrder : profitOrder;
                });
            }
            return profitSet;
        } else {
            profitSet = jsonHelper.fromJson(profitAsString, new TypeToken<TreeSet<ProfitHistoryBean>>() {
            }.getType());
            return profitSet;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent loginEvent) {
        // Resets the cursor and the loaded list so that the request started here fetches the first
        // page again.
        if (lastId != null) {
            lastId = 0L;
        }
        if (profitList != null && profitList.size() > 0) {
            profitList.clear();
        }
        // isAdded keeps an event that arrives while the fragment is not attached from starting a
        // request.
        if (presenter != null && isAdded()) {
            presenter.loadProfitHistory(lastId);
        }
    }

    /**
     * 当盈利排行信息持续得到更新的时候
     * 让activity来管理盈利排行数据
     * fragment只用来展示
     */
    public void notifyProfitChanged(TreeSet<ProfitHistoryBean> profitList) {
        // Nothing is sent while no host is attached.
        if (listener != null) {
            listener.onProfitsChanged(profitList);
        }
    }

    @Override
    public void showPageStatus(int code, String alertMsg) {
        // Status codes and sign prompts are passed on to HomeViewNotifier unchanged.
        HomeViewNotifier.notifyStatus(this, code, alertMsg);
    }

    @Override
    public void showSignPrompt(String msg) {
        HomeViewNotifier.notifyError(this, msg);
    }
}
