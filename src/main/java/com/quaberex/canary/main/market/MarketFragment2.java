/*
 * Drives the quote tab. loadData shows the cached market list or asks MarketListPresenterImpl for
 * it, then fetches last prices; resuming fetches them again. showRows copies marketList into rows,
 * sorted by change rate when tab 1 is selected, and the inner adapter draws rows directly. Feed
 * ticks and fetched prices both go through onGetNettyData, which writes ask and bid into the
 * matching beans and re-sorts on tab 1. The static helpers turn a bean's bid and close into the
 * change text and colour that the rows show.
 */
package com.quaberex.canary.main.market;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MarketTabTitleBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fullydar2018.quaberex.com.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.MarketListContract;
import unnamed.MarketListPresenterImpl;
import unnamed.PriceApi;
import unnamed.ResultObserver;

/**
 * The quote tab: tab 0 lists every symbol in the market list's order, tab 1 the same symbols
 * ranked by their change against the close. Rows follow the quote feed and the last prices
 * (price/pricesr) fetched when the page shows or resumes; a row opens the product.
 */
public class MarketFragment2 extends BaseFragment2 implements MarketListContract.MarketView {

    /**
     * The symbols shown here: the beans of AppConstans.marketDataBeanList when it is loaded, so
     * quotes reach both.
     */
    public static List<MarketDataBean> marketList;

    /**
     * Rebuilt by showRows from marketList. The beans are the same objects, so a tick written here
     * also reaches marketList and any list those beans came from.
     */
    private final List<MarketDataBean> rows = new ArrayList<>();
    /**
     * Holds the price requests; cleared in onDestroyView, which disposes them so a late reply does
     * not reach a dead view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TabLayout tabLayout;
    private MarketAdapter adapter;
    private MarketListPresenterImpl presenter;
    /**
     * 0 keeps market-list order and 1 ranks by change rate; changed only by tab selection.
     */
    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_market, null);
        tabLayout = view.findViewById(R.id.tl_market);
        for (String title : getResources().getStringArray(R.array.market_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The first addTab already selected tab 0 before this listener existed, so that selection
        // does not call it and currentTab keeps its default 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                showRows();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_market);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MarketAdapter();
        recyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The presenter is created only when no cached list exists, which is why onDestroyView checks
     * it for null. Last prices are fetched on both paths.
     */
    @Override
    protected void loadData() {
        if (AppConstans.marketDataBeanList != null) {
            showMarketList(AppConstans.marketDataBeanList);
        } else {
            presenter = new MarketListPresenterImpl(context, this);
            presenter.requestMarketList(SPUtils.getInstance().getString("userName", ""),
                    SPUtils.getInstance().getString("type", ""), SPUtils.getInstance().getInt("mt4id", -1));
        }
        loadLastPrices();
    }

    @Override
    protected void onResumeData() {
        loadLastPrices();
    }

    /**
     * The reply's data object must be a JSON string holding an array of Quotation. Each element is
     * applied through onGetNettyData exactly like a feed tick, so a fetch can re-sort tab 1 once
     * per element. Failures are shown as a toast.
     */
    private void loadLastPrices() {
        ApiClient.getInstance().createService(PriceApi.class)
                .fetchPrices(SPUtils.getInstance().getString("type", "LIVE"), SPUtils.getInstance().getInt("mt4id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(context, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        for (Quotation quotation : new Gson().fromJson((String) result.getDataObject(), Quotation[].class)) {
                            onGetNettyData(quotation);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        showRequestError(error);
                    }
                });
    }

    @Override
    public void showMarketList(List<MarketDataBean> data) {
        // Null is ignored and the previous list stays. The copy is of the list only; its beans are
        // shared.
        if (data != null) {
            marketList = new ArrayList<>(data);
            showRows();
        }
    }

    /**
     * Tab 1 sorts in descending order because the comparator takes b before a. Rates 1.2, -0.5 and
     * 0.3 come out as 1.2, 0.3, -0.5. Collections.sort is stable, so equal rates keep market-list
     * order.
     */
    private void showRows() {
        rows.clear();
        if (marketList != null) {
            rows.addAll(marketList);
        }
        if (currentTab == 1) {
            Collections.sort(rows, new Comparator<MarketDataBean>() {
                @Override
                public int compare(MarketDataBean a, MarketDataBean b) {
                    return Double.compare(changeRate(b), changeRate(a));
                }
            });
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation data) {
        // Every row with a matching symbol is updated; after that, tab 1 is re-sorted in full,
        // because a tick can change a row's rank.
        for (int i = 0; i < rows.size(); i++) {
            MarketDataBean bean = rows.get(i);
            if (bean.getSymbol().equals(data.getSymbol())) {
                bean.setAsk(data.getAsk());
                bean.setBid(data.getBid());
                adapter.notifyItemChanged(i);
            }
        }
        if (currentTab == 1) {
            showRows();
        }
    }

    /**
     * Change of the bid against the close in percent.
     */
    public static double changeRate(MarketDataBean bean) {
        return NumberUtils.divide(NumberUtils.multiply(NumberUtils.subtract(bean.getBid(), bean.getClose()), 100), bean.getClose(), 2);
    }

    /**
     * The plus sign is added when the change is zero or above; a negative change and rate carry
     * their own minus. The change is scaled to the symbol's digits and the rate to two places,
     * separated by two spaces.
     */
    public static String changeText(MarketDataBean bean) {
        double change = NumberUtils.subtract(bean.getBid(), bean.getClose());
        String sign = change >= 0 ? "+" : "";
        return sign + NumberUtils.setScale(change, bean.getDigit()) + "  " + sign + NumberUtils.setScale2(changeRate(bean)) + "%";
    }

    public static int changeColor(MarketDataBean bean) {
        // A bid equal to the close counts as up.
        return bean.getBid() >= bean.getClose() ? R.color.color_opt_gt : R.color.trade_down;
    }

    @Override
    public void showRequestError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    public void onMarketListUpdated(List<MarketDataBean> data) {
        showMarketList(data);
    }

    @Override
    public void onMarketListFailed(String error) {
        showRequestError(error);
    }

    @Override
    public void onMarketTabsLoaded(List<MarketTabTitleBean> tabs) {
    }

    @Override
    public void onDestroyView() {
        // Unregisters, disposes the requests and detaches the presenter before the view is torn
        // down.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    /**
     * Reads the fragment's rows directly, so showRows only has to notify it.
     */
    class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final MarketDataBean bean = rows.get(position);
            int color = getResources().getColor(changeColor(bean));
            holder.tvSymbolCn.setText(bean.getSymbol_cn());
            holder.tvSymbol.setText(bean.getSymbol());
            holder.tvBid.setText(NumberUtils.setScale(bean.getBid(), bean.getDigit()));
            holder.tvAsk.setText(NumberUtils.setScale(bean.getAsk(), bean.getDigit()));
            holder.tvChange.setText(changeText(bean));
            holder.tvBid.setTextColor(color);
            holder.tvAsk.setTextColor(color);
            holder.tvChange.setTextColor(color);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean tapped is sent to ProductActivity whole, under the extra key
                    // marketDataBean.
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("marketDataBean", bean);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvSymbolCn, tvSymbol, tvBid, tvAsk, tvChange;

            Holder(View itemView) {
                super(itemView);
                tvSymbolCn = itemView.findViewById(R.id.tv_symbol_cn);
                tvSymbol = itemView.findViewById(R.id.tv_symbol);
                tvBid = itemView.findViewById(R.id.tv_bid);
                tvAsk = itemView.findViewById(R.id.tv_ask);
                tvChange = itemView.findViewById(R.id.tv_change);
            }
        }
    }
}
