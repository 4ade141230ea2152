/*
 * Shows market quotes as a horizontal strip of cells, three per screen width. Each cell has a
 * name, the ask price, the change and the percent change, coloured and given an arrow by whether
 * the ask is below the previous close. setDataList drops hidden beans and redraws every cell
 * through bindItem. updateItem swaps in a list and notifies a single position with a payload, so
 * bindItemPayload redraws only that cell and flashes its background. Both bind paths write the
 * computed direction and texts into every entry of AppConstans.marketDataBeanList with the same
 * symbol. The full path also writes them into the bean.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import java.util.List;

public class MyHorizontalRecyclerAdapter extends RecyclerView.Adapter {
    private List<MarketDataBean> dataList;
    private Context context;

    /**
     * Working values for the cell being bound, kept in fields rather than locals and overwritten
     * on each bind. Both branches of each switch set every one of them that the later steps read.
     * lightColor, the flash colour, is set only by the payload path.
     */
    private int lightColor = 0;
    private double priceChange = 0;
    private int textColor = 0;
    private String changeText;
    private String rateText;
    private double rate;
    private double closePrice;
    private String priceText;
    private boolean rising;

    public MyHorizontalRecyclerAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        bindItem((MyHorizontalRecyclerAdapter.ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemPayload((ViewHolder) holder, position, payloads);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view layout params from the parent
        // without adding it to the parent. That is why getLayoutParams is not null on the next
        // line and the width can be overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vlayout_horizontalrecyclerview_item, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Three cells share the screen width less 6dp. On a 1080px screen where 6dp is 18px, each
        // cell is (1080 - 18) / 3 = 354px, and integer division drops any remainder.
        lp.width=(ScreenUtil.screenWidth - ConvertUtils.dp2px(6))/3;
        return new ViewHolder(view);

    }

    /**
     * Full bind. This does nothing while dataList is null. setDataList has removed the beans that
     * are not visible; one met here leaves the cell as it was.
     */
    public void bindItem(MyHorizontalRecyclerAdapter.ViewHolder holder, final int position) {
        if (dataList == null) {
            return;
        }
        // position indexes the filtered list, and getItemCount reports the size of that same list.
        final MarketDataBean bean = dataList.get(position);
        if(!bean.isVisible()){
            return;
        }
        holder.tvName.setText(bean.getSymbol_cn());
        priceText=NumberUtils.setScale(bean.getAsk(),bean.getDigit());
        holder.tvPrice.setText(priceText);
        closePrice=bean.getClose();
        double price=bean.getAsk();
        // compare returns -1 when the ask is below the close, which gives the down colour and a
        // minus sign. Any other result, an unchanged price too, counts as rising. The rate is the
        // change in percent of the close to 2 places, e.g. close 100 and ask 98.5 give 1.50.
        switch (NumberUtils.compare(price,closePrice)) {
            case -1:
                rising=false;
                priceChange=NumberUtils.subtract(closePrice, price);
                textColor = context.getResources().getColor(R.color.trade_down);
                changeText="-"+NumberUtils.doubleToString(priceChange);
                rate=NumberUtils.divide(NumberUtils.multiply(priceChange, 100), closePrice, 2);
                rateText="- "+NumberUtils.setScale2(rate)+"%";
                holder.tvvalueAndRate.setText(changeText+"   "+rateText);
                holder.ivTrend.setImageResource(R.mipmap.lsjx);
                break;
            case 0:
            default:
                rising=true;
                priceChange=NumberUtils.subtract(price,closePrice);
                textColor = context.getResources().getColor(R.color.color_opt_gt);
                changeText="+"+NumberUtils.doubleToString(priceChange);
                rate=NumberUtils.divide(NumberUtils.multiply(priceChange, 100), closePrice, 2);
                rateText="+ "+NumberUtils.setScale2(rate)+"%";
                holder.tvvalueAndRate.setText(changeText+"   "+rateText);
                holder.ivTrend.setImageResource(R.mipmap.hsjx);
                break;
        }


        holder.tvPrice.setTextColor(textColor);
        holder.tvvalueAndRate.setTextColor(textColor);
        // The results are stored on the bean itself. A click passes this same bean to
        // ProductActivity, so that screen receives these texts and colours as well.
        bean.setRang_(rateText);
        bean.setRangeColor(textColor);
        bean.setValue(changeText);
        bean.setWhatColor(rising);
        // Updates every entry whose symbol matches, not just the first one. The range colour is
        // set on the bean but is not copied to these entries.
        if(AppConstans.marketDataBeanList!=null) {
            for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);
                if (marketDataBean.getSymbol().equals(bean.getSymbol())) {
                    marketDataBean.setBid(bean.getBid());
                    marketDataBean.setAsk(bean.getAsk());
                    marketDataBean.setTime(bean.getTime());
                    marketDataBean.setWhatColor(rising);
                    marketDataBean.setRang_(rateText);
                    marketDataBean.setValue(changeText);
                }

            }
        }
        // Each bind sets a new listener, which replaces the one from this cell's previous bind.
        // The cast means the adapter's Context must be a MainActivity2; any other Context makes
        // the click throw ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"home_quotes_banner");
                Intent intent = new Intent(((MainActivity2) context).getApplication(), ProductActivity.class);
                intent.putExtra("marketDataBean", bean);
                context.startActivity(intent);
            }
        });

    }

    public void bindItemPayload(MyHorizontalRecyclerAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        // An empty payload list falls back to the full bind. Otherwise only the price, change,
        // arrow and colours are redrawn, and the name and click listener stay as last bound.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            MarketDataBean bean = dataList.get(position);
            String key = bean.getSymbol();
            if (bean != null) {
                closePrice=bean.getClose();
                double price=bean.getAsk();
                String lastPrice=NumberUtils.setScale(price,bean.getDigit());
                holder.tvPrice.setText(lastPrice);
                // Uses the same up/down rule as the full bind, but here the rate text has no space
                // after the sign. For example, close 50 and ask 51 give a change of 1, a rate of
                // 2.00 and the text "+2.00%". Each branch also picks a light tint for the flash.
                switch (NumberUtils.compare(price,closePrice)) {
                    case -1:
                        rising=false;
                        priceChange=NumberUtils.subtract(closePrice, price);
                        textColor = context.getResources().getColor(R.color.trade_down);
                        lightColor = context.getResources().getColor(R.color.color_opt_lt_25);
                        changeText="-"+NumberUtils.doubleToString(priceChange);
                        rate=NumberUtils.divide(NumberUtils.multiply(priceChange, 100), closePrice, 2);
                        rateText="-"+NumberUtils.setScale2(rate)+"%";
                        holder.tvvalueAndRate.setText(changeText+"   "+rateText);
                        holder.ivTrend.setImageResource(R.mipmap.lsjx);
                        break;
                    case 0:
                    default:
                        rising=true;
                        textColor = context.getResources().getColor(R.color.color_opt_gt);
                        lightColor = context.getResources().getColor(R.color.color_opt_gt_25);
                        priceChange=NumberUtils.subtract(price,closePrice);
                        changeText="+"+NumberUtils.doubleToString(priceChange);
                        rate=NumberUtils.divide(NumberUtils.multiply(priceChange, 100), closePrice, 2);
                        rateText="+"+NumberUtils.setScale2(rate)+"%";
                        holder.tvvalueAndRate.setText(changeText+"   "+rateText);
                        holder.ivTrend.setImageResource(R.mipmap.hsjx);
                        break;
                }
                // The flash colour follows the direction just computed: the down tint when the ask
                // is below the close, otherwise the up tint.
                animateBackground(holder.relativeRoot, lightColor);
                holder.tvPrice.setTextColor(textColor);
                holder.tvvalueAndRate.setTextColor(textColor);
            }

            // Only the direction flag is written back to the bean here. The rate and change texts
            // go only to the matching shared-list entries.
            bean.setWhatColor(rising);

            if(AppConstans.marketDataBeanList!=null) {
                for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                    MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);
                    if (marketDataBean.getSymbol().equals(key)) {
                        marketDataBean.setBid(bean.getBid());
                        marketDataBean.setAsk(bean.getAsk());
                        marketDataBean.setTime(bean.getTime());
                        marketDataBean.setWhatColor(rising);
                        marketDataBean.setRang_(rateText);
                        marketDataBean.setValue(changeText);
                    }

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled cell is only reused for the same
        // position.
        return position;
    }

    /**
     * Holds the most recent flash. Each call replaces it, and the end listener sets it back to
     * null.
     */
    private ValueAnimator animator;

    /**
     * Animates backgroundColor from white to the given colour in 80ms. One reverse repeat then
     * brings it back to white, 160ms in all. ArgbEvaluator blends each colour channel; plain int
     * steps between two packed colours would pass through unrelated colours.
     */
    private void animateBackground(final View view, int lightColor) {
        animator = ObjectAnimator.ofInt(view, "backgroundColor", context.getResources().getColor(com.just.agentweb.R.color.white), lightColor);
        animator.setDuration(80);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }


    /**
     * An inner holder whose package-private fields ButterKnife fills through
     * MyHorizontalRecyclerAdapter$ViewHolder_ViewBinding when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_valueAndRate)
        TextView tvvalueAndRate;
        @BindView(R.id.relative_root)
        RelativeLayout relativeRoot;
        @BindView(R.id.iv_trend)
        ImageView ivTrend;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list, removes from it the beans that are not visible, and redraws every cell
     * through the full bind path.
     */
    public void setDataList(List<MarketDataBean> dataList) {
        this.dataList = dataList;
        // Walks from the end so that a removal never shifts an index that has not been checked
        // yet. With [visible, hidden, hidden], index 2 is removed, then index 1. The caller's list
        // is changed in place. A null list skips the loop and shows no cells.
        for (int i = dataList == null ? -1 : dataList.size() - 1; i >= 0; i--) {
            if (!dataList.get(i).isVisible()) {
                dataList.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the list as given, without removing hidden beans. It notifies one position with a
     * payload, which asks for bindItemPayload's partial redraw and flash instead of a full bind.
     */
    public void updateItem(List<MarketDataBean> list, int position, int payload) {
        this.dataList = list;
        notifyItemChanged(position, payload);
    }
}
