/*
 * Keeps two lists, pushed orders and experts, plus a tab index that decides which list the adapter
 * shows and which layout it inflates. refresh asks GenDanCoordinator for tab 0, or
 * PushOrderCoordinator for tabs 1 and 2, passing "1" on tab 2 and "0" on tab 1. Results come back
 * through showGenDanList and showPushOrderList, alongside showLoading, hideLoading and showError.
 * The follow toggle calls FocusApi directly and refreshes afterwards. Copying an order looks up
 * its symbol in AppConstans.marketDataBeanList.
 */
package com.quaberex.canary.main.gendan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.DaShenBangBean;
import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import java.util.ArrayList;
import java.util.List;

import fullydar2018.quaberex.com.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.FocusApi;
import unnamed.GenDanContract;
import unnamed.GenDanCoordinator;
import unnamed.PushOrderContract;
import unnamed.PushOrderCoordinator;
import unnamed.ResultObserver;

/**
 * Copy trading. Tab 0: the pushed orders (trackOrder/pushOrderList) with the current price of their
 * symbol; tapping one opens the market-order dialog for its symbol and direction. Tab 1: the experts
 * with their pushed orders (trackOrder/pushOrderUserList), tab 2 only those followed; their button
 * follows or unfollows (trackOrder/focus).
 */
public class GenDanActivity extends AppCompatActivity implements GenDanContract.GenDanListView,
        PushOrderContract.PushOrderListView {

    /**
     * Rows for tab 0, replaced in full by showGenDanList.
     */
    private final List<GenDanBean> orders = new ArrayList<>();
    /**
     * Rows for tabs 1 and 2, which share this list and differ only by the filter that refresh
     * sends.
     */
    private final List<DaShenBangBean> experts = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GenDanCoordinator coordinator;
    private PushOrderCoordinator expertCoordinator;
    /**
     * Takes the values 0, 1 or 2. It starts at 0, matching the first tab, which TabLayout selects
     * when that tab is added.
     */
    private int tab;
    private ProgressBar pbLoading;
    private TextView tvEmpty;
    private GenDanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gendan);
        setTitle(R.string.gendan_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pbLoading = findViewById(R.id.pb_loading);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_gendan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GenDanAdapter();
        recyclerView.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tl_gendan);
        for (String title : getResources().getStringArray(R.array.gendan_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                tab = t.getPosition();
                // Shows the cached rows of the new tab at once, until refresh replaces them. For
                // example, moving from tab 1 to tab 2 shows the last expert list until the new one
                // arrives.
                showRows();
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
                refresh();
            }
        });
        coordinator = new GenDanCoordinator(this, this);
        expertCoordinator = new PushOrderCoordinator(this, this);
        // Initial load for tab 0. The listener was attached after the tabs were added, so no
        // selection event has loaded anything.
        refresh();
    }

    private void refresh() {
        if (tab == 0) {
            coordinator.onRefresh();
        } else {
            expertCoordinator.refreshPushOrders(tab == 2 ? "1" : "0");
        }
    }

    @Override
    public void showGenDanList(List<GenDanBean> list) {
        orders.clear();
        if (list != null) {
            // A null list leaves the tab empty rather than failing.
            orders.addAll(list);
        }
        // A response for the other kind of list still only redraws what the current tab shows.
        showRows();
    }

    @Override
    public void showPushOrderList(List<DaShenBangBean> list) {
        experts.clear();
        if (list != null) {
            experts.addAll(list);
        }
        showRows();
    }

    private void showRows() {
        // Counts through the adapter, so the empty text follows whichever list the current tab
        // uses.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void follow(DaShenBangBean expert) {
        // Following needs a logged-in account. Without an mt4id a login prompt is shown and
        // nothing is sent.
        if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
            DialogUtils.login_please(getString(R.string.login_hint2), this);
            return;
        }
        // Captured before the request. A non-null focus id means the expert is already followed,
        // so success is reported as unfollowed; otherwise it is reported as followed.
        final boolean following = expert.getUserFocusId() != null;
        ApiClient.getInstance().createService(FocusApi.class).focusUser(expert.getUserFocusId(), expert.getPushOrderUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(this, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        ToastUtil.showShort(getString(following ? R.string.gendan_unfollowed : R.string.gendan_followed));
                        // Reloads the current tab, so the button label, and on tab 2 the list
                        // itself, reflect the change.
                        refresh();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(error);
                    }
                });
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void copyOrder(GenDanBean order) {
        // If the market list is not loaded or has no matching symbol, the tap does nothing.
        if (AppConstans.marketDataBeanList != null) {
            for (MarketDataBean bean : AppConstans.marketDataBeanList) {
                if (bean.getSymbol().equals(order.getSymbol())) {
                    // Any order type starting with BUY, such as BUY_LIMIT, opens a buy dialog, and
                    // every other type opens a sell dialog.
                    ProductActivity.openOrderDialog(this, bean, order.getOrderType().startsWith("BUY") ? "BUY" : "SELL");
                    return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops both coordinators and clears pending follow requests, so no toast or refresh
        // follows the finished activity.
        coordinator.onDestroy();
        expertCoordinator.onDestroy();
        disposables.clear();
        super.onDestroy();
    }

    class GenDanAdapter extends RecyclerView.Adapter<GenDanAdapter.Holder> {

        @Override
        public int getItemViewType(int position) {
            // The view type follows the tab, so after a tab switch the RecyclerView inflates
            // item_gendan or item_dashen instead of reusing the other layout.
            return tab == 0 ? 0 : 1;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(viewType == 0 ? R.layout.item_gendan : R.layout.item_dashen, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Tabs 1 and 2 reuse the holder fields: the name goes in tvSymbol, fans in tvType, the
            // follow button in tvPrice and the pushed orders in tvExplain.
            if (tab != 0) {
                bindExpert(holder, experts.get(position));
                return;
            }
            final GenDanBean order = orders.get(position);
            holder.tvSymbol.setText(order.getSymbol());
            holder.tvType.setText(order.getOrderType());
            holder.tvPrice.setText(order.getCurrentPrice());
            holder.tvExplain.setText(getString(R.string.gendan_explain, order.getNickname(), order.getExplain()));
            // Only a non-zero colour resource is applied; 0 leaves the text colour as it is.
            if (order.getCurrentPrice_color() != 0) {
                holder.tvPrice.setTextColor(getResources().getColor(order.getCurrentPrice_color()));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyOrder(order);
                }
            });
        }

        private void bindExpert(Holder holder, final DaShenBangBean expert) {
            StringBuilder lines = new StringBuilder();
            for (DaShenBangBean.PushOrderBean order : expert.getPushOrder()) {
                // Joins the expert's orders one per line, with a newline only between them. A null
                // price leaves the line ending in two spaces.
                lines.append(lines.length() == 0 ? "" : "\n").append(order.getSymbol()).append("  ").append(order.getOrderType())
                        .append("  ").append(order.getCurrentPrice() == null ? "" : order.getCurrentPrice());
            }
            holder.tvSymbol.setText(expert.getNickname());
            holder.tvType.setText(getString(R.string.gendan_fans, expert.getFans()));
            holder.tvPrice.setText(expert.getUserFocusId() == null ? R.string.gendan_follow : R.string.gendan_following);
            holder.tvExplain.setText(lines);
            // Only this button toggles following, not the whole row.
            holder.tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(expert);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Must agree with getItemViewType and onBindViewHolder, which pick the list by the
            // same tab field.
            return tab == 0 ? orders.size() : experts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvSymbol, tvType, tvPrice, tvExplain;

            Holder(View itemView) {
                super(itemView);
                tvSymbol = itemView.findViewById(R.id.tv_symbol);
                tvType = itemView.findViewById(R.id.tv_type);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvExplain = itemView.findViewById(R.id.tv_explain);
            }
        }
    }
}
