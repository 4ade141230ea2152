/*
 * Runs the splash screen: it shows a launcher image and the app version, then starts two loads and
 * leaves for the next screen only after both have reported. One load is a version check that
 * decides whether the guide should follow, with the answer cached in preferences. The other is a
 * market list load through HomePresenter, which answers through showMarketList or
 * showRequestError. Each answer sets its own flag, dataLoaded or marketLoaded, and calls
 * navigateWhenReady, which starts GuideActivity or MainActivity2 with any push_body and finishes.
 */
package com.quaberex.canary.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.main.MainActivity2;
import com.umeng.analytics.MobclickAgent;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import unnamed.ApiClient;
import io.reactivex.disposables.Disposable;
import unnamed.HomePresenter;
import unnamed.HomeViewNotifier;
import unnamed.HomepageContract;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import unnamed.VersionApi;

public class LauncherActivity extends AppCompatActivity implements HomepageContract.HomeDataView {

    @BindView(R.id.iv_launcher)
    ImageView ivLauncher;
    /**
     * True when the guide screen should follow the splash; it is read from the isShowDealFragment
     * preference and overwritten by the version check.
     */
    private boolean showDealFragment; //是否显示交易引导页
    private SPUtils spUtils;
    private Intent intent;

    /**
     * Set once the version check has answered or failed, or immediately when the cached preference
     * already says to show the guide.
     */
    private boolean dataLoaded; //是否加载数据完毕
    /**
     * Set when the market list has either arrived or failed; navigation waits for both this and
     * dataLoaded.
     */
    private boolean marketLoaded; //是否加载数据完毕
    @BindView(R.id.tv_versionname)
    TextView tvVersionName;
    private String tag =  "LauncherActivity";
    private HomepageContract.HomeActionListener presenter;
    private CountDownTimer countDownTimer;
    private String pushBody;
    private Disposable versionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // the existing task was only brought to the front; close this extra launcher instance
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        // Default target built early; navigateWhenReady replaces it with a fresh Intent before
        // starting anything.
        intent = new Intent(getApplication(), MainActivity2.class);
        initViews();
        pushBody = getIntent().getStringExtra("push_body");
        if(pushBody!=null){
            intent.putExtra("push_body",pushBody);
        }
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
        LogUtil_.i(tag, "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
        LogUtil_.i(tag, "onPause: ");
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setupExitTransition() {
        Fade exitTransition = new Fade ();
        // The fade is created from KitKat on, as the annotation requires, but is only installed as
        // the window exit transition from Lollipop on, where Window.setExitTransition exists.
        exitTransition.setDuration(1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(exitTransition);
        }
    }

    private void initViews() {
        Utils.loadImage(this,  R.mipmap.launcher,ivLauncher);
        String versionName = AppUtils.getAppVersionName();
        tvVersionName.setText( versionName);


    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter, disposing the version check and cancelling the timer stops later
        // callbacks from reaching a destroyed activity.
        releasePresenter();
        if (versionDisposable != null) {
            versionDisposable.dispose();
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBanners(List<BannerDate> bannerList, String rmk) {

    }

    @Override
    public void showWarning(String tips) {

    }

    public void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showDealChances(List<DealChanceDate> dealChanceDateList) {

    }

    @Override
    public void showLoadingMessage(String message) {

    }

    @Override
    public void showMarketList(List<MarketDataBean> marketList) {
        // Marked before the null check so a null list still lets the launch continue, keeping
        // whatever market data the globals already hold.
        marketLoaded = true;
        if (marketList != null) {
            AppConstans.marketDataBeanList = new ArrayList<>(marketList);
            AppConstans.symbolCnMap = new HashMap<>();
            // Builds a lookup from each symbol to its getSymbol_cn value; if two beans share a
            // symbol, the later one wins.
            for (MarketDataBean bean : marketList) {
                AppConstans.symbolCnMap.put(bean.getSymbol(), bean.getSymbol_cn());
            }
        }
        navigateWhenReady();
    }

    @Override
    public void updateMarketList(List<MarketDataBean> list) {
        // Stores the full list as JSON under the key allMarket in the preferences file of the same
        // name; this does not affect navigation.
        Gson jsonParser = new Gson();
        String data = jsonParser.toJson(list);
        SPUtils.getInstance("allMarket").put(
                "allMarket", data);

    }

    @Override
    public void showMessageCount(MessageCountBean response) {

    }

    @Override
    public void showUnreadCount(MessageCountBean messageCountBean) {

    }

    private void requestDealFragmentState() {
        String version = AppUtils.getAppVersionName();
        String ccode = AppConstans.ccode;
        // The platform string sent to the server is the fixed prefix plus the channel code, so a
        // ccode of abc is sent as Android_abc.
        String type = "Android_" + ccode;
        ApiClient.getInstance().createService(VersionApi.class).checkVersion(version, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<HttpResult<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request if the activity goes away
                        // before it answers.
                        versionDisposable = d;
                    }
                    @Override
                    public void onNext(Response<HttpResult<String>> response) {
                        // Only an HTTP 200 whose body has code 0 and data "0" or null turns the
                        // guide on. Data "1", any other data, a non-zero code, an empty body or
                        // another HTTP status all turn it off and store false. For example, code 0
                        // with data "2" stores false.
                        if (response.code() == 200) {
                            HttpResult<String> result = response.body();
                            if (result != null) {
                                if (result.getCode() == 0) {
                                    if ("0".equals(result.getDataObject()) || result.getDataObject() == null) {
                                        // Once true is stored, later launches skip this request in
                                        // initData and go by the cached value.
                                        showDealFragment = true;
                                        SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", true);
                                    } else if ("1".equals(result.getDataObject())) {
                                        showDealFragment = false;
                                        SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                                    } else {
                                        showDealFragment = false;
                                        SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                                    }
                                } else {
                                    SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                                    showDealFragment = false;
                                }
                            } else {
                                SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                                showDealFragment = false;
                            }
                        } else {
                            SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                            showDealFragment = false;
                        }
                        // Every answer counts as loaded, whatever its content, so the splash does
                        // not keep waiting on this request.
                        dataLoaded = true;
                        navigateWhenReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure is treated as "do not show the guide" and
                        // still releases the wait, so a failed check cannot hold the splash open.
                        SPUtils.getInstance("isShowDealFragment").put("isShowDealFragment", false);
                        showDealFragment = false;
                        dataLoaded = true;
                        navigateWhenReady();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showPageStatus(int status, String msg) {
        // Forwarded to HomeViewNotifier unchanged; the splash itself shows nothing for these
        // presenter events.
        HomeViewNotifier.notifyStatus(this, status, msg);
    }

    @Override
    public void showProfitHistory(List list) {
        HomeViewNotifier.notifyList(this, list);
    }

    @Override
    public void showRequestError(String msg) {
        // A failed market load counts as finished, so the app moves on without market data instead
        // of staying on the splash.
        marketLoaded = true;
        navigateWhenReady();
        LogUtil_.i(tag, "getMarketListFailed: ");
    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeViewNotifier.notifyEmpty(this);
    }

    @Override
    public void showSignPrompt(String msg) {
        HomeViewNotifier.notifyError(this, msg);
    }

    private void navigateWhenReady() {
        // Both flags must be set, so whichever callback arrives second performs the navigation.
        // For example, with a cached guide flag, dataLoaded is already true, so the first market
        // callback navigates.
        if (marketLoaded && dataLoaded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setupExitTransition();
            }
            spUtils = SPUtils.getInstance("flag");
            boolean flag = spUtils.getBoolean("flag", false);
            // A true flag preference always wins and goes to MainActivity2; otherwise the guide is
            // shown only when showDealFragment is set.
            if (flag) {
                intent = new Intent(
                        getApplication(), MainActivity2.class);
            } else if (showDealFragment) {
                intent = new Intent(
                        getApplication(), GuideActivity.class);
            } else {
                intent = new Intent(
                        getApplication(), MainActivity2.class);
            }
            if (pushBody != null) {
                intent.putExtra("push_body", pushBody);
            }
            startActivity(intent);
            // Finishing removes the splash, so Back from the next screen does not return to it.
            finish();
        }
    }

    private void initData() {
           showDealFragment = SPUtils.getInstance("isShowDealFragment").getBoolean("isShowDealFragment", false);
        // A cached true skips the network check and counts the version data as already loaded; a
        // cached false, or no stored value, asks the server again on every launch.
        if(!showDealFragment){
            requestDealFragmentState();
        }else{
            dataLoaded = true;
        }
        // The presenter is created with this activity as its view, so its results come back
        // through the HomeDataView methods above.
        presenter = new HomePresenter(this, this);
        // The market type comes from the default preferences file and falls back to LIVE when none
        // is stored.
        String type = SPUtils.getInstance().getString("type",
                "LIVE");
        presenter.loadMarketList(type, "");
    }




}
