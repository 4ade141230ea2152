package com.quaberex.canary.main.gendan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaberex.canary.bean.GenDanBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import java.util.ArrayList;
import java.util.List;

import fullydar2018.quaberex.com.R;
import unnamed.GenDanContract;
import unnamed.GenDanCoordinator;

/**
 * Copy trading: the pushed orders (trackOrder/pushOrderList) with the current price of their
 * symbol; tapping one opens the market-order dialog for its symbol and direction.
 */
public class GenDanActivity extends AppCompatActivity implements GenDanContract.GenDanListView {

    private final List<GenDanBean> orders = new ArrayList<>();
    private GenDanCoordinator coordinator;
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
        coordinator = new GenDanCoordinator(this, this);
        coordinator.onRefresh();
    }

    @Override
    public void showGenDanList(List<GenDanBean> list) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
        tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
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
        if (AppConstans.marketDataBeanList != null) {
            for (MarketDataBean bean : AppConstans.marketDataBeanList) {
                if (bean.getSymbol().equals(order.getSymbol())) {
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
        coordinator.onDestroy();
        super.onDestroy();
    }

    class GenDanAdapter extends RecyclerView.Adapter<GenDanAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gendan, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GenDanBean order = orders.get(position);
            holder.tvSymbol.setText(order.getSymbol());
            holder.tvType.setText(order.getOrderType());
            holder.tvPrice.setText(order.getCurrentPrice());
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

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvSymbol, tvType, tvPrice;

            Holder(View itemView) {
                super(itemView);
                tvSymbol = itemView.findViewById(R.id.tv_symbol);
                tvType = itemView.findViewById(R.id.tv_type);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }
        }
    }
}
