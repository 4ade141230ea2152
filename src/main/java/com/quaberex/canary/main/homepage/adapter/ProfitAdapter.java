/*
 * Lists closed trades as expandable rows, followed by one footer row that shows either no more
 * data or loading. Each row shows the trader's avatar and name, a summary of margin, direction,
 * symbol, lots and profit, the trade's duration, the return in percent, and the open and close
 * prices and times. Position dataList.size() is always the footer, so the item count is the list
 * size plus one, and an empty list shows only the footer. expandedItems tracks expanded rows by
 * adapter position. Tapping a row's arrow flips its entry and rebinds the row, which reads the
 * entry back to show or hide the detail panel.
 */
package com.quaberex.canary.main.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.common.TimeUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.widget.CircleImageView;

import fullydar2018.quaberex.com.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProfitHistoryBean> dataList;
    /**
     * Footer mode: 1 shows the no-more-data text and 2, the starting value, shows the loading
     * text. Any other value leaves the footer text as it was last bound.
     */
    private int footState = 2;
    /**
     * Both formats are built once and reused on every bind. dateFormat parses the bean's open and
     * close strings, and shortDateFormat shows them without the year.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat shortDateFormat;

    //每个Item 是否开启状态的集合
    private SparseBooleanArray expandedItems = new SparseBooleanArray();

    public ProfitAdapter(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        shortDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Type 2 comes from getItemViewType for the footer position; every other type gets a trade
        // row.
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_circle_loadmore, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_profit, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                final ProfitHistoryBean bean = dataList.get(position);
                ProfitHistoryBean.CircleUserInfoBean circleUserInfo = bean.getCircleUserInfo();
                // Both branches set both the avatar and the name, so a recycled row never keeps
                // another trader's picture or name.
                if (circleUserInfo != null) {
                    Utils.loadCircleImage(context,
                            circleUserInfo.getImage(),
                            R.mipmap.img_me_headimage_default,
                            R.mipmap.img_me_headimage_default, viewHolder.civAvatar
                    );
                    viewHolder.tvNickname.setText(bean.getCircleUserInfo().getNickName());
                } else {
                    viewHolder.civAvatar.setImageResource(R.mipmap.img_me_headimage_default);
                    viewHolder.tvNickname.setText(R.string.anonymous);
                }

                // The friendly time span is measured from one second (1000ms) before the parsed
                // close time.
                long nowTimeSpan = TimeUtils.string2Millis(bean.getCloseTime()) - 1000L;
                //转化为时间差
                String time = TimeUtil.getFriendlyTimeSpanByNow(nowTimeSpan);
                viewHolder.tvTime.setText(time);
                // A buy value of 0 picks the up label and any other value picks the down label.
                // The symbol name falls back to getSymbolEG when getSymbolCN is null.
                String actionStr = bean.getBuy() == 0 ? context.getString(R.string.trade_buy_up) : context.getString(R.string.trade_buy_down);
                String nameCN = bean.getSymbolCN() == null ? bean.getSymbolEG() : bean.getSymbolCN();
                String volume = bean.getVolume() + context.getString(R.string.hand);
                // SpanUtils applies setForegroundColor to the span appended just before it, so
                // only the profit amount is shown in red.
                SpannableStringBuilder content = new SpanUtils()
                        .append(context.getString(R.string.used))
                        .append("$" + String.valueOf(bean.getUsingMargin()))//保证金
                        .append(actionStr)//买涨还是买跌
                        .append(nameCN)//名称
                        .append(volume + " ")//手数
                        .append(context.getString(R.string.profit))
                        .append("$" + bean.getProfit())//收益
                        .setForegroundColor(context.getResources().getColor(R.color.red_E04939))
                        .create();
                viewHolder.tvPiece.setText(content);
                // parse with a ParsePosition returns null instead of throwing when the text does
                // not match the yyyy-MM-dd HH:mm:ss pattern.
                Date closeDate = dateFormat.parse(bean.getCloseTime(), new ParsePosition(0));
                Date openDate = dateFormat.parse(bean.getOpenTime(), new ParsePosition(0));
                String costTime = TimeUtil.getDatePoor(closeDate, openDate);
                content = new SpanUtils()
                        .append(context.getString(R.string.cost_time))
                        .append(costTime)
                        .setForegroundColor(context.getResources().getColor(R.color.red_E04939))
                        .create();
                viewHolder.tvCostTime.setText(content);
                // The return is profit divided by margin, in percent, truncated toward zero by the
                // int cast. Profit 12.5 on margin 40 gives 31.25, shown as 31%. A zero margin
                // gives infinity, which the cast clamps to the int limit of the same sign, and a
                // zero profit as well gives NaN, which becomes 0.
                int profitability = (int) (bean.getProfit() / bean.getUsingMargin() * 100);

                content = new SpanUtils()
                        .append(context.getString(R.string.profit))
                        .append(profitability + "%")
                        .setForegroundColor(context.getResources().getColor(R.color.red_E04939))
                        .create();
                viewHolder.tvProfitability.setText(content);
                String openPrice = context.getString(R.string.open_price_ex, String.valueOf(bean.getOpenPrice()));
                viewHolder.tvOpenPrice.setText(openPrice);
                Date parsedOpenTime = dateFormat.parse(bean.getOpenTime(), new ParsePosition(0));
                // If the open time does not parse, the raw string is shown; otherwise it is
                // reformatted without the year.
                String openTime = context.getString(R.string.open_time_ex, parsedOpenTime == null ? bean.getOpenTime() : shortDateFormat.format(parsedOpenTime));
                viewHolder.tvOpenTime.setText(openTime);
                String closePrice = context.getString(R.string.close_price_ex, String.valueOf(bean.getClosePrice()));
                viewHolder.tvClosePrice.setText(closePrice);
                Date parsedCloseTime = dateFormat.parse(bean.getCloseTime(), new ParsePosition(0));
                String closeTime = context.getString(R.string.close_time_ex, parsedCloseTime == null ? bean.getCloseTime() : shortDateFormat.format(parsedCloseTime));
                viewHolder.tvCloseTime.setText(closeTime);

                //获取当前的点击根据之前的状态记住
                boolean isOpen=expandedItems.get(position);
                viewHolder.llDetail.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                viewHolder.ivArrow.setRotation(isOpen ?  360 :180 );
                // 设置展开/收起点击
                viewHolder.ivArrow.setOnClickListener(view -> {
                    //点击时记录状态
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if(expandedItems.get(adapterPosition)){
                        expandedItems.put(adapterPosition,false);
                    }else{
                        expandedItems.put(adapterPosition,true);
                    }
                   // Rebinding this row reads the map again, and that is what shows or hides the
                   // detail panel and turns the arrow.
                   notifyItemChanged(adapterPosition);//刷新该条目
                });
            }
        } else if (holder instanceof FootViewHolder) {
            if (footState == 1) {
                ((FootViewHolder) holder).tvLoadmore.setText(R.string.NoMoreData);
            } else if (footState == 2) {
                ((FootViewHolder) holder).tvLoadmore.setText(R.string.Loading);
            }
        }
    }

    public int getFootState() {
        return footState;
    }

    @Override
    public int getItemViewType(int position) {
       // Any position at or past the end of the list is the footer (2). With an empty list,
       // position 0 is the footer.
       return   dataList.isEmpty() || position > dataList.size() - 1 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer. The constructor sets an empty list and setDataList
        // ignores null, so the count is at least 1.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    /**
     * A null list is ignored and the current rows stay. Expanded states are keyed by position, so
     * they are cleared to stop them applying to whichever new trade now sits at that position.
     */
    public void setDataList(List<ProfitHistoryBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            if (null != expandedItems && expandedItems.size() > 0) {
                expandedItems.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the mode without notifying; the footer text changes the next time the footer row is
     * bound.
     */
    public void setFootState(int footState) {
        this.footState = footState;
    }

    /**
     * ButterKnife fills tvLoadmore through ProfitAdapter$FootViewHolder_ViewBinding when the
     * holder is built.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loadmore)
        TextView tvLoadmore;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife fills these package-private fields through ProfitAdapter$ViewHolder_ViewBinding
     * when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civAvatar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_piece)
        TextView tvPiece;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_cost_time)
        TextView tvCostTime;// 耗时
        @BindView(R.id.tv_profitability)
        TextView tvProfitability;//盈利
        @BindView(R.id.tv_open_price)
        TextView tvOpenPrice;//开仓价格
        @BindView(R.id.tv_open_time)
        TextView tvOpenTime;//开仓时间
        @BindView(R.id.tv_close_price)
        TextView tvClosePrice;//平仓价格
        @BindView(R.id.tv_close_time)
        TextView tvCloseTime;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
