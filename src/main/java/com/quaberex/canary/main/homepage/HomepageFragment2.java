/*
 * Builds the home tab and keeps it filled. createView inflates the layout, registers for EventBus
 * events and wires up the banner, the horizontal quote strip with its dot indicator,
 * pull-to-refresh, and a three-page pager with a hand-built tab row. refresh runs from loadData
 * and from pulling down. It asks HomePresenter for quotes and banners, and asks
 * AllUrlPresenterImpl for the account's links when an mt4id is stored; the results come back
 * through the view callbacks below. Live Quotation events write prices into the strip in place,
 * and onDestroyView undoes what createView registered.
 */
package com.quaberex.canary.main.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.ProfitList.ProfitListActivity;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.main.gendan.GenDanActivity;
import com.quaberex.canary.main.homepage.adapter.MyHorizontalRecyclerAdapter;
import com.quaberex.canary.main.homepage.adapter.MyPagerAdapter;
import com.quaberex.canary.main.live.LiveListActivity;
import com.quaberex.canary.scores.view.MyScoresActivity;
import com.quaberex.canary.taskcenter.TaskCenterActivity;
import com.quaberex.canary.widget.SimpleCircleIndicator;
import com.quaberex.canary.widget.flipper.MyViewFlipper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import fullydar2018.quaberex.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import unnamed.AllUrlPresenterImpl;
import unnamed.DataContract;
import unnamed.FlipperItemAdapter;
import unnamed.HomePresenter;
import unnamed.HomepageContract;
import unnamed.LoginEvent;
import unnamed.LoginSuccessEvent;
import unnamed.PermissionHelper;
import unnamed.ProfitData;

/**
 * The home tab: banners, the quote strip, the profit ticker, shortcuts and a pager of the profit
 * feed, trade opportunities and the financial calendar. Pulling down reloads quotes, banners and
 * the account's links (linkInfo).
 */
public class HomepageFragment2 extends BaseFragment2 implements HomepageContract.HomeDataView, DataContract.DataView {

    /**
     * The account's links (payment, profile), read by Utils; null until loaded.
     */
    public static AllUrlBean linkInfo;

    ImageView ivShouChong;
    LinearLayout llTuiDan;
    TextView tvGendanHint;
    ImageView ivCancelGuadan;
    TextView tvGuadanBtn;
    SmartRefreshLayout pullrefreshLayout;
    Banner banner;
    RecyclerView quotesList;
    LinearLayout rlHomeNewuserGold;
    LinearLayout llHomeGendan;
    LinearLayout rlHomeLive;
    LinearLayout llImg;
    ImageView civPic;
    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    MyViewFlipper vfAd;
    SimpleCircleIndicator indicator_recycler;

    private Unbinder unbinder;
    private OnHomepageInteractionListener listener;
    private HomePresenter presenter;
    private AllUrlPresenterImpl urlPresenter;
    private MyHorizontalRecyclerAdapter quotesAdapter;
    /**
     * The visible subset of the last market list, rebuilt by showQuotes; quote events search this
     * list by symbol and the strip's adapter shows it.
     */
    private List<MarketDataBean> quotes;
    /**
     * Banners from the last successful load; openBanner indexes this list by banner position,
     * which matches because showBanners builds the image list in the same order.
     */
    private List<BannerDate> banners;
    /**
     * Built in setUpPages; its children are TextViews in page order, so a child's index is the
     * pager position that selectTab colours.
     */
    private LinearLayout tabs;

    public HomepageFragment2() {
    }

    /**
     * Keeps the host as listener only when it implements OnHomepageInteractionListener; otherwise
     * the listener stays null and every call to it below is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof OnHomepageInteractionListener ? (OnHomepageInteractionListener) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_homepage, null, false);
        // The bind must come before any use of the views below; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registration is tied to the view's lifetime and is undone in onDestroyView, so a
        // recreated view registers again without doubling up.
        EventBus.getDefault().register(this);
        presenter = new HomePresenter(this, mContext);
        urlPresenter = new AllUrlPresenterImpl(mContext, this);

        banner.setImageLoader(new BannerImageLoader()).setOnBannerListener(this::openBanner);
        final LinearLayoutManager quotesManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        quotesList.setLayoutManager(quotesManager);
        quotesAdapter = new MyHorizontalRecyclerAdapter(mContext);
        quotesList.setAdapter(quotesAdapter);
        // Three cells fill the width, so each dot stands for three quotes.
        quotesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                indicator_recycler.setCurrentItem(quotesManager.findLastVisibleItemPosition() / 3);
            }
        });
        // Shows an already loaded market list at once, so the strip is not empty while refresh
        // waits on the network.
        if (AppConstans.marketDataBeanList != null) {
            showQuotes(AppConstans.marketDataBeanList);
        }
        pullrefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        // ProfitFragment loads its first page on this sticky event, again after each login.
        EventBus.getDefault().postSticky(new LoginEvent());
        setUpPages();
        return view;
    }

    @Override
    protected void loadData() {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Re-posts the sticky event on each login, and fetches the links with the mt4id that the
        // event carries rather than the stored one.
        EventBus.getDefault().postSticky(new LoginEvent());
        urlPresenter.loadAllUrls("charge", event.getMt4id());
    }

    /**
     * Fires the requests without waiting for them; the pull-to-refresh spinner is stopped only in
     * showBanners, so the banner reply is what ends a refresh. The listener is told when the
     * requests are sent, not when they finish. An mt4id of -1 means no stored account, and then no
     * link request goes out.
     */
    private void refresh() {
        presenter.loadMarketList(SPUtils.getInstance().getString("type", "LIVE"), "");
        presenter.loadBanners();
        int mt4id = SPUtils.getInstance().getInt("mt4id", -1);
        if (mt4id != -1) {
            urlPresenter.loadAllUrls("charge", mt4id);
        }
        if (listener != null) {
            listener.onDataRefreshed();
        }
    }

    private void setUpPages() {
        List<Fragment> pages = Arrays.<Fragment>asList(ProfitFragment.newInstance(),
                TradeOpportunityFragment.newInstance(), FinancialCalendarFragment.newInstance());
        // With three pages the limit is 2, so all pages stay alive and switching tabs never
        // rebuilds or reloads them.
        mViewPager.setOffscreenPageLimit(pages.size() - 1);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), pages));
        String[] titles = getResources().getStringArray(R.array.home_tabs);
        tabs = new LinearLayout(mContext);
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tab = new TextView(mContext);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(page));
            // Zero width with weight 1 gives every tab an equal share of the row; a tap jumps the
            // pager, and the page listener then recolours the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        magicIndicator.addView(tabs);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is coloured here by
        // hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.common_blue : R.color.color_text_title));
        }
    }

    /**
     * Hidden beans are dropped before display. The dot count is a ceiling division by three: 7
     * quotes give (7+2)/3 = 3 dots and 6 give 8/3 = 2. With the scroll listener above, a last
     * visible position of 5 lights dot 5/3 = 1.
     */
    private void showQuotes(List<MarketDataBean> list) {
        quotes = new ArrayList<>();
        for (MarketDataBean bean : list) {
            if (bean.isVisible()) {
                quotes.add(bean);
            }
        }
        quotesAdapter.setDataList(quotes);
        indicator_recycler.setCount((quotes.size() + 2) / 3);
    }

    /**
     * Ignores ticks until a market list has been shown. There is no break, so every row with the
     * tick's symbol gets the new ask and bid, and each matching row is redrawn on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation data) {
        if (quotes == null || quotesAdapter == null) {
            return;
        }
        for (int i = 0; i < quotes.size(); i++) {
            MarketDataBean bean = quotes.get(i);
            if (bean.getSymbol().equals(data.getSymbol())) {
                bean.setAsk(data.getAsk());
                bean.setBid(data.getBid());
                quotesAdapter.updateItem(quotes, i, 1);
            }
        }
    }

    /**
     * A banner without a URL is not clickable; otherwise its title and URL go to
     * JumpDistributionUtils as parameters, with no login check.
     */
    private void openBanner(int position) {
        BannerDate bannerDate = banners.get(position);
        if (TextUtils.isEmpty(bannerDate.getUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", bannerDate.getTitle());
        params.put("url", bannerDate.getUrl());
        new JumpDistributionUtils.Builder(getActivity()).setNeedCheckLogin(false).setWebUrl("0").setParams(params).build();
    }

    /**
     * Shows the profit ranking in the ticker.
     */
    public void updateProfits(TreeSet<ProfitHistoryBean> profits) {
        // Returns when the flipper is not bound, such as after the view is destroyed.
        if (vfAd == null) {
            return;
        }
        List<ProfitData> items = new ArrayList<>();
        // Walks the set in its own sort order, so the ticker shows the ranking as the TreeSet
        // orders it. A bean without circle user info gets a null nickname.
        for (ProfitHistoryBean bean : profits) {
            String nickName = bean.getCircleUserInfo() == null ? null : bean.getCircleUserInfo().getNickName();
            items.add(new ProfitData(bean.getCloseTime(), nickName, bean.getBuy(), bean.getSymbolCN(), bean.getProfit(),
                    bean.getOpenPrice(), null, bean.getClosePrice(), String.valueOf(bean.getTicket()), bean.getVolume()));
        }
        vfAd.setAdapter(new FlipperItemAdapter(mContext, items));
    }

    /**
     * Customer and recharge buttons go to the host activity. The new-user gold entry needs a
     * stored mt4id and shows a login dialog without one. The classroom entry passes whether an
     * account is stored. The other entries open their screens directly.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer:
            case R.id.tv_recharge:
                if (listener != null) {
                    listener.onButtonPressed(v);
                }
                break;
            case R.id.rl_home_newuser_gold:
                if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                    DialogUtils.login_please(getString(R.string.login_hint2), mContext);
                } else {
                    Utils.openXiaDan(mContext);
                }
                break;
            case R.id.rl_home_newuser_classroom:
                Utils.goToSchool(mContext, SPUtils.getInstance().getInt("mt4id", -1) != -1, getString(R.string.home_classroom));
                break;
            case R.id.ll_home_gendan:
                startActivity(new Intent(mContext, GenDanActivity.class));
                break;
            case R.id.rl_home_live:
                startActivity(new Intent(mContext, LiveListActivity.class));
                break;
            case R.id.ll_taskcenter:
                startActivity(new Intent(mContext, TaskCenterActivity.class));
                break;
            case R.id.ll_score:
                startActivity(new Intent(mContext, MyScoresActivity.class));
                break;
            case R.id.civ_pic:
                startActivity(new Intent(mContext, ProfitListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionHelper together with this fragment.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void onStorageDenied() {
        ToastUtil.showShort(R.string.permission_hint);
    }

    public void onStorageNeverAskAgain() {
        ToastUtil.showShort(R.string.storage_never_ask);
    }

    @Override
    public void onDestroyView() {
        // Reverses createView: stops events, releases both presenters and unbinds the views.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        urlPresenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void showMarketList(List<MarketDataBean> marketData) {
        showQuotes(marketData);
    }

    @Override
    public void updateMarketList(List<MarketDataBean> marketData) {
        showQuotes(marketData);
    }

    /**
     * A failed load leaves the banners shown before.
     */
    @Override
    public void showBanners(List<BannerDate> banners, String errorMessage) {
        // The spinner stops on every banner reply. A null list returns early, so the banners, the
        // list openBanner reads and the images all stay as they were.
        pullrefreshLayout.finishRefresh();
        if (banners == null) {
            return;
        }
        this.banners = banners;
        List<String> images = new ArrayList<>();
        for (BannerDate bannerDate : banners) {
            images.add(bannerDate.getImage());
        }
        banner.setImages(images).start();
    }

    @Override
    public void showUrlList(AllUrlBean allUrlBean) {
        // Stored in the static field, so the links outlive this fragment and are shared by every
        // reader of linkInfo.
        linkInfo = allUrlBean;
    }

    @Override
    public void showRequestError(String errorMessage) {
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void showSignPrompt(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * This and the callbacks below satisfy the two view contracts but do nothing here.
     */
    @Override
    public void hideProfitHistoryLoading() {
    }

    @Override
    public void showWarning(String noMtUser) {
    }

    @Override
    public void showDealChances(List<DealChanceDate> chances) {
    }

    @Override
    public void showLoadingMessage(String tip) {
    }

    @Override
    public void showProfitHistory(List<ProfitHistoryBean> profits) {
    }

    @Override
    public void showMessageCount(MessageCountBean count) {
    }

    @Override
    public void showUnreadCount(MessageCountBean count) {
    }

    @Override
    public void showPageStatus(int code, String message) {
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean bean, boolean isOpenCustomer) {
    }

    @Override
    public void showAccountInfo(AccountInfoBean bean, boolean isOpenCustomer) {
    }

    @Override
    public void showProfiles(List<ProfileBean> profiles) {
    }

    @Override
    public void showEmptyMessage(String message) {
    }

    @Override
    public void showPushData(List<PushDataBean> data) {
    }

    @Override
    public void showFundData(FundDataBean data) {
    }

    @Override
    public void showUserProcess(UserProcess userProcess) {
    }

    @Override
    public void showNotice(String message) {
    }

    @Override
    public void showBanners(List<BannerDate> banners) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void clearBanners() {
    }

    @Override
    public void showTip(String message) {
    }

    /**
     * Implemented by the host activity: onButtonPressed receives the clicked customer or recharge
     * view, and onDataRefreshed is called each time refresh sends its requests.
     */
    public interface OnHomepageInteractionListener {
        void onButtonPressed(View view);

        void onDataRefreshed();
    }
}
