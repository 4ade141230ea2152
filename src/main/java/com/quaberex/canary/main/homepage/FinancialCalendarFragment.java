/*
 * Shows a calendar web page for today's date in a WebView, with a loading overlay that reports
 * progress until it reaches 100. onCreateView builds the page URL, and onViewCreated configures
 * the WebView and asks the presenter for remote config. The presenter then calls showTip, which
 * stores a script and loads the page, or clearBanners, which loads it and keeps the stored script.
 * When a page with the same scheme and host finishes loading, the stored script is run in it. The
 * other DataView callbacks forward to DataViewHelper or do nothing.
 */
package com.quaberex.canary.main.homepage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.LogUtil_;

import fullydar2018.quaberex.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DataContract;
import unnamed.AllUrlPresenterImpl;
import unnamed.DataViewHelper;

/**
 * 实时财经日历
 */

public class FinancialCalendarFragment extends Fragment implements DataContract.DataView {
    /**
     * Set in onCreateView, before the presenter built in onViewCreated can trigger a load.
     */
    private String url;
    /**
     * Kept from onAttach for the presenter built in onViewCreated.
     */
    private Context context;
    private AllUrlPresenterImpl presenter;
    /**
     * Null until showTip; while it is null, finished pages get no script.
     */
    private String pageScript;
    Unbinder unbinder;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_load)
    RelativeLayout load;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    public static FinancialCalendarFragment newInstance() {
        return new FinancialCalendarFragment();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String date = format.format(new Date());
        // The date is today's date as eight ASCII digits, year, month, day, whatever the device
        // locale, so the page follows the device date.
        url = "https://rili-d.jin10.com/open.php/" + date;
        View root = inflater.inflate(R.layout.fragment_finacia_calendar, container, false);
        // The bound views exist only after this call; onViewCreated relies on them.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //创建P层对象
        presenter = new AllUrlPresenterImpl(context, this);

        // JavaScript must be on for the injected script to run; settings are changed only if the
        // WebView returns them.
        WebSettings settings = webview.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);//可以使用js
            settings.setDomStorageEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);///支持插件
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open(),default is false
            settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        }

        webview.setWebViewClient(new WebViewClient() {
            //在当前WebView中加载链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView; returning true marks the navigation as
                // handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //onPageFinished当网页加载完成后调用
                if (pageScript != null && isCalendarPage(url)) {
                    // The script is sent through a javascript: URL, and only to pages sharing the
                    // calendar URL's scheme and host.
                    view.loadUrl("javascript: " + pageScript); //注入js
                }
                super.onPageFinished(view, url);
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //在进度等于100的时候关闭progressBar
                if (newProgress == 100) {
                    // The views are null-checked because unbind in onDestroyView clears these
                    // fields.
                    if (load != null)
                        load.setVisibility(View.INVISIBLE);
                } else {
                    //反之继续打开
                    if (load != null && tvProgress != null) {
                        // Any value below 100 shows the overlay; for 45 the load_progress string
                        // is formatted with 45.
                        load.setVisibility(View.VISIBLE);
                        //显示当前的进度
                        tvProgress.setText(getString(R.string.load_progress, newProgress));
                    }
                }
            }
        });

        //请求
        presenter.fetchRemoteConfig();
    }

    private boolean isCalendarPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        // Only scheme and host are compared, ignoring case, so any path or query on that host
        // matches. A calendar URL with no scheme or host gives false.
        Uri page = Uri.parse(pageUrl);
        Uri calendar = Uri.parse(url);
        return calendar.getScheme() != null && calendar.getScheme().equalsIgnoreCase(page.getScheme())
                && calendar.getHost() != null && calendar.getHost().equalsIgnoreCase(page.getHost());
    }

    @Override
    public void onDestroyView() {
        // destroy must come before unbind, because unbind sets the webview field to null.
        super.onDestroyView();
        // The page and its scripts stop with the view; onCreateView builds and loads a new one.
        webview.destroy();
        unbinder.unbind();
        if (webview != null)
            webview = null;
        if (load != null)
            load = null;
    }

    @Override
    public void showLoading() {

    }

    public void onLoadFinished() {

    }

    @Override
    public void showEmpty() {
        // These callbacks hand this fragment to DataViewHelper.
        DataViewHelper.applyEmpty(this);
    }

    @Override
    public void showEmptyMessage(String message) {
        DataViewHelper.applyNotice(this, message);
    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showAccountInfo(AccountInfoBean accountInfo, boolean isOpenCustomer) {
        DataViewHelper.applyAccountInfo(this, accountInfo, isOpenCustomer);
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean allocationUser, boolean isOpenCustomer) {
        DataViewHelper.applyAllocationUser(this, allocationUser, isOpenCustomer);
    }

    @Override
    public void showFundData(FundDataBean fundData) {
        DataViewHelper.applyFundData(this, fundData);
    }

    @Override
    public void hideLoading() {
        DataViewHelper.applyLoading(this);
    }

    @Override
    public void showUserProcess(UserProcess process) {
        DataViewHelper.applyUserProcess(this, process);
    }

    @Override
    public void showBanners(List list) {
        DataViewHelper.applyBanners(this, list);
    }

    @Override
    public void showProfiles(List list) {
        DataViewHelper.applyProfiles(this, list);
    }

    @Override
    public void showPushData(List list) {
        DataViewHelper.applyPushData(this, list);
    }

    @Override
    public void showUrlList(AllUrlBean allUrlBean) {

    }

    @Override
    public void showTip(String script) {
        // The script is stored before loading so the onPageFinished of this same load can inject
        // it.
        pageScript = script;
        if (webview != null) {
            // With no view nothing loads, but the stored script is still used by later loads.
            webview.loadUrl(url);
            LogUtil_.d("showJSCodeFailed", "showJSCodeFailed: " + url);
        }
    }

    @Override
    public void clearBanners() {
        // Loads the same page as showTip without touching pageScript, so a script from an earlier
        // showTip still runs.
        if (webview != null) {
            webview.loadUrl(url);
            LogUtil_.d("showJSCodeFailed", "showJSCodeFailed: " + url);
        }
    }
}
