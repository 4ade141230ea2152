/*
 * Shows one symbol with its quote and a candle chart. The bean from the intent feeds showPrices,
 * and Quotation events overwrite its ask and bid and move the last candle. Period tabs index
 * PERIODS and PERIOD_MINUTES; each change calls loadKLine, whose answer arrives in showData. Buy
 * and sell record orderType and ask the status presenter, and showResult opens the market-order
 * dialog only when trading is open. The new-order dialog builds its request directly through
 * TradingExecuteApi, tracked in disposables so onDestroy can drop it.
 */
package com.quaberex.canary.product_fxbtg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.KLineData;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.Quotation;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.StringUtil;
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
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.KlineListener;
import unnamed.PriceChartContract;
import unnamed.PriceChartPresenterImpl;
import unnamed.ResultObserver;
import unnamed.StatusCheckContract;
import unnamed.StatusCheckPresenterImpl;
import unnamed.TradingExecuteApi;

/**
 * One symbol: its live quote, a candle chart of the chosen period, the buy/sell entries of the
 * market-order dialog (once price/checkStatus says the symbol trades) and the new-order dialog for
 * market and pending orders. Started with the extra "marketDataBean".
 */
public class ProductActivity extends AppCompatActivity implements PriceChartContract.PriceChartView, KlineListener,
        StatusCheckContract.StatusCheckView {

    /**
     * Parallel to PERIOD_MINUTES and to the tab order from product_periods: tab i sends PERIODS[i]
     * and spans PERIOD_MINUTES[i] minutes per candle.
     */
    private static final String[] PERIODS = {"M1", "M5", "M15", "H1", "D1"};
    private static final int[] PERIOD_MINUTES = {1, 5, 15, 60, 1440};
    /**
     * Number of candles each chart request covers.
     */
    private static final int CANDLES = 200;
    /**
     * Indexed by the spinner position over deal_cmd, so that array must list the types in this
     * order; positions 0 and 1 are the market orders.
     */
    private static final String[] DEAL_CMD = {"BUY", "SELL", "BUY_LIMIT", "SELL_LIMIT", "BUY_STOP", "SELL_STOP"};

    private MarketDataBean marketDataBean;
    private PriceChartPresenterImpl presenter;
    private StatusCheckPresenterImpl statusPresenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Direction set by the buy or sell button and read in showResult once the status check
     * answers.
     */
    private String orderType;
    private TextView tvPrice, tvChange, tvAskBid, tvCandle;
    private ProgressBar pbLoading;
    private KLineView klineView;
    /**
     * Index of the selected period tab; 0 (M1) until a tab is chosen.
     */
    private int period;

    /**
     * Opens the market-order dialog for bean in direction type ("BUY"/"SELL"), as Utils.openXiaDan does.
     */
    public static void openOrderDialog(FragmentActivity activity, MarketDataBean bean, String type) {
        DialogFragment_order_shijiadan dialogFragment = new DialogFragment_order_shijiadan();
        Bundle bundle = new Bundle();
        // Buy takes the ask and sell takes the bid, both passed as strings.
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
        // Allows the commit after the activity has saved its state, so a late status answer
        // doesn't throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Without this extra, getSymbol_cn on the next line fails, so callers must pass it.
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
        // The listener is added after the tabs, so the first tab's selection fires nothing;
        // onCreate calls loadKLine itself.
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
                orderType = "BUY";
                // Trading is checked on every tap; the dialog opens only from showResult.
                statusPresenter.checkStatus(marketDataBean.getSymbol());
            }
        });
        findViewById(R.id.tv_buy_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderType = "SELL";
                statusPresenter.checkStatus(marketDataBean.getSymbol());
            }
        });
        findViewById(R.id.tv_new_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewOrderDialog();
            }
        });
        presenter = new PriceChartPresenterImpl(this, this);
        statusPresenter = new StatusCheckPresenterImpl(this, this);
        // Registration comes last so no quote event arrives before the views and the bean are
        // ready.
        showPrices();
        loadKLine();
        EventBus.getDefault().register(this);
    }

    private void loadKLine() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // The window reaches CANDLES periods back: H1 gives 200 * 60 * 60000 = 720,000,000 ms,
        // i.e. 200 hours; the long literal keeps D1's 17,280,000,000 ms from overflowing int.
        String start = format.format(new Date(now - CANDLES * PERIOD_MINUTES[period] * 60000L));
        // The server type comes from SPUtils and is LIVE by default.
        presenter.loadKLine(marketDataBean.getSymbol(), start, format.format(new Date(now)), PERIODS[period],
                SPUtils.getInstance().getString("type", "LIVE"));
    }

    private void showPrices() {
        int digit = marketDataBean.getDigit();
        // Price and change share the colour MarketFragment2 picks for this bean.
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
        // Quotes for other symbols are ignored; the bid drives both the large price and the
        // chart's last candle.
        if (marketDataBean.getSymbol().equals(data.getSymbol())) {
            marketDataBean.setAsk(data.getAsk());
            marketDataBean.setBid(data.getBid());
            showPrices();
            klineView.updateLast(data.getBid());
        }
    }

    @Override
    public void showResult(Boolean trading) {
        // Null and false both count as closed.
        if (Boolean.TRUE.equals(trading)) {
            openOrderDialog(this, marketDataBean, orderType);
        } else {
            ToastUtil.showShort(getString(R.string.product_closed));
        }
    }

    /**
     * Type (deal_cmd order), price, lots and expiry: BUY/SELL go out as a market order, the other
     * types as pending orders at the price, cancelled after the expiry unless it is left empty.
     */
    private void showNewOrderDialog() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_new_order, null);
        final Spinner spType = view.findViewById(R.id.sp_type);
        spType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.deal_cmd)));
        ((EditText) view.findViewById(R.id.et_price)).setText(NumberUtils.setScale(marketDataBean.getAsk(), marketDataBean.getDigit()));
        new AlertDialog.Builder(this)
                .setTitle(marketDataBean.getSymbol_cn())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.deal_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields must be filled even for BUY and SELL, though only the
                        // pending types send the price.
                        String price = ((EditText) view.findViewById(R.id.et_price)).getText().toString().trim();
                        String lots = ((EditText) view.findViewById(R.id.et_volume)).getText().toString().trim();
                        if (lots.isEmpty() || price.isEmpty()) {
                            ToastUtil.showShort(getString(R.string.volume_error));
                            return;
                        }
                        placeOrder(spType.getSelectedItemPosition(), price, lots,
                                ((EditText) view.findViewById(R.id.et_expiry)).getText().toString().trim());
                    }
                })
                .show();
    }

    private void placeOrder(int cmd, String price, String lots, String expiry) {
        TradingExecuteApi api = ApiClient.getInstance().createService(TradingExecuteApi.class);
        String server = SPUtils.getInstance().getString("type", "LIVE");
        int mt4id = SPUtils.getInstance().getInt("mt4id", -1);
        // Lots become a whole count of hundredths: 0.5 becomes 50 and 1.25 becomes 125; the cast
        // drops anything finer.
        int volume = (int) NumberUtils.multiply(Double.valueOf(StringUtil.endWithPoint(lots)), 100);
        String type = DEAL_CMD[cmd];
        // Positions 0 and 1 (BUY, SELL) go through executeOrder; the others use
        // executeOrderWithExpiry with the parsed price and the expiry text.
        Observable<Response<HttpResult<Object>>> request = cmd < 2
                ? api.executeOrder(server, mt4id, marketDataBean.getSymbol(), volume, type, 0.0, 0.0, null)
                : api.executeOrderWithExpiry(server, mt4id, marketDataBean.getSymbol(), volume, type, 0.0, 0.0, null,
                Double.valueOf(StringUtil.endWithPoint(price)), expiry);
        // Runs on the io scheduler and answers on the main thread; the observer is added to
        // disposables so onDestroy can clear it.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Response<HttpResult<Object>>>(this, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        ToastUtil.showShort(getString(R.string.successfullyOrdered));
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(error);
                    }
                });
    }

    @Override
    public void showData(List<KLineData> data) {
        // A null list clears the chart by passing it an empty one.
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
    public void onCandleSelected(KCandleObj candle) {
        // The selected candle's open, high, low and close are shown with the symbol's digits;
        // onChartReset blanks the line again.
        int digit = marketDataBean.getDigit();
        tvCandle.setText(getString(R.string.product_candle, candle.getTime(), NumberUtils.setScale(candle.getOpen(), digit),
                NumberUtils.setScale(candle.getHigh(), digit), NumberUtils.setScale(candle.getLow(), digit),
                NumberUtils.setScale(candle.getClose(), digit)));
    }

    @Override
    public void onChartReset() {
        tvCandle.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity.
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
        statusPresenter.detach();
        // Clears pending order requests so no toast follows a closed screen.
        disposables.clear();
        super.onDestroy();
    }
}
