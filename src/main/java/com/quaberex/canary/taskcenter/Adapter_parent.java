/*
 * Drives a task-center list: position 0 is a check-in header, and each later position shows one
 * task group with its own nested child list. Callers feed it through setTaskGroups and
 * setSignBean, and each call rebinds every row. The header is bound from signBean and the 30-slot
 * checkinScores table. Tapping the sign-in label posts a SignInMessage on EventBus, and an
 * HttpResult<Integer> event arriving later switches the header to signed-in and opens a success
 * dialog. The adapter registers with EventBus when built; release unregisters it and cancels the
 * animators held in AppConstans.valueAnimators.
 */
package com.quaberex.canary.taskcenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.SignBean;
import com.quaberex.canary.bean.SignInMessage;
import com.quaberex.canary.bean.TaskCenterBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils_taskCenter;
import com.quaberex.canary.scores.view.OpenVoucherDialog;
import com.quaberex.canary.scores.view.SignInSuccessDialogFragment;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import unnamed.UserService;
import unnamed.ApiClient;
import unnamed.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Adapter_parent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The two view-type ids only need to differ from each other. getItemViewType hands out
     * headViewType for position 0 and normalViewType for every other position.
     */
    private int headViewType = 1001;
    private int normalViewType = 1002;
    /**
     * Each map is one group keyed by task type and is shown at adapter position index + 1, because
     * position 0 is the header.
     */
    private List<Map<String, List<TaskCenterBean>>> taskGroups;
    /**
     * Null until setSignBean runs; while null, the header's views are left unbound. Binding reads
     * date and count from it and can overwrite count with "0".
     */
    private SignBean signBean;
    //签到赠送的分数
    public int[] checkinScores = {5, 5, 5, 20, 5, 5, 30, 5, 5, 40, 5, 5, 5, 60, 5, 5, 5, 80, 5, 5,
            100, 5, 5, 120, 5, 5, 5, 5, 5, -1};

    /**
     * The constructor registers with EventBus, so events can reach querySignInSucessMessage from
     * construction onward.
     */
    public Adapter_parent(Context context) {
        this.context = context;
        //注册eventbus推送
        EventBus.getDefault().register(this);
    }

    /**
     * The outer list is copied, so later changes to the caller's list only show after the next
     * call; the maps inside are shared. A null argument throws from the ArrayList constructor.
     */
    public void setTaskGroups(List<Map<String, List<TaskCenterBean>>> taskGroups) {
        this.taskGroups = new ArrayList<>(taskGroups);
        notifyDataSetChanged();
    }

    /**
     * Stores the sign-in state and rebinds every row. Passing null leaves the header showing
     * whatever its views already held.
     */
    public void setSignBean(SignBean signBean) {
        this.signBean = signBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headViewType) {
            // Both layouts are inflated without a parent. onBindViewHolder casts each holder back
            // to its class using the same position-0 test as getItemViewType.
            View view = LayoutInflater.from(context).inflate(R.layout.center_task_head, null, false);
            return new ViewHolder_head(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.center_task_parent_item, null, false);
            return new ViewHolder_normal(view);
        }
    }

    /**
     * checkinScores has 30 entries, and -1 marks the voucher day. signBean.count is the slot of the
     * last day signed in a row (today's once signed, -1 after a missed day), so the next day's slot
     * is count + 1. count must parse as an int, and one outside -1 to 29 can make the lookups throw.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == headViewType) {
            if (null != signBean) {
                // headHolder keeps the latest bound header so that the click listener and
                // querySignInSucessMessage can reach its views later.
                headHolder = (ViewHolder_head) holder;
                // A date of "-1" means no check-in yet. count is forced to "0", so the label shows
                // checkinScores[0] = +5 and the hint gets checkinScores[1] = +5, though the hint
                // is then hidden.
                if ("-1".equalsIgnoreCase(signBean.date)) {//未签到
                    signBean.setCount("0");
                    //第一次用户没有签到，count为0，取下标0的数据
                    int nextIndex = Integer.valueOf(signBean.count);
                    int nextJifen = checkinScores[nextIndex];
                    headHolder.tvJifen.setText("+" + nextJifen);
                    headHolder.tvJifen.setTextColor(context.getResources().getColor(R.color.orange_FFFF8383));
                    int index = Integer.valueOf(signBean.count);
                    int nextJifen_day = checkinScores[index + 1];
                    headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, nextJifen_day));
                    //签到
                    headHolder.tvCheckin.setText(context.getString(R.string.signIn));
                    headHolder.tvCheckin.setTextColor(context.getResources().getColor(R.color.blue_455DD7));
                    headHolder.tvJifenHint.setVisibility(View.GONE);
                }
                //日期是今天，表示今天已签到
                else if (TimeUtils.isToday(signBean.date)) {
                    // This makes the same EventBus call as release(), once today's check-in is already
                    // shown.
                    EventBus.getDefault().unregister(this);
                    //已签到
                    headHolder.tvCheckin.setText(context.getString(R.string.signedIn));
                    headHolder.tvCheckin.setTextColor(context.getResources().getColor(R.color.blue_FFB2CCFF));
                    //当前到那一天的数据，今天已签到的数据
                    int index = Integer.valueOf(signBean.count);
                    // Today took the last slot, so the next day restarts at checkinScores[0]; one
                    // slot before it, the next day is the voucher day.
                    if (index + 1 == checkinScores.length) {
                        int day1jifen = checkinScores[0];
                        headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, day1jifen));
                    } else if (index + 2 == checkinScores.length) {
                        headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint2));
                    } else {
                        int nextJifen_day = checkinScores[index + 1];
                        headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, nextJifen_day));
                    }
                    // No reward is written to tvJifen here. loadScore fills it with the account's
                    // current score once the request returns, and until then it keeps whatever
                    // text it had.
                    loadScore(headHolder.tvJifen);
                    headHolder.tvJifenHint.setVisibility(View.VISIBLE);

                } else {
                    //如果日期不是今天，没有签到
                    headHolder.tvJifenHint.setVisibility(View.GONE);
                    //签到
                    headHolder.tvCheckin.setText(context.getString(R.string.signIn));
                    headHolder.tvCheckin.setTextColor(context.getResources().getColor(R.color.blue_455DD7));
                    //下一天的数据 签到数据下标。
                    int index = Integer.valueOf(signBean.count);

                    // count 30 means a full cycle is done: the label restarts at checkinScores[0]
                    // = +5 and the hint shows checkinScores[1] = +5.
                    if (index == checkinScores.length) {
                        //当已签到完30天后，可重新签到的分数
                        int day1jifen = checkinScores[0];
                        headHolder.tvJifen.setText("+" + day1jifen);
                        headHolder.tvJifen.setTextColor(context.getResources().getColor(R.color.orange_FFFF8383));
                        int nextJifen_day = checkinScores[1];
                        headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, nextJifen_day));
                    } else if (index + 1 == checkinScores.length) {//当签到没满30天时可签到的分数
                        //如果还剩一天，显示最后一天的数据，提示时显示第一天数据
                        int day1jifen = checkinScores[0];
                        // count 29: the next day is slot 29, which holds -1, so the label shows
                        // the voucher text, and the hint shows day 1 of the next cycle (+5).
                        headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, day1jifen));
                        int day30jifen = checkinScores[index];
                        if (day30jifen == -1) {
                            headHolder.tvJifen.setText("$10代金券");
                        } else {
                            headHolder.tvJifen.setText("+" + day30jifen);
                        }
                    } else {
                        //下一天的数据
                        int nextJifen_day = checkinScores[index + 1];
                        // Example: count 3 gives checkinScores[4] = +5 on the label. count -1
                        // after a missed day gives checkinScores[0] = +5. A -1 in the slot
                        // switches the label to the voucher text.
                        if (nextJifen_day == -1) {
                            headHolder.tvJifen.setText("$10代金券");
                        } else {
                            headHolder.tvJifen.setText("+" + nextJifen_day);
                        }
                        headHolder.tvJifen.setTextColor(context.getResources().getColor(R.color.orange_FFFF8383));
                        // count 27 makes the day after the next the voucher day; after the voucher
                        // day (count 28) the hint is day 1 of the next cycle.
                        if (index + 3 == checkinScores.length) {
                            headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint2));
                            //$10代金券
                        } else {
                            //下下天的数据
                            int nnextJifen_day = checkinScores[(index + 2) % checkinScores.length];
                            // The modulo is what lets the hint wrap. For count 28, (28 + 2) % 30 =
                            // 0, so the hint shows checkinScores[0] = +5 while the label shows the
                            // voucher from slot 29.
                            headHolder.tvJifenHint.setText(context.getString(R.string.jifen_hint, nnextJifen_day));
                        }

                    }
                }
                // The listener is replaced on each bind. It compares the label's current text with
                // the sign-in string, so a tap posts a SignInMessage only while the header shows
                // the unsigned state; once the label reads signed-in, taps do nothing.
                headHolder.tvCheckin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String status = headHolder.tvCheckin.getText().toString().trim();
                        if (context.getString(R.string.signIn).equalsIgnoreCase(status)) {
                            SignInMessage message = new SignInMessage();
                            EventBus.getDefault().post(message);
                        }
                    }
                });
            }
        } else {
            // Group rows sit one past their index in taskGroups because of the header. Position 1
            // is the first group and alone gets 16dp of side and bottom padding; every other group
            // row has its padding reset to zero, since holders are recycled.
            ViewHolder_normal holderNormal = (ViewHolder_normal) holder;
            if (position == 1) {//第一组数据默认有顶部的距离
                int px = ConvertUtils.dp2px(16);
                holderNormal.llParentItem.setPadding(px, 0, px, px);
            } else {
                holderNormal.llParentItem.setPadding(0, 0, 0, 0);
            }
            //一个item中的数据
            Map<String, List<TaskCenterBean>> taskGroupMap = taskGroups.get(position - 1);
            List<TaskCenterBean> list = null;
            String parentItemTitle = "";
            // Each entry overwrites the title, list and click listener, so with several entries
            // the last one iterated is what shows. An empty map leaves list null and the title
            // empty.
            for (Map.Entry<String, List<TaskCenterBean>> groupItem : taskGroupMap.entrySet()) {
                parentItemTitle = groupItem.getKey();
                holderNormal.tvTitleParentItem.setText(Utils_taskCenter.checkTaskType(context, parentItemTitle));
                list = groupItem.getValue();
                // An effectively final copy that the lambda can capture.
                String finalParentItemTitle = parentItemTitle;
                // On click, the group is looked up again by the captured position. The raw key
                // goes to the detail screen as its title bar text, and isShowHead is true only for
                // the DAYLY_TASK or WEEKLY_TASK keys.
                holderNormal.tvToMore.setOnClickListener((view) -> {
                    //查看更多详细界面

                    Intent intent = new Intent(context, TaskDetailsActivity.class);
                    intent.putExtra("titleBarText", finalParentItemTitle);
                    Set<String> keys = taskGroups.get(position - 1).keySet();
                    if (keys.contains("DAYLY_TASK") || keys.contains("WEEKLY_TASK")) {
                        intent.putExtra("isShowHead", true);
                    } else {
                        intent.putExtra("isShowHead", false);
                    }
                    context.startActivity(intent);
                });

            }
            // A new child adapter is built on every bind, so the nested list always shows the
            // group now at this position, together with its task type key.
            Adapter_child adapterChild = new Adapter_child(context, list);
            adapterChild.setTaskType(parentItemTitle);
            holderNormal.recyclerviewChild.setAdapter(adapterChild);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, header included, so nothing shows until setTaskGroups
        // runs. An empty list yields the header alone.
        return taskGroups == null ? 0 : taskGroups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headViewType : normalViewType;
    }


    /**
     * Written only while a header is bound with a non-null signBean; querySignInSucessMessage and
     * the click listener read it afterwards.
     */
    private ViewHolder_head headHolder;

    /**
     * ButterKnife.bind fills these fields through Adapter_parent$ViewHolder_normal_ViewBinding,
     * which assigns them directly, so they must not be private.
     */
    public class ViewHolder_normal extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_parent_item)
        TextView tvTitleParentItem;
        @BindView(R.id.recyclerview_child)
        RecyclerView recyclerviewChild;
        @BindView(R.id.tv_to_more)
        TextView tvToMore;
        @BindView(R.id.ll_parent_item)
        LinearLayout llParentItem;
        @BindView(R.id.view_line)
        View viewLine;

        public ViewHolder_normal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //解决冲突，让RecyclerView不占用滚动事件，交给NestedScrollView滚动
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // With auto-measure, the nested list measures all its children and takes their full
            // height, leaving scrolling to the outer container.
            layoutManager.setAutoMeasureEnabled(true);
            recyclerviewChild.setLayoutManager(layoutManager);
        }
    }

    /**
     * Holds the three header TextViews, which Adapter_parent$ViewHolder_head_ViewBinding fills
     * when ButterKnife.bind runs.
     */
    public class ViewHolder_head extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_checkin)
        TextView tvCheckin;
        @BindView(R.id.tv_jifen)
        TextView tvJifen;
        @BindView(R.id.tv_jifen_hint)
        TextView tvJifenHint;

        public ViewHolder_head(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    //释放资源
    public void release() {
        // After unregistering, no later event reaches querySignInSucessMessage to touch headHolder
        // or context. AppConstans.valueAnimators is shared static state, so every animator in it
        // is cancelled and the list is emptied.
        EventBus.getDefault().unregister(this);
        if (null != AppConstans.valueAnimators) {
            for (ValueAnimator valueAnimator : AppConstans.valueAnimators) {
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
            }
            AppConstans.valueAnimators.clear();
        }
    }

    /**
     * Requests the MT4 account on an io thread and handles the result on the main thread, so the
     * TextView is touched only on the UI thread. The view is passed in, so the text goes to the
     * view given at call time even if headHolder changes meanwhile. A failure shows its message as
     * a short toast and leaves the text unchanged.
     */
    public void loadScore(TextView textView) {
        //从MT4拿到分数
        ApiClient.getInstance().createService(UserService.class)
                .getMt4Users()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<MT4Users>>>(context, null) {
                    @Override
                    public void onResult(HttpResult<?> resultData) {
                        MT4Users mt4Users = (MT4Users) resultData.getDataObject();
                        String score = mt4Users.getScore();
                        //分数只保留小数点后两位
                        score = NumberUtils.setScale_down(score, 2);
                        // jifen_current is formatted with the trimmed score string, and white text
                        // replaces the orange set during binding.
                        textView.setText(context.getString(R.string.jifen_current, score));
                        textView.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
    }


    //接受签到后刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void querySignInSucessMessage(HttpResult<Integer> httpResult) {
        // The event's data is the amount awarded. Only -1 takes the dialog name from the message;
        // any other value leaves the name empty. A null data object throws when it is unboxed for
        // the comparison.
        Integer amountScore = httpResult.getDataObject();
        String name = "";
        if (amountScore == -1) {
            name = httpResult.getMessage();
        }

        // The header switches to the signed-in look right away, without waiting for a new
        // signBean. The hint made visible keeps the text set during the last bind.
        headHolder.tvCheckin.setText(context.getString(R.string.signedIn));
        headHolder.tvCheckin.setTextColor(context.getResources().getColor(R.color.blue_FFB2CCFF));
        loadScore(headHolder.tvJifen);
        headHolder.tvJifenHint.setVisibility(View.VISIBLE);
        //签到成功
        FragmentTransaction transaction = ((TaskCenterActivity) context).getSupportFragmentManager().beginTransaction();

        SignInSuccessDialogFragment signInSuccessDialogFragment = SignInSuccessDialogFragment.newInstance(amountScore, name);
        transaction.add(signInSuccessDialogFragment, SignInSuccessDialogFragment.class.getSimpleName());
        // commitNowAllowingStateLoss adds the dialog at once and does not throw if the activity's
        // state was already saved; the voucher listener is then set on that same instance.
        transaction.commitNowAllowingStateLoss();
        // When the success dialog calls this listener, OpenVoucherDialog is shown through the same
        // activity's fragment manager.
        signInSuccessDialogFragment.setOnOpenVoucherListener(()->{
            //签到成功弹出开通账号的dialogfragment
            OpenVoucherDialog openVoucherDialog = OpenVoucherDialog.newInstance();
            //显示弹窗
            FragmentManager fm = ((TaskCenterActivity)context).getSupportFragmentManager();
            openVoucherDialog.show(fm, OpenVoucherDialog.class.getSimpleName());
        });
    }
}
