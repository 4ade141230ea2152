/*
 * Shows task-center tasks in a RecyclerView and turns each task's first user entry into a row
 * state and a button action. bindItem picks the button text, drawable, colour and tutorial-label
 * visibility from that entry's status. The button's click listener reads the same status again at
 * click time: it opens a screen or posts an event, claims the reward, or accepts the task.
 * Accepting and claiming call TaskCenterApi, show a loading indicator through the hosting
 * TaskCenterActivity, and on success ask that activity to reload. The context must therefore be a
 * TaskCenterActivity, and setTaskType must be called before rows without a user entry bind.
 */
package com.quaberex.canary.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.ProfitList.TicketListActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.SignInMEssage_taskCenter;
import com.quaberex.canary.bean.TaskBoxRitemBean;
import com.quaberex.canary.bean.TaskCenterBean;
import com.quaberex.canary.bean.TaskCenterWanShanZiLiaoMessage2;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.circle.PostingActivity;
import com.quaberex.canary.scores.view.SignDialogFragment;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ResultObserver;
import unnamed.TaskCenterApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class Adapter_child extends RecyclerView.Adapter  implements SignDialogFragment.Callback{
    /**
     * Used to inflate rows, read strings and resources, and start activities; it is also cast to
     * TaskCenterActivity for loading, reload and finish calls.
     */
    private Context context;
    /**
     * A copy of the constructor's list, so later changes to the caller's list are not seen here.
     * It stays null when the constructor gets null, and getItemCount then reports zero rows.
     */
    private List<TaskCenterBean> tasks;
    /**
     * Created on the first button click and reused afterwards; acceptTask and receiveReward run
     * only from that click, so the field is set by the time they use it.
     */
    private TaskCenterApi taskApi;
    /**
     * The stored user id (-1 when none) until a click finds AppConstans.mt4Users non-null.
     */
    private long userId = SPUtils.getInstance().getLong("user_id", -1);//用户id
    /**
     * Compared case-insensitively with "NEW_TASK" to decide whether a task the user has not
     * accepted shows the tutorial label.
     */
    private String taskType;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolder_normal instances.
        bindItem((ViewHolder_normal) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder.
        return createItemHolder(parent,viewType);
    }

    public Adapter_child(Context context, List<TaskCenterBean> tasks) {
        this.context = context;
        if(tasks!=null) {
            this.tasks = new ArrayList<>(tasks);
        }
    }
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    @NonNull
    public ViewHolder_normal createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row XML's root are not applied when
        // inflating.
        View view = LayoutInflater.from(context).inflate(R.layout.center_task_child_item, null, false);
        return new ViewHolder_normal(view);
    }

    public void bindItem(@NonNull ViewHolder_normal holder, int position) {
        // The position indexes the adapter's own copy of the task list.
        TaskCenterBean taskCenterBean = tasks.get(position);
        // Hidden first, with the tutorial text and no progress bar. Only the progress branch or the
        // not-yet-accepted NEW_TASK branch shows the label again.
        holder.tvJiaocheng.setVisibility(View.GONE);
        holder.tvJiaocheng.setText(R.string.taskTutorial);
        holder.progressbar.setVisibility(View.GONE);
        String title = taskCenterBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.tvItemtitle.setText(title);
        }
        String content = taskCenterBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.tvItemcontent.setText(content);
        }
        String icon = taskCenterBean.getIcon();
        //加载图标
        Utils.loadImage(context, icon, holder.iv);
        List<TaskCenterBean.TaskUserBean> taskUser = taskCenterBean.getTaskUser();
        // Only the first user entry is read; a null or empty list means the user has not accepted
        // this task.
        if (taskUser != null && taskUser.size() > 0) {
            TaskCenterBean.TaskUserBean taskUserBean = taskUser.get(0);
            // A null first entry is handled the same way as having no entry at all.
            if (taskUserBean != null) {
                //任务状态，TOKEN-领取奖励，DONE-完成,但未领取奖,EXPIRED-任务过期,INPROGRESS-进行中
                String status = taskUserBean.getStatus();
                // The constant is compared first, so a null status raises no exception and falls
                // through to the final else branch.
                if ("INPROGRESS".equals(status)) {
                    //进行中的任务当含有进度则显示进度条
                    String isProgress = taskCenterBean.getIsProgress();
                    // With an empty isProgress the progress bar stays hidden.
                    if(!TextUtils.isEmpty(isProgress)) {
                        // Only "1" shows the bar; "2" and any other non-empty value leave it
                        // hidden.
                        if (isProgress.equals("1")) {
                            holder.progressbar.setVisibility(View.VISIBLE);
                            double progress = taskUserBean.getProgress();
                            // Progress is treated as a fraction. For example, 0.456 times 100 is
                            // 45.6, which the int cast truncates to 45.
                            holder.progressbar.setProgress((int) (progress * 100));

                            holder.tvJiaocheng.setVisibility(View.VISIBLE);
                            // The label now carries the alreadyComplete string filled with
                            // progress*100 (formatted by NumberUtils.setScale_down with scale 1)
                            // plus a percent sign, in place of the tutorial text.
                            String num = NumberUtils.setScale_down(progress * 100,1);
                            holder.tvJiaocheng.setText(context.getString(R.string.alreadyComplete,num+"%"));
                            // The label is read back and trimmed so the span offsets count from
                            // the first visible character. The span colours characters 0 to 3, so
                            // the formatted string must be at least three characters long after
                            // trimming, or setSpan throws.
                            String text = holder.tvJiaocheng.getText().toString().trim();
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF565656")), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.tvJiaocheng.setText(spannableString);
                        } else if (isProgress.equals("2")) {
                            holder.progressbar.setVisibility(View.GONE);
                        } else {
                            holder.progressbar.setVisibility(View.GONE);
                        }
                    }
                    // Every INPROGRESS row gets the doTask button, whether or not a progress bar
                    // is shown.
                    holder.tvTask.setText(R.string.doTask);
                    holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_do));
                    holder.tvTask.setTextColor(context.getResources().getColor(R.color.blue_5777F5));
                }else if ("TOKEN".equals(status)) {
                    holder.tvTask.setText(R.string.toReward);
                    holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                    holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                    holder.tvJiaocheng.setVisibility(View.GONE);
                }else if ("DONE".equals(status)) {
                    holder.tvTask.setText(R.string.receiveReward);
                    holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_award));
                    holder.tvJiaocheng.setVisibility(View.GONE);
                    holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                }else if ("EXPIRED".equals(status)) {
                    holder.tvTask.setText(R.string.stale);
                    holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                    holder.tvJiaocheng.setVisibility(View.GONE);
                    holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                }else{
                    holder.tvTask.setText("");
                    holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_reward_completed));
                    holder.tvJiaocheng.setVisibility(View.GONE);
                    holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                }
            } else {
                holder.tvTask.setText(R.string.getTheTask);
                holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_task));
                //未获取任务的新手任务才可显示点击教程按钮
                if (taskType.equalsIgnoreCase("NEW_TASK")) {
                    holder.tvJiaocheng.setVisibility(View.VISIBLE);
                } else {
                    holder.tvJiaocheng.setVisibility(View.GONE);
                }
                holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
            }
        }else {
            holder.tvTask.setText(R.string.getTheTask);
            holder.tvTask.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_task_receive_task));
            if (taskType.equalsIgnoreCase("NEW_TASK")) {
                holder.tvJiaocheng.setVisibility(View.VISIBLE);
            } else {
                holder.tvJiaocheng.setVisibility(View.GONE);
            }
            holder.tvTask.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
        }
        // Only position 2 hides this view.
        if (position == 2) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and captures this row's bean, so a recycled
        // holder acts on the task it currently shows. The status is re-read from that bean when
        // clicked.
        holder.tvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskApi==null){
                    taskApi = ApiClient.getInstance().createService(TaskCenterApi.class);
                }
                if(AppConstans.mt4Users!=null) {
                    userId = AppConstans.mt4Users.getId();
                }
                // The same task id is sent both when accepting the task and when claiming its
                // reward.
                int id = taskCenterBean.getId();
                List<TaskCenterBean.TaskUserBean> taskUser = taskCenterBean.getTaskUser();
                if(taskUser!=null&&taskUser.size()>0){
                    TaskCenterBean.TaskUserBean taskUserBean = taskUser.get(0);
                    if(taskUserBean!=null){
                        //任务状态，TOKEN-领取奖励，DONE-完成,但未领取奖,EXPIRED-任务过期,INPROGRESS-进行中
                        String status = taskUserBean.getStatus();
                        // INPROGRESS opens the task's action, DONE claims the reward, and no entry
                        // (or a null one) accepts the task.
                        if ("INPROGRESS".equals(status)) {
                            String action = taskCenterBean.getAction();
                            openAction(action);
                        }else if ("TOKEN".equals(status)) {

                        }else if ("DONE".equals(status)) {
                            receiveReward(id);
                        }else if ("EXPIRED".equals(status)) {

                        }
                    }else{
                        acceptTask(id);
                    }
                }else{
                    acceptTask(id);
                }
            }
        });

        holder.tvJiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = holder.tvJiaocheng.getText().toString();
                if(text.equalsIgnoreCase(context.getString(R.string.taskTutorial))){
                    //任务教程
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return tasks == null ? 0 : tasks.size();
    }



    @Override
    public void signIn(int mt4Id) {
    }

    /**
     * 领取任务
     */
    private void acceptTask(int taskid){
        // Because doOnSubscribe comes after subscribeOn, showLoading runs on the clicking thread,
        // while the request itself runs on the io scheduler.
        taskApi.addTask(userId,taskid).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                ((TaskCenterActivity)context).showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() {
                ((TaskCenterActivity)context).hideLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<Response<HttpResult<Object>>>(context,null) {
            @Override
            public void onResult(HttpResult<?> result) {
                ToastUtil.showShort(context.getString(R.string.getSuccess));
                // Only the host activity reloads; this adapter never edits its own copied list.
                refreshTasks();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShort(message);
            }
        });
    }

    /**
     * 领取奖励
     */
    private void receiveReward(int taskid){
        // Same request pattern as acceptTask, using the getTaskRitem call.
        taskApi.getTaskRitem(userId,taskid).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                ((TaskCenterActivity)context).showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() {
                ((TaskCenterActivity)context).hideLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<Response<HttpResult<TaskBoxRitemBean>>>(context,null) {
            @Override
            public void onResult(HttpResult<?> result) {
                ToastUtil.showShort(context.getString(R.string.getSuccess));
                refreshTasks();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShort(message);
            }
        });
    }

    /**
     * 动作的执行
     * @param action
     */
    private void openAction(String action) {
        // A null action does nothing, and values outside "1" to "9" fall to default and are
        // ignored.
        if (action != null) {
            switch (action) {
                case "1":
                    Intent intent1 = new Intent(context, TicketListActivity.class);
                    context.startActivity(intent1);
                    break;
                case "2":
                    // "2" opens MainActivity2 with the item extra set to 3; "5", "7" and "8" pass
                    // 1.
                    Intent intent2 = new Intent(context, MainActivity2.class);
                    intent2.putExtra("item",3);
                    context.startActivity(intent2);
                    break;
                case "3":
                    Intent intent3 = new Intent(context, PostingActivity.class);
                    context.startActivity(intent3);
                    break;
                case "4":
                    // "4" and "6" only post EventBus messages; any screen change depends on their
                    // subscribers.
                    EventBus.getDefault().post(new TaskCenterWanShanZiLiaoMessage2());
                    break;
                case "5":
                    Intent intent5 = new Intent(context, MainActivity2.class);
                    intent5.putExtra("item",1);
                    context.startActivity(intent5);
                    break;
                case "6":
                    EventBus.getDefault().post(new SignInMEssage_taskCenter());
                    break;
                case "7":
                    Intent intent7 = new Intent(context, MainActivity2.class);
                    intent7.putExtra("item",1);
                    context.startActivity(intent7);
                    ((TaskCenterActivity) context).finish();
                    break;
                case "8":
                    Intent intent8 = new Intent(context, MainActivity2.class);
                    intent8.putExtra("item",1);
                    context.startActivity(intent8);
                    ((TaskCenterActivity) context).finish();
                    break;
                case "9":
                    Intent intent9 = new Intent(context, PayActivity_2.class);
                    context.startActivity(intent9);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The reload is delegated to the host activity, which requires the context to be a
     * TaskCenterActivity.
     */
    private void refreshTasks(){
        ((TaskCenterActivity)context).loadTasks();
    }

    /**
     * Its fields are package-private so the generated Adapter_child$ViewHolder_normal_ViewBinding
     * can assign them directly.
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

        public ViewHolder_normal(View view_item) {
            super(view_item);
            // ButterKnife.bind creates that generated binding, which fills the fields; the
            // returned Unbinder is not kept, so the fields are never cleared here.
            ButterKnife.bind(this, view_item);
        }

    }



}
