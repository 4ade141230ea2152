/*
 * Builds one row view for each ProfitData item in a flipper: a colored line with the user's
 * nickname and dollar profit, a detail line with symbol, lot size, direction and open and close
 * prices, and a relative time for the close. Items come from the list held by BaseFlipperAdapter,
 * and views are inflated through its inflate helper, which uses its context for strings and
 * colors.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaberex.canary.common.TimeUtil;

import fullydar2018.quaberex.com.R;

import java.util.List;

public class FlipperItemAdapter extends BaseFlipperAdapter<ProfitData> {
    public FlipperItemAdapter(Context context, List<ProfitData> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position) {
        // A fresh layout is inflated on every call, and nothing is reused between positions.
        View view = inflate(R.layout.view_flipper);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // position must be a valid index into items; get throws for anything outside 0 to size
        // minus one.
        ProfitData item = items.get(position);
        String direction;
        // Direction 0 maps to the buy-up label; any other value, including 1 or -1, maps to
        // buy-down.
        if (item.direction == 0) {
            direction = context.getString(R.string.trade_buy_up);
        } else {
            direction = context.getString(R.string.trade_buy_down);
        }
        int orderColor;
        // The color follows the same test as the label, so a direction 0 item shows red and every
        // other value shows green.
        if (item.direction == 0) {
            orderColor = context.getResources().getColor(R.color.r_E04939);
        } else {
            orderColor = context.getResources().getColor(R.color.green_4EB045);
        }

        String nickName = item.nickName;
        if (nickName == null) {
            // A null nickname falls back to the anonymous label, so the span never appends null.
            nickName = context.getString(R.string.anonymous);
        }
        // Each setForegroundColor applies to the segment appended just before it, so the profit
        // amount is always red, whatever the direction.
        SpannableStringBuilder contentText = new SpanUtils()
            .append(nickName)
            .setForegroundColor(context.getResources().getColor(R.color.color_text_title))
            .appendSpace(10)
            .append(context.getString(R.string.profit))
            .setForegroundColor(context.getResources().getColor(R.color.color_text_title))
            .append("$" + item.profit)
            .setForegroundColor(context.getResources().getColor(R.color.r_E04939)).create();
        // symbolName is appended without a color of its own. weight is followed by 手, and each price
        // label is joined directly to its value.
        SpannableStringBuilder detailText = new SpanUtils().append(item.symbolName)
            .append(item.weight + "手")
            .appendSpace(10)
            .append(direction)
            .setForegroundColor(orderColor)
            .appendSpace(10)
            .append("建仓价" + item.openPrice)
            .setForegroundColor(context.getResources().getColor(R.color.g_989898))
            .appendSpace(10)
            .append("平仓价" + item.closePrice)
            .setForegroundColor(context.getResources().getColor(R.color.g_989898))
            .create();
        tvDetail.setText(detailText);
        tvContent.setText(contentText);
        // One second is subtracted before formatting. For example, a close time parsed as 10,000
        // ms is formatted as 9,000 ms.
        tvTime.setText(TimeUtil.getFriendlyTimeSpanByNow(TimeUtils.string2Millis(item.closeTime) - 1000));

        return view;
    }
}
