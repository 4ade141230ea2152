/*
 * Binds a list of ledger entries to rows. setData swaps in the given list by reference, or an
 * empty list for null, and redraws every row. onBindViewHolder formats each entry and picks its
 * sign and colour from the sign field alone.
 */
package com.quaberex.canary.scores.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberex.canary.bean.UserScoreDetailBean;
import com.quaberex.canary.common.NumberUtils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per points-ledger entry: kind, source, time and the points, "+" for income (sign 1),
 * "-" otherwise. setData(null) clears the list.
 */
public class ScoreDetailAdapter extends RecyclerView.Adapter<ScoreDetailAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount works before any setData call.
     */
    private List<UserScoreDetailBean> details = new ArrayList<>();

    public ScoreDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserScoreDetailBean> details) {
        this.details = details == null ? new ArrayList<>() : details;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserScoreDetailBean bean = details.get(position);
        holder.tvTypeName.setText(bean.typeName);
        holder.tvSource.setText(bean.source);
        holder.tvTime.setText(bean.createTime);
        // Any sign other than 1, including 0, counts as spending.
        boolean income = bean.sign == 1;
        // The absolute value drops any sign stored in score, so the prefix alone decides it: score
        // -20 with sign 1 shows "+" followed by setScale_down of 20, and score 20 with sign 2
        // shows "-" followed by the same.
        holder.tvScore.setText((income ? "+" : "-") + NumberUtils.setScale_down(Math.abs(bean.score)));
        // Income rows get the orange colour and the rest the blue one; both branches set a colour,
        // so a recycled row never keeps the previous row's colour.
        holder.tvScore.setTextColor(context.getResources().getColor(income ? R.color.orange_FFFF8383 : R.color.blue_455DD7));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTypeName;
        final TextView tvSource;
        final TextView tvTime;
        final TextView tvScore;

        ViewHolder(View view) {
            super(view);
            tvTypeName = view.findViewById(R.id.tv_detail_type);
            tvSource = view.findViewById(R.id.tv_detail_source);
            tvTime = view.findViewById(R.id.tv_detail_time);
            tvScore = view.findViewById(R.id.tv_detail_score);
        }
    }
}
