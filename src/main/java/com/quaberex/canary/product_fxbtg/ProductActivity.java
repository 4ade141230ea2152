package com.quaberex.canary.product_fxbtg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.KLineData;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.kchart.KLineView;
import com.quaberex.canary.kchart.entity.KCandleObj;
import com.quaberex.canary.main.market.MarketFragment2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fullydar2018.quaberex.com.R;
import unnamed.KlineListener;
import unnamed.PriceChartContract;
import unnamed.PriceChartPresenterImpl;

/**
 * One symbol: its live quote, a candle chart of the chosen period and the buy/sell entries of the
 * market-order dialog. Started with the extra "marketDataBean".
 */
public class ProductActivity extends AppCompatActivity implements PriceChartContract.PriceChartView, KlineListener {

    private static final String[] PERIODS = {"M1", "M5", "M15", "H1", "D1"};
    private static final int[] PERIOD_MINUTES = {1, 5, 15, 60, 1440};
    private static final int CANDLES = 200;

    private MarketDataBean marketDataBean;
    private PriceChartPresenterImpl presenter;
    private TextView tvPrice, tvChange, tvAskBid, tvCandle;
    private ProgressBar pbLoading;
    private KLineView klineView;
    private int period;

    /**
     * Opens the market-order dialog for bean in direction type ("BUY"/"SELL"), as Utils.openXiaDan does.
     */
    public static void openOrderDialog(FragmentActivity activity, MarketDataBean bean, String type) {
        DialogFragment_order_shijiadan dialogFragment = new DialogFragment_order_shijiadan();
        Bundle bundle = new Bundle();
        bundle.putString("price_buy", bean.getAsk() + "");
        bundle.putString("price_sell", bean.getBid() + "");
        bundle.putString("symbol_cn", bean.getSymbol_cn());
        bundle.putString("symbol", bean.getSymbol());
        bundle.putString("type", type);
        bundle.putInt("digit", bean.getDigit());
        bundle.putInt("stops_level", bean.getStops_level());
        dialogFragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, "dialogFragment_order2");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        marketDataBean = (MarketDataBean) getIntent().getSerializableExtra("marketDataBean");
        setTitle(marketDataBean.getSymbol_cn() + " " + marketDataBean.getSymbol());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvPrice = findViewById(R.id.tv_price);
        tvChange = findViewById(R.id.tv_change);
        tvAskBid = findViewById(R.id.tv_ask_bid);
        tvCandle = findViewById(R.id.tv_candle);
        pbLoading = findViewById(R.id.pb_loading);
        klineView = findViewById(R.id.kline_view);
        klineView.setKlineListener(this);
        TabLayout tabLayout = findViewById(R.id.tl_period);
        for (String title : getResources().getStringArray(R.array.product_periods)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                period = tab.getPosition();
                loadKLine();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.tv_buy_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDialog(ProductActivity.this, marketDataBean, "BUY");
            }
        });
        findViewById(R.id.tv_buy_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDialog(ProductActivity.this, marketDataBean, "SELL");
            }
        });
        presenter = new PriceChartPresenterImpl(this, this);
        showPrices();
        loadKLine();
        EventBus.getDefault().register(this);
    }

    private void loadKLine() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        String start = format.format(new Date(now - CANDLES * PERIOD_MINUTES[period] * 60000L));
        presenter.loadKLine(marketDataBean.getSymbol(), start, format.format(new Date(now)), PERIODS[period],
                SPUtils.getInstance().getString("type", "LIVE"));
    }

    private void showPrices() {
        int digit = marketDataBean.getDigit();
        int color = getResources().getColor(MarketFragment2.changeColor(marketDataBean));
        tvPrice.setText(NumberUtils.setScale(marketDataBean.getBid(), digit));
        tvPrice.setTextColor(color);
        tvChange.setText(MarketFragment2.changeText(marketDataBean));
        tvChange.setTextColor(color);
        tvAskBid.setText(getString(R.string.product_bid_ask, NumberUtils.setScale(marketDataBean.getBid(), digit),
                NumberUtils.setScale(marketDataBean.getAsk(), digit)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNettyData(Quotation data) {
        if (marketDataBean.getSymbol().equals(data.getSymbol())) {
            marketDataBean.setAsk(data.getAsk());
            marketDataBean.setBid(data.getBid());
            showPrices();
            klineView.updateLast(data.getBid());
        }
    }

    @Override
    public void showData(List<KLineData> data) {
        List<KCandleObj> candles = new ArrayList<>();
        if (data != null) {
            for (KLineData d : data) {
                candles.add(new KCandleObj(d.getTime(), d.getOpen(), d.getHigh(), d.getLow(), d.getClose()));
            }
        }
        klineView.setData(candles);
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

    @Override
    public void onCandleSelected(KCandleObj c) {
        int digit = marketDataBean.getDigit();
        tvCandle.setText(getString(R.string.product_candle, c.getTime(), NumberUtils.setScale(c.getOpen(), digit),
                NumberUtils.setScale(c.getHigh(), digit), NumberUtils.setScale(c.getLow(), digit),
                NumberUtils.setScale(c.getClose(), digit)));
    }

    @Override
    public void onChartReset() {
        tvCandle.setText("");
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
        EventBus.getDefault().unregister(this);
        presenter.detach();
        super.onDestroy();
    }
}
