/*
 * Fetches the account's orders for the stored "mt4id" and the "type" server over a 30-day date
 * window, then filters them locally into rows for the selected tab. Quotation events from EventBus
 * are cached per symbol for the displayed prices. On tab 0 they also trigger a new fetch when a
 * shown symbol moves. Row taps go to showActions, which either confirms a close or cancel through
 * closeOrder, or asks RefundPresenterImpl about the order. showRefundResult then collects a note
 * for PushOrderPresenterImpl2, whose answers come back through showData and showError.
 */
package com.quaberex.canary.main.deal;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.OrderCloseDataBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.bean.TuiDanBean;
import com.quaberex.canary.common.EncryptUtils;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fullydar2018.quaberex.com.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.PushOrderContract2;
import unnamed.PushOrderPresenterImpl2;
import unnamed.RefundContract;
import unnamed.RefundPresenterImpl;
import unnamed.ResultObserver;
import unnamed.TradingOrderApi;

/**
 * The trading tab: open positions (tab 0), pending orders (tab 1) and closed orders of the last
 * 30 days (tab 2) from trading/orders. Tapping a pending order cancels it; tapping an open position
 * closes it or pushes it to followers (trackOrder/checkOfPush, then trackOrder/savePushOrder).
 */
public class DealFragment extends BaseFragment2 implements RefundContract.RefundView, PushOrderContract2.PushOrderView {

    /**
     * Indexed by the order's cmd value to send its type name to closeOrder, so cmd must lie in
     * 0..5. Even indexes are the buy types.
     */
    private static final String[] CMD = {"BUY", "SELL", "BUY_LIMIT", "SELL_LIMIT", "BUY_STOP", "SELL_STOP"};

    /**
     * The orders the adapter shows, rebuilt by showOrders for the current tab.
     */
    private final List<ChiCangDateBean> rows = new ArrayList<>();
    /**
     * Latest quote per symbol. Entries are replaced but never removed, so a price stays on screen
     * after its updates stop.
     */
    private final Map<String, Quotation> quotes = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TradingOrderApi api;
    private RefundPresenterImpl refundPresenter;
    private PushOrderPresenterImpl2 pushPresenter;
    private TabLayout tabLayout;
    private TextView tvEmpty;
    private DealAdapter adapter;
    /**
     * 0 means positions, 1 pending orders and 2 closed orders. It may be set through setCurrentTab
     * before the view exists and is applied when the tabs are built.
     */
    private int currentTab;
    /**
     * True while a list request is in flight, so quote events do not start another fetch in the
     * meantime.
     */
    private boolean loading;

    public void setCurrentTab(int tab) {
        currentTab = tab;
        // Before onCreateView the tab bar is null, so only the field is set. Selecting a different
        // tab fires the listener, which reloads.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != tab) {
            tabLayout.getTabAt(tab).select();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_deal, null);
        api = ApiClient.getInstance().createService(TradingOrderApi.class);
        refundPresenter = new RefundPresenterImpl(this, context);
        pushPresenter = new PushOrderPresenterImpl2(this, context);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tabLayout = view.findViewById(R.id.tl_deal);
        for (String title : getResources().getStringArray(R.array.deal_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The tab is selected before the listener is attached, so this initial selection triggers
        // no load; onResumeData loads instead.
        tabLayout.getTabAt(currentTab).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                loadOrders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                loadOrders();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_deal);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DealAdapter();
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so quotes arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void onResumeData() {
        loadOrders();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super changes the hint. A load happens only on a change from hidden to
        // visible while resumed, such as swiping the pager to this page, and not on repeated true
        // calls.
        boolean becomesVisible = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (becomesVisible && isResumed()) {
            loadOrders();
        }
    }

    private void loadOrders() {
        int mt4id = SPUtils.getInstance().getInt("mt4id", -1);
        // Without a logged-in account id the list is cleared and the empty text is shown.
        if (mt4id == -1) {
            showOrders(null);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Thirty days in milliseconds is 30*24*3600 = 2,592,000, then times 1000L = 2,592,000,000.
        // That exceeds the int range, so the final long factor keeps the product from overflowing.
        String start = format.format(new Date(now - 30 * 24 * 3600 * 1000L));
        String end = format.format(new Date(now));
        String server = SPUtils.getInstance().getString("type", "LIVE");
        loading = true;
        // Tab 2 reads the history endpoint. Tabs 0 and 1 share fetchOrders and are told apart in
        // showOrders.
        Observable<Response<HttpResult<List<ChiCangDateBean>>>> request = currentTab == 2
                ? api.fetchOrderHistory(mt4id, server, start, end) : api.fetchOrders(mt4id, server, start, end);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<List<ChiCangDateBean>>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        loading = false;
                        showOrders((List<ChiCangDateBean>) result.getDataObject());
                    }

                    @Override
                    public void onFailure(String error) {
                        // The old rows stay on screen after a failure.
                        loading = false;
                        ToastUtil.showShort(error);
                    }
                });
    }

    private void showOrders(List<ChiCangDateBean> orders) {
        rows.clear();
        if (orders != null) {
            for (ChiCangDateBean order : orders) {
                boolean closed = !TextUtils.isEmpty(order.getClose_time());
                boolean pending = order.getCmd() >= 2;
                // Tab 2 keeps rows that have a close time. Tabs 0 and 1 keep open rows: cmd 0 or 1
                // goes to tab 0 and cmd 2 or above goes to tab 1. For example, an open order with
                // cmd 4 has pending true and appears only on tab 1.
                if (currentTab == 2 ? closed : !closed && pending == (currentTab == 1)) {
                    rows.add(order);
                }
            }
        }
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation data) {
        quotes.put(data.getSymbol(), data);
        // Skipped while a fetch runs or the page is hidden. On tabs 1 and 2 a quote only updates
        // the cache, and the shown price changes at the next bind.
        if (currentTab == 0 && !loading && getUserVisibleHint()) {
            for (ChiCangDateBean row : rows) {
                if (row.getSymbol().equals(data.getSymbol())) {
                    // The floating profit is the server's at its price now, so the positions are fetched again.
                    loadOrders();
                    return;
                }
            }
        }
    }

    private void showActions(final ChiCangDateBean order) {
        // Pending orders only offer cancelling. Closed rows never get here, because their click
        // listener is null.
        if (currentTab != 0) {
            confirmClose(order);
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(R.array.deal_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            confirmClose(order);
                        } else {
                            // The second action asks about the order's push state, and the answer
                            // arrives in showRefundResult or showRefundError.
                            refundPresenter.submitRefund(SPUtils.getInstance().getInt("mt4id", -1), order.getTicket());
                        }
                    }
                })
                .show();
    }

    @Override
    public void showRefundResult(final TuiDanBean bean) {
        // An order that is already pushed only gets a toast with the server's explain text.
        if (bean.isPushed()) {
            ToastUtil.showShort(getString(R.string.deal_pushed_already, bean.getExplain()));
            return;
        }
        final EditText input = new EditText(context);
        input.setHint(R.string.deal_push_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.deal_push)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.deal_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The note is trimmed and may be empty. The result comes back through
                        // showData or showError.
                        pushPresenter.savePushOrder(SPUtils.getInstance().getInt("mt4id", -1), input.getText().toString().trim(), bean.getTicket());
                    }
                })
                .show();
    }

    @Override
    public void showRefundError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showData(Object data) {
        ToastUtil.showShort(getString(R.string.deal_pushed));
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShort(error);
    }

    private void confirmClose(final ChiCangDateBean order) {
        // One dialog serves both tabs: on tab 0 it confirms a close and on tab 1 a cancel, with
        // the symbol and ticket as format arguments.
        new AlertDialog.Builder(context)
                .setMessage(getString(currentTab == 0 ? R.string.deal_close_confirm : R.string.deal_cancel_confirm,
                        order.getSymbol(), String.valueOf(order.getTicket())))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.deal_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeOrder(order);
                    }
                })
                .show();
    }

    private void closeOrder(ChiCangDateBean order) {
        // Sends the order's own symbol, type name, volume, SL and TP with its ticket, plus a new
        // rid from EncryptUtils. The remaining arguments are a fixed 0.0, empty strings or null.
        api.closeOrder(SPUtils.getInstance().getString("type", "LIVE"), SPUtils.getInstance().getInt("mt4id", -1),
                order.getSymbol(), CMD[order.getCmd()], order.getVolume(), order.getSl(), order.getTp(),
                String.valueOf(order.getTicket()), 0.0, "", null, EncryptUtils.getRid(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<OrderCloseDataBean>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        OrderCloseDataBean closed = (OrderCloseDataBean) result.getDataObject();
                        // Tab 1 reports a cancel. Otherwise the closing profit is shown through
                        // setScale2 when the response carries data, and a plain closed message
                        // when it does not.
                        ToastUtil.showShort(currentTab == 1 ? getString(R.string.deal_cancelled) : closed == null ? getString(R.string.deal_closed)
                                : getString(R.string.deal_closed_profit, NumberUtils.setScale2(closed.getProfit())));
                        // Reloads so the closed or cancelled order leaves the list.
                        loadOrders();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Releases what onCreateView set up: the bus registration, pending requests, and both
        // presenters' links to this view. clear, unlike dispose, keeps the container usable when
        // the view is created again.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        refundPresenter.detach();
        pushPresenter.detach();
        super.onDestroyView();
    }

    class DealAdapter extends RecyclerView.Adapter<DealAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final ChiCangDateBean order = rows.get(position);
            int digits = order.getDigits();
            // Even cmd values are buys: BUY 0, BUY_LIMIT 2 and BUY_STOP 4.
            boolean buy = order.getCmd() % 2 == 0;
            String[] cmdNames = getResources().getStringArray(R.array.deal_cmd);
            holder.tvSymbol.setText(order.getSymbol());
            holder.tvType.setText(cmdNames[order.getCmd()]);
            holder.tvType.setTextColor(getResources().getColor(buy ? R.color.color_opt_gt : R.color.trade_down));
            // The stored volume is divided by 100 to two places for display, so a stored 150 is
            // shown as 150 / 100 = 1.5.
            holder.tvVolume.setText(getString(R.string.deal_volume, NumberUtils.doubleToString(NumberUtils.divide(order.getVolume(), 100, 2))));
            holder.tvOpenPrice.setText(NumberUtils.setScale(order.getOpen_price(), digits));
            // Positions close at the bid (BUY) / ask (SELL); pending orders fill at the ask (BUY) / bid (SELL).
            Quotation quote = quotes.get(order.getSymbol());
            // Closed rows and symbols without a quote show the stored close price. Otherwise buy
            // == pending picks the ask: a BUY position (cmd 0) gets the bid, a BUY_LIMIT (cmd 2)
            // gets the ask, and a SELL_STOP (cmd 5) gets the bid.
            double price = currentTab == 2 || quote == null ? order.getClose_price()
                    : buy == (order.getCmd() >= 2) ? quote.getAsk() : quote.getBid();
            holder.tvPrice.setText(NumberUtils.setScale(price, digits));
            if (currentTab == 1) {
                holder.tvProfit.setText("");
            } else {
                holder.tvProfit.setText(NumberUtils.setScale2(order.getProfit()));
                holder.tvProfit.setTextColor(getResources().getColor(order.getProfit() >= 0 ? R.color.color_opt_gt : R.color.trade_down));
            }
            // Closed rows get a null listener, so a recycled holder does not keep an action from
            // an earlier tab.
            holder.itemView.setOnClickListener(currentTab == 2 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActions(order);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvSymbol, tvType, tvVolume, tvOpenPrice, tvPrice, tvProfit;

            Holder(View itemView) {
                super(itemView);
                tvSymbol = itemView.findViewById(R.id.tv_symbol);
                tvType = itemView.findViewById(R.id.tv_type);
                tvVolume = itemView.findViewById(R.id.tv_volume);
                tvOpenPrice = itemView.findViewById(R.id.tv_open_price);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvProfit = itemView.findViewById(R.id.tv_profit);
            }
        }
    }
}
