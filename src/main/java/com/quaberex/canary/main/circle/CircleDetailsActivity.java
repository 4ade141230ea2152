/*
 * Shows one circle post with its author, text, pictures and likes, its hot comments and a paged
 * list of all comments, and lets the user like, comment, reply and delete. createCustomView binds
 * the views and builds a VirtualLayoutManager list from four single-item delegates (content, hot
 * comments, all comments, load-more footer), then loadCircleDetails asks the detail presenter for
 * the post and the first comment page. Presenter callbacks store circleDetail, hotComments and
 * allComments in fields and notify the matching delegate, whose bind builds a new inner list
 * adapter that reads those same fields. Like taps call the API directly and reload the whole post
 * once the like animation ends.
 */
package com.quaberex.canary.main.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.base.BaseDelegateAdapter;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.CircleMessage;
import com.quaberex.canary.bean.CircledDetailsFinishMessage;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.NickNameBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.TimeUtil;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.login.DialogFragment_ChangeNickName;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.widget.CircleImageView;
import com.quaberex.canary.widget.pullrefreshlayout.ClassicHoldLoadView;
import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiErrorMessages;
import unnamed.CircleApi;
import unnamed.CircleContract;
import unnamed.CircleDeleteContract;
import unnamed.CircleDeletePresenterImpl;
import unnamed.CircleDetailContract;
import unnamed.CircleDetailPresenterImpl;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.DialogHelper;
import unnamed.DialogInstance;
import org.greenrobot.eventbus.EventBus;
import unnamed.LemonHelloItem;
import unnamed.LoginSuccessEvent;
import unnamed.NetworkErrors;
import unnamed.NickNameContract;
import unnamed.NickNamePresenterImpl;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * 圈子详情:
 *
 */
public class CircleDetailsActivity extends BaseActivity2 implements CircleContract.CircleView,
        CircleDeleteContract.DeleteView, CircleDetailContract.CircleDetailView, NickNameContract.NickNameView {

    //  intent data
    private long circleId;
    /**
     * Post from the last details response. It stays null until then, and the content delegate's
     * bind returns early while it is null. The like handlers read its id.
     */
    CircleListBean circleDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.recycler_circle)
    RecyclerView recyclerCircle;
    @BindView(R.id.pullrefreshLayout)
    PullRefreshLayout pullrefreshLayout;
    @BindView(R.id.et_revert)
    EditText etRevert;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Simple class name. It serves both as the log tag and as the page name passed to
     * MobclickAgent in onResume and onPause.
     */
    private final String logTag = getClass().getSimpleName();
    private CircleContract.CirclePresenter circlePresenter;
    private View rootView;
    private Unbinder unbinder;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private CircleDeleteContract.DeletePresenter deletePresenter;
    /**
     * View types passed to the three content delegates. The load-more delegate passes 4 directly,
     * so all four sections get different types.
     */
    private int contentViewType = 1;
    private int hotViewType = 2;
    private int allViewType = 3;
    /**
     * Set to this activity as the first step of createCustomView, before any adapter is built.
     * Adapters, image loading and dialogs use it as their Context, and showChangeNickNameDialog
     * casts it to FragmentActivity.
     */
    Context context2;
    /**
     * Two-digit month and day followed by 24-hour hour and minute. It formats only the post time;
     * comment times use a relative span from TimeUtil instead.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private CircleDetailContract.CircleDetailPresenter detailPresenter;
    /**
     * Current user's nickname. It starts from the intent extra and is later replaced by the server
     * value in showNickName, by the login event or by the edit event. It is compared with poster
     * and liker names to mark the user's own post and likes, and an empty value makes like, reply
     * and send open the nickname dialog instead of sending.
     */
    String nickName;
    private NickNameContract.NickNamePresenter nickNamePresenter;
    /**
     * User name read from preferences when a nickname edit arrives. It falls back to "0" there,
     * while createCustomView uses a local copy that falls back to an empty string.
     */
    private String userName;
    /**
     * Zero-based page of all comments to request next. Refresh, loadCircleDetails and a posted
     * comment reset it to 0, so the next result replaces allComments. onCommentsLoaded increments
     * it after storing a page, so any higher value makes results append.
     */
    private int pageIndex = 0;
    /**
     * Side length in pixels of each square picture cell, sized so three cells fit across the
     * screen. It is computed once in createCustomView and applied in PictureGridAdapter.getView.
     */
    private int itemWidth;
    /**
     * Gate for the scroll-to-end page request. Each comments result sets it true unless the page
     * is empty, and a failed comments request sets it true again so the next scroll can retry.
     */
    private boolean hasMoreComments;
    /**
     * Footer TextView captured when the load-more delegate binds. It is null until that bind, so
     * every write to it checks for null first.
     */
    private TextView loadMoreText;
    private BaseDelegateAdapter loadMoreAdapter;
    /**
     * Set before each request and cleared in the result callbacks. onRequestStart reads it to
     * decide which indicator to show.
     */
    private boolean loading;
    /**
     * True after the user taps a comment's text. While it is true, tv_send posts a reply to
     * replyCommentId instead of a comment on the post itself.
     */
    private boolean replyingToComment;
    /**
     * Id of the comment chosen as reply target. It is only read while replyingToComment is true.
     */
    private long replyCommentId;
    /**
     * Taken from the "isgetfocus" extra; when true, setupCommentInput focuses the input and forces
     * the soft keyboard visible as the screen opens.
     */
    private boolean focusInputOnStart;
    /**
     * Counts tap-ups on the input field. Choosing a reply target resets it to 0. Only a tap-up
     * seen at count 0 switches back to a plain comment and restores the default hint.
     */
    private int touchCount = 0;
    /**
     * Hot comments come from the details response; they are read directly by
     * MyRecyclerAdapter_commentHot in getItemCount and bind.
     */
    private List<CircleListBean.CommentsBean> hotComments;
    /**
     * All comments, built page by page in onCommentsLoaded and read directly by
     * MyRecyclerAdapter_commentAll. onDestroy clears and nulls both lists.
     */
    private List<CircleListBean.CommentsBean> allComments;

    /**
     * Section delegates, added to the list in display order. Each holds one item, and
     * notifyDataSetChanged on one rebinds only that section.
     */
    private BaseDelegateAdapter contentAdapter;
    private BaseDelegateAdapter hotCommentsAdapter;
    /**
     * Replaced by a new instance on every hot-section bind, so it always refers to the adapter
     * from the latest bind.
     */
    private MyRecyclerAdapter_commentHot hotCommentAdapter;
    private BaseDelegateAdapter allCommentsAdapter;
    /**
     * Replaced by a new instance on every all-comments bind, like hotCommentAdapter.
     */
    private MyRecyclerAdapter_commentAll allCommentAdapter;

    @Override
    protected void hideMenuItems(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_setting).setVisible(false);
        menu.findItem(R.id.action_msg).setVisible(false);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected String getTitleText(String default_title) {
        return "圈子";
    }

    /**
     * Runs on the main thread at priority 3 whenever a NickNameBean is posted. It stores the new
     * nickname before asking the server to save it, so showUpdateResult persists this value and
     * showUpdateError clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onEditNickName(NickNameBean nickNameBean) {
        KeyboardUtils.hideSoftInput(etRevert);
        nickName = nickNameBean.getNickName();
        userName = SPUtils.getInstance().getString("userName", "0");
        // Makes onRequestStart show the loading dialog rather than the pull-refresh indicator for
        // this request.
        loading = true;
        // The presenter is created lazily here and in createCustomView, so whichever runs first
        // builds it and the other reuses it.
        if (nickNamePresenter == null) {
            nickNamePresenter = new NickNamePresenterImpl(this, this);
        }
        nickNamePresenter.requestUpdateNickName(userName, nickName);
    }

    /**
     * Reloads the nickname from preferences after login, with an empty string as the default. An
     * empty value makes the next like or send open the nickname dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent loginSuccessEvent) {
        nickName = SPUtils.getInstance().getString("nickName", "");
    }

    /**
     * A missing "id" extra gives circleId 0 and a missing "nickName" extra gives null, because
     * getStringExtra returns null for absent keys.
     */
    @Override
    protected void handleIntent(Intent intent) {
        circleId = intent.getLongExtra("id", 0);
        nickName = intent.getStringExtra("nickName");
        focusInputOnStart = intent.getBooleanExtra("isgetfocus", false);
        LogUtil_.i(logTag, "initIntentData: circleId   : " + circleId);
    }

    /**
     * Order matters. context2 is set first because every adapter and the image loader use it.
     * ButterKnife binds before the setup methods touch the views. setupRecyclerView already starts
     * the details load, and the nickname request follows. EventBus registration here is undone in
     * onDestroy.
     */
    @Override
    protected View createCustomView(LinearLayout custom_view) {
        context2 = this;
        pageIndex = 0;
        KeyboardUtils.clickBlankArea2HideSoftInput();
        EventBus.getDefault().register(this);
        // Three cells with four 5dp gaps. Example: a 1080px-wide screen at a density where 5dp is
        // 15px gives (1080 - 15 * 4) / 3 = 340px per cell.
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5) * 4) / 3;
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_circle_details, null, false);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        setupRefresh();
        setupRecyclerView();
        setupCommentInput();
        if (nickNamePresenter == null) {
            nickNamePresenter = new NickNamePresenterImpl(this, this);
        }
        String userName = SPUtils.getInstance().getString("userName", "");
        // Marks the nickname request as a foreground load, so onRequestStart shows the loading
        // dialog instead of starting the pull indicator.
        loading = true;
        nickNamePresenter.requestNickName(userName);
        return rootView;
    }

    private void setupCommentInput() {
        // With the extra set, the input gets focus and the window asks for the keyboard to be
        // always visible, so the user can type a comment at once.
        if (focusInputOnStart) {
            etRevert.setFocusable(true);
            etRevert.setFocusableInTouchMode(true);
            etRevert.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etRevert.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil_.i(logTag, "onFocusChange: " + hasFocus);
            }
        });
        // Resets reply mode on the first tap-up after a reply target was chosen. It returns false
        // so the EditText still handles the touch and places the cursor.
        etRevert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (touchCount == 0) {
                        LogUtil_.i(logTag, "onTouch: ");
                        replyingToComment = false;
                        if (!replyingToComment)
                            etRevert.setHint(R.string.hint_comment);
                    }
                    touchCount++;
                }
                return false;
            }
        });
        // Estimates the keyboard height as the root view's height minus the visible window frame.
        // Example: a 1920px root with a 1200px visible frame gives 720, above the 200px threshold,
        // so the input takes focus. A 1900px frame gives 20, so the keyboard counts as hidden and
        // focus is cleared.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // 200 pixels is the limit between a hidden keyboard and small insets such as
                // system bars.
                if (keypadHeight <= 200) {
                    // 软键盘隐藏
                    LogUtil_.i(logTag, "onGlobalLayout: 软键盘隐藏啦");
                    etRevert.clearFocus();
                } else {
                    LogUtil_.i(logTag, "onGlobalLayout: 软键盘弹出啦");
                    etRevert.setFocusable(true);
                    etRevert.setFocusableInTouchMode(true);
                    etRevert.requestFocus();
                }

            }
        });
    }

    /**
     * Page start and resume here are paired with page end and pause in onPause, so the analytics
     * library can time this screen under logTag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag); //统计页面
        MobclickAgent.onResume(this);
        LogUtil_.i(logTag, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
        LogUtil_.i(logTag, "onPause: ");
    }

    /**
     * Pull-down refresh resets paging, shows the loading text in the footer if it exists, and
     * reloads the post and page 0 of comments.
     */
    private void setupRefresh() {
        pullrefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                if (loadMoreText != null) {
                    loadMoreText.setText(R.string.Loading);
                }
                loadCircleDetails();
            }

            @Override
            public void onLoading() {
                ((ClassicHoldLoadView) pullrefreshLayout.getFooterView()).setLoadFinished(true);
            }
        });
    }

    /**
     * Builds the list from one VirtualLayoutManager and one DelegateAdapter over four delegates:
     * content, hot comments, all comments, then load-more. The order of the add calls sets the
     * order on screen. The first load is started only after the adapter is attached, so its
     * callbacks have delegates to notify.
     */
    private void setupRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context2);
        recyclerCircle.setLayoutManager(layoutManager);
        adapters = new LinkedList<>();
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerCircle.setRecycledViewPool(viewPool);
        // Keeps at most three recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 3);
        addContentAdapter();
        addHotCommentsAdapter();
        addAllCommentsAdapter();
        addLoadMoreAdapter();
        // DelegateAdapter must be built with the same layout manager that the RecyclerView uses,
        // or its layout helpers are not applied.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerCircle.setAdapter(delegateAdapter);
        loadCircleDetails();
        // Requests the next comment page when scrolling stops with the last position visible,
        // after a downward scroll. That last position is the load-more footer, because it was
        // added last.
        recyclerCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the direction of the latest scroll step, so a stop at the end after scrolling
            // up does not trigger a page load.
            boolean slidingToLast = false;

            // 当RecyclerView滑动状态改变的时候触发
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                VirtualLayoutManager manager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                // 当RecyclerView的滑动状态为静止的时候，在获取RecyclerView的Adapter，当前界面的第一个view索引ID(也相对于Adapter中的第几个数据)，
                // 与最后一一个View在Adapter的索引ID(也相对于Adapter中的第几个数据)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    LogUtil_.i(logTag, "lastVisibleItem:   " + lastVisibleItem);
                    LogUtil_.i(logTag, "totalItemCount:   " + totalItemCount);
                    // Example: with four section positions, the footer is index 3. It triggers
                    // only when findLastVisibleItemPosition returns 3 and the last onScrolled had
                    // dy > 0.
                    if (lastVisibleItem == (totalItemCount - 1) && slidingToLast) {
                        LogUtil_.i(logTag, "加载更多: ");
                        if (hasMoreComments) {
                            loading = true;
                            if (loadMoreText != null) {
                                loadMoreText.setText(R.string.Loading);
                            }
                            // Asks for 10 comments at the current pageIndex. onCommentsLoaded
                            // appends them to allComments and advances pageIndex.
                            detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
                        }
                    }
                }
            }

            // 当前RecyclerView正在滚动时就会回调到该方法
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up, toward the end of the list.
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    slidingToLast = true;
                } else {
                    slidingToLast = false;
                }
                LogUtil_.i(logTag, "isSlidingToLast:  " + slidingToLast);
            }
        });
    }

    /**
     * Reloads everything for the current post: the details, whose callback refreshes the content
     * and hot sections, then page 0 of comments, whose callback replaces allComments. pageIndex is
     * reset before the comments request, so the result replaces the list instead of appending. It
     * is called on first setup, on pull refresh and after each like animation.
     */
    final void loadCircleDetails() {
        if (detailPresenter == null) {
            detailPresenter = new CircleDetailPresenterImpl(this, this);
        }
        detailPresenter.requestCircleDetails(circleId, nickName);
        pageIndex = 0;
        detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
    }

    /**
     * One-item footer with view type 4. Its only job on bind is to capture tv_loadmore, so the
     * paging callbacks can switch its text between loading and no more data.
     */
    private void addLoadMoreAdapter() {
        //create a LayoutHelper for the view.
        final SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        loadMoreAdapter = new BaseDelegateAdapter(context2, layoutHelper, R.layout.fragment_circle_loadmore, 1, 4) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder holder, final int position) {
                super.bindItemViewHolder(holder, position);
                loadMoreText = holder.getView(R.id.tv_loadmore);
            }
        };
        adapters.add(loadMoreAdapter);
    }

    /**
     * The section disappears while allComments is null or empty. Otherwise each bind installs a
     * fresh layout manager and a new MyRecyclerAdapter_commentAll, so notifying this delegate
     * rebuilds the whole inner list from the field.
     */
    private void addAllCommentsAdapter() {
        final SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        allCommentsAdapter = new BaseDelegateAdapter(context2, layoutHelper, R.layout.vlayout_circle_details_commentall, 1, allViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder holder, final int position) {
                super.bindItemViewHolder(holder, position);
                LinearLayout ll_root = holder.getView(R.id.ll_root);
                if (allComments == null || allComments.size() == 0) {
                    ll_root.setVisibility(View.GONE);
                } else {
                    ll_root.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = holder.getView(R.id.recyclerview_comment_all);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    allCommentAdapter = new MyRecyclerAdapter_commentAll();
                    recyclerView.setAdapter(allCommentAdapter);
                }
            }
        };
        adapters.add(allCommentsAdapter);
    }

    /**
     * Same pattern as the all-comments section, driven by hotComments. onCircleDetailsLoaded
     * notifies this delegate after replacing the list.
     */
    private void addHotCommentsAdapter() {
        final SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        hotCommentsAdapter = new BaseDelegateAdapter(context2, layoutHelper, R.layout.vlayout_circle_details_commenthot, 1, hotViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder holder, final int position) {
                super.bindItemViewHolder(holder, position);
                LinearLayout ll_root = holder.getView(R.id.ll_root);
                if (hotComments == null || hotComments.size() == 0) {
                    ll_root.setVisibility(View.GONE);
                } else {
                    ll_root.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = holder.getView(R.id.recyclerview_comment_hot);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    hotCommentAdapter = new MyRecyclerAdapter_commentHot();
                    recyclerView.setAdapter(hotCommentAdapter);
                }
            }
        };
        adapters.add(hotCommentsAdapter);
    }

    /**
     * Binds the post itself: type label, author, level badge, time, styled content with emoji,
     * topics and mentions, like state and count, up to three liker avatars, and the picture grid.
     * Every value comes from activity.circleDetail on each bind.
     */
    private void addContentAdapter() {
        final SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // 朋友圈详细信息 代理
        contentAdapter = new BaseDelegateAdapter(context2, layoutHelper, R.layout.vlayout_circle_details_content, 1, contentViewType) {
            // Explicit reference to the enclosing activity, used for all field and resource access
            // inside this delegate.
            final CircleDetailsActivity activity = CircleDetailsActivity.this;



            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }



            // Reset to true on each bind and set false when the current nickname is found among
            // the likers. Each like listener takes its own copy.
            boolean canLike;

            @Override
            public void bindItemViewHolder(BaseViewHolder helper, final int position) {
                super.bindItemViewHolder(helper, position);
                // Details have not arrived yet. The row keeps whatever the layout holds until
                // onCircleDetailsLoaded notifies this delegate.
                if(activity.circleDetail == null){
                    return;
                }

                //朋友圈类型
                TextView tvType = helper.getView(R.id.tv_type);
                final String type = activity.circleDetail.getType();
                // Type "1" shows the type label and "2" hides it. Any other value leaves the label
                // as the layout or a previous bind set it.
                if(type.equals("1")){
                    tvType.setVisibility(View.VISIBLE);
                } else if(type.equals("2")){
                    tvType.setVisibility(View.GONE);
                }

                if(activity.circleDetail.getCircleUserInfo() != null){
                    //昵称
                    TextView tvNickname = helper.getView(R.id.tv_nickname);
                    String nickName = activity.circleDetail.getCircleUserInfo().getNickName();
                    if(nickName != null){
                        tvNickname.setText(nickName);
                    }
                    // iv_more belongs to the activity's title bar, not this row. It appears only
                    // when the poster's nickname matches the current user, and it opens the delete
                    // button.
                    if(activity.nickName.equals(nickName)){
                        activity.ivMore.setVisibility(View.VISIBLE);
                    }else{
                        activity.ivMore.setVisibility(View.GONE);
                    }

                    //头像
                    ImageView ivPerson = helper.getView(R.id.iv_person);
                    final String image = activity.circleDetail.getCircleUserInfo().getImage();
                    Utils.loadImage_noAnimation(activity.context2,image ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,ivPerson);

                    //会员等级
                    TextView tvLevel = helper.getView(R.id.tv_level);
                    // Level badge. Type "1" shows a plain "V" on one background. Type "2" shows
                    // "V" plus the level id, so level id 3 gives "V3", on another background.
                    if(activity.circleDetail.getCircleUserInfo() != null){//类型1显示V, 类型2显示V加等级
                        if("1".equals(type)){
                            tvLevel.setText("V");
                            tvLevel.setBackground(activity.getResources().getDrawable(R.drawable.bg_circle_vip_kefu));
                        }else if("2".equals(type)){
                            LevelCenterBean level = activity.circleDetail.getCircleUserInfo().getLevel();
                            if(level != null){
                                tvLevel.setText("V"+level.getId());
                            }
                            tvLevel.setBackground(activity.getResources().getDrawable(R.drawable.bg_circle_vip_normal));
                        }
                    }

                }else{
                    activity.ivMore.setVisibility(View.GONE);
                }

                //时间
                TextView tvTime = helper.getView(R.id.tv_time);
                String newDate = activity.circleDetail.getNewDate();
                if(newDate != null){
                    // Parses newDate with TimeUtils' default pattern into milliseconds, then
                    // formats it with dateFormat as month-day hour:minute.
                    tvTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(newDate), activity.dateFormat));
                }

                //内容
                TextView tvContent = helper.getView(R.id.tv_content);
                final String content = activity.circleDetail.getContent();
                // LinkMovementMethod is needed for the ClickableSpan on topics below to receive
                // taps. Without it the text draws but ignores clicks.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());

                //正则表达式,解析包含@#商品#emoj表情的字符串,进行特殊处理
                SpannableStringBuilder builder = new SpannableStringBuilder(content);

                // Every matcher runs on the raw content. The builder's text never changes because only
                // spans are added, so each match offset is valid in both content and builder.
                // Only emoji codes that MoonUtil can turn into a drawable become image spans, scaled
                // by 0.45f. Unknown codes stay as plain text.
                Pattern pattern = EmojiManager.getPattern();
                Matcher matcher = pattern.matcher(content);
                while(matcher.find()){
                    int start = matcher.start();
                    CharSequence sequence = content.subSequence(start, matcher.end());
                    Drawable drawable = MoonUtil.getEmotDrawable(activity.context2, sequence.toString(),0.45f);
                    if(drawable !=null) {
                        ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                        //此处开始的角标 应为matcher的开始角标
                        builder.setSpan(imageSpan,start, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                /* 文本中@内容匹配以@开头、不含@和空白、以空白结尾的内容; #内容#匹配两个#号之间的内容 */
                Pattern p = Pattern.compile("@[^@^\\s]*\\s");
                // Example: in "hi @Ann look", "@Ann " is colored blue including its trailing
                // space. A mention at the very end of the text, with no whitespace after it, is
                // not matched.
                Matcher m = p.matcher(content);
                while(m.find()){
                    int start = m.start();
                    int end = m.end();
                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.common_blue)),start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//InclusiveInclusive表示字符两头都加颜色    InclusiveExclusive 表示包含开头字符
                }
                // Each match runs from one # to the next, because [^#] cannot cross a #. In "#a# b
                // #c#" the matches are "#a#" and "#c#", and " b " stays plain.
                p = Pattern.compile("#([^#]*)#");
                m = p.matcher(content);
                while(m.find()){
                    int start = m.start();
                    int end = m.end();
                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.e49e26)),start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//InclusiveInclusive表示字符两头都加颜色    InclusiveExclusive 表示包含开头字符
                    // A tap strips the # marks and looks for the first market whose symbol_cn
                    // equals the name, for example "#Gold#" gives "Gold". On a match it opens
                    // ProductActivity with that MarketDataBean. If the list is null or no name
                    // matches, nothing happens.
                    builder.setSpan(new ClickableSpan() {// ClickableSpan:当点击带方法的文字时,被执行
                        @Override
                        public void onClick(View view) {
                            Log.d("onClick_", "onClick: "+content.subSequence(start,end).toString().replace("#",""));
                            String marketName = content.subSequence(start, end).toString().replace("#", "");
                            if(AppConstans.marketDataBeanList != null){
                                for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                                    MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);
                                    if(marketName.equals(marketDataBean.getSymbol_cn())){
                                        Intent intent = new Intent(activity, ProductActivity.class);
                                        intent.putExtra("marketDataBean", marketDataBean);
                                        activity.startActivity(intent);
                                        return;
                                    }
                                }

                            }
                        }

                        // Leaving this empty, without calling super, stops the span from applying
                        // the default link color and underline, so the orange ForegroundColorSpan
                        // stays visible.
                        @Override
                        public void updateDrawState(TextPaint ds) {

                        }
                    },start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvContent.setText(builder);

                //点赞+1x1动画
                final ImageView ivZan = helper.getView(R.id.iv_zan);
                final ImageView ivAdd = helper.getView(R.id.iv_add);
                // Hidden on every bind so a reused view does not keep the +1 image from an earlier
                // animation.
                ivAdd.setVisibility(View.GONE);
                //点赞数
                final TextView tvZanNumber = helper.getView(R.id.tv_zan_number);
                // Resets to the unliked look first. The loop below switches to the liked look only
                // when the current nickname appears among the likers.
                canLike = true;
                ivZan.setImageResource(R.mipmap.icon_zan);
                tvZanNumber.setTextColor(activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));//非_red

                List<CircleListBean.LikesBean> likes = activity.circleDetail.getLikes();
                // A null likes list counts as zero likes.
                if(likes == null){
                    tvZanNumber.setText("0");
                } else {
                    tvZanNumber.setText(likes.size()+"");
                }
                if(likes != null &&likes.size()>0){
                    for (int i = 0; i < likes.size(); i++) {
                        // Stops at the first liker whose nickname equals the current user's.
                        String likerName = likes.get(i).getCircleUserInfo().getNickName();
                        if(activity.nickName.equals(likerName)){
                            tvZanNumber.setTextColor(activity.getResources().getColor(R.color._red));
                            ivZan.setImageResource(R.mipmap.zan);
                            canLike = false;
                            break;
                        }
                    }
                }
                //点赞事件
                final boolean canLikeAtBind = canLike;
                ivZan.setOnClickListener(new View.OnClickListener() {
                    boolean canLike = canLikeAtBind;
                    @Override
                    public void onClick(View v) {
                        // A stored "mt4id" of -1 means no account is logged in, so a login prompt
                        // appears instead of a request.
                        if(SPUtils.getInstance().getInt("mt4id", -1) ==-1){//未登录
                            DialogUtils.login_please(activity.getString(R.string.login_hint2), activity.context2);
                            return;
                        }
                        if(TextUtils.isEmpty(activity.nickName)){
                            activity.showChangeNickNameDialog();
                            return;
                        }
                        // Likes the post: the post id goes first and -1 fills the comment id slot.
                        // Comment likes pass -1 as the post id instead.
                        long circleListId = activity.circleDetail.getId();
                        //请求网络操作
                        ApiClient.getInstance().createService(CircleApi.class).likeCircle(circleListId, -1, activity.nickName)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Consumer<Disposable>(){

                                    @Override
                                    public void accept(Disposable disposable) {
                                        activity.showLoading();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doFinally(new Action() {
                                    @Override
                                    public void run() {
                                        activity.hideLoadingView();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer(){

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(Object t) {
                                        // The raw Observer receives Object, so each value is cast
                                        // to the Retrofit Response type that likeCircle emits.
                                        onLikeResponse((Response<HttpResult<String>>)t);
                                    }
                                    public void onLikeResponse(Response<HttpResult<String>> response) {
                                        int code = response.code();
                                        LogUtils.d("服务器返回的响应码：  "+code);
                                        // Success needs HTTP 200 and a body code of 0. Either
                                        // failure shows a toast and leaves canLike and the row
                                        // unchanged.
                                        if(code == 200){
                                            HttpResult<String> result = response.body();
                                            if(result.getCode() == 0){
                                                // The count is read back from the TextView. Example:
                                                // "5" becomes "6" on a like and "4" on an unlike. An
                                                // empty text becomes "1" on a like.
                                                String strZanNumber = tvZanNumber.getText().toString().trim();
                                                if(canLike){//添加点赞动画
                                                    tvZanNumber.setTextColor(activity.getResources().getColor(R.color._red));
                                                    ivZan.setImageResource(R.mipmap.zan);
                                                    if(StringUtils.isEmpty(strZanNumber)){
                                                        tvZanNumber.setText("1");
                                                    } else {
                                                        int number = Integer.valueOf(strZanNumber);
                                                        tvZanNumber.setText(""+(number+1));
                                                    }
                                                    ivAdd.setVisibility(View.VISIBLE);
                                                    // Plays the +1 animation on iv_add after the count
                                                    // changes.
                                                    Animation animation = AnimationUtils.loadAnimation(activity.context2, R.anim.zan);
                                                    ivAdd.setAnimation(animation);
                                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                            // Blocks further taps on the like icon until the
                                                            // animation ends.
                                                            ivZan.setClickable(false);
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            ivAdd.setVisibility(View.GONE);
                                                            ivZan.setClickable(true);
                                                            // Reloads the post and page 0 of comments, so the
                                                            // server's like list replaces the count and icon set
                                                            // here.
                                                            activity.loadCircleDetails();
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });

                                                } else {//取消点赞
                                                    tvZanNumber.setTextColor(activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                                    ivZan.setImageResource(R.mipmap.icon_zan);
                                                    int number = Integer.valueOf(strZanNumber);
                                                    tvZanNumber.setText(""+(number-1));
                                                }
                                                // Flips the state so the next tap does the opposite
                                                // action. It happens only after a successful
                                                // response.
                                                canLike = !canLike;
                                            }else{
                                                ToastUtil.showShort(activity.getString(R.string.like_failure)+ApiErrorMessages.getMessage(result));
                                            }
                                        }else{
                                            ToastUtil.showShort(activity.getString(R.string.like_failure)+ApiErrorMessages.getMessage(code));
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showShort(activity.getString(R.string.like_failure)+NetworkErrors.fromThrowable(e));
                                    }
                                    @Override
                                    public void onComplete() {
                                    }
                                } );
                    }
                });

                //点赞头像
                CircleImageView personImage1 = helper.getView(R.id.image_person1);
                CircleImageView personImage2 = helper.getView(R.id.image_person2);
                CircleImageView personImage3 = helper.getView(R.id.image_person3);
                // Shows one avatar view per like, up to three. Example: two likes show the first
                // two and hide the third. Four or more hit the default case, which leaves
                // visibility as the previous bind set it.
                switch (likes == null ? 0 : likes.size()) {
                    case 0:
                        personImage1.setVisibility(View.GONE);
                        personImage2.setVisibility(View.GONE);
                        personImage3.setVisibility(View.GONE);
                        break;
                    case 1:
                        personImage1.setVisibility(View.VISIBLE);
                        personImage2.setVisibility(View.GONE);
                        personImage3.setVisibility(View.GONE);
                        break;
                    case 2:
                        personImage1.setVisibility(View.VISIBLE);
                        personImage2.setVisibility(View.VISIBLE);
                        personImage3.setVisibility(View.GONE);
                        break;
                    case 3:
                        personImage1.setVisibility(View.VISIBLE);
                        personImage2.setVisibility(View.VISIBLE);
                        personImage3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Loads avatars for the first three likers only. A liker with no user info loads
                // an empty URL, which falls back to the default head image.
                for (int i = 0; likes != null && i < likes.size(); i++) {
                    String image2 = "";
                    CircleListBean.LikesBean.CircleUserInfoBeanX circleUserInfoBeanX = likes.get(i).getCircleUserInfo();
                    if (null != circleUserInfoBeanX) {
                        image2 = circleUserInfoBeanX.getImage();
                    }
                    if(i == 0){//加载头像
                        Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage1);
                    } else if(i == 1){
                        Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage2);
                    } else if(i == 2){
                        Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage3);
                    }
                }

                GridView gridview = helper.getView(R.id.gridview_circle);
                //gridview放图片
                gridview.setAdapter(activity.new PictureGridAdapter(activity.circleDetail.getPictures()));

            }
        };
        adapters.add(contentAdapter);
    }

    /**
     * Unregisters from EventBus, matching the register in createCustomView, then detaches every
     * presenter that was created, releases the bound views and empties both comment lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        detachPresenters();
        unbinder.unbind();
        if (allComments != null) {
            allComments.clear();
            allComments = null;
        }
        if (hotComments != null) {
            hotComments.clear();
            hotComments = null;
        }
        if (nickNamePresenter != null) {
            nickNamePresenter.detach();
        }
        if (detailPresenter != null)
            detailPresenter.detach();
        if (circlePresenter != null)
            circlePresenter.detach();
        if (deletePresenter != null)
            deletePresenter.detach();
    }

    /**
     * Stores the post, takes the hot comments from its comment list and notifies the hot and
     * content sections. The footer switches to its no-more-data text.
     */
    @Override
    public void onCircleDetailsLoaded(CircleListBean circleDetail) {
        loading = false;
        LogUtil_.i(logTag, "getCircleDetailsSucessed:   " + circleDetail);
        if (loadMoreText != null) {
            loadMoreText.setText(R.string.NoMoreData);
        }
        this.circleDetail = circleDetail;
        if (this.circleDetail != null) {
            // Hot comments come from the details response. All comments come from the separate
            // paged comments request.
            hotComments = circleDetail.getCircleComments();
            if (hotCommentsAdapter != null) {
                LogUtil_.i(logTag, "getCircleDetailsSucessed: 刷新热门评论布局");
                hotCommentsAdapter.notifyDataSetChanged();
            }
        }
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCircleDetailsFailed(String msg) {
        loading = false;
        LogUtil_.i(logTag, "getCircleDetailsFailed: " + msg);
    }

    /**
     * Example: page 0 with 10 comments replaces allComments and sets pageIndex to 1. Scrolling to
     * the end then fetches page 1 with 4 comments, which are appended for 14 in total, and
     * pageIndex becomes 2. An empty page 2 sets hasMoreComments false and returns.
     */
    @Override
    public void onCommentsLoaded(CircleListBean circlesListBean) {
        loading = false;
        LogUtil_.i(logTag, "getCircleCommentsListSucessed: " + circlesListBean.getCircleComments());
        if (loadMoreText != null) {
            loadMoreText.setText(R.string.NoMoreData);
        }
        hasMoreComments = true;
        // A null response, null list or empty list ends paging. The early return happens only once
        // the footer exists.
        if (circlesListBean == null
                || circlesListBean.getCircleComments() == null
                || circlesListBean.getCircleComments().size() == 0) {
            hasMoreComments = false;
            if (loadMoreText != null) {
                loadMoreText.setText(R.string.NoMoreData);
                return;
            }
        }
        if (pageIndex == 0) {
            allComments = circlesListBean.getCircleComments();
        } else {
            // Appends into the list object from the first page's response.
            allComments.addAll(circlesListBean.getCircleComments());
        }
        if (allCommentsAdapter != null) {
            allCommentsAdapter.notifyDataSetChanged();
        }
        // Advances only after the page has been stored, so the next scroll request asks for the
        // following page.
        pageIndex++;
    }

    /**
     * Re-enables paging so the next scroll to the end retries the same pageIndex.
     */
    @Override
    public void onCommentsFailed(String msg) {
        loading = false;
        hasMoreComments = true;
        LogUtil_.i(logTag, "getCircleCommentsListFailed: " + msg);
    }

    /**
     * After a successful post the input is cleared and the default hint restored. The post and
     * page 0 of comments are then reloaded with the loading dialog, and a CircleMessage is posted
     * on EventBus.
     */
    @Override
    public void onCommentPosted(CircleListBean comment) {
        loading = false;
        ToastUtil.showShort(R.string.comment_successful);
        KeyboardUtils.hideSoftInput(etRevert);
        etRevert.setText("");
        etRevert.setHint(R.string.hint_comment);
        loading = true;
        detailPresenter.requestCircleDetails(circleId, nickName);
        pageIndex = 0;
        loading = true;
        detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
        EventBus.getDefault().post(new CircleMessage());
    }

    @Override
    public void onCommentFailed(String msg) {
        loading = false;
        ToastUtil.showShort(getString(R.string.comment_failure_str, msg));
    }

    /**
     * Detaches only presenters that were created. The nickname presenter is detached separately in
     * onDestroy.
     */
    public void detachPresenters() {
        if (null != detailPresenter) detailPresenter.detach();
        if (null != circlePresenter) circlePresenter.detach();
        if (null != deletePresenter) deletePresenter.detach();
    }

    /**
     * Inner list for all comments, reading allComments directly. It uses the same row layout and
     * like flow as the hot list. Taps on a row's text choose it as reply target, and its nested
     * list shows the child replies.
     */
    public class MyRecyclerAdapter_commentAll extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindComment((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommentViewHolder(parent, viewType);
        }

        /**
         * Written by each bind, then read once by the like listener made in that same bind, so
         * each listener starts from its own row's value.
         */
        boolean notLikedByMe;
        final CircleDetailsActivity activity = CircleDetailsActivity.this;

        public ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindComment(final ViewHolder holder, int position) {
            final CircleListBean.CommentsBean commentsBean = allComments.get(position);
            final CircleListBean.CommentsBean.CircleUserInfoBeanXX circleUserInfoBean = commentsBean.getCircleUserInfo();
            final String commenterName = circleUserInfoBean.getNickName();
            if (commenterName != null) {
                holder.tvNickname.setText(commenterName);
            }
            String image = circleUserInfoBean.getImage();
            Utils.loadImage(context2, image,
                    R.mipmap.img_me_headimage_default,
                    R.mipmap.img_me_headimage_default,
                    holder.ivPerson);
            final String commentText = commentsBean.getComment();
            if (commentText != null) {
                holder.tvContent.setText(commentText);
            }
            // Tapping the comment text makes it the reply target. A logged-out user gets the login
            // prompt instead, and a user without a nickname gets the nickname dialog.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil_.i(logTag, "onClick: 回复");
                    int userId = SPUtils.getInstance().getInt("mt4id", -1);
                    if (userId == -1) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else if (TextUtils.isEmpty(nickName)) {
                        showChangeNickNameDialog();
                    } else {
                        KeyboardUtils.showSoftInput(etRevert);
                        etRevert.setHint(getString(R.string.reply_str, commenterName));
                        replyingToComment = true;
                        touchCount = 0;
                        replyCommentId = commentsBean.getId();
                    }
                }
            });
            // Shows the comment time relative to now, measured from one second before the parsed
            // timestamp.
            String dateStr = TimeUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(commentsBean.getNewDate()) - 1000);
            holder.tvTime.setText(dateStr);
            List<CircleListBean.CommentsBean.LikesBeanXX> commentLikes = commentsBean.getLikes();
            if (commentLikes == null) {
                holder.tvZanNumber.setText("0");
            } else {
                holder.tvZanNumber.setText("" + commentLikes.size());
            }
            notLikedByMe = true;
            holder.ivZan.setImageResource(R.mipmap.icon_zan);
            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
            if (commentLikes != null && commentLikes.size() > 0) {
                for (int i = 0; i < commentLikes.size(); i++) {
                    CircleListBean.CommentsBean.LikesBeanXX like = commentLikes.get(i);
                    String likerName = like.getCircleUserInfo().getNickName();
                    if (nickName.equals(likerName)) {
                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                        holder.ivZan.setImageResource(R.mipmap.zan);
                        notLikedByMe = false;
                        break;
                    }
                }
            }
            holder.ivAdd.setVisibility(View.GONE);
            // The instance initializer copies notLikedByMe when the listener is created, before
            // any later bind can overwrite the adapter field.
            holder.ivZan.setOnClickListener(new View.OnClickListener(){
                final CircleListBean.CommentsBean bean = commentsBean;
                final CircleDetailsActivity.MyRecyclerAdapter_commentAll adapter = MyRecyclerAdapter_commentAll.this;

                boolean canLike ;

                {
                    canLike = adapter.notLikedByMe;
                }

                @Override
                public void onClick(View v) {
                    if(SPUtils.getInstance().getInt("mt4id", -1) ==-1){//未登录
                        DialogUtils.login_please(adapter.activity.getString(R.string.login_hint2), adapter.activity.context2);
                        return;
                    }

                    if(TextUtils.isEmpty(adapter.activity.nickName)){
                        adapter.activity.showChangeNickNameDialog();
                        return;
                    }
                    long circleListId = adapter.activity.circleDetail.getId();
                    long commentId = bean.getId();
                    //请求网络操作
                    ApiClient.getInstance().createService(CircleApi.class).likeCircle(-1, commentId, adapter.activity.nickName)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Consumer<Disposable>(){

                                @Override
                                public void accept(Disposable disposable) {
                                    adapter.activity.showLoading();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    adapter.activity.hideLoadingView();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer(){

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onNext(Object t) {
                                    onLikeResponse((Response<HttpResult<String>>)t);
                                }
                                public void onLikeResponse(Response<HttpResult<String>> response) {
                                    int code = response.code();
                                    LogUtils.d("服务器返回的响应码：  "+code);
                                    if(code == 200){
                                        HttpResult<String> result = response.body();
                                        if(result.getCode() == 0){
                                            String strZanNumber = holder.tvZanNumber.getText().toString().trim();
                                            if(canLike){//添加点赞动画
                                                holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(R.color._red));
                                                holder.ivZan.setImageResource(R.mipmap.zan);
                                                if(StringUtils.isEmpty(strZanNumber)){
                                                    holder.tvZanNumber.setText("1");
                                                } else {
                                                    int number = Integer.valueOf(strZanNumber);
                                                    holder.tvZanNumber.setText(""+(number+1));
                                                }
                                                holder.ivAdd.setVisibility(View.VISIBLE);
                                                Animation animation = AnimationUtils.loadAnimation(adapter.activity.context2, R.anim.zan);
                                                holder.ivAdd.setAnimation(animation);
                                                animation.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                        holder.ivZan.setClickable(false);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        holder.ivAdd.setVisibility(View.GONE);
                                                        holder.ivZan.setClickable(true);
                                                        // Reloads the post and comments. The rebinding
                                                        // delegates then build new inner adapters from the
                                                        // server data.
                                                        adapter.activity.loadCircleDetails();
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {

                                                    }
                                                });

                                            } else {//取消点赞
                                                holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                                holder.ivZan.setImageResource(R.mipmap.icon_zan);
                                                int number = Integer.valueOf(strZanNumber);
                                                holder.tvZanNumber.setText(""+(number-1));
                                            }
                                            canLike = !canLike;
                                        }else{
                                            ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.getMessage(result)));
                                        }
                                    }else{
                                        ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.getMessage(code)));
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, NetworkErrors.fromThrowable(e)));
                                }
                                @Override
                                public void onComplete() {
                                }
                            } );
                }
            });
            // The reply adapter is created the first time this holder is bound and holds a copy of
            // that comment's replies. Later binds of the same holder only call
            // notifyDataSetChanged on that existing adapter.
            if (holder.recyclerviewRevert.getAdapter() == null) {
                holder.recyclerviewRevert.setAdapter(new MyRecyclerAdapter_commentHot_item(commentsBean.getChildComment()));
            } else {
                holder.recyclerviewRevert.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the inner list draws nothing before the first page
            // arrives.
            return allComments == null ? 0 : allComments.size();
        }

        /**
         * Auto-measure lets the nested reply list size itself to its children inside the outer
         * row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                layoutManager.setAutoMeasureEnabled(true);
                recyclerviewRevert.setLayoutManager(layoutManager);
            }

            @BindView(R.id.iv_person)
            CircleImageView ivPerson;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_zan_number)
            TextView tvZanNumber;
            @BindView(R.id.iv_zan)
            ImageView ivZan;
            @BindView(R.id.iv_add)
            ImageView ivAdd;
            @BindView(R.id.recyclerview_revert)
            RecyclerView recyclerviewRevert;
        }
    }

    /**
     * Inner list for hot comments, reading hotComments. Reply selection, like handling and nested
     * replies match MyRecyclerAdapter_commentAll.
     */
    public class MyRecyclerAdapter_commentHot extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindComment((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommentViewHolder(parent, viewType);
        }

        boolean notLikedByMe;
        final CircleDetailsActivity activity = CircleDetailsActivity.this;

        public ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindComment(final ViewHolder holder, int position) {
            // Guards against the field being cleared while this adapter is still attached.
            if (hotComments == null) {
                return;
            }
            final CircleListBean.CommentsBean commentsBean = hotComments.get(position);
            final CircleListBean.CommentsBean.CircleUserInfoBeanXX circleUserInfoBean = commentsBean.getCircleUserInfo();
            final String commenterName = circleUserInfoBean.getNickName();
            if (commenterName != null) {
                holder.tvNickname.setText(commenterName);
            }
            String image = circleUserInfoBean.getImage();
            Utils.loadImage(context2, image,
                    R.mipmap.img_me_headimage_default,
                    R.mipmap.img_me_headimage_default,
                    holder.ivPerson);
            final String commentText = commentsBean.getComment();
            if (commentText != null) {
                holder.tvContent.setText(commentText);
            }
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = SPUtils.getInstance().getInt("mt4id", -1);
                    if (userId == -1) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else if (TextUtils.isEmpty(nickName)) {
                        showChangeNickNameDialog();
                    } else {
                        LogUtil_.i(logTag, "onClick: 回复");
                        KeyboardUtils.showSoftInput(etRevert);
                        etRevert.setHint(getString(R.string.reply_str, commenterName));
                        replyingToComment = true;
                        touchCount = 0;
                        replyCommentId = commentsBean.getId();
                    }
                }
            });
            String dateStr = TimeUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(commentsBean.getNewDate()) - 1000);
            holder.tvTime.setText(dateStr);
            List<CircleListBean.CommentsBean.LikesBeanXX> commentLikes = commentsBean.getLikes();
            if (commentLikes == null) {
                holder.tvZanNumber.setText("0");
            } else {
                holder.tvZanNumber.setText("" + commentLikes.size());
            }
            notLikedByMe = true;
            holder.ivZan.setImageResource(R.mipmap.icon_zan);
            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
            if (commentLikes != null && commentLikes.size() > 0) {
                for (int i = 0; i < commentLikes.size(); i++) {
                    CircleListBean.CommentsBean.LikesBeanXX like = commentLikes.get(i);
                    String likerName = like.getCircleUserInfo().getNickName();
                    if (nickName.equals(likerName)) {
                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                        holder.ivZan.setImageResource(R.mipmap.zan);
                        notLikedByMe = false;
                        break;
                    }
                }
            }

            holder.ivAdd.setVisibility(View.GONE);
            // Click handler for a hot comment's like icon. Each bound row gets its own listener,
            // holding that row's comment and views.
            holder.ivZan.setOnClickListener(new View.OnClickListener() {
                final CircleDetailsActivity.MyRecyclerAdapter_commentHot adapter = MyRecyclerAdapter_commentHot.this;
                final CircleListBean.CommentsBean comment = commentsBean;
                boolean canLike;

                {
                    // Snapshots the row's liked state when the listener is created, as in the
                    // all-comments list.
                    this.canLike = this.adapter.notLikedByMe;
                }

                @Override
                public void onClick(View v) {
                    if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                        DialogUtils.login_please(this.adapter.activity.getString(R.string.login_hint2), this.adapter.activity.context2);
                        return;
                    } else if (TextUtils.isEmpty(this.adapter.activity.nickName)) {
                        this.adapter.activity.showChangeNickNameDialog();
                        return;
                    }

                    this.adapter.activity.circleDetail.getId();
                    // Likes the comment, with -1 as the post id, under the same scheduler and
                    // loading setup as the other like handlers.
                    ApiClient.getInstance().createService(CircleApi.class)
                            .likeCircle(-1L, this.comment.getId(),
                                    this.adapter.activity.nickName)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Consumer<Disposable>() {

                                @Override
                                public void accept(Disposable disposable) {
                                    adapter.activity.showLoading();
                                }

                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new Action() {

                                @Override
                                public void run() {
                                    adapter.activity.hideLoading();
                                }

                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object o) {
                                    // Raw cast of the emitted value to the Retrofit Response that
                                    // likeCircle produces.
                                    handleResponse((Response) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, NetworkErrors.fromThrowable(e)));
                                }

                                @Override
                                public void onComplete() {
                                }

                                public void handleResponse(Response<HttpResult<String>> response) {
                                    int code = response.code();
                                    LogUtils.d("服务器返回的响应码：  " + code);
                                    // Success needs HTTP 200 and a body code of 0. Any other result shows a toast and leaves
                                    // canLike and the row unchanged.
                                    if (code == 200) {
                                        HttpResult<String> result = response.body();
                                        if (result.getCode() == 0) {

                                            // Example: "3" becomes "4" on a like and "2" on an
                                            // unlike. An empty text becomes "1" on a like.
                                            String number = holder.tvZanNumber.getText().toString().trim();

                                            if (canLike) {
                                                holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(R.color._red));
                                                holder.ivZan.setImageResource(R.mipmap.zan);

                                                if (StringUtils.isEmpty(number)) {
                                                    holder.tvZanNumber.setText("1");
                                                } else {
                                                    int count = Integer.valueOf(number);
                                                    holder.tvZanNumber.setText((count + 1) + "");
                                                }
                                                holder.ivAdd.setVisibility(View.VISIBLE);
                                                Animation animation = AnimationUtils.loadAnimation(adapter.activity.context2, R.anim.zan);
                                                holder.ivAdd.setAnimation(animation);
                                                animation.setAnimationListener(new Animation.AnimationListener() {

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                        holder.ivZan.setClickable(false);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        holder.ivAdd.setVisibility(View.GONE);
                                                        holder.ivZan.setClickable(true);

                                                        // * 直接刷新
                                                        adapter.activity.loadCircleDetails();
                                                    }

                                                });
                                            } else {
                                                holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                                holder.ivZan.setImageResource(R.mipmap.icon_zan);
                                                int count = Integer.valueOf(number);
                                                holder.tvZanNumber.setText((count - 1) + "");
                                            }

                                            // Flipped only after a successful response, so the
                                            // next tap sends the opposite action.
                                            canLike = !canLike;
                                        } else {
                                            ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.errorMessage(result)));
                                        }
                                    } else {
                                        ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.errorMessage(code)));
                                    }
                                }

                            });
                }

            });
            if (holder.recyclerviewRevert.getAdapter() == null) {
                holder.recyclerviewRevert.setAdapter(new MyRecyclerAdapter_commentHot_item(commentsBean.getChildComment()));
            } else {
                holder.recyclerviewRevert.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return hotComments == null ? 0 : hotComments.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                layoutManager.setAutoMeasureEnabled(true);
                recyclerviewRevert.setLayoutManager(layoutManager);
            }

            @BindView(R.id.iv_person)
            CircleImageView ivPerson;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_zan_number)
            TextView tvZanNumber;
            @BindView(R.id.iv_zan)
            ImageView ivZan;
            @BindView(R.id.iv_add)
            ImageView ivAdd;
            @BindView(R.id.recyclerview_revert)
            RecyclerView recyclerviewRevert;
        }
    }

    /**
     * Nested list of replies under a comment. The constructor copies the given list, so later
     * changes to the source do not affect it. A null list leaves childComments null and the count
     * at 0.
     */
    public class MyRecyclerAdapter_commentHot_item extends RecyclerView.Adapter {
        List<CircleListBean.CommentsBean.ChildCommentBean> childComments;

        public MyRecyclerAdapter_commentHot_item(List<CircleListBean.CommentsBean.ChildCommentBean> childComment) {
            if (childComment != null) childComments = new ArrayList<>(childComment);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChildComment((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChildViewHolder(parent, viewType);
        }

        public ViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item_child, parent, false);
            return new ViewHolder(view);
        }

        public void bindChildComment(ViewHolder holder, int position) {
            final CircleListBean.CommentsBean.ChildCommentBean childCommentBean = childComments.get(position);
            LogUtil_.i(logTag, "childCommentBean: " + childCommentBean);
            String comment = childCommentBean.getComment();
            if (comment != null) {
                holder.tvContent.setText(comment);
            }
            CircleListBean.CommentsBean.ChildCommentBean.CircleUserInfoBeanXXX circleUserInfo
                    = childCommentBean.getCircleUserInfo();
            if (circleUserInfo != null) {
                String nickName = circleUserInfo.getNickName();
                if (nickName != null) {
                    // Shows the reply author followed by a full-width colon, ahead of the reply
                    // text.
                    holder.tvName.setText(nickName + "：");
                }
            }
        }

        @Override
        public int getItemCount() {
            return childComments == null ? 0 : childComments.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_content)
            TextView tvContent;
        }
    }

    /**
     * A true loading flag shows the loading dialog. Otherwise the pull-refresh indicator starts
     * without firing its refresh listener, unless it is already refreshing.
     */
    @Override
    public void onRequestStart() {
        if (loading) {
            showLoading();
        } else {
            if (!pullrefreshLayout.isRefreshing()) {
                pullrefreshLayout.autoRefresh(false);
            }
        }
    }

    /**
     * Hides both indicators, because the request may have shown either one.
     */
    @Override
    public void onRefreshFinished() {
        hideLoadingView();
        if (pullrefreshLayout != null)
            pullrefreshLayout.refreshComplete();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_delete, R.id.tv_send, R.id.et_revert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Posts CircledDetailsFinishMessage before finishing, so EventBus subscribers
                // learn the screen is closing.
                EventBus.getDefault().post(new CircledDetailsFinishMessage());
                finish();
                break;
            case R.id.iv_more:
                // Toggles the delete button shown under the more icon.
                if (tvDelete.getVisibility() == View.VISIBLE)
                    tvDelete.setVisibility(View.GONE);
                else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_delete:
                tvDelete.setVisibility(View.GONE);
                // Delete asks for confirmation first. Cancel only dismisses the dialog. Confirm
                // dismisses it, creates the delete presenter on first use, and deletes this post
                // by circleId.
                DialogHelper.createDialog("", getString(R.string.confirm_del_post)).setContentTextSize(14)
                        .addActions(new LemonHelloItem[]{new LemonHelloItem(getString(R.string.cancel), Color.GRAY, new DialogButtonListener() {
                            @Override
                            public void onClick(DialogHandle handle, DialogInstance dialogInstance, LemonHelloItem lemonHelloItem) {
                                handle.dismiss();
                            }
                        })})
                        .addActions(new LemonHelloItem[]{new LemonHelloItem(getString(R.string.determine), new DialogButtonListener() {
                            @Override
                            public void onClick(DialogHandle handle, DialogInstance dialogInstance, LemonHelloItem lemonHelloItem) {
                                handle.dismiss();
                                if (deletePresenter == null) {
                                    deletePresenter = new CircleDeletePresenterImpl(CircleDetailsActivity.this, CircleDetailsActivity.this);
                                }
                                deletePresenter.deleteCircle(circleId);
                            }
                        })
                        }).show(context2);
                break;
            case R.id.tv_send:
                // Send path: empty text after trimming shows a toast. A logged-out user gets the
                // login prompt, and a missing nickname opens the nickname dialog. Otherwise a
                // reply goes to replyCommentId with -1 as the post id, and a plain comment goes to
                // circleId with -1 as the comment id.
                String content = etRevert.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtil.showShort(R.string.enter_content);
                } else {
                    if (!isLoggedIn()) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else {
                        if (!TextUtils.isEmpty(nickName)) {
                            loading = true;
                            if (replyingToComment) {
                                detailPresenter.sendComment(-1L, replyCommentId, nickName, content);
                            } else {
                                detailPresenter.sendComment(circleId, -1L, nickName, content);
                            }
                        } else {
                            showChangeNickNameDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteSuccess(String msg) {
        // Closes the screen and posts CircleMessage so subscribers can react to the deleted post.
        finish();
        ToastUtil.showShort(R.string.del_success);
        EventBus.getDefault().post(new CircleMessage());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * Takes the server nickname and saves it to preferences only when it differs from the current
     * value. A null data object leaves the nickname unchanged.
     */
    @Override
    public void showNickName(HttpResult<NickNameBean> result) {
        loading = false;
        NickNameBean bean = result.getDataObject();
        if (bean != null) {
            String nickName = bean.getNickName();
            if (!this.nickName.equals(nickName)) {
                this.nickName = nickName;
                SPUtils.getInstance().put("nickName", nickName);
            }
        }
    }

    @Override
    public void showNickNameError(String error) {
        loading = false;
    }

    /**
     * Persists the nickname that onEditNickName stored before the request.
     */
    @Override
    public void showUpdateResult(HttpResult<String> stringHttpResult) {
        loading = false;
        ToastUtil.showShort(R.string.nickname_set_success);
        SPUtils.getInstance().put("nickName", nickName);
    }

    /**
     * Clears the nickname in memory and in preferences, so the next like, reply or send opens the
     * nickname dialog again.
     */
    @Override
    public void showUpdateError(String error) {
        loading = false;
        ToastUtil.showShort(getString(R.string.nickname_set_fail_str, error));
        nickName = "";
        SPUtils.getInstance().put("nickName", "");
    }

    /**
     * Adds the nickname dialog through a fragment transaction. commitAllowingStateLoss lets the
     * commit go through even after the activity state was saved.
     */
    final void showChangeNickNameDialog() {
        DialogFragment_ChangeNickName dialogFragment_changeNickName = new DialogFragment_ChangeNickName();
        FragmentManager fm =
                ((FragmentActivity) context2).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialogFragment_changeNickName, "dialogFragment_changeNickName");
        ft.commitAllowingStateLoss();
    }

    // A user counts as logged in once an MT4 account id has been stored
    private boolean isLoggedIn() {
        return SPUtils.getInstance().getInt("mt4id", -1) != -1;
    }

    /**
     * Grid adapter for the post's pictures. It copies each picture URL in order. Null pictures
     * leave urls null and the count at 0.
     */
    class PictureGridAdapter extends BaseAdapter {
        private ArrayList<String> urls;

        public PictureGridAdapter(List<CircleListBean.PicturesBean> pictures) {
            if (pictures != null) {
                if (urls != null) {
                    urls = null;
                }
                urls = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    CircleListBean.PicturesBean picturesBean = pictures.get(i);
                    urls.add(picturesBean.getUrl());
                }
            }
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ImageHolder tag. Only new views get square itemWidth
         * sizing, which relies on the image's parent in gridview_item being a RelativeLayout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder imageHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context2).inflate(R.layout.gridview_item, parent, false);
                imageHolder = new ImageHolder();
                imageHolder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageHolder.image.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                imageHolder.image.setLayoutParams(layoutParams);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageHolder) convertView.getTag();
            }
            String url = urls.get(position);
            // Shows one placeholder image while loading and another if the load fails.
            Utils.loadImage(
                    context2,
                    url,
                    R.mipmap.icon_jz2, R.mipmap.t_jzsb, imageHolder.image);
            // Opens PictureActivity with the full URL list and the tapped index, so the viewer can
            // start at that picture.
            imageHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context2, PictureActivity.class);
                    intent.putStringArrayListExtra("pictures", urls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the cell's ImageView in the view tag so reused cells skip findViewById.
         */
        public class ImageHolder {
            ImageView image;
        }
    }
}
