/*
 * Shows a web page inside an AgentWeb-managed WebView and sends payment-app scheme URLs to
 * external apps. The fragment arguments supply the start URL, a title, and optional JavaScript
 * that is run after each page finishes loading. onViewCreated builds the web view, applies the
 * WebSettings, registers the "android" JS bridge and subscribes to EventBus, and onDestroyView
 * undoes these steps. The WebViewClient records the current URL, toggles the toolbar divider and
 * routes scheme URLs out of the page. Integer EventBus events start a recharge lookup through
 * AllUrlPresenterImpl, whose answer comes back through showUrlList or showNotice; the other
 * view-contract callbacks are empty or pass this fragment to helper classes.
 */
package com.quaberex.canary.base.webview.pay;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AllUrlPresenterImpl;
import unnamed.DataViewHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeViewNotifier;
import unnamed.HomepageContract;
import unnamed.IntHolder;
import unnamed.JsBridge;
import com.google.gson.Gson;
import unnamed.KeyEventListener;
import unnamed.LoadingDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DataContract;

/**
 * The host context is cast to Activity for the toolbar buttons and events, and to PayActivity_2 in
 * the mqqapi branch, so the fragment must sit in an activity of a matching type.
 */
public class AgentWebFragment_pay extends Fragment implements HomepageContract.HomeDataView, DataContract.DataView, KeyEventListener {

    private String title;
    private String jsCode;
    private ImageView backIcon;
    /**
     * Assigned only in onViewCreated. onResume, onPause, onKeyEvent, the back button and
     * onDestroyView use it without a null check, so they assume the view was created.
     */
    protected AgentWeb agentWeb;
    private boolean isClearCache;
    private ImageView finishIcon;
    /**
     * Kept from onAttach and used for dialogs, intents and activity casts for as long as the
     * fragment is attached.
     */
    private Context context;
    private ImageView moreIcon;
    private PopupMenu popupMenu;
    private TextView titleView;
    private View toolbarLine;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first type 1 event that has a stored mt4id, then reused for later events and
     * destroyed in releasePresenter.
     */
    private AllUrlPresenterImpl rechargeHelper;


    /**
     * With a null bundle no arguments are set, but onAttach and getUrl read getArguments() without
     * a check, so callers must pass a bundle.
     */
    public static AgentWebFragment_pay newInstance(Bundle bundle) {
        AgentWebFragment_pay webFragment = new AgentWebFragment_pay();
        if (bundle != null) {
            webFragment.setArguments(bundle);
        }
        return webFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Missing keys fall back to "WebPay" for the title and true for isClearCache.
        title = getArguments().getString("title", "WebPay");
        isClearCache = getArguments().getBoolean("isClearCache", true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // jsCode stays null when absent, and onPageFinished then injects nothing.
            jsCode = bundle.getString("jsCode");
        }
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For any start URL containing "recharge", a green centred notice is added to ll_parent
        // before the web container is attached.
        if (getUrl().contains("recharge")) {
            LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(getResources().getColor(R.color.green_3FAC42));
            textView.setTextColor(Color.WHITE);
            // Converts 5 dp to pixels for the current screen; at a density of 2.0 this gives 10 px
            // of padding on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(getString(R.string.payment_security_guarantee));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            ll_parent.addView(textView);
        }

        // The WebView is built and starts loading the start URL here. This must run before the
        // settings block and initViews, because both dereference agentWeb.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator(-1, 3)// 使用默认进度条
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .addJavascriptInterface("android", new JsBridge(agentWeb, context))
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // Tests the FLAG_DEBUGGABLE bit of the application flags, so AgentWeb debug mode is turned
        // on only in debuggable builds.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);//打开数据库缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");//设置页面默认字符集编码
        // With LOAD_NO_CACHE every page and resource is fetched from the network and the HTTP
        // cache is ignored.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                             //https页面不加载http内容
            agentWeb.getWebCreator().getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so this must not run again without onDestroyView in between.
        EventBus.getDefault().register(this);

        if (agentWeb != null) {
            // Registers the bridge again under the same name "android", now with the assigned
            // agentWeb. The builder call above was evaluated before the field was set.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, context));
        }

        // initViews sets up the toolbar and hides the divider, so the layout views must already
        // exist in the inflated view.
        initViews(view);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Reads "url_key" on every call. A missing or empty value becomes "", so callers such as
     * contains() and equals() never receive null.
     */
    public String getUrl() {
        Bundle arguments = getArguments();
        String url = arguments.getString("url_key");

        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        LogUtil_.d("URL_test", url);
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current page only when request code 10 comes back with RESULT_OK and the web
        // view exists.
        if (requestCode == 10
                && resultCode == Activity.RESULT_OK && agentWeb != null) {
            agentWeb.getWebCreator().getWebView().reload();
        }
    }

    /**
     * The back, finish and more icons share clickListener, which tells them apart by view id. The
     * divider starts hidden until onPageStarted decides otherwise.
     */
    protected void initViews(View view) {
        backIcon = view.findViewById(R.id.iv_back);
        toolbarLine = view.findViewById(R.id.view_line);
        finishIcon = view.findViewById(R.id.iv_finish);
        titleView = view.findViewById(R.id.toolbar_title);
        backIcon.setOnClickListener(clickListener);
        finishIcon.setOnClickListener(clickListener);
        moreIcon = (ImageView) view.findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(clickListener);
        setToolbarVisibility(View.GONE);
    }

    /**
     * Only the divider line under the toolbar is toggled; the icons and title keep their
     * visibility.
     */
    private void setToolbarVisibility(int visibility) {
        toolbarLine.setVisibility(visibility);
    }

    protected WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil_.i("AgentWebFragment_pay", "onProgressChanged:" + newProgress + "  view:" + view);
            // At 100 the loading dialog is dismissed. Any lower value shows it again if it is
            // hidden, so each new navigation brings the dialog back.
            if (newProgress == 100) {
                loadingDialog.dismiss();
            } else {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (null != titleView && !TextUtils.isEmpty(title) && (!title.contains("http") || title.length() <= 10)) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * Used only to turn permissions, requests and responses into JSON text for the log lines.
     */
    private Gson webRequestFormatter = new Gson();

    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {


        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            LogUtil_.i("AgentWebFragment_pay", "mUrl:" + url + "  permission:" + webRequestFormatter.toJson(permissions) + " action:" + action);
            // Logs every permission request and returns false, so no request is intercepted and
            // AgentWeb continues its normal permission handling.
            return false;
        }
    };

    private boolean isStopped = false;

    private ArrayList<String> visitedUrls = new ArrayList<>();

    private String currentUrl;

    /**
     * Matched as a substring in onPageFinished, so any finished URL that contains it, with any
     * scheme or query, produces the success log.
     */
    private final String returnUrl = "xpayment.broker.example/return";

    private boolean isPayRedirected = false;
    /**
     * 可参考 WebViewClient
     */
    protected WebViewClient webViewClient = new WebViewClient() {
        /**
         * 记录处理页面开始加载的时间
         */
        private HashMap<String, Long> pageStartTimes = new HashMap<>();

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogUtil_.i("AgentWebFragment_pay", "onReceivedError   " + webResourceError.toString());
        }

        // Logs the request, then calls the platform default, which passes the URL string to the
        // String overload below, so scheme routing also applies where only this overload is
        // called.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            LogUtil_.i("AgentWebFragment_pay", "shouldOverrideUrlLoading   " + webResourceRequest.toString());
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // The default returns null, so the WebView loads every resource itself; only a log
            // line is added.
            LogUtil_.i("AgentWebFragment_pay", "shouldInterceptRequest   ");
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        // Always returns true, so the WebView never follows a link by itself. http and https URLs
        // are loaded again explicitly, and any URL that matches no branch is dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 判断是否唤起第三方支付app付款
            Log.e("AgentWebFragment_pay", "shouldOverrideUrlLoading    url  :" + url);
            // Any URL starting with "alipay" matches. The shared flag is set before the launch and
            // cleared in onDestroyView.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                AppConstans.isAlipay = true;
                try {
                    // If no activity handles the scheme, the exception leads to a dialog whose
                    // positive button opens an install page in a browser.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    // 未安装支付宝app
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }).setNegativeButton("取消", null).show();
                }
            } else if (url.startsWith("mqqapi://")) { // QQ app程序
                // After a successful launch the host is finished, so the user returns to the
                // screen under PayActivity_2 and not to this web page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    ((PayActivity_2) context).finish();//关闭界面
                } catch (Exception e) {
                    // On failure the dialog's only button also finishes the host activity, so this
                    // path always ends the payment screen.
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到QQ客户端，请安装后重试。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    ((PayActivity_2) context).finish();//关闭界面
                                }
                            }).show();
                }
            } else if (!isPayRedirected && url.startsWith("weixin://wap/pay?")) { // 微信跳转到app
                // The flag is set before the launch, so a repeated callback for the same URL while
                // the app opens does not start a second intent.
                isPayRedirected = true;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            } else if (!isPayRedirected && url.startsWith("https://wx.tenpay.com")) {

                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", currentUrl);
                view.loadUrl(url, extraHeaders);
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
            }
            // Reached after the alipay and mqqapi branches and for unmatched schemes; true stops
            // the WebView from trying to load them itself.
            return true;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            // currentUrl supplies the Referer for the wx.tenpay.com branch, and each start is also
            // appended to visitedUrls.
            currentUrl = url;
            visitedUrls.add(url);
            LogUtil_.i("Cookies", "Cookies = onPageStarted " + CookieManager.getInstance().getCookie(url));
            LogUtil_.i("AgentWebFragment_pay", "mUrl:" + url + " onPageStarted  target:" + getUrl());
            // The start time is stored by exact URL, and onPageFinished subtracts it only when the
            // same key comes back.
            pageStartTimes.put(url, System.currentTimeMillis());
            // Exact string equality decides this, so a redirect or a trailing slash that differs
            // from the start URL makes the divider visible.
            if (url.equals(getUrl())) {
                setToolbarVisibility(View.GONE);
            } else {
                setToolbarVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The injected script runs after every finished page, including redirect targets, not
            // only the first page.
            if (!TextUtils.isEmpty(jsCode)) {
                //兼容新版本写法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript returns the script's result through the callback, and it
                    // is only logged; older API levels run the script through a javascript: URL
                    // and get no result.
                    webView.evaluateJavascript("javascript:" + jsCode, value -> {
                        LogUtil_.d("AgentWebFragment_pay", "onReceiveValue: " + value);
                    });
                } else {
                    webView.loadUrl("javascript:" + jsCode);
                }
            }
            super.onPageFinished(webView, url);
            LogUtil_.i("Cookies", "Cookies = " + CookieManager.getInstance().getCookie(url));
            // Only logs the load time when onPageStarted recorded a start for the same URL;
            // otherwise get() returns null and nothing is logged.
            if (null != pageStartTimes.get(url)) {
                LogUtil_.i("AgentWebFragment_pay", "  page mUrl:" + url + "  used time:" + (System.currentTimeMillis() - pageStartTimes.get(url)));
            }

            // Only a log line follows this match; no navigation or result is triggered.
            if (url.contains(returnUrl)) {
                LogUtils.d("支付成功");
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Gson serializes the platform request and response objects into the log line.
            LogUtil_.i("AgentWebFragment_pay", "onReceivedHttpError:3  request:" + webRequestFormatter.toJson(request) + "  errorResponse:" + webRequestFormatter.toJson(errorResponse));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil_.i("AgentWebFragment_pay", "onReceivedError:" + errorCode + "  description:" + description + "  errorResponse:" + failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时由默认实现取消加载
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            LogUtil_.i("AgentWebFragment_pay", "onReceivedSslError: ");
        }
    };

    /**
     * {@link #backIcon} 为页面管理，
     * {@link #finishIcon} 为关闭 Fragment or Activity。
     * {@link #moreIcon} 为菜单控制管理。
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked icon; ids not listed do nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    // back() returns false when there is no history left, and the host activity is
                    // then finished, so the back icon on the first page closes the screen.
                    if (!agentWeb.back()) {
                        ((Activity) context).finish();
                    }
                    break;

                case R.id.iv_finish: {
                    ((Activity) context).finish();
                }
                break;

                case R.id.iv_more:
                    showMenu(v);
                    break;
            }
        }
    };


    /**
     * Returns true for the four handled ids and false otherwise, so unhandled items go on to
     * normal menu processing.
     */
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.default_clean:
                clearCache();
                return true;

            case R.id.default_browser:
                if (null != agentWeb) {
                    // Uses the URL currently in the WebView, which after navigation can differ
                    // from the start URL.
                    openInBrowser(agentWeb.getWebCreator().getWebView().getUrl());
                }
                return true;

            case R.id.refresh:
                if (null != agentWeb) {
                    agentWeb.getUrlLoader().reload();
                }
                return true;

            case R.id.copy:
                if (null != agentWeb) {
                    copyToClipboard(context, agentWeb.getWebCreator().getWebView().getUrl());
                }
                return true;

            default:
                break;
        }
        return false;
    };


    private void openInBrowser(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl) || targetUrl.startsWith("file://")) {
            Toast.makeText(getContext(), targetUrl + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(targetUrl));
        startActivity(intent);
    }


    private void showMenu(View v) {
        // The popup is created once, anchored to the view of the first click, and reused on every
        // later click.
        if (null == popupMenu) {
            popupMenu = new PopupMenu(context, v);
            popupMenu.inflate(R.menu.toolbar_menu);
            popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        }
        popupMenu.show();
    }


    private void clearCache() {
        if (agentWeb != null) {
            // Clears both the web cache held by AgentWeb and AgentWebConfig's disk cache, and only
            // when the web view exists.
            agentWeb.clearWebCache();
            AgentWebConfig.clearDiskCache(getContext());
        }
    }


    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and the URL as plain text; no confirmation is shown.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @Override
    public void onResume() {
        // The WebView is resumed before super.onResume and paused before super.onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The host activity must forward key events here. AgentWeb's result is returned unchanged,
        // so the host can fall back to its own handling when it is false.
        return agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and released first, so it cannot stay on screen after the web
        // view is destroyed.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        agentWeb.getWebLifeCycle().onDestroy();
        // Clears the flag set by the alipay branch, so it lasts only while this view exists.
        AppConstans.isAlipay = false;
        isStopped = false;
        // Destroys the presenter but keeps the reference, so a later type 1 event in the same
        // fragment reuses the destroyed instance.
        releasePresenter();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Runs on the main thread. Event values 1 to 4 choose an action, and any other value is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        LogUtil_.i("AgentWebFragment_pay", "onEvent: " + event.getValue());
        int eventType = event.getValue();
        // -1 is the fallback when no "mt4id" is stored; the recharge lookup treats it as not
        // logged in.
        int mt4id = SPUtils.getInstance().getInt("mt4id", -1);
        switch (eventType) {
            case 1:
                if (mt4id != -1) {
                    if (rechargeHelper == null)
                        rechargeHelper = new AllUrlPresenterImpl(context, this);
                    // Loads the "charge" URL set for this id, and the presenter reports back
                    // through showUrlList or showNotice.
                    rechargeHelper.loadAllUrls("charge", mt4id);
                } else {
                    // Skips the login prompt while the host is finishing; otherwise a login dialog
                    // is shown in the host context.
                    if (context != null && ((Activity) context).isFinishing()) {
                        break;
                    }
                    DialogUtils.login_please("请先登录", context);
                }
                break;
            case 2:
                // Cases 2 and 3 open MainActivity2 with "item" set to 1 or 2, and case 4 opens
                // LoginActivity_new. Each starts from the host's Application context.
                Intent intent = new Intent(((Activity) context).getApplication(), MainActivity2.class);
                intent.putExtra("item", 1);
                startActivity(intent);
                break;

            case 3:
                Intent dealIntent = new Intent(((Activity) context).getApplication(), MainActivity2.class);
                dealIntent.putExtra("item", 2);
                startActivity(dealIntent);
                break;

            case 4:
                Intent loginIntent = new Intent(((Activity) context).getApplication(), LoginActivity_new.class);
                startActivity(loginIntent);
                break;
        }
    }

    /**
     * These contract callbacks are left empty, so calls to them have no effect.
     */
    @Override
    public void showMarketList(List<MarketDataBean> list) {
    }

    @Override
    public void showRequestError(String msg) {
    }

    @Override
    public void showBanners(List<BannerDate> bannerDates, String withParameter) {

    }

    @Override
    public void showWarning(String s) {
    }

    @Override
    public void showDealChances(List<DealChanceDate> dealChanceDates) {
    }

    @Override
    public void showLoadingMessage(String message) {
    }

    @Override
    public void updateMarketList(List<MarketDataBean> list) {
    }

    @Override
    public void showMessageCount(MessageCountBean messageCountBean) {

    }

    @Override
    public void showUnreadCount(MessageCountBean messageCountBean) {

    }

    /**
     * A null bean or an empty charge URL falls back to Utils.getPaymentFromLocal; otherwise the
     * charge URL is passed to Utils.goToPaymentActivity.
     */
    @Override
    public void showUrlList(AllUrlBean allUrlBean) {
        if (allUrlBean == null) {
            Utils.getPaymentFromLocal(context);
            return;
        }
        String charge = allUrlBean.getCharge();
        if (TextUtils.isEmpty(charge)) {
            Utils.getPaymentFromLocal(context);
            return;
        }
        Utils.goToPaymentActivity(context, charge);


    }

    /**
     * Any notice from the presenter also leads to the getPaymentFromLocal fallback, whatever the
     * message says.
     */
    @Override
    public void showNotice(String message) {
        Utils.getPaymentFromLocal(context);

    }


    /**
     * Safe to call before any type 1 event, because the presenter is only destroyed if it was
     * created.
     */
    public void releasePresenter() {
        if (rechargeHelper != null)
            rechargeHelper.destroy();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Empty; logging out has no effect on this fragment.
     */
    public void onLogout() {

    }

    /**
     * These two methods pass this fragment and the arguments straight to HomeViewNotifier.
     */
    @Override
    public void showSignPrompt(String message) {
        HomeViewNotifier.notifyError(this, message);
    }

    @Override
    public void showPageStatus(int status, String message) {
        HomeViewNotifier.notifyStatus(this, status, message);
    }

    /**
     * From here on, each method passes this fragment and its arguments to DataViewHelper or
     * HomeViewNotifier and does nothing else.
     */
    @Override
    public void showAccountInfo(AccountInfoBean accountInfo, boolean loginStateRequired) {
        DataViewHelper.applyAccountInfo(this, accountInfo, loginStateRequired);
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean allocationUser, boolean loginStateRequired) {
        DataViewHelper.applyAllocationUser(this, allocationUser, loginStateRequired);
    }

    @Override
    public void showFundData(FundDataBean fundData) {
        DataViewHelper.applyFundData(this, fundData);
    }

    @Override
    public void showUserProcess(UserProcess userProcess) {
        DataViewHelper.applyUserProcess(this, userProcess);
    }

    @Override
    public void showProfitHistory(List profits) {
        HomeViewNotifier.notifyList(this, profits);
    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeViewNotifier.notifyEmpty(this);
    }

    @Override
    public void showBanners(List banners) {
        DataViewHelper.applyProfiles(this, banners);
    }

    @Override
    public void clearBanners() {
        DataViewHelper.applyClear(this);
    }

    @Override
    public void hideLoading() {
        DataViewHelper.applyLoading(this);
    }

    @Override
    public void showProfiles(List profiles) {
        DataViewHelper.applyBanners(this, profiles);
    }

    @Override
    public void showTip(String tip) {
        DataViewHelper.applyTip(this, tip);
    }

    @Override
    public void showEmpty() {
        DataViewHelper.applyEmpty(this);
    }

    @Override
    public void showEmptyMessage(String message) {
        DataViewHelper.applyNotice(this, message);
    }

    @Override
    public void showPushData(List pushData) {
        DataViewHelper.applyPushData(this, pushData);
    }
}
