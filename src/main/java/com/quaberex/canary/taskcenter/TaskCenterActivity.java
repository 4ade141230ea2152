/*
 * Shows the task center: a refreshable list of tasks grouped by type, plus the user's sign-in
 * status, and handles sign-in and the profile-completion link. Presenters are created lazily and
 * report back through the view interfaces this activity implements. loadTasks ends in
 * showTaskList, which filters and groups the tasks for Adapter_parent, and loadSignInfo ends in
 * showSignInfo. Both loads run on every resume and on pull-to-refresh. EventBus messages posted
 * from elsewhere start sign-in and the profile flow, so the activity stays registered from view
 * creation until onDestroy.
 */
package com.quaberex.canary.taskcenter;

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
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.SignBean;
import com.quaberex.canary.bean.SignEvent;
import com.quaberex.canary.bean.SignInMEssage_taskCenter;
import com.quaberex.canary.bean.SignInMessage;
import com.quaberex.canary.bean.TaskCenterBean;
import com.quaberex.canary.bean.TaskCenterWanShanZiLiaoMessage2;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.scores.view.OpenVoucherDialog;
import com.quaberex.canary.scores.view.SignDialogFragment;
import com.quaberex.canary.scores.view.SignInSuccessDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import unnamed.SignContract;
import unnamed.SignPresenterImpl;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskCenterContract;
import unnamed.TaskCenterPresenterImpl;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseActivity2 implements HomepageContract.HomeDataView,
        DataContract.DataView, TaskCenterContract.TaskCenterView,
        SignContract.SignView, SignDialogFragment.Callback {

    /**
     * Filled by TaskCenterActivity_ViewBinding when ButterKnife.bind runs in createCustomView, and
     * set back to null by unbind in onDestroy.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Kept from createCustomView until onDestroy so the same binding that filled the view fields
     * can clear them.
     */
    private Unbinder unbinder;

    private Adapter_parent adapter;

    /**
     * Created on the first loadTasks and released in cancelRequests; its results come back through
     * showTaskList or showLoadError.
     */
    private TaskCenterContract.TaskCenterPresenter taskPresenter;
    /**
     * Drives the sign-info request and the EventBus-started sign-in in querySignInMessage; its
     * answers arrive in showSignInfo, showSignResult and their error callbacks.
     */
    private SignContract.SignPresenter signPresenter;

    /**
     * Created on the first profile-completion event; its answer arrives in showUrlList or
     * showNotice.
     */
    private DataContract.ViewCallback infoPresenter;

    /**
     * HomePresenter behind the dialog sign-in path. showSignInDialog and signIn share it, and
     * whichever runs first creates it.
     */
    private HomepageContract.HomeActionListener signInPresenter;

    /**
     * The four type lists below are cleared and refilled on every showTaskList. Each map is reused
     * and holds only its own type's list, under that type's key.
     */
    private Map<String, List<TaskCenterBean>> newTaskMap = new HashMap<>();
    private List<TaskCenterBean> newTaskList = new ArrayList<>();
    private Map<String, List<TaskCenterBean>> dailyTaskMap = new HashMap<>();
    private List<TaskCenterBean> dailyTaskList = new ArrayList<>();
    private Map<String, List<TaskCenterBean>> weeklyTaskMap = new HashMap<>();
    private List<TaskCenterBean> weeklyTaskList = new ArrayList<>();
    private Map<String, List<TaskCenterBean>> randomTaskMap = new HashMap<>();
    private List<TaskCenterBean> randomTaskList = new ArrayList<>();
    /**
     * One map per non-empty type, in the fixed order new, daily, weekly, random, as handed to the
     * adapter.
     */
    private List<Map<String, List<TaskCenterBean>>> groupedTasks = new ArrayList<>();

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected String getTitleText(String title) {
        return getString(R.string.Task_center);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected View createCustomView(LinearLayout container) {
        // The view is inflated without a parent and returned for the base class to place. Binding
        // must come before setupRecycler and setupRefresh, because both use the bound views.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_task_center, null, false);
        unbinder = ButterKnife.bind(this, v);
        setupViews();
        setupRecycler();
        setupRefresh();
        // This call also creates signPresenter. querySignInMessage calls it without a null
        // check, so it must run while the view is created.
        loadSignInfo();
        // Registration lasts until onDestroy, so the @Subscribe handlers below receive their
        // messages only while this screen exists.
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Reads the stored "mt4id" with -1 as the default, creates the sign presenter once and asks it
     * for the sign state, which comes back in showSignInfo or showSignInfoError.
     */
    private void loadSignInfo() {
        int userID = SPUtils.getInstance().getInt("mt4id", -1);
        if (signPresenter == null) {
            signPresenter = new SignPresenterImpl(this, this);
        }
        signPresenter.loadSignInfo(userID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on each resume, so returning from another screen, such as after finishing
        // a task, shows the current state.
        loadTasks();
        loadSignInfo();
    }

    /**
     * 加载任务
     */
    public void loadTasks() {
        // If there is no logged-in MT4 user, the stored user id goes out (0 when none is stored).
        long userId = SPUtils.getInstance().getLong("user_id", 0);
        if (AppConstans.mt4Users != null) {
            userId = AppConstans.mt4Users.getId();
        }
        if (taskPresenter == null) {
            taskPresenter = new TaskCenterPresenterImpl(this, this);
        }
        taskPresenter.loadTaskList(userId);
    }

    private void setupRefresh() {
        // Pull-to-refresh reloads both sign info and tasks. The spinner is stopped in onLoadEnd.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadSignInfo();
                loadTasks();
            }
        });
    }

    private void setupRecycler() {
        adapter = new Adapter_parent(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    private void setupViews() {

    }

    @Override
    protected void onDestroy() {
        // Tear-down mirrors createCustomView: view bindings, the adapter, the task presenter and
        // then the EventBus registration.
        super.onDestroy();
        unbinder.unbind();
        adapter.release();
        cancelRequests();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTaskList(List<TaskCenterBean> taskBeanList) {
        //去掉 action 为 10、11 的任务

        Iterator<TaskCenterBean> iterator = taskBeanList.iterator();
        while (iterator.hasNext()) {
            TaskCenterBean bean = iterator.next();
            if ("10".equalsIgnoreCase(bean.getAction()) || "11".equalsIgnoreCase(bean.getAction())) {
                iterator.remove();
            }
        }

        /**--------- 分组呈现 -------------*/
        groupedTasks.clear();
        // The adapter gets a new groups list on each call. The type lists and maps inside it are
        // the same objects every time.
        groupedTasks = new ArrayList<>();
        newTaskList.clear();
        dailyTaskList.clear();
        weeklyTaskList.clear();
        randomTaskList.clear();

        // On an empty list the method returns before setTaskGroups, so the adapter keeps whatever
        // groups it showed before.
        if (taskBeanList == null || taskBeanList.size() == 0) {
            return;
        }
        /**--------- 分组 -------------*/
        for (int i = 0; i < taskBeanList.size(); i++) {
            TaskCenterBean taskCenterBean = taskBeanList.get(i);
            String type = taskCenterBean.getType();
            if ("NEW_TASK".equals(type) && newTaskList.size() < 3) {
                newTaskList.add(taskCenterBean);
            } else if ("DAYLY_TASK".equals(type) && dailyTaskList.size() < 3) {
                dailyTaskList.add(taskCenterBean);
            } else if ("WEEKLY_TASK".equals(type) && weeklyTaskList.size() < 3) {
                weeklyTaskList.add(taskCenterBean);
            } else if ("RDOM_TASK".equals(type) && randomTaskList.size() < 3) {
                randomTaskList.add(taskCenterBean);
            }
        }
        // Only non-empty types get a group, and groups are always added in this order whatever the
        // input order. The example above gives [NEW map, DAYLY map].
        if (newTaskList.size() > 0) {
            newTaskMap.put("NEW_TASK", newTaskList);
            groupedTasks.add(newTaskMap);
        }
        if (dailyTaskList.size() > 0) {
            dailyTaskMap.put("DAYLY_TASK", dailyTaskList);
            groupedTasks.add(dailyTaskMap);
        }
        if (weeklyTaskList.size() > 0) {
            weeklyTaskMap.put("WEEKLY_TASK", weeklyTaskList);
            groupedTasks.add(weeklyTaskMap);
        }
        if (randomTaskList.size() > 0) {
            randomTaskMap.put("RDOM_TASK", randomTaskList);
            groupedTasks.add(randomTaskMap);
        }

        adapter.setTaskGroups(groupedTasks);
    }

    @Override
    public void showLoadError(String errMsg) {
        ToastUtil.showShort(errMsg);
    }

    @Override
    public void showTypedTaskList(List<TaskCenterBean> taskBeanList) {
    }

    @Override
    public void showTypedLoadError(String errMsg) {

    }

    /**
     * Only the task presenter is released here; the sign, info and HomePresenter instances are not
     * touched.
     */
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
        // ButterKnife's unbind sets refreshlayout to null, so this check keeps a load that ends
        // after onDestroy from failing.
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
        }
    }

    /**
     * --------------------------- 以下是用户信息 ----------------------
     */

    @Override
    public void showSignInfo(SignBean signBean) {
        // The adapter receives the sign state directly; a refreshed state replaces the previous
        // one through the same call.
        adapter.setSignBean(signBean);
    }

    @Override
    public void showSignInfoError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    public void showSignResult(HttpResult<Integer> result) {
        // A sticky SignEvent carries the signed flag and the score from result.getDataObject(), so
        // subscribers that register later still see it. The raw result is posted as well, and sign
        // info is reloaded so the adapter shows the new state.
        SignEvent signEvent = new SignEvent();
        signEvent.setSign(true);
        signEvent.setScore(result.getDataObject());
        EventBus.getDefault().postSticky(signEvent);
        EventBus.getDefault().post(result);
        loadSignInfo();
    }

    @Override
    public void showSignInError(String error) {
        SignEvent signEvent = new SignEvent();
        // The "already signed in" error message still counts as signed; every other error,
        // including null, posts sign = false.
        if ("您已签到".equalsIgnoreCase(error)) {
            signEvent.setSign(true);
        } else {
            signEvent.setSign(false);
        }
        EventBus.getDefault().postSticky(signEvent);

        // An empty or null error falls back to the fixed retry message.
        ToastUtil.showShort(TextUtils.isEmpty(error) ? "签到失败请稍后重试！" : error);
        // Redraws only the adapter's first item after a failed sign-in.
        adapter.notifyItemChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void querySignInMessage(SignInMessage sign) {
        // signPresenter was created in loadSignInfo during createCustomView.
        int mt4Id = SPUtils.getInstance().getInt("mt4id");
        signPresenter.signIn(mt4Id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToWanShanZiLiao(TaskCenterWanShanZiLiaoMessage2 message) {
        int mt4Id = SPUtils.getInstance().getInt("mt4id", -1);
        if (infoPresenter == null) {
            infoPresenter = new AllUrlPresenterImpl(this, this);
        }
        // Asks for the URL set under the "improvedInformation" key for the stored mt4id, which
        // defaults to -1.
        infoPresenter.loadAllUrls("improvedInformation", mt4Id);
    }

    @Override
    public void showUrlList(AllUrlBean urlList) {
        // The link comes from getCharge(). A null answer or an empty link falls back to
        // Utils.getInformationFromLocal.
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
        // Any notice, whatever its text, takes the same local fallback as a missing link.
        Utils.getInformationFromLocal(this);
    }

    /**
     * --------------------------- 以下是签到相关 ----------------------
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSignInDialog(SignInMEssage_taskCenter sign) {
        int userId = SPUtils.getInstance().getInt("mt4id");
        if (signInPresenter == null) {
            signInPresenter = new HomePresenter(this, this);
        }
        // The sign-in dialog content comes back through showSignPrompt.
        signInPresenter.loadSignInfo(userId);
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
        // Page status is handed to HomeViewNotifier with this activity as context.
        HomeViewNotifier.notifyStatus(this, status, message);
    }

    @Override
    public void showSignPrompt(String message) {
        // commitNowAllowingStateLoss adds the dialog at once and does not throw if the state is
        // already saved. The confirm listener is set afterwards, and confirming calls signIn on
        // this activity.
        SignDialogFragment signDialogFragment = SignDialogFragment.newInstance(message);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(signDialogFragment, SignDialogFragment.class.getSimpleName());
        ft.commitNowAllowingStateLoss();
        signDialogFragment.setOnCommitClickListener(this);
    }


    @Override
    public void signIn(int mt4Id) {
        // The stored "mt4id" is used, not the mt4Id argument from the dialog.
        int userId = SPUtils.getInstance().getInt("mt4id");
        if (signInPresenter == null) {
            signInPresenter = new HomePresenter(this, this);
        }
        signInPresenter.signIn(userId);
    }

    @Override
    public void showSignInSuccess(int score, String message) {
        // Shows the reward dialog with score and message. Its open-voucher action opens an
        // OpenVoucherDialog on the same fragment manager.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SignInSuccessDialogFragment fragment = SignInSuccessDialogFragment.newInstance(score, message);
        ft.add(fragment, SignInSuccessDialogFragment.class.getSimpleName());
        ft.commitNowAllowingStateLoss();
        fragment.setOnOpenVoucherListener(() -> {
            OpenVoucherDialog.newInstance()
                    .show(getSupportFragmentManager(), OpenVoucherDialog.class.getSimpleName());
        });
        // Tasks and sign info are reloaded so completed tasks and the sign state reflect the new
        // sign-in.
        loadTasks();
        loadSignInfo();
    }

    /**
     * ----------------------------   以下是默认刷新区域 ----------------------------
     */
    @Override
    public void showAccountInfo(AccountInfoBean accountInfoBean, boolean isNext) {
        // These data callbacks keep no state here; each forwards its data to DataViewHelper or
        // HomeViewNotifier with this activity as context.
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
