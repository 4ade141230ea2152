/*
 * Shows a scrolling feed screen built from four stacked sections in one RecyclerView: a sticky
 * horizontal strip of market quotes, a list of advertising posts, the list of feed posts, and a
 * load-more footer. The sections read shared fragment fields: marketList feeds the strip,
 * advertisingList the ads, circleList the posts, and pageIndex counts the non-empty pages of ten
 * received since the last reset. loadData, pull to refresh, the back-to-top button and several
 * EventBus events reset pageIndex to zero and ask the presenters for the first page and the ads,
 * while stopping a downward scroll on the footer asks for the next page. Presenter callbacks
 * replace or extend the lists and notify the nested adapters, and live quote events patch the
 * strip entry by entry. Each post row renders emoji, @mentions and #topics as spans, trims long
 * text to six lines, and handles delete, like and detail taps.
 */
package com.quaberex.canary.main.circle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberex.canary.base.BaseDelegateAdapter;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.ChangeNickNameBean_eventbus;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.CircleMessage;
import com.quaberex.canary.bean.CircleRuleDimissMessage;
import com.quaberex.canary.bean.CircleRuleLayoutMessage;
import com.quaberex.canary.bean.CircledDetailsFinishMessage;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MarketTabTitleBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.NickNameBean;
import com.quaberex.canary.bean.PostingSucessMessage;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.login.DialogFragment_ChangeNickName;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.market.MarketFragment2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.widget.CircleImageView;
import com.quaberex.canary.widget.pullrefreshlayout.ClassicHoldLoadView;
import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import fullydar2018.quaberex.com.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiErrorMessages;
import unnamed.CircleApi;
import unnamed.CircleDeleteContract;
import unnamed.CircleDeletePresenterImpl;
import unnamed.CircleListContract;
import unnamed.CircleListPresenterImpl;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import unnamed.HomepageContract;
import io.reactivex.schedulers.Schedulers;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.LoginSuccessEvent;
import unnamed.LogoutEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MarketListContract;
import unnamed.MarketListPresenterImpl;
import unnamed.NetworkErrors;
import unnamed.NickNameContract;
import unnamed.NickNamePresenterImpl;
import unnamed.ParentClickLinkMovementMethod;
import io.reactivex.Observer;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.functions.Consumer;
import unnamed.DataContract;

/**
 * Serves as the view for six presenter contracts. Only the circle list, delete, market list and
 * nickname callbacks do real work; most home and data callbacks further down are empty.
 */
public class CircleFragment extends BaseFragment2 implements CircleDeleteContract.DeleteView, CircleListContract.CircleListView, HomepageContract.HomeDataView, MarketListContract.MarketView, DataContract.DataView, NickNameContract.NickNameView {
    final static String TAG = "CircleFragment";
    /**
     * Month-day hour:minute pattern used to reprint each post's getNewDate string in its row.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    @BindView(R.id.tv_circle_hint)
    TextView tvCircleHint;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.pullrefreshLayout2)
    PullRefreshLayout pullrefreshLayout;
    @BindView(R.id.recycler_circle)
    RecyclerView recyclerCircle;
    @BindView(R.id.iv_backtotop)
    ImageView ivBackToTop;
    Unbinder unbinder;
    /**
     * Nested RecyclerViews of the post and ad sections, captured again each time those delegates
     * bind.
     */
    private RecyclerView verticalRecycler;
    private RecyclerView advertisingRecycler;
    /**
     * Holds only quotes whose isVisible is true, built by visibleQuotes. The strip's item count is
     * its size, and index i here is the position onGetNettyData redraws.
     */
    private ArrayList<MarketDataBean> marketList;
    /**
     * Replaced with a new adapter whenever the strip delegate binds, so notifications reach the
     * adapter currently attached; showMarketList may also create one before any bind.
     */
    private MyHorizontalRecyclerAdapter horizontalAdapter;
    private MyRecyclerAdapter_advertising advertisingAdapter;
    private MyRecyclerAdapter_vertical verticalAdapter;
    /**
     * Posts of the vertical section: null before the first page and after logout, replaced when
     * page 0 arrives and appended to for later pages.
     */
    private List<CircleListBean> circleList;
    // 垂直部分
    private int verticalViewType = 3;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Footer TextView captured when the load-more delegate binds; it stays null until the footer
     * has been bound once.
     */
    private TextView loadMoreText;
    // 广告位部分
    private int advertisingViewType = 2;
    private View rootView;
    /**
     * URL of the first picture of the last advertising row bound; a null value ends that bind
     * before the image load and the click listener.
     */
    private String currentImageUrl = null;
    private BaseDelegateAdapter loadMoreDelegate;
    private BaseDelegateAdapter advertisingDelegate;
    /**
     * Decides what onRequestStart shows: true gives the loading dialog, false starts the
     * pull-to-refresh animation. loadData sets it before the nickname request and the scroll
     * listener before a next-page request; the list, ad, market and nickname result callbacks all
     * set it back to false.
     */
    private boolean isLoading;
    /**
     * Adapter position of the post whose delete icon was tapped last; onDeleteSuccess removes that
     * index from circleList.
     */
    private int deletePosition;
    /**
     * Becomes false only when a page comes back null or empty; the scroll listener asks for
     * another page only while it is true.
     */
    private boolean hasMore;
    private BaseDelegateAdapter verticalDelegate;
    String nickName;
    /**
     * Set in onStop so that the next onStart redraws the whole quote strip once.
     */
    private boolean wasStopped = false;
    private HideHintHandler hideHandler;
    /**
     * Number of non-empty pages received since the last reset, sent as the page number: after
     * pages 0 and 1 have arrived it is 2, and the next request asks for page 2. Zero also makes
     * loadData clear the posts and fetch the ads again.
     */
    private int pageIndex = 0;
    // 数据条目宽度
    private int itemWidth;

    /**
     * Scratch values written while binding a strip item: closePrice holds that quote's close and
     * trendColor the colour chosen for its ask text.
     */
    private double closePrice;
    /**
     * Created on the first delete tap and detached in releasePresenters.
     */
    private CircleDeleteContract.DeletePresenter deletePresenter;

    // 水平部分
    private int horizontalViewType = 1;
    private MarketListContract.MarketPresenter marketPresenter;
    /**
     * Read from SPUtils under mt4id; -1, the default when nothing is stored, is the logged-out
     * case and decides where quotes come from.
     */
    private int mt4Id;
    private CircleListContract.CircleListPresenter circlePresenter;
    private NickNameContract.NickNamePresenter userPresenter;
    /**
     * Ads shown by MyRecyclerAdapter_advertising; stays null until a non-empty ad list arrives.
     */
    private List<CircleListBean> advertisingList = null;
    private int lastIndex = 0;
    private double lastPrice = 0;
    private int trendColor = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // Registered here and unregistered in onDestroyView, so quote and post events arrive for
        // the whole life of the view, whether the tab is visible or not.
        EventBus.getDefault().register(this);
        // Empty when no nickname is stored. Post rows compare it with author and liker names, and
        // posting and liking require it to be non-empty.
        nickName = SPUtils.getInstance().getString("nickName", "");
        hideHandler = new HideHintHandler(this);

        // Splits the screen width, minus four 5dp gaps, into three square picture cells: on a 1080
        // px screen at density 3, dp2px(5) is 15, so (1080 - 60) / 3 = 340 px per cell.
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5) * 4) / 3;
        rootView = inflater.inflate(R.layout.fragment_circle, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        initRefreshLayout();
        initRecyclerView();
        return rootView;
    }

    /**
     * 安排隐藏提示信息的消息延迟
     */
    private void scheduleHideHint() {
        // Message code 0 is the only one HideHintHandler receives; setUserVisibleHint and
        // onDestroyView cancel it by that code. Five seconds later both the rule layout and the
        // hint are hidden.
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Called when the tab becomes visible or hidden. Leaving cancels a pending hint hide, and page
     * statistics start or end to match the visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hideHandler is null before onCreateView and after onDestroyView, hence the check.
        if (!isVisibleToUser && hideHandler != null) {
            hideHandler.removeMessages(0);
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("CircleFragment");
            MobclickAgent.onResume(context);
        } else {
            MobclickAgent.onPageEnd("CircleFragment");
            MobclickAgent.onPause(context);
        }
    }

    /**
     * After a stop, the strip adapter redraws every item once from marketList.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (wasStopped && horizontalAdapter != null) {
            horizontalAdapter.notifyDataSetChanged();
        }
        wasStopped = false;
        LogUtil_.i("CircleFragment", "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        LogUtil_.i("CircleFragment", "onStop: ");
    }

    @Override
    protected void initArguments(Bundle args) {

    }

    /**
     * Entry point for a full reload. With pageIndex 0 it empties the posts, resets the footer text
     * and asks for the first ten posts and the ads. It then fills the quote strip: when logged out
     * from AppConstans.marketDataBeanList, when logged in from MarketFragment2.marketList or, if
     * that is null, through the market presenter. Logged-in users without a nickname get the
     * change dialog, and the stored nickname is checked against the server.
     */
    @Override
    protected void loadData() {
        // 获取数据
        recyclerCircle.setFocusableInTouchMode(false);
        LogUtil_.i("CircleFragment", "loadData: ");
        // Cleared first so that onRequestStart, if called for the list requests below, starts the
        // refresh animation rather than the dialog; the nickname request further down sets it
        // again.
        isLoading = false;
        // Presenters are made on first use and kept, so repeated loads reuse them until
        // releasePresenters detaches them.
        if (circlePresenter == null) {
            circlePresenter = new CircleListPresenterImpl(this, context);
        }
        if (userPresenter == null) {
            userPresenter = new NickNamePresenterImpl(this, context);
        }

        // 进入第一页时需要获取广告位数据
        if (pageIndex == 0) {
            // Cleared in place and announced at once, so the old posts disappear before the new
            // page arrives.
            if (circleList != null) {
                circleList.clear();
                if (verticalAdapter != null) {
                    verticalAdapter.notifyDataSetChanged();
                }
            }

            if (loadMoreText != null) {
                loadMoreText.setText(R.string.Loading);
            }

            // Page size is ten; onCircleListSuccess advances pageIndex only when the page is
            // non-empty.
            circlePresenter.requestCircleList(10, pageIndex, nickName);
            circlePresenter.requestAdvertisingList(nickName);
        }

        mt4Id = SPUtils.getInstance().getInt("mt4id", -1);
        if (mt4Id == -1) {
            // 未登录
            if (AppConstans.marketDataBeanList != null) {
                // A copy of the visible quotes only: the strip binds every position of
                // marketList, and the shared list stays as it is.
                marketList = visibleQuotes(AppConstans.marketDataBeanList);

                if (horizontalAdapter != null) {
                    horizontalAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // MarketFragment2.marketList belongs to the market screen; while it is null the quotes
            // are fetched and arrive in showMarketList.
            if (MarketFragment2.marketList == null) {

                if (marketPresenter == null) {
                    marketPresenter = new MarketListPresenterImpl(context, this);
                }

                String user = SPUtils.getInstance().getString("userName", "");
                String phone = SPUtils.getInstance().getString("type", "");
                marketPresenter.requestMarketList(user, phone, mt4Id);
            } else {

                // Filtered into a new list, so later changes to marketList do not alter the market
                // screen's list.
                marketList = visibleQuotes(MarketFragment2.marketList);
                if (horizontalAdapter != null) {
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            // An empty nickname means none is set for this account.
            if ("".equals(nickName)) {
                showChangeNickNameDialog();
            }

            String user = SPUtils.getInstance().getString("userName", "");
            // Stays true until showNickName, showNickNameError or a list answer arrives. While it
            // is set, onRequestStart shows the loading dialog instead of starting a refresh.
            isLoading = true;
            userPresenter.requestNickName(user);
        }
    }

    /**
     * The quotes flagged visible, in their order. The strip shows each position of the list it is
     * given, so a quote that is not visible must not be in it.
     */
    private ArrayList<MarketDataBean> visibleQuotes(List<MarketDataBean> quotes) {
        // Builds a new list on each call, so removals from marketList never reach the source. A
        // source with no visible quote gives an empty strip.
        ArrayList<MarketDataBean> visible = new ArrayList<>();
        for (MarketDataBean quote : quotes) {
            if (quote.isVisible()) {
                visible.add(quote);
            }
        }
        return visible;
    }

    // 行情数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation data) {

        // Quote updates arrive on the main thread. Each strip entry whose symbol equals the
        // quote's gets the new ask and bid in place and only its position is redrawn; a symbol
        // absent from the strip changes nothing.
        if (marketList != null) {
            for (int i = 0; i < marketList.size(); i++) {
                MarketDataBean marketDataBean = marketList.get(i);
                if (marketDataBean.getSymbol().equals(data.getSymbol())) {
                    marketDataBean.setAsk(data.getAsk());
                    marketDataBean.setBid(data.getBid());
                    // The same object is written back, so the list keeps its size and order.
                    marketList.set(i, marketDataBean);
                    if (horizontalAdapter != null) {
                        // The position is sent as a payload; a non-empty payload list makes
                        // bindHolderWithPayloads redraw text and colour without setting a new
                        // click listener.
                        horizontalAdapter.notifyItemChanged(i, i);
                    }
                }
            }
        }
    }

    /**
     * When the rule layout is dismissed elsewhere, the hint text appears and is hidden again five
     * seconds later by HideHintHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRuleDimiss(CircleRuleDimissMessage message) {
        if (tvCircleHint != null) {
            tvCircleHint.setVisibility(View.VISIBLE);
        }

        scheduleHideHint();

    }

    /**
     * A successful post restarts at page 0, which clears the list and fetches posts and ads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostingSucess(PostingSucessMessage message) {
        this.pageIndex = 0;
        loadData();

    }

    /**
     * Starts the pull-to-refresh, whose listener in initRefreshLayout requests page 0 and the ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircledDetailsFinish(CircledDetailsFinishMessage message) {
        dismissLoadingDialog();
        pullrefreshLayout.autoRefresh();
    }

    /**
     * Shows the rule layout and schedules the same five-second hide as the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRuleLayoutVisible(CircleRuleLayoutMessage message) {
        if (rlRule != null) {
            rlRule.setVisibility(View.VISIBLE);
        }
        scheduleHideHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditNickName(NickNameBean data) {
        String user = SPUtils.getInstance().getString("userName", "");
        // Kept before the request. showUpdateResult persists this value, and showUpdateError
        // clears it again.
        nickName = data.getNickName();

        userPresenter.requestUpdateNickName(user, nickName);
    }

    /**
     * Refreshes only while the tab is visible; a hidden tab keeps its current list until the next
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleDetailDelete(CircleMessage message) {
        if (isUserVisible && pullrefreshLayout != null) {
            pullrefreshLayout.autoRefresh(true);
        }
    }

    /**
     * Drops the post list and the nickname and resets paging, but requests nothing; the next
     * loadData or refresh loads as a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent logoutEvent) {
        if (this.circleList != null) {
            this.circleList.clear();
            this.circleList = null;
        }
        nickName = "";
        this.pageIndex = 0;

    }

    /**
     * Takes the nickname stored at login and resets paging for the next load; no request is made
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent loginEvent) {
        nickName = SPUtils.getInstance().getString("nickName", "");
        this.pageIndex = 0;

    }

    /**
     * Keeps a nickname changed elsewhere, so ownership and like checks in the post rows compare
     * against it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickNameSucess(ChangeNickNameBean_eventbus data) {
        nickName = data.getNickName();
        this.pageIndex = 0;
    }

    /**
     * Undoes onCreateView: views are unbound, presenters detached, EventBus unregistered, and a
     * pending hint hide dropped with its handler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        releasePresenters();
        EventBus.getDefault().unregister(this);
        if (hideHandler != null) {
            hideHandler.removeMessages(0);
            hideHandler = null;
        }

    }

    /**
     * The refresh listener reloads the first page; the pull-up listener only closes the footer,
     * because paging is done by the scroll listener in initRecyclerView.
     */
    private void initRefreshLayout() {
        pullrefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over at page 0. Quotes are fetched again only for a
                // logged-in account, while posts and ads are requested in both cases.
                pageIndex = 0;
                if (loadMoreText != null) {
                    loadMoreText.setText(R.string.Loading);
                }

                LogUtil_.i("CircleFragment", "onRefresh: ");
                if (marketPresenter == null) {
                    marketPresenter = new MarketListPresenterImpl(context, CircleFragment.this);
                }

                String userName = SPUtils.getInstance().getString("userName", "");
                String type = SPUtils.getInstance().getString("type", "");
                int id = SPUtils.getInstance().getInt("mt4id", -1);

                if (id != -1) {
                    marketPresenter.requestMarketList(userName, type, id);
                }

                pageIndex = 0;
                if (circlePresenter == null) {
                    circlePresenter = new CircleListPresenterImpl(CircleFragment.this, context);
                }
                circlePresenter.requestCircleList(10, pageIndex, nickName);
                circlePresenter.requestAdvertisingList(nickName);
            }

            @Override
            public void onLoading() {
                // Pulling up loads nothing here: the footer is told at once that loading finished.
                LogUtil_.i("CircleFragment", "onLoading: ");
                ((ClassicHoldLoadView) pullrefreshLayout.getFooterView()).loadFinish(true);
            }
        });
    }

    /**
     * Stacks the sections in one RecyclerView through a VirtualLayoutManager and a
     * DelegateAdapter; the order in which the adapters are added is the order on screen: quote
     * strip, ads, posts, load-more footer. A scroll listener then requests the next page when
     * scrolling stops on the last position after a downward move.
     */
    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerCircle.setLayoutManager(layoutManager);

        adapters = new LinkedList<>();

        //Vlayout 各个布局构件之间共享的回收池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerCircle.setRecycledViewPool(viewPool);
        // Only view type 0 gets a cap of ten recycled views; other types keep the pool's default.
        viewPool.setMaxRecycledViews(0, 10);
        // 添加水平部分
        addHorizontalAdapter();

        // 添加广告位部分
        addAdvertisingAdapter();

        // 添加垂直部分
        addVerticalAdapter();

        //加载更多
        addLoadMoreAdapter();

        // The DelegateAdapter takes the same layout manager that recyclerCircle uses and hands it
        // each section's LayoutHelper.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerCircle.setAdapter(delegateAdapter);


        recyclerCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step. A stop on the last position counts only if that
            // step moved down, so an upward fling that ends there loads nothing.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当屏幕停止滚动时为0；当屏幕滚动时为1； 手指做了抛的动作（手指离开屏幕前，用力滑了一下）为2
                VirtualLayoutManager manager = (VirtualLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的itemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // The last adapter position belongs to the load-more footer, added last in
                    // initRecyclerView, so reaching it means the footer is on screen.
                    int totalItemCount = manager.getItemCount();

                    LogUtil_.i("CircleFragment", "lastVisibleItem:   " + lastVisibleItem);
                    LogUtil_.i("CircleFragment", "totalItemCount:   " + totalItemCount);
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        LogUtil_.i("CircleFragment", "加载更多: ");
                        //加载更多功能的代码
                        if (hasMore) {
                            // isLoading true makes onRequestStart show the dialog for this page
                            // instead of the top refresh animation. The request reuses pageIndex,
                            // which every non-empty page has already advanced.
                            isLoading = true;
                            loadMoreText.setText(R.string.Loading);
                            circlePresenter.requestCircleList(10, pageIndex, nickName);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    // 大于0表示向下滚动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

                LogUtil_.i("CircleFragment", "isSlidingToLast:  " + isSlidingToLast);
            }
        });
    }


    /**
     * The footer shows no data; binding only captures its TextView, so the list callbacks can
     * switch its text between Loading and NoMoreData.
     */
    private void addLoadMoreAdapter() {
        LinearLayoutHelper loadMoreHelper = new LinearLayoutHelper();

        loadMoreDelegate = new BaseDelegateAdapter(context, loadMoreHelper, R.layout.fragment_circle_loadmore,
                1, 4) {
            // Each delegate routes onBindViewHolder to bindItemViewHolder with a BaseViewHolder
            // cast, so the super call there runs before the section's own setup.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder helper, int position) {
                super.bindItemViewHolder(helper, position);

                loadMoreText = helper.getView(R.id.tv_loadmore);
            }
        };

        adapters.add(loadMoreDelegate);
    }

    /**
     * The post section hosts a nested vertical RecyclerView. Each bind builds a new layout manager
     * and a new MyRecyclerAdapter_vertical, so verticalAdapter always names the adapter currently
     * attached, which reads circleList.
     */
    private void addVerticalAdapter() {
        LinearLayoutHelper verticalHelper = new LinearLayoutHelper(1);

        verticalDelegate = new BaseDelegateAdapter(context, verticalHelper, R.layout.vlayout_circle_verticalrecycler,
                1, verticalViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder helper, int position) {
                super.bindItemViewHolder(helper, position);
                verticalRecycler = helper.getView(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置布局管理器
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                verticalRecycler.setLayoutManager(layoutManager);
                // Replacing the adapter here is what later notify calls reach; before the first
                // bind verticalAdapter is null and the callbacks skip notifying.
                verticalAdapter = new MyRecyclerAdapter_vertical();
                verticalRecycler.setAdapter(verticalAdapter);
            }
        };
        adapters.add(verticalDelegate);
    }

    /**
     * Same nesting for the ads: each bind attaches a fresh MyRecyclerAdapter_advertising that
     * reads advertisingList.
     */
    private void addAdvertisingAdapter() {
        LinearLayoutHelper advertisingHelper = new LinearLayoutHelper();

        advertisingDelegate = new BaseDelegateAdapter(context, advertisingHelper, R.layout.vlayout_circle_advertising,
                1, advertisingViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder helper, int position) {
                super.bindItemViewHolder(helper, position);
                advertisingRecycler = helper.getView(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置布局管理器
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                advertisingRecycler.setLayoutManager(layoutManager);
                advertisingAdapter = new MyRecyclerAdapter_advertising();
                advertisingRecycler.setAdapter(advertisingAdapter);
            }
        };

        adapters.add(advertisingDelegate);
    }

    /**
     * The quote strip uses a StickyLayoutHelper that pins it to the top while the feed scrolls,
     * and holds a horizontal RecyclerView whose adapter reads marketList.
     */
    private void addHorizontalAdapter() {
        // 使用VLayoutHelper需要的LayoutHelper
        final StickyLayoutHelper horizontalHelper = new StickyLayoutHelper(true);

        //添加ADAPTER，需要一个BaseDelegateAdapter
        BaseDelegateAdapter horizontalDelegate = new BaseDelegateAdapter(context, horizontalHelper, R.layout.vlayout_horizontalrecyclerview_circle,
                1, horizontalViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder helper, int position) {
                super.bindItemViewHolder(helper, position);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                //横向布局
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置布局管理器
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                // A new adapter on each bind; quote events and showMarketList notify whichever one
                // this field holds.
                horizontalAdapter = new MyHorizontalRecyclerAdapter();
                recyclerView.setAdapter(horizontalAdapter);
            }
        };

        adapters.add(horizontalDelegate);
    }

    /**
     * A non-empty page either replaces the list (pageIndex 0) or is appended, and then pageIndex
     * grows by one. A null or empty page only sets hasMore to false, leaving the list and
     * pageIndex as they were. Every success sets the footer text to NoMoreData and stores the
     * current time under start_data.
     */
    @Override
    public void onCircleListSuccess(List<CircleListBean> data) {
        isLoading = false;
        String start_data = TimeUtils.getNowString();
        SPUtils.getInstance().put("start_data", start_data);
        loadMoreText.setText(R.string.NoMoreData);
        hasMore = true;
        if (data == null || data.size() == 0) {
            // 没有数据，不需要加载更多了
            hasMore = false;
        } else {
            if (this.pageIndex == 0) {
                if (circleList != null) {
                    circleList.clear();
                    circleList = null;
                }
                // A copy, so later appends and clears do not touch the presenter's list.
                circleList = new ArrayList<>(data);
                if (verticalAdapter != null) {
                    verticalAdapter.notifyDataSetChanged();
                }
            } else {
                // Example: with 10 posts shown and 10 more arriving, itemPosition is 10, the list
                // grows to 20, and positions 10 to 19 are announced as inserted.
                int itemPosition = circleList.size();
                circleList.addAll(data);

                if (verticalAdapter != null) {
                    verticalAdapter.notifyItemRangeChanged(0, circleList.size());
                    verticalAdapter.notifyItemRangeInserted(itemPosition, data.size());
                }
            }
            this.pageIndex++;
        }
    }

    /**
     * A failure keeps the list and pageIndex, and allows paging again, so the next stop at the
     * bottom retries the same page.
     */
    @Override
    public void onCircleListFailed(String errorMessage) {
        isLoading = false;
        hasMore = true;
        LogUtil_.i(TAG, "getCircleListFailed:      " + errorMessage);
    }

    /**
     * A null or empty answer keeps the previous ads; only a non-empty one replaces
     * advertisingList, as a copy.
     */
    @Override
    public void onAdvertisingSuccess(List<CircleListBean> data) {
        isLoading = false;
        if (data != null && data.size() != 0) {
            String start_data = TimeUtils.getNowString();
            SPUtils.getInstance().put("start_data", start_data);
            LogUtil_.i(TAG, "getAdvertisingListSucessed:   " + data.get(0).getPictures());

            advertisingList = new ArrayList<>(data);
            if (advertisingAdapter != null) {
                advertisingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAdvertisingFailed(String errorMessage) {
        isLoading = false;
        LogUtil_.i(TAG, "getAdvertisingListFailed: " + errorMessage);

    }

    /**
     * The visible quotes from the presenter replace the strip's list. If the strip has not been
     * bound yet an adapter is created so notify has a target; the next bind replaces it.
     */
    @Override
    public void showMarketList(List<MarketDataBean> data) {
        isLoading = false;
        marketList = visibleQuotes(data);

        if (horizontalAdapter == null) {
            horizontalAdapter = new MyHorizontalRecyclerAdapter();
        }
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Request errors are shown in a failure dialog.
     */
    @Override
    public void showRequestError(String error) {
        isLoading = false;
        DialogUtils.message_failed(error, context);

    }

    @Override
    public void showBanners(List<BannerDate> data, String notice) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showDealChances(List<DealChanceDate> data) {

    }

    @Override
    public void showLoadingMessage(String message) {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> data) {

    }

    @Override
    public void showUnreadCount(MessageCountBean data) {

    }

    @Override
    public void showMessageCount(MessageCountBean data) {

    }

    @Override
    public void onMarketListUpdated(List<MarketDataBean> data) {

    }

    @Override
    public void onMarketListFailed(String error) {

    }

    @Override
    public void onMarketTabsLoaded(List<MarketTabTitleBean> tabs) {

    }

    /**
     * Detaches each presenter that has been created; called from onDestroyView.
     */
    public void releasePresenters() {
        if (circlePresenter != null) {
            circlePresenter.detach();
        }

        if (marketPresenter != null) {
            marketPresenter.detach();
        }

        if (userPresenter != null) {
            userPresenter.detach();
        }

        if (deletePresenter != null) {
            deletePresenter.detach();
        }
    }

    /**
     * Runs at the start of a request. With isLoading true the modal dialog shows; otherwise the
     * pull-to-refresh animation starts unless it is already running, so a refresh already under
     * way is not started again.
     */
    @Override
    public void onRequestStart() {
        if (isLoading) {
            showLoadingDialog();
        } else {
            if (!pullrefreshLayout.isRefreshing()) {
                pullrefreshLayout.autoRefresh(false);
            }
        }
    }

    /**
     * Ends both indicators, whichever one onRequestStart started. pullrefreshLayout is checked
     * because unbinding sets it to null.
     */
    @Override
    public void onRefreshComplete() {
        dismissLoadingDialog();
        if (pullrefreshLayout != null) {
            pullrefreshLayout.refreshComplete();
        }
    }

    /**
     * A null data object keeps the current nickname; a name that differs from the one held
     * replaces it both in memory and in SPUtils.
     */
    @Override
    public void showNickName(HttpResult<NickNameBean> result) {
        isLoading = false;
        NickNameBean detailsBean = result.getDataObject();

        if (detailsBean != null) {
            String nickname = detailsBean.getNickName();

            if (!this.nickName.equals(nickname)) {

                this.nickName = nickname;
                SPUtils.getInstance().put("nickName", nickname);
            }
        }
    }

    @Override
    public void showNickNameError(String error) {
        isLoading = false;
    }

    /**
     * Persists the name set in onEditNickName only once the server accepted it.
     */
    @Override
    public void showUpdateResult(HttpResult<String> data) {
        ToastUtil.showShort(R.string.nickname_set_success);
        SPUtils.getInstance().put("nickName", nickName);
    }

    /**
     * A failed update leaves no nickname in memory or storage, so the next post or like tap opens
     * the nickname dialog again.
     */
    @Override
    public void showUpdateError(String error) {
        ToastUtil.showShort(getString(R.string.nickname_set_fail_str, error));
        nickName = "";
        SPUtils.getInstance().put("nickName", "");
    }

    /**
     * Removes the row at deletePosition and rebinds the rows after it, whose listeners captured
     * their old positions. Example: with 5 posts and a delete at 1, the size becomes 4 and
     * positions 1 to 3 (4 - 1 = 3 rows) are rebound with their new positions.
     */
    @Override
    public void onDeleteSuccess(String data) {
        ToastUtil.showShort(R.string.del_success);
        this.circleList.remove(deletePosition);
        verticalAdapter.notifyItemRemoved(deletePosition);
        verticalAdapter.notifyItemRangeChanged(deletePosition, circleList.size() - deletePosition);
    }

    @Override
    public void showMessage(String data) {
        ToastUtil.showShort(data);
    }

    @Override
    public void showUrlList(AllUrlBean data) {

    }

    @Override
    public void showNotice(String message) {

    }

    // Callbacks of HomeDataView and DataView that no presenter of this screen sends.
    @Override public void showSignPrompt(String message) { ToastUtil.showShort(message); }
    @Override public void hideProfitHistoryLoading() { }
    @Override public void showProfitHistory(List<ProfitHistoryBean> data) { }
    @Override public void showPageStatus(int code, String message) { }
    @Override public void showAllocationUser(CustomAllocationUserBean bean, boolean firstTime) { }
    @Override public void showAccountInfo(AccountInfoBean bean, boolean firstTime) { }
    @Override public void showProfiles(List<ProfileBean> profiles) { }
    @Override public void showEmptyMessage(String message) { }
    @Override public void showEmpty() { }
    @Override public void showPushData(List<PushDataBean> data) { }
    @Override public void showFundData(FundDataBean data) { }
    @Override public void showUserProcess(UserProcess userProcess) { }
    @Override public void showBanners(List<BannerDate> banners) { }
    @Override public void clearBanners() { }
    @Override public void showTip(String message) { }

    /**
     * Posting opens PostingActivity only for a logged-in user with a nickname. The hint and the
     * rule layout hide on tap, and back to top scrolls to the first position and reloads from page
     * 0.
     */
    @OnClick({R.id.tv_postmessage, R.id.tv_circle_hint, R.id.rl_rule, R.id.iv_backtotop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_postmessage:
                mt4Id = SPUtils.getInstance().getInt("mt4id", -1);
                if (mt4Id == -1) {
                    // 未登录
                    DialogUtils.login_please(getString(R.string.login_hint2), context);
                } else {
                    // Logged in but with no nickname: the dialog opens instead of the posting
                    // screen.
                    if (TextUtils.isEmpty(nickName)) {
                        // 未设置昵称

                        showChangeNickNameDialog();
                    } else {
                        Intent intent = new Intent(context, PostingActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_circle_hint:
                tvCircleHint.setVisibility(View.GONE);
                break;
            case R.id.rl_rule:
                rlRule.setVisibility(View.GONE);
                break;
            case R.id.iv_backtotop:
                // Scrolling and reloading both happen here, so the feed at the top is refetched
                // from page 0.
                if (recyclerCircle != null) {
                    recyclerCircle.smoothScrollToPosition(0);
                    this.pageIndex = 0;
                    this.loadData();
                }
                break;
        }
    }

    /**
     * The dialog is added with commitAllowingStateLoss, which still commits after the activity has
     * saved its state, where commit would throw. context must be a FragmentActivity for the cast.
     */
    final void showChangeNickNameDialog() {
        DialogFragment_ChangeNickName dialogFragment_nickname = new DialogFragment_ChangeNickName();
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment_nickname, "dialogFragment_changeNickName");
        transaction.commitAllowingStateLoss();
    }

    // 跳转详情
    private void openCircleDetail(CircleListBean itemData, boolean isGetFocus) {
        // Passes the post id, the viewer's nickname and the isgetfocus flag, which is true only
        // when opened from the comment area (llComment).
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra("id", itemData.getId());
        intent.putExtra("nickName", nickName);
        intent.putExtra("isgetfocus", isGetFocus);
        startActivity(intent);
    }


    /**
     * Static with a weak reference, so a delayed message does not keep the fragment alive; if the
     * fragment is gone when the message arrives nothing happens. Every message hides both the rule
     * layout and the hint.
     */
    public static class HideHintHandler extends Handler {

        private final WeakReference<CircleFragment> fragmentRef;

        HideHintHandler(CircleFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CircleFragment fragment = fragmentRef.get();
            if (fragment != null) {
                LogUtil_.i(TAG, "handleMessage: ");
                if (fragment.rlRule != null) {
                    fragment.rlRule.setVisibility(View.GONE);
                }

                if (fragment.tvCircleHint != null) {
                    fragment.tvCircleHint.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * One item per marketList entry, showing the symbol name and the ask price coloured by
     * comparing ask with close. A full bind also sets a click listener that opens ProductActivity;
     * a bind with payloads only redraws text and colour.
     */
    public class MyHorizontalRecyclerAdapter extends RecyclerView.Adapter<MyHorizontalRecyclerAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            bindHolder(viewHolder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position, List<Object> payloads) {
            bindHolderWithPayloads(viewHolder, position, payloads);
        }

        public ViewHolder createHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_circle_recycler_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindHolder(final ViewHolder holder, final int position) {
            if (marketList != null) {
                final MarketDataBean data = marketList.get(position);
                if (!data.isVisible()) {
                    marketList.remove(data);
                } else {
                    holder.tvName.setText(data.getSymbol_cn());
                    double ask = data.getAsk();
                    String price = NumberUtils.setScale(ask, data.getDigit());
                    holder.tvAsk.setText(price);
                    closePrice = data.getClose();
                    // A result of -1 selects trade_down; 0 and every other result select
                    // color_opt_gt.
                    int currentTrend = NumberUtils.compare(ask, closePrice);
                    if (currentTrend == -1) {
                        trendColor = getResources().getColor(R.color.trade_down);
                    } else if (currentTrend == 0) {
                        trendColor = getResources().getColor(R.color.color_opt_gt);
                    } else {
                        trendColor = getResources().getColor(R.color.color_opt_gt);
                    }
                    holder.tvAsk.setTextColor(trendColor);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The product page opens only if the symbol is also in
                            // AppConstans.marketDataBeanList; the extra sent is the strip's own
                            // bean, not the matched one.
                            if (AppConstans.marketDataBeanList != null) {
                                for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                                    String symbol = AppConstans.marketDataBeanList.get(i).getSymbol();
                                    if (data.getSymbol().equals(symbol)) {
                                        LogUtil_.i(TAG, "onClick: 跳转品种详情  " + symbol + "  " + AppConstans.symbolCnMap.get(data.getSymbol()));
                                        Intent intent = new Intent(context, ProductActivity.class);
                                        intent.putExtra("marketDataBean", data);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }

                        }
                    });
                }

            }
        }

        public void bindHolderWithPayloads(final ViewHolder holder, final int position, List<Object> payloads) {
            // An empty payload list means a full bind. Any payload, such as the position sent by
            // onGetNettyData, redraws name, ask and colour and keeps the existing click listener.
            if (payloads.isEmpty()) {
                bindHolder(holder, position);
            } else {
                if (marketList != null) {
                    final MarketDataBean data = marketList.get(position);
                    if (!data.isVisible()) {
                        marketList.remove(data);
                    } else {
                        holder.tvName.setText(data.getSymbol_cn());
                        double ask = data.getAsk();
                        String price = NumberUtils.setScale(ask, data.getDigit());
                        holder.tvAsk.setText(price);
                        closePrice = data.getClose();
                        int currentTrend = NumberUtils.compare(ask, closePrice);
                        if (currentTrend == -1) {
                            trendColor = getResources().getColor(R.color.trade_down);
                        } else if (currentTrend == 0) {
                            trendColor = getResources().getColor(R.color.color_opt_gt);
                        } else {
                            trendColor = getResources().getColor(R.color.color_opt_gt);
                        }
                        holder.tvAsk.setTextColor(trendColor);
                    }
                }
            }
        }

        /**
         * Zero while marketList is null, so the strip stays empty until quotes arrive.
         */
        @Override
        public int getItemCount() {
            if (marketList == null) {
                return 0;
            } else {
                return marketList.size();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_ask)
            TextView tvAsk;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Each ad row shows the post content as its title and the first picture. The ad's title field
     * holds a comma-separated link whose first part goes to JumpDistributionUtils as web URL and
     * whose second part goes as origin; a title without a comma makes a tap do nothing.
     */
    public class MyRecyclerAdapter_advertising extends RecyclerView.Adapter<MyRecyclerAdapter_advertising.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_circle_advertising_item, parent,
                    false);
            return new ViewHolder(view);
        }

        public void bindHolder(final ViewHolder holder, final int position) {
            if (advertisingList != null && advertisingList.size() != 0) {
                final CircleListBean itemData = advertisingList.get(position);

                holder.tvAdvertisingTitle.setText(itemData.getContent());

                List<CircleListBean.PicturesBean> circleImages = itemData.getPictures();
                if (circleImages.size() > 0) {
                    CircleListBean.PicturesBean imageBean = circleImages.get(0);

                    // A null first-picture URL ends the bind here, before the image load and the
                    // click listener.
                    currentImageUrl = imageBean.getUrl();
                    if (currentImageUrl == null) {
                        return;
                    }

                    Utils.loadImage(context, currentImageUrl, holder.ivAdvertising);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = SPUtils.getInstance().getInt("mt4id", -1);
                        String link = itemData.getTitle();

                        if (link != null && link.contains(",")) {
                            // Only the first two parts are used. With parts[0] equal to 0 the
                            // second part is also passed as the url param; with 1 and 5 the login
                            // check is turned off.
                            String[] parts = link.split(",");

                            // The cast requires the fragment to be hosted by MainActivity2.
                            JumpDistributionUtils.Builder builder = new JumpDistributionUtils.Builder(((MainActivity2) context)).setWebUrl(parts[0])
                                    .setNeedCheckLogin(true).setOrigin(parts[1]).setFragment(CircleFragment.this);
                            if ("0".equalsIgnoreCase(parts[0])) {
                                Map<String, String> params = new HashMap<>();
                                params.put("url", parts[1]);
                                builder.setParams(params);
                            } else if ("1".equalsIgnoreCase(parts[0]) && "5".equalsIgnoreCase(parts[1])) {
                                builder.setNeedCheckLogin(false);
                            }

                            builder.build();
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return advertisingList == null ? 0 : advertisingList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_advertising_title)
            TextView tvAdvertisingTitle;
            @BindView(R.id.iv_advertising)
            ImageView ivAdvertising;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Renders one post per circleList entry. getItemViewType returns the position, so every row
     * has its own view type and a holder is never reused for another position.
     */
    public class MyRecyclerAdapter_vertical extends RecyclerView.Adapter<MyRecyclerAdapter_vertical.ViewHolder> {
        /**
         * Scratch flag shared by all rows: bindHolder sets it for the row being bound, and each
         * row's like listener copies it into its own field when created, which then flips after
         * each successful like call.
         */
        boolean canLike;
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_circle_vertical_item, parent,
                    false);
            return new ViewHolder(view);
        }

        public void bindHolder(final ViewHolder holder, final int position) {
            // Each position has its own view type, so a holder bound at 0 is not reused elsewhere
            // and its hidden divider stays on the first row.
            if (position == 0) {
                // 第一条不需要灰色横线
                holder.divider.setVisibility(View.GONE);
            }
            // getItemCount is 0 while circleList is null, so a bind only happens with a list
            // present.
            final CircleListBean itemData = circleList.get(position);

            CircleListBean.CircleUserInfoBean circleUserInfoBean = itemData.getCircleUserInfo();
            String nickname = "";
            if (circleUserInfoBean != null) {
                nickname = circleUserInfoBean.getNickName();
                if (nickname == null) {
                    nickname = "";
                }
                holder.tvNickname.setText(nickname);

                String image = circleUserInfoBean.getImage();
                Utils.loadImage_noAnimation(context, image, R.mipmap.img_me_headimage_default,
                        R.mipmap.img_me_headimage_default, holder.ivPerson);

                // Type 1 shows V on the vip_kefu background; type 2 shows V plus the level id on
                // vip_normal, for example V3 for level id 3. Other types leave tvLevel as
                // inflated.
                String type = itemData.getType();
                if ("1".equals(type)) {
                    holder.tvLevel.setText("V");
                    holder.tvLevel.setBackground(getResources().getDrawable(R.drawable.bg_circle_vip_kefu));
                } else if ("2".equals(type)) {
                    LevelCenterBean levelCenterBean = circleUserInfoBean.getLevel();
                    if (levelCenterBean != null) {
                        int id = levelCenterBean.getId();
                        holder.tvLevel.setText("V" + id);
                    }

                    holder.tvLevel.setBackground(getResources().getDrawable(R.drawable.bg_circle_vip_normal));
                }
            }

            // The delete icon appears only when the author's name equals the viewer's nickname.
            if (nickName.equals(nickname)) {
                holder.ivDelete.setVisibility(View.VISIBLE);

                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bound position is captured; onDeleteSuccess removes that index when
                        // the delete presenter answers.
                        deletePosition = position;

                        if (deletePresenter == null) {
                            deletePresenter = new CircleDeletePresenterImpl(CircleFragment.this, context);
                        }

                        deletePresenter.deleteCircle(itemData.getId());

                    }
                });
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            String type = itemData.getType();
            LogUtil_.i(TAG, "帖子类型type: " + type);
            if ("1".equals(type)) {
                // 客服帖
                holder.tvType.setVisibility(View.VISIBLE);
            } else if ("2".equals(type)) {
                // 普通
                holder.tvType.setVisibility(View.GONE);
            }

            // top equal to 1 shows the pinned label and null hides it; any other value leaves the
            // label as it was.
            String top = itemData.getTop();
            if (top != null) {
                if (top.equals("1")) {
                    // 置顶
                    holder.tvZhiding.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvZhiding.setVisibility(View.GONE);
            }


            String date = itemData.getNewDate();
            // Parsed by TimeUtils.string2Millis and printed again with timeFormat; a null date
            // leaves tvTime unchanged.
            if (date != null) {
                date = TimeUtils.millis2String(TimeUtils.string2Millis(date), timeFormat);
                holder.tvTime.setText(date);
            }


            final String content = itemData.getContent();
            holder.tvContent.setMovementMethod(ParentClickLinkMovementMethod.getInstance());
            // All three passes below match against the plain content string and set spans on the
            // builder at the same offsets. The builder's text is never changed, so the offsets
            // stay valid.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);

            Matcher matcher = EmojiManager.getPattern().matcher(content);//正则匹配
            while (matcher.find()) {//查询整个字符串
                int start = matcher.start();
                int end = matcher.end();
                String key = content.subSequence(start, end).toString();

                // Keys with no drawable stay as plain text.
                Drawable drawable = MoonUtil.getEmotDrawable(context, key, 0.45f);
                if (drawable != null) {
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            // 给@加颜色
            Matcher matcher_at = Pattern.compile("@[^@^\\s]*\\s").matcher(content);
            // The pattern needs an @, then characters other than @, ^ and whitespace, then one
            // whitespace character. In "@abc hi" the span covers "@abc " with its trailing space;
            // an @name at the very end with no space after it is not coloured.
            while (matcher_at.find()) {
                final int start = matcher_at.start();
                final int end = matcher_at.end();

                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_blue)),
                        start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            // 给话题加颜色
            Matcher matcher_topic = Pattern.compile("#([^#]*)#").matcher(content);
            // #([^#]*)# runs from one # to the next, so "#A# x #B#" gives two spans and "##" an
            // empty one. Each span colours the topic and, on tap, strips the # signs and opens
            // ProductActivity for the first quote in AppConstans.marketDataBeanList whose
            // getSymbol_cn equals the rest.
            while (matcher_topic.find()) {
                final int start = matcher_topic.start();
                final int end = matcher_topic.end();

                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.e49e26)),
                        start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Log.d("onClick_", "onClick: " + content.subSequence(start, end).toString().replace("#", ""));

                        String symbolName = content.subSequence(start, end).toString().replace("#", "");

                        if (AppConstans.marketDataBeanList != null) {
                            for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                                MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);

                                if (symbolName.equals(marketDataBean.getSymbol_cn())) {
                                    Intent intent = new Intent(context, ProductActivity.class);
                                    intent.putExtra("marketDataBean", marketDataBean);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }

                    // Left empty so the topic keeps the colour span set above and gets no
                    // underline or link colour from the default ClickableSpan drawing.
                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.tvContent.setText(spannableString);
            // The line count is known only after layout, so trimming waits for the first global
            // layout and removes the listener at once, running a single time per bind.
            holder.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    CharSequence shownText = holder.tvContent.getText();
                    Layout layout = holder.tvContent.getLayout();

                    int count = holder.tvContent.getLineCount();


                    if (count >= 6) {

                        if (count == 6){
                            float lineWidth = layout.getLineWidth(5);
                            if (lineWidth == ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(5)*2){

                                CharSequence value = shownText.subSequence(0, shownText.length() - 2);

                                holder.tvContent.setText(TextUtils.concat(value, "..."));
                            }
                        }else {
                            int end = layout.getLineEnd(5);
                            CharSequence value = shownText.subSequence(0, end);
                            value = value.subSequence(0, value.length() - 2);

                            holder.tvContent.setText(TextUtils.concat(value, "..."));
                        }
                    }
                }
            });

            List<CircleListBean.PicturesBean> circleImages = itemData.getPictures();
            // A new grid adapter on every bind; a null pictures list gives an empty grid.
            PicturesAdapter picturesAdapter = new PicturesAdapter(circleImages);
            holder.gridviewCircle.setAdapter(picturesAdapter);

            List<CircleListBean.CommentsBean> comments = itemData.getComments();

            // The comment list shows at most one comment (see
            // MyRecyclerAdapter_comment.getItemCount), while the count label shows the full
            // number.
            MyRecyclerAdapter_comment commentAdapter = new MyRecyclerAdapter_comment(comments);
            holder.recyclerComment.setAdapter(commentAdapter);

            if (comments == null || comments.size() == 0) {
                holder.llCommentCircle.setVisibility(View.GONE);
                holder.tvCommentNumber.setText("0");
            } else {
                holder.llCommentCircle.setVisibility(View.VISIBLE);
                holder.tvCommentNumber.setText("" + comments.size());
            }

            // A null likes list shows 0.
            List<CircleListBean.LikesBean> likes = itemData.getLikes();
            if (likes == null) {
                holder.tvZanNumber.setText("0");
            } else {
                holder.tvZanNumber.setText("" + likes.size());
            }

            // Reset before the scan so every row starts as not yet liked, with the grey count and
            // icon_zan image.
            canLike = true;

            holder.ivZan.setImageResource(R.mipmap.icon_zan);
            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));

            // 遍历点赞用户判断是否已点赞
            if (likes != null && likes.size() > 0) {
                // The row counts as liked when any liker's nickname equals the viewer's; the first
                // match ends the scan.
                for (int i = 0; i < likes.size(); i++) {
                    CircleListBean.LikesBean likesBean = likes.get(i);

                    String likerName = likesBean.getCircleUserInfo().getNickName();
                    if (nickName.equals(likerName)) {
                        // 已点赞
                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                        holder.ivZan.setImageResource(R.mipmap.zan);
                        canLike = false;
                        break;
                    }
                }
            }

            holder.ivAdd.setVisibility(View.GONE);

            // 点赞
            holder.ivZan.setOnClickListener(new View.OnClickListener() {
                // Copied once when the listener is made, so each row keeps its own state even
                // after later binds change the adapter field.
                boolean canLike = MyRecyclerAdapter_vertical.this.canLike;

                @Override
                public void onClick(View view) {
                    // Login and nickname are checked at tap time, from SPUtils and the current
                    // nickName field.
                    int id = SPUtils.getInstance().getInt("mt4id", -1);
                    if (id == -1) {
                        // 未登录
                        DialogUtils.login_please(getString(R.string.login_hint2), context);
                    } else {
                        if (TextUtils.isEmpty(nickName)) {
                            // 未设置昵称

                            showChangeNickNameDialog();
                        } else {
                            long postId = itemData.getId();

                            // The same like call is sent in both directions. The display follows
                            // the local canLike flag, not the server response.
                            ApiClient.getInstance().createService(CircleApi.class)
                                    .likeCircle(postId, -1L, nickName)
                                    .subscribeOn(Schedulers.io())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) {
                                            // Sitting below subscribeOn, this runs on the thread
                                            // that subscribes, the main thread of the tap, so the
                                            // dialog shows there; doFinally after observeOn hides
                                            // it on the main thread whether the call succeeds or
                                            // fails.
                                            showLoadingDialog();
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Response<HttpResult<String>>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Response<HttpResult<String>> value) {
                                            handleResponse(value);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showShort(getString(R.string.like_failure_str, NetworkErrors.fromThrowable(e)));
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        public void handleResponse(Response<HttpResult<String>> response) {
                                            int statusCode = response.code();
                                            LogUtils.d("服务器返回的响应码：  " + statusCode);

                                            // Only HTTP 200 with result code 0 changes the
                                            // display; any other answer shows a toast and leaves
                                            // the flag as it was.
                                            if (statusCode == 200) {
                                                HttpResult<String> result = response.body();

                                                if (result.getCode() == 0) {
                                                    // The count is read back from the label, not from
                                                    // the post data: 3 becomes 4 after a like and goes
                                                    // back to 3 on the next tap. An empty label counts
                                                    // as zero for a like.
                                                    String count = holder.tvZanNumber.getText().toString().trim();

                                                    if (canLike) {
                                                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                                                        holder.ivZan.setImageResource(R.mipmap.zan);

                                                        if (StringUtils.isEmpty(count)) {
                                                            holder.tvZanNumber.setText("1");
                                                        } else {
                                                            int v = Integer.valueOf(count);
                                                            holder.tvZanNumber.setText((v + 1) + "");
                                                        }

                                                        holder.ivAdd.setVisibility(View.VISIBLE);
                                                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zan);
                                                        holder.ivAdd.setAnimation(animation);
                                                        animation.setAnimationListener(new Animation.AnimationListener() {

                                                            @Override
                                                            public void onAnimationStart(Animation animation) {
                                                                // ivZan is not clickable while the plus animation
                                                                // runs, so a second tap cannot send another request
                                                                // then; it becomes clickable again when the
                                                                // animation ends.
                                                                holder.ivZan.setClickable(false);
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animation animation) {

                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animation animation) {
                                                                holder.ivAdd.setVisibility(View.GONE);
                                                                holder.ivZan.setClickable(true);
                                                            }
                                                        });
                                                    } else {
                                                        holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                                        holder.ivZan.setImageResource(R.mipmap.icon_zan);

                                                        int v = Integer.valueOf(count);
                                                        holder.tvZanNumber.setText((v - 1) + "");
                                                    }

                                                    // Flipped only after a successful call, so the next
                                                    // tap sends the opposite display change.
                                                    canLike = !canLike;
                                                } else {
                                                    ToastUtil.showShort(getString(R.string.like_failure_str
                                                            , ApiErrorMessages.fromResult(result)));
                                                }
                                            } else {
                                                ToastUtil.showShort(getString(R.string.like_failure_str
                                                        , ApiErrorMessages.fromCode(statusCode)));
                                            }
                                        }
                                    });
                        }
                    }
                }
            });

            // The row and the text both open the detail without focus; only llComment asks for
            // focus.
            holder.rlCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil_.i(TAG, "点击条目" + position);
                    openCircleDetail(itemData, false);
                }
            });

            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCircleDetail(itemData, false);
                }
            });

            holder.llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCircleDetail(itemData, true);
                }
            });
        }

        /**
         * Zero while circleList is null, for example after logout.
         */
        @Override
        public int getItemCount() {
            return circleList == null ? 0 : circleList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_person)
            CircleImageView ivPerson;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.tv_type)
            TextView tvType;
            @BindView(R.id.ll_nickname)
            LinearLayout llNickname;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_zhiding)
            TextView tvZhiding;
            @BindView(R.id.iv_delete)
            ImageView ivDelete;
            @BindView(R.id.gridview_circle)
            GridView gridviewCircle;
            @BindView(R.id.recycler_comment)
            RecyclerView recyclerComment;
            @BindView(R.id.tv_comment_number)
            TextView tvCommentNumber;
            @BindView(R.id.iv_comment_icon)
            ImageView ivCommentIcon;
            @BindView(R.id.iv_zan)
            ImageView ivZan;
            @BindView(R.id.iv_add)
            ImageView ivAdd;
            @BindView(R.id.tv_zan_number)
            TextView tvZanNumber;
            @BindView(R.id.view)
            View divider;
            @BindView(R.id.rl_circle)
            RelativeLayout rlCircle;
            @BindView(R.id.ll_comment)
            LinearLayout llComment;
            @BindView(R.id.ll_comment_circle)
            LinearLayout llCommentCircle;
            @BindView(R.id.tv_level)
            TextView tvLevel;

            /**
             * Each holder gets its own LinearLayoutManager for the nested comment list, since one
             * layout manager cannot serve two RecyclerViews; auto-measure lets the nested list
             * take the height of its content.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setAutoMeasureEnabled(true);
                recyclerComment.setLayoutManager(mLayoutManager);
            }
        }
    }

    /**
     * Keeps its own copy of one post's comments; a null list leaves comments null and the count at
     * 0.
     */
    public class MyRecyclerAdapter_comment extends RecyclerView.Adapter<MyRecyclerAdapter_comment.ViewHolder> {

        private List<CircleListBean.CommentsBean> comments;

        public MyRecyclerAdapter_comment(List<CircleListBean.CommentsBean> subList) {
            if (subList != null) {
                comments = new ArrayList<>(subList);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_circle_comment_item, parent, false);

            return new ViewHolder(view);
        }

        public void bindHolder(ViewHolder holder, final int position) {
            CircleListBean.CommentsBean commentsBean = comments.get(position);

            String comment = commentsBean.getComment();
            if (comment != null) {
                holder.tvCommentContent.setText(comment);
            }

            // The name is followed by a full-width colon before the comment text.
            String nickname = commentsBean.getCircleUserInfo().getNickName();
            if (nickname != null) {
                holder.tvCommentUser.setText(nickname + "：");
            }
        }

        /**
         * At most one row: 0 for null or empty, otherwise 1; a post with 7 comments shows only the
         * first here.
         */
        @Override
        public int getItemCount() {
            return comments == null ? 0 : comments.size() <= 1 ? comments.size() : 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_comment_user)
            TextView tvCommentUser;
            @BindView(R.id.tv_comment_content)
            TextView tvCommentContent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Grid adapter that turns each picture bean into its URL; a null pictures list leaves
     * pictureUrls null and the grid empty.
     */
    class PicturesAdapter extends BaseAdapter {
        private ArrayList<String> pictureUrls;


        public PicturesAdapter(List<CircleListBean.PicturesBean> pictures) {
            if (pictures != null) {
                if (this.pictureUrls != null) {
                    this.pictureUrls.clear();
                    this.pictureUrls = null;
                }
                this.pictureUrls = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    this.pictureUrls.add(pictures.get(i).getUrl());
                }
            }
        }


        @Override
        public int getCount() {
            return pictureUrls == null ? 0 : pictureUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return pictureUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder = null;
            // Views are inflated once and reused through the tag holder; width and height are set
            // to itemWidth only at inflation, and reused views keep that square size.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
                holder = new ImageViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_gridview_item);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                params.width = itemWidth;
                params.height = itemWidth;
                holder.imageView.setLayoutParams(params);

                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            String url = pictureUrls.get(position);
            Utils.loadImage(context, url, R.mipmap.icon_jz2, R.mipmap.t_jzsb, holder.imageView);


            // The listener is set on every getView because a reused view shows a new position; the
            // full URL list and the tapped index are sent to PictureActivity.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PictureActivity.class);
                    intent.putStringArrayListExtra("pictures", pictureUrls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        public class ImageViewHolder {
            ImageView imageView;

        }
    }
}
