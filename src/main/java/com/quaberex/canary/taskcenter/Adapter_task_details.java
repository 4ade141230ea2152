/*
 * Feeds a RecyclerView with task rows and, when enabled, a leading head row that tracks progress
 * toward opening a box. setTaskList copies the list and redraws; onCreateViewHolder picks a layout
 * from getItemViewType, and onBindViewHolder sets text, progress and button state from each task's
 * first TaskUserBean status. A click on a row's button runs a navigation action, accepts the task
 * through receiveTask, or claims a reward through openBox, while the head's button opens the box.
 * Both network calls show and hide the activity's loading view, share taskApi and userId, and end
 * by asking the activity to reload tasks.
 */
package com.quaberex.canary.taskcenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.ProfitList.TicketListActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.SignInMEssage_taskDetails;
import com.quaberex.canary.bean.TaskBoxRitemBean;
import com.quaberex.canary.bean.TaskCenterBean;
import com.quaberex.canary.bean.TaskCenterWanShanZiLiaoMessage;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.circle.PostingActivity;
import com.quaberex.canary.taskcenter.dialog.BoxSucess_DialogFragment;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import unnamed.ApiClient;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.ResultObserver;
import io.reactivex.functions.Consumer;
import unnamed.TaskCenterApi;

public class Adapter_task_details extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, position 0 is the head row and draws from taskList.get(0), so the box's task
     * count is getItemCount() minus 1; when false, every row is a normal task row.
     */
    private boolean showHead;

    /**
     * Adapter-owned copy made by setTaskList; null until the first non-null list arrives, which
     * keeps getItemCount at 0.
     */
    private List<TaskCenterBean> taskList;
    /**
     * Cast to TaskDetailsActivity for loading, reloading and finishing, and to FragmentActivity to
     * show the box dialog, so it must be an instance of both.
     */
    private Context context;
    /**
     * Compared against NEW_TASK while binding rows that have no user record, so it must be set
     * before such rows bind.
     */
    private String taskType;
    /**
     * Created on first use by a row click or by openBox, then reused by both requests.
     */
    private TaskCenterApi taskApi;
    /**
     * The stored user id; -1 means none is stored. It is then filled from AppConstans.mt4Users on
     * the first click, so a user must be set by then.
     */
    private long userId = SPUtils.getInstance().getLong("user_id", -1);

    /**
     * Any two distinct values work; they only tell head and normal rows apart between
     * getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private int TYPE_HEAD = 1001;
    private int TYPE_NORMAL = 1002;
    /**
     * Set just before each openBox call and read when its response arrives: true for the head's
     * box, false for a finished row's reward claim.
     */
    private boolean boxMode;
    /**
     * Reward lines for the box dialog, reset on each head click and filled from the box response.
     */
    private ArrayList<String> rewardTexts;

    public Adapter_task_details(Context context, boolean showHead) {
        this.context = context;
        this.showHead = showHead;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * A null list is ignored and the old rows stay. A non-null one is copied, so later changes to
     * the caller's list do not reach the adapter until this is called again.
     */
    public void setTaskList(List<TaskCenterBean> taskList) {
        if (taskList != null) {

            this.taskList = new ArrayList<>(taskList);

            notifyDataSetChanged();
        }
    }

    /**
     * Layouts are inflated with no parent, so no parent layout params are applied here; any view
     * type other than TYPE_HEAD gets a normal task row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.task_details_head, null, false);
            viewHolder = new ViewHolder_head(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.center_task_child_item, null, false);
            viewHolder = new ViewHolder_normal(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_HEAD) {
            ViewHolder_head h = (ViewHolder_head) holder;
            // The head row shows the first list entry, whose id is what the open-box click sends;
            // its first TaskUserBean, when present, carries the overall progress.
            final TaskCenterBean taskCenterBean = taskList.get(0);
            List<TaskCenterBean.TaskUserBean> taskUser = taskCenterBean.getTaskUser();
            TaskCenterBean.TaskUserBean taskUserBean;
            if (taskUser != null && taskUser.size() > 0) {
                taskUserBean = taskUser.get(0);
                if (taskUserBean != null) {
                    double progress = taskUserBean.getProgress();
                    // Example: with 6 items the box has 5 tasks; progress 0.4 sets the bar to 40
                    // and the count comes from NumberUtils.multiply(0.4, 5, 0), so if that yields
                    // 2 the text reads 2/5 and 3 remain for the hint.
                    if (progress < 1) {
                        h.progressbar.setProgress((int) (100 * progress));
                        double doneCount = NumberUtils.multiply(progress, getItemCount() - 1, 0);
                        h.tvProgress.setText(((int) doneCount) + "/" + (getItemCount() - 1));
                        int remainProgress = getItemCount() - 1 - (int) doneCount;  // 还差多少个宝箱

                        h.tVProgressHint.setText(context.getString(R.string.task_box, remainProgress));

                    } else { // 全部完成了，可以开宝箱了
                        // A progress of 1 or more swaps the bar for the open-box button.
                        h.llProgressbar.setVisibility(View.GONE);
                        h.tvOpenBox.setVisibility(View.VISIBLE);
                        String status = taskUserBean.getStatus();
                        // With TOKEN the button only shows the toReward text and loses its click
                        // listener. Any other status lets a click open the box.
                        if ("TOKEN".equals(status)) {
                            h.tvOpenBox.setText(R.string.toReward);
                            h.tvOpenBox.setOnClickListener(null);
                        } else {
                            h.tvOpenBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A fresh list per click keeps rewards from an earlier box out
                                    // of this box's dialog.
                                    rewardTexts = new ArrayList<>();
                                    if (userId == -1) {
                                        userId = AppConstans.mt4Users.getId();
                                    }
                                    // Must be set before openBox so the response is handled as a
                                    // box opening, with the reward dialog.
                                    boxMode = true;

                                    openBox(taskCenterBean.getId());
                                }
                            });

                        }

                    }
                }
            } else {  // 任务一个都没有接
                // With no user record the head shows the bar at 0 and the full task count, which
                // also undoes an earlier open-box state on the same holder.
                h.llProgressbar.setVisibility(View.VISIBLE);
                h.tvOpenBox.setVisibility(View.GONE);
                h.progressbar.setProgress(0);
                h.tvProgress.setText("0/" + (getItemCount() - 1));
                h.tVProgressHint.setText(context.getString(R.string.task_box, (getItemCount() - 1)));

            }
        } else {
            final ViewHolder_normal h = (ViewHolder_normal) holder;
            // Indexes the list by adapter position; with the head shown, position 0 never reaches
            // this branch, so rows start at list index 1.
            final TaskCenterBean taskCenterBean = taskList.get(position);
            // 默认是影藏的
            h.tvJiaocheng.setVisibility(View.GONE);
            // Every bind first hides the tutorial label and the bar and resets the label text, so
            // a recycled holder does not keep the previous row's state; the branches below show
            // them again only where needed.
            h.tvJiaocheng.setText(R.string.taskTutorial);
            h.progressbar.setVisibility(View.GONE);

            //  标题
            String title = taskCenterBean.getTitle();
            // An empty title or content leaves whatever text a recycled holder already had.
            if (!TextUtils.isEmpty(title)) {
                h.tvItemtitle.setText(title);
            }
            // 内容
            String content = taskCenterBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                h.tvItemcontent.setText(content);
            }
            // 图标
            String icon = taskCenterBean.getIcon();
            Utils.loadImage(context, icon, h.iv);
            // 进度条进度  TOKEN:待领取,INPROGRESS:进行中,EXPIRED:已过期,DONE:完成

            List<TaskCenterBean.TaskUserBean> taskUser = taskCenterBean.getTaskUser();
            TaskCenterBean.TaskUserBean taskUserBean;
            if (taskUser != null && taskUser.size() > 0) {
                taskUserBean = taskUser.get(0);
                if (taskUserBean != null) {
                    String status = taskUserBean.getStatus();
                    // Only INPROGRESS rows can show the bar. isProgress "1" shows it with a
                    // percentage line; "2", any other value, or an empty value leave it hidden.
                    if ("INPROGRESS".equals(status)) {  //进行中
                        String isProgress = taskCenterBean.getIsProgress();
                        if (!TextUtils.isEmpty(isProgress)) {  // 是否显示进度条 1：显示
                            if (isProgress.equals("1")) {
                                h.progressbar.setVisibility(View.VISIBLE);
                                h.progressbar.setProgress((int) (100 * taskUserBean.getProgress()));
                                // 已完成20%
                                h.tvJiaocheng.setVisibility(View.VISIBLE);
                                // Example: progress 0.2 gives ratio 20.0, which
                                // NumberUtils.setScale_down formats with scale argument 1 and
                                // which is passed with a trailing % into alreadyComplete.
                                double ratio = taskUserBean.getProgress() * 100.0;

                                String ratioText = NumberUtils.setScale_down(ratio, 1);
                                h.tvJiaocheng.setText(context.getString(R.string.alreadyComplete, ratioText + "%"));
                                // The span is built on the trimmed displayed text and colors its
                                // first three characters, so the formatted string must be at least
                                // three characters long.
                                String text = h.tvJiaocheng.getText().toString().trim();
                                SpannableString ss = new SpannableString(text);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF565656"));
                                ss.setSpan(colorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                h.tvJiaocheng.setText(ss);

                            } else if (isProgress.equals("2")) {
                                // 设置成影藏的，不显示
                                h.progressbar.setVisibility(View.GONE);

                            } else {  // 其它值，设置成影藏的，不显示
                                h.progressbar.setVisibility(View.GONE);

                            }
                        }
                        // 去做有奖状态
                        h.tvTask.setText(R.string.doTask);
                        // Each status branch sets text, background and text color together, so a
                        // recycled holder never mixes the look of two statuses.
                        h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_do));
                        h.tvTask.setTextColor(context.getResources().getColor(R.color.blue_5777F5));

                    } else if ("TOKEN".equals(status)) {
                        // 待领取
                        h.tvTask.setText(R.string.toReward);
                        h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                        h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                        h.tvJiaocheng.setVisibility(View.GONE);

                    } else if ("DONE".equals(status)) {
                        // 完成
                        h.tvTask.setText(R.string.receiveReward);
                        h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_award));
                        h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                        h.tvJiaocheng.setVisibility(View.GONE);

                    } else if ("EXPIRED".equals(status)) {
                        // 过期
                        h.tvTask.setText(R.string.stale);
                        h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                        h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));

                        h.tvJiaocheng.setVisibility(View.GONE);
                    } else {
                        // 未知状态，不显示文字
                        h.tvTask.setText("");
                        h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                        h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                        h.tvJiaocheng.setVisibility(View.GONE);

                    }

                } else {
                    // 领取任务态
                    h.tvTask.setText(R.string.getTheTask);
                    h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_task));
                    h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));

                    // Only NEW_TASK rows, matched ignoring case, show the tutorial label when no
                    // user record exists.
                    if (taskType.equalsIgnoreCase("NEW_TASK")) {
                        // 显示教程
                        h.tvJiaocheng.setVisibility(View.VISIBLE);

                    } else {
                        h.tvJiaocheng.setVisibility(View.GONE);
                    }
                }
            } else {
                // 领取任务态
                h.tvTask.setText(R.string.getTheTask);
                h.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_task));
                h.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));

                if (taskType.equalsIgnoreCase("NEW_TASK")) {
                    // 显示教程
                    h.tvJiaocheng.setVisibility(View.VISIBLE);

                } else {
                    h.tvJiaocheng.setVisibility(View.GONE);
                }

            }

            // Only the row at position 2 shows view; a recycled holder hides it again.
            if (position == 2) {
                h.view.setVisibility(View.VISIBLE);
            } else {
                h.view.setVisibility(View.INVISIBLE);
            }
            // A new listener replaces the old one on every bind; it closes over this row's bean,
            // so a click acts on the task the row now shows.
            h.tvTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are filled here because receiveTask, unlike openBox, uses them
                    // without checking.
                    if (taskApi == null) {
                        taskApi = ApiClient.getInstance().createService(TaskCenterApi.class);
                    }
                    if (userId == -1) {
                        userId = AppConstans.mt4Users.getId();
                    }
                    int taskId = taskCenterBean.getId();

                    List<TaskCenterBean.TaskUserBean> taskUser = taskCenterBean.getTaskUser();
                    TaskCenterBean.TaskUserBean taskUserBean;
                    if (taskUser != null && taskUser.size() > 0) {

                        taskUserBean = taskUser.get(0);
                        if (taskUserBean != null) {
                            String status = taskUserBean.getStatus();
                            // INPROGRESS runs the task's action and DONE claims the reward; TOKEN,
                            // EXPIRED and unknown statuses do nothing on click.
                            if ("INPROGRESS".equals(status)) {  //进行中
                                // 去做
                                String action = taskCenterBean.getAction();  // 动作指令

                                handleAction(action);

                            } else if ("TOKEN".equals(status)) {
                                // 待领取
                            } else if ("DONE".equals(status)) {
                                // 完成
                                boxMode = false;
                                // With boxMode false the response shows a plain success toast
                                // instead of the box dialog.
                                openBox(taskId);

                            } else if ("EXPIRED".equals(status)) {
                                // 过期
                            }
                        } else {
                            // A missing user record means the task has not been accepted yet, so
                            // the click accepts it.
                            receiveTask(taskId);
                        }
                    } else {
                        receiveTask(taskId);
                    }
                }
            });

            h.tvJiaocheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the label only while it shows the tutorial text; a percentage line
                    // stays when tapped.
                    if (h.tvJiaocheng.getText().toString().equalsIgnoreCase(context.getString(R.string.taskTutorial))) {
                        h.tvJiaocheng.setVisibility(View.GONE);

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showHead) {
            return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Cancels every non-null animator in the shared list AppConstans.valueAnimators_details and
     * then empties it; a null list is left alone.
     */
    public void cancelAnimators() {
        if (AppConstans.valueAnimators_details != null) {
            for (ValueAnimator va : AppConstans.valueAnimators_details) {
                if (va != null) {
                    va.cancel();
                }
            }
            AppConstans.valueAnimators_details.clear();
        }
    }

    /**
     * Holder for one task row; ButterKnife.bind fills its fields through the matching ViewBinding
     * class.
     */
    public class ViewHolder_normal extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_itemtitle)
        TextView tvItemtitle;
        @BindView(R.id.tv_itemcontent)
        TextView tvItemcontent;
        @BindView(R.id.progressbar)
        ProgressBar progressbar;
        @BindView(R.id.tv_task)
        TextView tvTask;

        @BindView(R.id.tv_jiaocheng)
        TextView tvJiaocheng;

        @BindView(R.id.view)
        View view;

        public ViewHolder_normal(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holder for the head row, with the box progress views and the open-box button.
     */
    public class ViewHolder_head extends RecyclerView.ViewHolder {

        @BindView(R.id.progressbar)
        ProgressBar progressbar;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.tV_progress_hint)
        TextView tVProgressHint;
        @BindView(R.id.ll_progressbar)
        LinearLayout llProgressbar;
        @BindView(R.id.tv_open_box)
        TextView tvOpenBox;

        public ViewHolder_head(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 接任务
    private void receiveTask(int taskId) {

        // Accepts a task for userId and relies on the caller having created taskApi and set
        // userId. On success it toasts and reloads the tasks; on failure it toasts the given
        // message.
        taskApi.addTask(userId, taskId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // showLoading runs when the request is subscribed; doFinally below hides it on
                    // the main thread after success, error or disposal.
                    @Override
                    public void accept(Disposable disposable) {
                        ((TaskDetailsActivity) context).showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        ((TaskDetailsActivity) context).hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(context, null) {
                    @Override
                    public void onResult(HttpResult<?> response) {
                        ToastUtil.showShort(context.getString(R.string.getSuccess));
                        refreshPage();

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showShort(errorMsg);
                    }
                });
    }

    // 开宝箱或领取奖励
    private void openBox(int taskId) {
        // Fetches the reward for taskId; the same request serves both the head's box and a
        // finished row's claim, told apart by boxMode. It creates taskApi and resolves userId
        // itself, since the head click does not create taskApi.
        if (taskApi == null) {
            taskApi = ApiClient.getInstance().createService(TaskCenterApi.class);
        }
        if (userId == -1) {
            userId = AppConstans.mt4Users.getId();
        }

        taskApi.getTaskRitem(userId, taskId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        ((TaskDetailsActivity) context).showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        ((TaskDetailsActivity) context).hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<TaskBoxRitemBean>>>(context, null) {
                    @Override
                    public void onResult(HttpResult<?> response) {
                        // In both modes the handler ends with refreshPage, so the list reloads
                        // after the box dialog or the success toast.
                        if (boxMode) { // 是开宝箱
                            // A code other than 0 shows the server message, or a fixed fallback
                            // text when the message is empty.
                            if (response.getCode() == 0) {
                                // If the payload is not a TaskBoxRitemBean, a fixed toast is shown
                                // and no dialog opens.
                                if (response.getDataObject() instanceof TaskBoxRitemBean) {
                                    TaskBoxRitemBean taskBoxRitemBean = (TaskBoxRitemBean) response.getDataObject();
                                    String coupon = taskBoxRitemBean.getCOUPON();
                                    if (!TextUtils.isEmpty(coupon)) {
                                        // COUPON is split on "/" and its second part on ","; for
                                        // "A/B,C" the coupon line is built from A and C, and B is
                                        // not used.
                                        String[] split = coupon.split("/");
                                        String[] couponSplit = split[1].split(",");
                                        String couponStatement = context.getString(R.string.present_coupon, split[0], couponSplit[1]);
                                        rewardTexts.add(couponStatement);
                                    }

                                    // 积分
                                    String point = taskBoxRitemBean.getPOINT();
                                    // Both reward lines are optional; with neither, the dialog
                                    // still opens with an empty list.
                                    if (!TextUtils.isEmpty(point)) {
                                        String pointStatement = context.getString(R.string.present_point, point);
                                        rewardTexts.add(pointStatement);
                                    }
                                    BoxSucess_DialogFragment dialogFragment = new BoxSucess_DialogFragment();
                                    Bundle bundle = new Bundle();
                                    // The dialog reads its reward lines from the "list" argument.
                                    bundle.putStringArrayList("list", rewardTexts);
                                    dialogFragment.setArguments(bundle);
                                    FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                    ft.add(dialogFragment, "dialogFragment_order2");
                                    // commitAllowingStateLoss lets the dialog be added even after
                                    // the activity saved its state, at the cost of losing it if
                                    // that state is later restored.
                                    ft.commitAllowingStateLoss();
                                } else {
                                    ToastUtil.showShort("链接超时");

                                }

                            } else {
                                ToastUtil.showShort(TextUtils.isEmpty(response.getMessage()) ? "服务器开小差了" : response.getMessage());
                            }

                        } else {
                            ToastUtil.showShort(context.getString(R.string.getSuccess));

                        }
                        // 刷新页面
                        refreshPage();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showShort(errorMsg);
                    }
                });

    }

    // 处理动作指令
    private void handleAction(String action) {
        // Maps an action code to a screen or an event: codes "1" to "9" are handled, and null or
        // any other code does nothing.
        if (action != null) {
            switch (action) {

                case "1":
                    context.startActivity(new Intent(context, TicketListActivity.class));
                    break;

                case "2":  // 前往交易
                    Intent intent2 = new Intent(context, MainActivity2.class);
                    // Codes 2, 5, 7 and 8 open MainActivity2 with an item extra, 3 for code 2 and
                    // 1 for the others.
                    intent2.putExtra("item", 3);
                    context.startActivity(intent2);
                    break;

                case "3":  // 前往论坛
                    Intent intent3 = new Intent(context, PostingActivity.class);
                    context.startActivity(intent3);
                    break;

                case "4": // 完善资料页面   通知主页面以提示用户
                    // Codes 4 and 6 post EventBus events instead of starting screens, leaving the
                    // response to their subscribers.
                    EventBus.getDefault().post(new TaskCenterWanShanZiLiaoMessage());

                    break;

                case "5": //  前往课堂
                    Intent intent5 = new Intent(context, MainActivity2.class);
                    intent5.putExtra("item", 1);
                    context.startActivity(intent5);
                    break;

                case "6": // 每日签到

                    EventBus.getDefault().post(new SignInMEssage_taskDetails());
                    break;

                case "7": // 课堂直播间

                    // Codes 7 and 8 also finish the TaskDetailsActivity after starting
                    // MainActivity2, so context must be that activity.
                    Intent intent7 = new Intent(context, MainActivity2.class);
                    intent7.putExtra("item", 1);
                    context.startActivity(intent7);
                    ((TaskDetailsActivity) context).finish();
                    break;


                case "8": // 课堂首页

                    Intent intent8 = new Intent(context, MainActivity2.class);
                    intent8.putExtra("item", 1);
                    context.startActivity(intent8);
                    ((TaskDetailsActivity) context).finish();
                    break;

                case "9": // 前往入金
                    context.startActivity(new Intent(context, PayActivity_2.class));
                    break;

            }
        }
    }


    // 刷新界面
    private void refreshPage() {
        ((TaskDetailsActivity) context).loadTasks();
    }
}
