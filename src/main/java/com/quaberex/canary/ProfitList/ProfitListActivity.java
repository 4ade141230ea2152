/*
 * Pages the shared-profit list through ProfitPresenterImpl: createCustomView builds the list and
 * the presenter, reload() asks for the share count and the first page, and the presenter answers
 * through the ProfitView callbacks, which append to profits and refresh the adapter. The loading
 * and hasMore flags, shared by the scroll listener and those callbacks, keep one page request in
 * flight at a time and stop paging once a short page arrives. A successful share in
 * TicketListActivity comes back through onActivityResult and starts the list over from the newest
 * page.
 */
package com.quaberex.canary.ProfitList;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.ProfitDataBean;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProfitContract;
import unnamed.ProfitPresenterImpl;

/**
 * The profit ranking: shared profitable orders, newest first, a page more each time the list is
 * scrolled to its end. The header counts the shared orders and leads to sharing one's own.
 */
public class ProfitListActivity extends BaseActivity2 implements ProfitContract.ProfitView {
    /**
     * Rows asked for per page; a page that returns fewer is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to loadProfitList as its second argument on every page request.
     */
    private static final String SHARED = "1";
    /**
     * Request code for TicketListActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_SHARE = 1;

    /**
     * Every entry shown so far, in the order pages arrived; the adapter reads it directly and
     * loadPage takes its cursor from the last element.
     */
    private final List<ProfitDataBean> profits = new ArrayList<>();
    private ProfitPresenterImpl presenter;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvBaskNumber;
    /**
     * True from a page request until showProfitList or showProfitError clears it, so scrolling
     * cannot send a second request for the same page.
     */
    private boolean loading;
    /**
     * Becomes false once a page comes back shorter than PAGE_SIZE or null; reload sets it back to
     * true.
     */
    private boolean hasMore = true;

    @Override
    protected String getTitleText(String defaultTitle) {
        return getString(R.string.profit_list);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected View createCustomView(LinearLayout root) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_profit_list, null, false);
        tvBaskNumber = view.findViewById(R.id.tv_bask_number);
        tvEmpty = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.recyclerview);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new ProfitAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads when the last row is visible, e.g. with 40 entries at position 39. On an
                // empty list both sides are -1, so a scroll or layout pass there also requests a
                // page while hasMore is true.
                if (hasMore && !loading && manager.findLastVisibleItemPosition() == profits.size() - 1) {
                    loadPage();
                }
            }
        });
        view.findViewById(R.id.tv_bask).setOnClickListener(v -> {
            // An mt4id of -1 means none is stored, the same default TicketListActivity reads, so
            // the user is asked to log in instead of opening the share screen.
            if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                DialogUtils.login_please(getString(R.string.login_hint2), this);
            } else {
                startActivityForResult(new Intent(this, TicketListActivity.class), REQUEST_SHARE);
            }
        });
        presenter = new ProfitPresenterImpl(this, this);
        reload();
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TicketListActivity sets RESULT_OK only after the share succeeded; Back or a failed share
        // leaves this list untouched.
        if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            reload();
        }
    }

    /**
     * Starts over: clearing the entries and resetting hasMore makes the next page request use
     * cursor 0, and the header count is fetched again alongside.
     */
    private void reload() {
        profits.clear();
        hasMore = true;
        presenter.loadBaskNumber();
        loadPage();
    }

    /**
     * The cursor is the share time of the last entry shown, 0 for the newest page.
     */
    private void loadPage() {
        loading = true;
        // Cursor 0 when nothing is shown, otherwise the last entry's attendTime parsed by
        // TimeUtils into epoch milliseconds.
        long date = profits.isEmpty() ? 0 : TimeUtils.string2Millis(profits.get(profits.size() - 1).getAttendTime());
        presenter.loadProfitList(PAGE_SIZE, SHARED, date);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showProfitList(List<ProfitDataBean> data) {
        loading = false;
        // hasMore stays true only for a full page: 20 rows keep paging, while 13 rows or null end
        // it.
        hasMore = data != null && data.size() >= PAGE_SIZE;
        if (data != null) {
            profits.addAll(data);
        }
        // The whole list is redrawn because rows were appended; the empty text shows only when
        // nothing at all has loaded.
        recyclerView.getAdapter().notifyDataSetChanged();
        tvEmpty.setVisibility(profits.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProfitError(String msg) {
        // Clearing loading while hasMore is unchanged lets the next scroll to the end retry the
        // same page.
        loading = false;
        ToastUtil.showShort(msg);
    }

    @Override
    public void showBaskNumber(int baskNumber) {
        // bask_number is a format string that takes the count as its argument.
        tvBaskNumber.setText(getString(R.string.bask_number, baskNumber));
    }

    @Override
    public void showBaskNumberError(String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * Rows are bound straight from profits; the holder keeps no view references, so each bind
     * looks its views up again.
     */
    private class ProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(ProfitListActivity.this).inflate(R.layout.item_profit_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfitDataBean bean = profits.get(position);
            View item = holder.itemView;
            Utils.loadCircleImage(ProfitListActivity.this, bean.getImage(), R.mipmap.img_me_headimage_default,
                    R.mipmap.img_me_headimage_default, (ImageView) item.findViewById(R.id.civ_avatar));
            ((TextView) item.findViewById(R.id.tv_nickname)).setText(bean.getNickname() == null ? getString(R.string.anonymous) : bean.getNickname());
            ((TextView) item.findViewById(R.id.tv_time)).setText(bean.getCloseTime());
            // Only a trade type of SELL, in any letter case, reads as buy-down; BUY, anything else
            // or null reads as buy-up.
            String direction = getString("SELL".equalsIgnoreCase(bean.getTradeType()) ? R.string.trade_buy_down : R.string.trade_buy_up);
            ((TextView) item.findViewById(R.id.tv_detail)).setText(getString(R.string.profit_list_detail, bean.getSymbol(),
                    direction, NumberUtils.doubleToString(bean.getVolume()), NumberUtils.doubleToString(bean.getOpenPrice()),
                    NumberUtils.doubleToString(bean.getClosePrice())));
            ((TextView) item.findViewById(R.id.tv_profit)).setText(getString(R.string.profit) + " $" + NumberUtils.setScale2(bean.getAmount()));
            ((TextView) item.findViewById(R.id.tv_rate)).setText(NumberUtils.setScale2(bean.getProportion()) + "%");
        }

        @Override
        public int getItemCount() {
            // Backed directly by profits, so every change to that list must be followed by a
            // notify call.
            return profits.size();
        }
    }
}
