/*
 * Shows the tasks of one type, chosen by the titleBarText extra, in a refreshable list, and
 * handles the sign-in dialog and profile-completion link started from its rows. On each resume or
 * pull-to-refresh, loadTasks asks TaskCenterPresenterImpl for that type. The answer arrives in
 * showTypedTaskList, which moves the first action 10 or 11 task to the top before handing the list
 * to Adapter_task_details. Sign-in runs showSignInDialog, showSignPrompt, the dialog's confirm
 * into signIn, then showSignInSuccess, which reloads the tasks. The activity stays on EventBus
 * from view creation until onDestroy.
 */
package com.quaberex.canary.taskcenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.SignInMEssage_taskDetails;
import com.quaberex.canary.bean.TaskCenterBean;
import com.quaberex.canary.bean.TaskCenterWanShanZiLiaoMessage;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.common.Utils_taskCenter;
import com.quaberex.canary.scores.view.OpenVoucherDialog;
import com.quaberex.canary.scores.view.SignDialogFragment;
import com.quaberex.canary.scores.view.SignInSuccessDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DataContract;
import unnamed.AllUrlPresenterImpl;
import unnamed.DataViewHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomePresenter;
import unnamed.HomepageContract;
import unnamed.HomeViewNotifier;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskCenterContract;
import unnamed.TaskCenterPresenterImpl;

/**
 * 任务详情
 */

public class TaskDetailsActivity extends BaseActivity2 implements HomepageContract.HomeDataView,
        DataContract.DataView, TaskCenterContract.TaskCenterView, SignDialogFragment.Callback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private Unbinder unbinder;

    private Adapter_task_details adapter;

    /**
     * Serves as the task type key for the title, the adapter and the typed task request.
     */
    private String titleBarText = "";
    /**
     * Passed to the adapter's constructor in setupRecycler, so it must be set before the view is
     * created.
     */
    private boolean showHead = false;

    private TaskCenterContract.TaskCenterPresenter taskPresenter;

    private DataContract.ViewCallback infoPresenter;

    private HomepageContract.HomeActionListener signInPresenter;

    @Override
    protected void handleIntent(Intent intent) {
        // When the intent has no "titleBarText" extra, getStringExtra returns null, which replaces
        // the empty default.
        titleBarText = intent.getStringExtra("titleBarText");
        showHead = intent.getBooleanExtra("isShowHead", false);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected String getTitleText(String title) {
        // The title is derived from the task type through Utils_taskCenter rather than the passed
        // title.
        return Utils_taskCenter.checkTaskType(this, titleBarText);
    }

    @Override
    protected View createCustomView(LinearLayout container) {
        // Reuses the task center layout, which provides the same recyclerview and refreshlayout
        // ids.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_task_center, null, false);
        unbinder = ButterKnife.bind(this, v);
        setupViews();
        setupRecycler();
        setupRefresh();
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * 加载任务
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after returning from a task.
        loadTasks();
    }

    /**
     * Chooses the user id the same way as TaskCenterActivity.loadTasks: the MT4 user's id when one
     * is set, otherwise the stored "user_id" or 0. It then requests only tasks of titleBarText's
     * type.
     */
    public void loadTasks() {
        long userId = SPUtils.getInstance().getLong("user_id", 0);
        if (AppConstans.mt4Users != null) {
            userId = AppConstans.mt4Users.getId();
        }
        if (taskPresenter == null) {
            taskPresenter = new TaskCenterPresenterImpl(this, this);
        }
        taskPresenter.loadTaskListOfType(userId, titleBarText);
    }

    private void setupRefresh() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped in onLoadEnd.
                loadTasks();
            }
        });
    }

    private void setupRecycler() {
        // Reads showHead and titleBarText, so handleIntent must already have filled them.
        adapter = new Adapter_task_details(this, showHead);
        adapter.setTaskType(titleBarText);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    private void setupViews() {

    }

    @Override
    protected void onDestroy() {
        // Bindings, adapter animators, the task presenter and the EventBus registration are
        // released, in the order createCustomView set them up.
        super.onDestroy();
        unbinder.unbind();
        adapter.cancelAnimators();
        cancelRequests();
        EventBus.getDefault().unregister(this);
    }

    public void cancelRequests() {
        if (taskPresenter != null) {
            taskPresenter.release();
        }
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadEnd() {
        hideLoadingView();
        // unbind sets refreshlayout to null, so a load ending after onDestroy is skipped here.
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
        }
    }

    @Override
    public void showTaskList(List<TaskCenterBean> taskBeanList) {

    }

    @Override
    public void showLoadError(String errMsg) {

    }

    private List<TaskCenterBean> taskList;

    @Override
    public void showTypedTaskList(List<TaskCenterBean> taskBeanList) {
        // A null list returns before setTaskList, so the adapter keeps its previous tasks.
        if (taskBeanList == null) {
            return;
        }

        if (taskList != null) {
            taskList = null;
        }
        taskList = new ArrayList<>();
        //将 action 为 10 或 11 的任务放到首位
        for (int i = 0; i < taskBeanList.size(); i++) {
            TaskCenterBean taskCenterBean = taskBeanList.get(i);
            String action = taskCenterBean.getAction();
            if ("10".equalsIgnoreCase(action)
                    || "11".equalsIgnoreCase(action)) {
                // indexOf finds the first element equal to this task, which is position i when no
                // earlier element is equal to it.
                int index = taskBeanList.indexOf(taskCenterBean);
                taskBeanList.add(0, taskCenterBean);
                // The insertion at index 0 shifts the original entry one place right, hence
                // index + 1.
                taskBeanList.remove(index + 1);
                // Stopping here leaves any later action 10 or 11 tasks in place; only one task is
                // lifted to the top.
                break;
            }
        }

        // The reordered list is the presenter's own list, changed in place.
        adapter.setTaskList(taskBeanList);
    }

    @Override
    public void showTypedLoadError(String errMsg) {
        ToastUtil.showShort(errMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToWanShanZiLiao(TaskCenterWanShanZiLiaoMessage message) {
        // The event class differs from TaskCenterActivity's, so each screen answers only its own
        // profile-completion message. Otherwise the request is the same: "improvedInformation" for
        // the stored mt4id, defaulting to -1.
        int mt4Id = SPUtils.getInstance().getInt("mt4id", -1);
        if (infoPresenter == null) {
            infoPresenter = new AllUrlPresenterImpl(this, this);
        }
        infoPresenter.loadAllUrls("improvedInformation", mt4Id);
    }

    @Override
    public void showUrlList(AllUrlBean urlList) {
        // A null answer or an empty getCharge() link falls back to the locally stored information
        // page.
        if (urlList == null) {
            Utils.getInformationFromLocal(this);
        } else {
            String improvedUrl = urlList.getCharge();
            if (TextUtils.isEmpty(improvedUrl)) {
                Utils.getInformationFromLocal(this);
            } else {
                Utils.goToinformationActivity(this, improvedUrl);
            }
        }
    }

    @Override
    public void showNotice(String notice) {
        // Every notice takes the same local fallback as a missing link.
        Utils.getInformationFromLocal(this);
    }

    @Override
    public void showMarketList(List<MarketDataBean> marketDataBeanList) {

    }

    @Override
    public void showBanners(List<BannerDate> bannerList, String noticeUrl) {

    }

    @Override
    public void showRequestError(String error) {

    }

    @Override
    public void showWarning(String notices) {

    }

    @Override
    public void showDealChances(List<DealChanceDate> dealChanceDates) {

    }

    @Override
    public void showLoadingMessage(String msg) {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> marketDataBeanList) {

    }

    @Override
    public void showMessageCount(MessageCountBean msgCount) {

    }

    @Override
    public void showUnreadCount(MessageCountBean messageCountBean) {

    }

    @Override
    public void showPageStatus(int status, String message) {
        // Page status goes to HomeViewNotifier with this activity as context.
        HomeViewNotifier.notifyStatus(this, status, message);
    }

    /***************************   签到相关 *************************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSignInDialog(SignInMEssage_taskDetails sign) {
        // This screen listens for its own sign-in message class, separate from the task center's.
        int userId = SPUtils.getInstance().getInt("mt4id");
        if (signInPresenter == null) {
            signInPresenter = new HomePresenter(this, this);
        }
        // The dialog text comes back through showSignPrompt. Confirming it then leads to signIn.
        signInPresenter.loadSignInfo(userId);
    }

    @Override
    public void showSignPrompt(String message) {
        // commitNowAllowingStateLoss adds the dialog at once even if the state is already saved.
        // The listener set afterwards routes the confirm button to signIn.
        SignDialogFragment signDialogFragment = SignDialogFragment.newInstance(message);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(signDialogFragment, SignDialogFragment.class.getSimpleName());
        ft.commitNowAllowingStateLoss();
        signDialogFragment.setOnCommitClickListener(this);
    }

    @Override
    public void signIn(int mt4Id) {
        // The stored "mt4id" is sent, not the mt4Id argument.
        int userId = SPUtils.getInstance().getInt("mt4id");
        if (signInPresenter == null) {
            signInPresenter = new HomePresenter(this, this);
        }
        signInPresenter.signIn(userId);
    }

    @Override
    public void showSignInSuccess(int score, String message) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SignInSuccessDialogFragment fragment = SignInSuccessDialogFragment.newInstance(score, message);
        ft.add(fragment, SignInSuccessDialogFragment.class.getSimpleName());
        ft.commitNowAllowingStateLoss();
        // The voucher action opens an OpenVoucherDialog on the same fragment manager.
        fragment.setOnOpenVoucherListener(() -> {
            OpenVoucherDialog.newInstance().show(getSupportFragmentManager(), OpenVoucherDialog.class.getSimpleName());
        });
        // Only tasks are reloaded, so a task tied to signing in can show as done.
        loadTasks();
    }

    @Override
    public void showAccountInfo(AccountInfoBean accountInfoBean, boolean isNext) {
        // These callbacks keep no state; each forwards its data to DataViewHelper or
        // HomeViewNotifier with this activity.
        DataViewHelper.applyAccountInfo(this, accountInfoBean, isNext);
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean userBean, boolean isNext) {
        DataViewHelper.applyAllocationUser(this, userBean, isNext);
    }

    @Override
    public void showFundData(FundDataBean fundDataBean) {
        DataViewHelper.applyFundData(this, fundDataBean);
    }

    @Override
    public void showUserProcess(UserProcess userProcess) {
        DataViewHelper.applyUserProcess(this, userProcess);
    }

    @Override
    public void showProfitHistory(List profiles) {
        HomeViewNotifier.notifyList(this, profiles);
    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeViewNotifier.notifyEmpty(this);
    }

    @Override
    public void showBanners(List dates) {
        DataViewHelper.applyProfiles(this, dates);
    }

    @Override
    public void clearBanners() {
        DataViewHelper.applyClear(this);
    }

    @Override
    public void hideLoading() {
        DataViewHelper.applyLoading(this);
    }

    @Override
    public void showTip(String message) {
        DataViewHelper.applyTip(this, message);
    }

    @Override
    public void showProfiles(List transitionDatas) {
        DataViewHelper.applyBanners(this, transitionDatas);
    }

    @Override
    public void showEmpty() {
        DataViewHelper.applyEmpty(this);
    }

    @Override
    public void showEmptyMessage(String message) {
        DataViewHelper.applyNotice(this, message);
    }

    @Override
    public void showPushData(List pushData) {
        DataViewHelper.applyPushData(this, pushData);
    }

}
