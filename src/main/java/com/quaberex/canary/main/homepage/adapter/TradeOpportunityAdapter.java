/*
 * Binds a list of trade opportunities to rows that show symbol, direction, title, content and
 * time. Direction is a case-insensitive test for "SELL": that value gets the down text in green,
 * and any other value, null included, gets the up text in red. Tapping a row hands the
 * opportunity's symbol to JumpDistributionUtils as its origin, with no login check. Until
 * setDataList is called the list is empty.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.common.JumpDistributionUtils;

import fullydar2018.quaberex.com.R;

import java.util.List;

/**
 * Trade opportunities, one row each; a tap opens the symbol's product screen.
 */
public class TradeOpportunityAdapter extends RecyclerView.Adapter<TradeOpportunityAdapter.ViewHolder> {
    private final Context context;
    private List<DealChanceDate> dataList;

    public TradeOpportunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as given and redraws every row, so later changes to that list show
     * only after another notify.
     */
    public void setDataList(List<DealChanceDate> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trade_opportunity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DealChanceDate chance = dataList.get(position);
        // equalsIgnoreCase on the constant is false for null, so a missing direction is shown as a
        // buy.
        boolean buy = !"SELL".equalsIgnoreCase(chance.getDirection());
        holder.tvSymbol.setText(chance.getSymbolCN());
        holder.tvDirection.setText(buy ? R.string.trade_buy_up : R.string.trade_buy_down);
        holder.tvDirection.setTextColor(context.getResources().getColor(buy ? R.color.r_E04939 : R.color.green_4EB045));
        holder.tvTitle.setText(chance.getTitle());
        holder.tvContent.setText(chance.getContent());
        holder.tvTime.setText(chance.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to have been built with an Activity context; a tap
                // fails otherwise.
                new JumpDistributionUtils.Builder((Activity) context).setNeedCheckLogin(false)
                        .setWebUrl("3").setOrigin(chance.getSymbol()).build();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows before setDataList, so the RecyclerView can be attached before data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSymbol;
        final TextView tvDirection;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvSymbol = itemView.findViewById(R.id.tv_symbol);
            tvDirection = itemView.findViewById(R.id.tv_direction);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
