/*
 * Lists privilege cards in one of two modes, and which constructor list is non-null chooses the
 * mode. A powers list shows only an image, a title and a description. A list of current privileges
 * also shows a button whose look and action follow each item's status. Both lists are copied when
 * the adapter is built, so later changes to the caller's lists are not seen. Tapping an unclaimed
 * item posts a LevelReceiveCouponMessage on the default EventBus, and the adapter changes none of
 * its own state afterwards.
 */
package com.quaberex.canary.main.membercentre.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.LevelReceiveCouponMessage;
import com.quaberex.canary.bean.UserPrerogativeBean;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Adapter_child_level extends RecyclerView.Adapter {
    private Context context;
    List<UserPrerogativeBean.NowBean> nowPrivileges;
    /**
     * Each list stays null unless a non-null list was passed; which one is null decides the mode
     * in every method below.
     */
    List<LevelCenterBean.PowersBean> powers;

    public Adapter_child_level(Context context, List<LevelCenterBean.PowersBean> powers, List<UserPrerogativeBean.NowBean> nowPrivileges) {
        this.context = context;
        if (powers != null) {
            this.powers = new ArrayList<>(powers);
        }
        if (nowPrivileges != null) {
            this.nowPrivileges = new ArrayList<>(nowPrivileges);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.center_grade_child_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (powers != null) {
            // The button is hidden in powers mode and set visible again in privilege mode, since a
            // recycled holder may come from either.
            holder.tvTask.setVisibility(View.GONE);
            LevelCenterBean.PowersBean powersBean = powers.get(position);
            if (powersBean != null){
                String image = powersBean.getImage();
                String title = powersBean.getTitle();
                String description = powersBean.getDescription();
                // The image is loaded even for an empty URL, while an empty title or description
                // is skipped, so that TextView keeps the text it already had.
                Utils.loadImage(context, image, holder.ivChild);
                if (!TextUtils.isEmpty(title)){
                    holder.tvTitle.setText(title);
                }
                if (!TextUtils.isEmpty(description)){
                    holder.tvDescription.setText(description);
                }
            }
        }
        // Privilege mode shows the button. Status 0 offers claiming and status 1 marks it as
        // claimed, without a listener; other statuses keep the holder's existing background, text
        // and listener.
        if (nowPrivileges != null) {
            holder.tvTask.setVisibility(View.VISIBLE);
            UserPrerogativeBean.NowBean nowBean = nowPrivileges.get(position);
            if (nowBean != null){
                // An item without a power gets nothing beyond the button's visibility.
                LevelCenterBean.PowersBean power = nowBean.getPower();
                if (power != null){
                    int status = nowBean.getStatus();
                    if (status == 0) {
                        holder.tvTask.setBackgroundResource(R.drawable.bg_btn_task_receive_award);
                        holder.tvTask.setText(R.string.lingqu);
                        holder.tvTask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id and power name are read from the captured nowBean when
                                // the button is tapped, not when it is bound.
                                int id = nowBean.getId();
                                String desc = nowBean.getPower().getName();
                                //领取
                                EventBus.getDefault().post(new LevelReceiveCouponMessage(desc, id));
                            }
                        });
                    } else if (status == 1) {
                        holder.tvTask.setBackgroundResource(R.drawable.bg_btn_task_reward_completed);
                        holder.tvTask.setText(R.string.yilingqu);
                        holder.tvTask.setOnClickListener(null);
                    }
                    String image = power.getImage();
                    String title = power.getTitle();
                    String description = power.getDescription();
                    Utils.loadImage(context, image, holder.ivChild);
                    if (!TextUtils.isEmpty(title)){
                        holder.tvTitle.setText(title);
                    }
                    if (!TextUtils.isEmpty(description)){
                        holder.tvDescription.setText(description);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Only one non-null list gives a count. For example, powers of 3 items with nowPrivileges
        // null gives 3, while two non-null lists, or none, give 0.
        if (powers != null || nowPrivileges != null) {
            if (powers != null && nowPrivileges == null) {
                count = powers.size();
            } else if (powers == null && nowPrivileges != null) {
                count = nowPrivileges.size();
            }
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_child)
        ImageView ivChild;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_task)
        TextView tvTask;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
