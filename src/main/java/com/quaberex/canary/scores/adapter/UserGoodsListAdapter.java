/*
 * Renders points-mall goods in a RecyclerView. setData replaces the list and one discount switch
 * that applies to every item. onBindViewHolder loads the picture, formats the price through the
 * goods_score string, and shows the old price only when the switch is on and the item has one.
 * Each bound row captures its own bean for the tap handler, which passes that bean to the
 * listener's showExchangeDialog.
 */
package com.quaberex.canary.scores.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The points-mall goods grid: picture, name and price in points; with a discount the original price
 * is shown struck through. A tap hands the goods to the listener.
 */
public class UserGoodsListAdapter extends RecyclerView.Adapter<UserGoodsListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void showExchangeDialog(UserGoodsListBean data);
    }

    private final Context context;
    /**
     * Empty until setData runs, so an early layout pass shows no items instead of failing.
     */
    private List<UserGoodsListBean> goods = new ArrayList<>();
    private boolean hasDiscount;
    private OnItemClickListener onItemClickListener;

    public UserGoodsListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The list is kept by reference, and hasDiscount covers all items at once rather than each one
     * separately.
     */
    public void setData(List<UserGoodsListBean> goods, boolean hasDiscount) {
        this.goods = goods;
        this.hasDiscount = hasDiscount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserGoodsListBean bean = goods.get(position);
        Utils.loadImage(context, bean.getImage(), holder.ivImage);
        holder.tvName.setText(bean.getName());
        // The score is passed through setScale_down and then placed into the goods_score format
        // string.
        holder.tvScore.setText(context.getString(R.string.goods_score, NumberUtils.setScale_down(bean.getScore())));
        // Both branches set the visibility, so a recycled row that showed an old price hides it
        // for an item without one; a null getOldScore means there is no earlier price.
        if (hasDiscount && bean.getOldScore() != null) {
            holder.tvOldScore.setVisibility(View.VISIBLE);
            holder.tvOldScore.setText(context.getString(R.string.goods_score, NumberUtils.setScale_down(bean.getOldScore())));
        } else {
            holder.tvOldScore.setVisibility(View.GONE);
        }
        // The handler calls the listener directly, so setOnItemClickListener must be called before
        // the first tap.
        holder.itemView.setOnClickListener(v -> onItemClickListener.showExchangeDialog(bean));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvScore;
        final TextView tvOldScore;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_goods_image);
            tvName = view.findViewById(R.id.tv_goods_name);
            tvScore = view.findViewById(R.id.tv_goods_score);
            tvOldScore = view.findViewById(R.id.tv_goods_old_score);
            // The strike-through is set once per holder because only this view ever shows the old
            // price; the OR keeps the view's other paint flags.
            tvOldScore.setPaintFlags(tvOldScore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
