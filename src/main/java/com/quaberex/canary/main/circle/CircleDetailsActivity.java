package com.quaberex.canary.main.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.base.BaseDelegateAdapter;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.CircleMessage;
import com.quaberex.canary.bean.CircledDetailsFinishMessage;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.NickNameBean;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.TimeUtil;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.login.DialogFragment_ChangeNickName;
import com.quaberex.canary.widget.CircleImageView;
import com.quaberex.canary.widget.pullrefreshlayout.ClassicHoldLoadView;
import com.umeng.analytics.MobclickAgent;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CircleContract;
import unnamed.CircleDetailContract;
import unnamed.CircleDetailPresenterImpl;
import unnamed.DeleteContract;
import unnamed.DeletePresenterImpl;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.DialogHelper;
import unnamed.DialogInstance;
import org.greenrobot.eventbus.EventBus;
import unnamed.LemonHelloItem;
import unnamed.LoginSuccessEvent;
import unnamed.NickNameContract;
import unnamed.NickNamePresenterImpl;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子详情:
 *
 */
public class CircleDetailsActivity extends BaseActivity2 implements CircleContract.CircleView,
        DeleteContract.DeleteView, CircleDetailContract.CircleDetailView, NickNameContract.NickNameView {

    //  intent data
    private long circleId;
    /**
     * Null until the first details response arrives. While it is null, the content section binds
     * nothing.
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
    private final String logTag = getClass().getSimpleName();
    private CircleContract.CirclePresenter circlePresenter;
    private View rootView;
    private Unbinder unbinder;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private DeleteContract.DeletePresenter deletePresenter;
    /**
     * Each section has its own view type, and the load-more footer uses 4. Keep all four values
     * distinct.
     */
    private int contentViewType = 1;
    private int hotViewType = 2;
    private int allViewType = 3;
    Context context2;
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private CircleDetailContract.CircleDetailPresenter detailPresenter;
    String nickName;
    private NickNameContract.NickNamePresenter nickNamePresenter;
    private String userName;
    /**
     * Zero-based index of the next comment page to request.
     */
    private int pageIndex = 0;
    private int itemWidth;
    private boolean hasMoreComments;
    private TextView loadMoreText;
    private BaseDelegateAdapter loadMoreAdapter;
    /**
     * Set before each request and cleared in the result callbacks. updateUnreadCount reads it to
     * decide which indicator to show.
     */
    private boolean loading;
    /**
     * Set by tapping a comment. While it is true, Send posts a reply to replyCommentId instead of
     * a top-level comment.
     */
    private boolean replyingToComment;
    private long replyCommentId;
    private boolean focusInputOnStart;
    private int touchCount = 0;
    /**
     * Filled from the details response. allComments is filled from the paged comments response.
     */
    private List<CircleListBean.CommentsBean> hotComments;
    private List<CircleListBean.CommentsBean> allComments;

    private BaseDelegateAdapter contentAdapter;
    private BaseDelegateAdapter hotCommentsAdapter;
    private MyRecyclerAdapter_commentHot hotCommentAdapter;
    private BaseDelegateAdapter allCommentsAdapter;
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

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onEditNickName(NickNameBean nickNameBean) {
        // Hide the keyboard before the nickname update request starts. Loading stays set until a
        // result callback clears it.
        KeyboardUtils.hideSoftInput(etRevert);
        nickName = nickNameBean.getNickName();
        userName = SPUtils.getInstance().getString("userName", "0");
        loading = true;
        if (nickNamePresenter == null) {
            nickNamePresenter = new NickNamePresenterImpl(this, this);
        }
        nickNamePresenter.requestUpdateNickName(userName, nickName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent loginSuccessEvent) {
        nickName = SPUtils.getInstance().getString("nickName", "");
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing id yields 0, which is then used as the circle id in every request.
        circleId = intent.getLongExtra("id", 0);
        nickName = intent.getStringExtra("nickName");
        // When the extra is true, setupCommentInput focuses the input and forces the keyboard open
        // on start.
        focusInputOnStart = intent.getBooleanExtra("isgetfocus", false);
        LogUtil_.i(logTag, "initIntentData: circleId   : " + circleId);
    }

    @Override
    protected View createCustomView(LinearLayout custom_view) {
        // context2 must be set before setupRecyclerView, which hands it to the layout manager and
        // the section adapters.
        context2 = this;
        pageIndex = 0;
        KeyboardUtils.clickBlankArea2HideSoftInput();
        // Unregistered in onDestroy, so the subscriber methods stop receiving events after the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        // Three square thumbnails per row with four 5dp gaps. Example: a 1080 px screen at density
        // 3 gives (1080 - 15*4) / 3 = 340 px per item.
        itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5) * 4) / 3;
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_circle_details, null, false);
        // Views must be bound before the setup calls below touch pullrefreshLayout, recyclerCircle
        // and etRevert.
        unbinder = ButterKnife.bind(this, rootView);
        setupRefresh();
        setupRecyclerView();
        setupCommentInput();
        if (nickNamePresenter == null) {
            nickNamePresenter = new NickNamePresenterImpl(this, this);
        }
        String userName = SPUtils.getInstance().getString("userName", "");
        loading = true;
        // The nickname fetched here gates replying, liking and sending. showNickName stores it
        // when it differs from the intent value.
        nickNamePresenter.requestNickName(userName);
        return rootView;
    }

    private void setupCommentInput() {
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
        etRevert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The first tap that ends on the input after touchCount was reset drops reply
                    // mode and restores the plain comment hint. Later taps leave the mode alone
                    // until a comment is tapped again.
                    if (touchCount == 0) {
                        LogUtil_.i(logTag, "onTouch: ");
                        replyingToComment = false;
                        if (!replyingToComment)
                            etRevert.setHint(R.string.hint_comment);
                    }
                    touchCount++;
                }
                // Returning false lets the EditText still handle the touch itself, so the cursor
                // and focus behave as usual.
                return false;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                // This is the height the visible frame is short of the root view. Example: root
                // 1920, visible frame 0..1100 gives 820, so the keyboard is taken as shown.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // A gap of 200 px or less is treated as no keyboard, so the small inset left by
                // system bars does not count as a keyboard.
                if (keypadHeight <= 200) {
                    // 软键盘隐藏
                    LogUtil_.i(logTag, "onGlobalLayout: 软键盘隐藏啦");
                    // Dropping focus when the keyboard closes means the next tap on the input
                    // refocuses it and brings the keyboard back.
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

    private void setupRefresh() {
        pullrefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts paging at page 0, so the comments response replaces
                // the list instead of appending to it.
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

    private void setupRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context2);
        recyclerCircle.setLayoutManager(layoutManager);
        adapters = new LinkedList<>();
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerCircle.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 3);
        // Adapters are added in display order: post content, hot comments, all comments, then the
        // load-more footer.
        addContentAdapter();
        addHotCommentsAdapter();
        addAllCommentsAdapter();
        addLoadMoreAdapter();
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerCircle.setAdapter(delegateAdapter);
        // The first load starts only after the delegate adapter is attached, so its results notify
        // adapters that are already in the list.
        loadCircleDetails();
        recyclerCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    // Load more only when scrolling has stopped, the last adapter item (the
                    // load-more footer) is visible, the last scroll went downward, and the
                    // previous response was not empty.
                    if (lastVisibleItem == (totalItemCount - 1) && slidingToLast) {
                        LogUtil_.i(logTag, "加载更多: ");
                        if (hasMoreComments) {
                            loading = true;
                            if (loadMoreText != null) {
                                loadMoreText.setText(R.string.Loading);
                            }
                            // Requests page pageIndex with 10 comments per page. pageIndex moves
                            // forward only in onCommentsLoaded, so a failed request retries the
                            // same page.
                            detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
                        }
                    }
                }
            }

            // 当前RecyclerView正在滚动时就会回调到该方法
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Only a positive dy counts as moving toward the end. A zero or upward scroll
                // disarms load-more until the user scrolls down again.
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

    final void loadCircleDetails() {
        if (detailPresenter == null) {
            detailPresenter = new CircleDetailPresenterImpl(this, this);
        }
        // Details and the first page of comments are requested together. Each result refreshes
        // only its own section.
        detailPresenter.requestCircleDetails(circleId, nickName);
        detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
    }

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
                // The footer's TextView is kept so load and result callbacks can switch its text
                // between loading and no-more-data. It stays null until the footer is first bound.
                loadMoreText = holder.getView(R.id.tv_loadmore);
            }
        };
        adapters.add(loadMoreAdapter);
    }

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
                // The whole section is hidden while there are no comments. A bind with data
                // creates a fresh inner adapter that reads allComments directly.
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
                // Same rule as the all-comments section: hidden while hotComments is null or
                // empty.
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

    private void addContentAdapter() {
        final SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        contentAdapter = new BaseDelegateAdapter(context2, layoutHelper, R.layout.vlayout_circle_details_content, 1, contentViewType) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItemViewHolder((BaseViewHolder) holder, position);
            }

            @Override
            public void bindItemViewHolder(BaseViewHolder holder, final int position) {
                super.bindItemViewHolder(holder, position);
                if (circleDetail != null) {
                    CircleListBean.CircleUserInfoBean circleUserInfoBean = circleDetail.getCircleUserInfo();
                    String image = circleUserInfoBean.getImage();
                    Utils.loadImage(context2, image,
                            R.mipmap.img_me_headimage_default,
                            R.mipmap.img_me_headimage_default,
                            (CircleImageView) holder.getView(R.id.iv_person));
                    String nickName = circleUserInfoBean.getNickName();
                    if (nickName != null) {
                        holder.setText(R.id.tv_nickname, nickName);
                    }
                    String comment = circleDetail.getComment();
                    if (comment != null) {
                        holder.setText(R.id.tv_content, comment);
                    }
                    // The stored time is moved one second earlier before it is formatted, so the
                    // shown time is always one second before the stored value.
                    holder.setText(R.id.tv_time, TimeUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(circleDetail.getNewDate()) - 1000));
                    GridView gridView = holder.getView(R.id.NineGridView);
                    List<CircleListBean.PicturesBean> pictures = circleDetail.getPictures();
                    ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                    // The grid is three item widths plus the two inner gaps. With the example
                    // numbers that is 340*3 + 15*2 = 1050 px.
                    layoutParams.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(5) * 4) / 3 * 3 + ConvertUtils.dp2px(5) * 2;
                    // The height allows two rows. With the example numbers that is 1050 / 3 * 2 =
                    // 700 px. Integer division truncates before the multiply.
                    layoutParams.height = gridView.getLayoutParams().width / 3 * 2;

                    // Layout params are applied only when there are pictures. An empty or null
                    // list hides the grid.
                    if (pictures != null && pictures.size() != 0) {
                        gridView.setLayoutParams(layoutParams);
                        gridView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new PictureGridAdapter(pictures));
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                }
            }
        };
        adapters.add(contentAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop event delivery first, then detach the presenters so their callbacks do not reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        addCustomView();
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

    @Override
    public void onCircleDetailsLoaded(CircleListBean circleDetail) {
        loading = false;
        LogUtil_.i(logTag, "getCircleDetailsSucessed:   " + circleDetail);
        // The details response also sets the footer to no-more-data, whichever of the two
        // responses arrives last.
        if (loadMoreText != null) {
            loadMoreText.setText(R.string.NoMoreData);
        }
        this.circleDetail = circleDetail;
        if (this.circleDetail != null) {
            // Hot comments come from the details response, not from the paged comments request.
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

    @Override
    public void onCommentsLoaded(CircleListBean circlesListBean) {
        loading = false;
        LogUtil_.i(logTag, "getCircleCommentsListSucessed: " + circlesListBean.getCircleComments());
        if (loadMoreText != null) {
            loadMoreText.setText(R.string.NoMoreData);
        }
        // Assume more pages until a response comes back empty. A null bean, a null list or an
        // empty list all clear the flag.
        hasMoreComments = true;
        if (circlesListBean == null
                || circlesListBean.getCircleComments() == null
                || circlesListBean.getCircleComments().size() == 0) {
            hasMoreComments = false;
            if (loadMoreText != null) {
                loadMoreText.setText(R.string.NoMoreData);
                return;
            }
        }
        // Page 0 replaces allComments with the response list; any later page appends to it.
        // pageIndex then advances, so the next request asks for the following page of 10.
        if (pageIndex == 0) {
            allComments = circlesListBean.getCircleComments();
        } else {
            allComments.addAll(circlesListBean.getCircleComments());
        }
        if (allCommentsAdapter != null) {
            allCommentsAdapter.notifyDataSetChanged();
        }
        pageIndex++;
    }

    @Override
    public void onCommentsFailed(String msg) {
        loading = false;
        // Keep load-more armed after a failure so the next scroll to the bottom retries the same
        // page.
        hasMoreComments = true;
        LogUtil_.i(logTag, "getCircleCommentsListFailed: " + msg);
    }

    @Override
    public void onCommentPosted(CircleListBean comment) {
        loading = false;
        ToastUtil.showShort(R.string.comment_successful);
        KeyboardUtils.hideSoftInput(etRevert);
        etRevert.setText("");
        etRevert.setHint(R.string.hint_comment);
        loading = true;
        // After a successful post, reload the details and the first comment page so the new
        // comment shows. pageIndex is reset so that page replaces the list.
        detailPresenter.requestCircleDetails(circleId, nickName);
        pageIndex = 0;
        loading = true;
        detailPresenter.requestComments(circleId, 10, pageIndex, nickName);
        // Lets other subscribers to CircleMessage know the circle content changed.
        EventBus.getDefault().post(new CircleMessage());
    }

    @Override
    public void onCommentFailed(String msg) {
        loading = false;
        ToastUtil.showShort(getString(R.string.comment_failure_str, msg));
    }

    public void addCustomView() {
        if (null != detailPresenter) detailPresenter.detach();
        if (null != circlePresenter) circlePresenter.detach();
        if (null != deletePresenter) deletePresenter.detach();
    }

    public class MyRecyclerAdapter_commentAll extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindComment((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommentViewHolder(parent, viewType);
        }

        boolean notLikedByMe;

        public ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            View view = null;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item, parent, false);
            viewHolder = new ViewHolder(view);
            return viewHolder;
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
            final String string = commentsBean.getComment();
            if (string != null) {
                holder.tvContent.setText(string);
            }
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil_.i(logTag, "onClick: 回复");
                    // A missing account id (-1) means not logged in. An empty nickname must be set
                    // before replying.
                    int userId = SPUtils.getInstance().getInt("mt4id", -1);
                    if (userId == -1) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else if (TextUtils.isEmpty(nickName)) {
                        showChangeNickNameDialog();
                    } else {
                        KeyboardUtils.showSoftInput(etRevert);
                        etRevert.setHint(getString(R.string.reply_str, commenterName));
                        // Reply mode is armed here. touchCount is reset so that the next tap on
                        // the input leaves reply mode again.
                        replyingToComment = true;
                        touchCount = 0;
                        replyCommentId = commentsBean.getId();
                    }
                }
            });
            String dateStr = TimeUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(commentsBean.getNewDate()) - 1000);
            holder.tvTime.setText(dateStr);
            List<CircleListBean.CommentsBean.LikesBeanXX> likesBeanXXES = commentsBean.getLikes();
            if (likesBeanXXES == null) {
                holder.tvZanNumber.setText("0");
            } else {
                holder.tvZanNumber.setText("" + likesBeanXXES.size());
            }
            // Every bind starts from the not-liked look. The like icon turns red only when one of
            // this comment's likes carries the current nickname.
            notLikedByMe = true;
            holder.ivZan.setImageResource(R.mipmap.icon_zan);
            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
            if (likesBeanXXES != null && likesBeanXXES.size() > 0) {
                for (int i = 0; i < likesBeanXXES.size(); i++) {
                    CircleListBean.CommentsBean.LikesBeanXX likesBeanXX = likesBeanXXES.get(i);
                    String nickName1 = likesBeanXX.getCircleUserInfo().getNickName();
                    if (nickName.equals(nickName1)) {
                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                        holder.ivZan.setImageResource(R.mipmap.zan);
                        notLikedByMe = false;
                        break;
                    }
                }
            }
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = SPUtils.getInstance().getInt("mt4id", -1);
                    if (userId == -1) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else if (TextUtils.isEmpty(nickName)) {
                        showChangeNickNameDialog();
                    } else {
                        // The current state is sent to the presenter before it is flipped locally,
                        // so the request carries the action being taken.
                        circlePresenter.like(commentsBean.getId(), notLikedByMe);
                        int likeCount;
                        if (notLikedByMe) {
                            // The new count comes from the displayed text, not from the likes
                            // list. Example: "3" becomes 4 on like and 2 on unlike. The UI updates
                            // right away, without waiting for the server.
                            likeCount = Integer.parseInt(holder.tvZanNumber.getText().toString()) + 1;
                        } else {
                            likeCount = Integer.parseInt(holder.tvZanNumber.getText().toString()) - 1;
                        }
                        // Unliking while the label shows "0" would give -1, so the count is
                        // clamped at 0.
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                        holder.tvZanNumber.setText("" + likeCount);
                        notLikedByMe = !notLikedByMe;
                        if (notLikedByMe) {
                            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
                            holder.ivZan.setImageResource(R.mipmap.icon_zan);
                        } else {
                            holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                            holder.ivZan.setImageResource(R.mipmap.zan);
                        }
                    }
                }
            });
            // The child-comment adapter is created only on a holder's first bind. Later binds only
            // notify it.
            if (holder.recyclerviewRevert.getAdapter() == null) {
                holder.recyclerviewRevert.setAdapter(new MyRecyclerAdapter_commentHot_item(commentsBean.getChildComment()));
            } else {
                holder.recyclerviewRevert.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return allComments == null ? 0 : allComments.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
                // Auto-measure lets the nested reply list take the height of its content inside
                // the comment row.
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

        public ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item, parent, false);
            viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void bindComment(final ViewHolder holder, int position) {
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
            final String string = commentsBean.getComment();
            if (string != null) {
                holder.tvContent.setText(string);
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
            List<CircleListBean.CommentsBean.LikesBeanXX> likesBeanXXES = commentsBean.getLikes();
            if (likesBeanXXES == null) {
                holder.tvZanNumber.setText("0");
            } else {
                holder.tvZanNumber.setText("" + likesBeanXXES.size());
            }
            notLikedByMe = true;
            holder.ivZan.setImageResource(R.mipmap.icon_zan);
            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
            if (likesBeanXXES != null && likesBeanXXES.size() > 0) {
                for (int i = 0; i < likesBeanXXES.size(); i++) {
                    CircleListBean.CommentsBean.LikesBeanXX likesBeanXX = likesBeanXXES.get(i);
                    String nickName1 = likesBeanXX.getCircleUserInfo().getNickName();
                    if (nickName.equals(nickName1)) {
                        holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                        holder.ivZan.setImageResource(R.mipmap.zan);
                        notLikedByMe = false;
                        break;
                    }
                }
            }

            holder.ivAdd.setVisibility(View.GONE);
            holder.ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = SPUtils.getInstance().getInt("mt4id", -1);
                    if (userId == -1) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else if (TextUtils.isEmpty(nickName)) {
                        showChangeNickNameDialog();
                    } else {
                        circlePresenter.like(commentsBean.getId(), notLikedByMe);
                        int likeCount;
                        if (notLikedByMe) {
                            likeCount = Integer.parseInt(holder.tvZanNumber.getText().toString()) + 1;
                        } else {
                            likeCount = Integer.parseInt(holder.tvZanNumber.getText().toString()) - 1;
                        }
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                        holder.tvZanNumber.setText("" + likeCount);
                        notLikedByMe = !notLikedByMe;
                        if (notLikedByMe) {
                            holder.tvZanNumber.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.grey));
                            holder.ivZan.setImageResource(R.mipmap.icon_zan);
                        } else {
                            holder.tvZanNumber.setTextColor(getResources().getColor(R.color._red));
                            holder.ivZan.setImageResource(R.mipmap.zan);
                        }
                    }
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

    public class MyRecyclerAdapter_commentHot_item extends RecyclerView.Adapter {
        List<CircleListBean.CommentsBean.ChildCommentBean> childComments;

        public MyRecyclerAdapter_commentHot_item(List<CircleListBean.CommentsBean.ChildCommentBean> childComment) {
            // The list is copied, so later changes to the bean's list do not change this adapter.
            // A null list gives zero rows.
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
            ViewHolder viewHolder;
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_hot_item_child, parent, false);
            viewHolder = new ViewHolder(view);
            return viewHolder;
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
                    // The name is followed by a full-width colon, and the comment text appears
                    // after it.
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

    @Override
    public void updateUnreadCount() {
        // While a request is pending, the loading view is shown; otherwise the refresh layout is
        // dealt with instead.
        if (loading) {
            showLoading();
        } else {
            if (!pullrefreshLayout.isRefreshing()) {
                pullrefreshLayout.autoRefresh(false);
            }
        }
    }

    @Override
    public void onRefreshFinished() {
        hideLoading3();
        if (pullrefreshLayout != null)
            pullrefreshLayout.refreshComplete();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_delete, R.id.tv_send, R.id.et_revert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Subscribers to CircledDetailsFinishMessage are notified before the screen
                // closes.
                EventBus.getDefault().post(new CircledDetailsFinishMessage());
                finish();
                break;
            case R.id.iv_more:
                // The more button toggles the delete option's visibility.
                if (tvDelete.getVisibility() == View.VISIBLE)
                    tvDelete.setVisibility(View.GONE);
                else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_delete:
                tvDelete.setVisibility(View.GONE);
                // Deletion needs a confirmation; only the confirm action creates the delete
                // presenter and sends the request.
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
                                    deletePresenter = new DeletePresenterImpl(CircleDetailsActivity.this, CircleDetailsActivity.this);
                                }
                                deletePresenter.deleteCircle(circleId);
                            }
                        })
                        }).show(context2);
                break;
            case R.id.tv_send:
                String string = etRevert.getText().toString().trim();
                if (string.isEmpty()) {
                    ToastUtil.showShort(R.string.enter_content);
                } else {
                    if (!isLoggedIn()) {
                        DialogUtils.login_please(getString(R.string.login_hint2), context2);
                    } else {
                        // Sending needs both a stored account id and a non-empty nickname. Without
                        // a nickname the user gets the change-nickname dialog instead of a send.
                        if (!TextUtils.isEmpty(nickName)) {
                            loading = true;
                            // Exactly one target id is real and the other is -1. A reply sends the
                            // comment id with circle id -1, and a top-level comment sends the
                            // circle id with comment id -1.
                            if (replyingToComment) {
                                detailPresenter.sendComment(-1L, replyCommentId, nickName, string);
                            } else {
                                detailPresenter.sendComment(circleId, -1L, nickName, string);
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
    public void onDeleteSucceeded(String msg) {
        // The activity finishes before the toast. CircleMessage is posted so subscribers can
        // refresh their lists.
        finish();
        ToastUtil.showShort(R.string.del_success);
        EventBus.getDefault().post(new CircleMessage());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showNickName(HttpResult<NickNameBean> BeanHttpResult) {
        loading = false;
        NickNameBean bean = BeanHttpResult.getDataObject();
        if (bean != null) {
            String nickName = bean.getNickName();
            // The nickname is persisted only when the server value differs from the current one.
            if (!this.nickName.equals(nickName)) {
                this.nickName = nickName;
                SPUtils.getInstance().put("nickName", nickName);
            }
        }
    }

    @Override
    public void showUpdateError(String s) {
        loading = false;
    }

    @Override
    public void showUpdateResult(HttpResult<String> stringHttpResult) {
        hasMoreComments = false;
        ToastUtil.showShort(R.string.nickname_set_success);
        SPUtils.getInstance().put("nickName", nickName);
    }

    @Override
    public void showNickNameError(String s) {
        hasMoreComments = false;
        ToastUtil.showShort(getString(R.string.nickname_set_fail_str, s));
        // Clearing the nickname makes the next reply, like or send open the change-nickname dialog
        // again.
        nickName = "";
        SPUtils.getInstance().put("nickName", "");
    }

    final void showChangeNickNameDialog() {
        DialogFragment_ChangeNickName dialogFragment_changeNickName = new DialogFragment_ChangeNickName();
        FragmentManager fm =
                ((FragmentActivity) context2).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialogFragment_changeNickName, "dialogFragment_changeNickName");
        // Allowing state loss keeps the dialog commit from throwing when it runs after the
        // activity state has been saved.
        ft.commitAllowingStateLoss();
    }

    // A user counts as logged in once an MT4 account id has been stored
    private boolean isLoggedIn() {
        return SPUtils.getInstance().getInt("mt4id", -1) != -1;
    }

    class PictureGridAdapter extends BaseAdapter {
        /**
         * URLs are in the same order as the pictures. The whole list is passed to PictureActivity
         * with the tapped index.
         */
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder imageHolder = null;
            // Views are reused through the tag holder, so sizing and lookup happen only when a
            // view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context2).inflate(R.layout.gridview_item, parent, false);
                imageHolder = new ImageHolder();
                imageHolder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageHolder.image.getLayoutParams();
                // Thumbnails are square, using the itemWidth computed in createCustomView.
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                imageHolder.image.setLayoutParams(layoutParams);
                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageHolder) convertView.getTag();
            }
            String url = urls.get(position);
            Utils.loadImage(
                    context2,
                    url,
                    R.mipmap.icon_jz2, R.mipmap.t_jzsb, (ImageView) imageHolder.image);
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

        public class ImageHolder {
            ImageView image;
        }
    }
}
