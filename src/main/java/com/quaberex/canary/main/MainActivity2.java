package com.quaberex.canary.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CircleRuleLayoutMessage;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.DealChanceDate;
import com.quaberex.canary.bean.FirstRegisterSucess;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.ProfitHistoryBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.RegistDataBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.common.ActivityManager;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DBManager;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.common.MessageSQLiteOpenHelper;
import com.quaberex.canary.common.StatusBarUtil_local;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.circle.CircleFragment;
import com.quaberex.canary.main.circle.DialogFragment_ciecleRule;
import com.quaberex.canary.main.deal.DealFragment;
import com.quaberex.canary.main.homepage.HomepageFragment2;
import com.quaberex.canary.main.homepage.ProfitFragment;
import com.quaberex.canary.main.market.MarketFragment2;
import com.quaberex.canary.main.me.MeFragment2;
import com.quaberex.canary.push.MyPushService;
import com.quaberex.canary.qiyucustomer.view.NotificationCheckDialog;
import com.quaberex.canary.service.SocketService;
import com.quaberex.canary.widget.SwitchSlidingViewPager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import fullydar2018.quaberex.com.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AllUrlPresenterImpl;
import unnamed.AuthContract;
import unnamed.AuthPresenterImpl;
import unnamed.ApiClient;
import unnamed.DataContract;
import unnamed.DataViewHelper;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.DialogInstance;
import org.greenrobot.eventbus.EventBus;
import unnamed.CrashReporter;
import unnamed.HomePresenter;
import unnamed.HomepageContract;
import unnamed.HomeViewNotifier;
import unnamed.LemonHelloIcons;
import unnamed.LemonHelloItem;
import unnamed.LoginSuccessEvent;
import unnamed.LogoutEvent;
import unnamed.MainTabEntity;
import unnamed.NotifyRefreshEvent;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.PushDataResult;
import unnamed.ServiceInitializer;
import org.greenrobot.eventbus.Subscribe;
import com.flyco.tablayout.listener.CustomTabEntity;

public class MainActivity2 extends BaseActivity2  implements  HomepageContract.HomeDataView, DataContract.DataView, HomepageFragment2.OnHomepageInteractionListener, ProfitFragment.OnFragmentInteractionListener, MeFragment2.OnMeInteractionListener, AuthContract.AuthView {

    public HomepageContract.HomeActionListener presenter;

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;

    private Intent socketServiceIntent;
    private Menu optionsMenu;

    private DataContract.ViewCallback accountPresenter;
    ArrayList<Integer> tabHistory = new ArrayList<>();
    private int circleRuleCount;
    private FrameLayout customerContainer;
    private TextView serviceView;
    private TextView rechargeView;
    private View msgPoint;
    @BindView(R.id.vp_content)
    SwitchSlidingViewPager vpContent;

    private int[] tabSelectedIcons = {
            R.mipmap.main_tab_home_default
            , R.mipmap.sy_tb_hqh
            , R.mipmap.sy_tb_jyh
            , R.mipmap.sy_tb_qzh
            , R.mipmap.sy_tb_wdh};
    private int[] tabUnselectedIcons = {
            R.mipmap.sy_tb_syl
            , R.mipmap.sy_tb_hql
            , R.mipmap.sy_tb_jyl
            , R.mipmap.sy_tb_qzl
            , R.mipmap.sy_tb_wdl};

    private MainHandler handler = new MainHandler(this);

    private MessageSQLiteOpenHelper dbHelper;
    private int currentTab = 0;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private int tabClickCount = 0;
    private MarketFragment2 marketFragment;
    private boolean showDealFragment;
    /**
     * The tab restored when the deal tab is refused or its login dialog is cancelled.
     */
    private int lastTabPosition = 0;
    private DealFragment dealFragment;

    /**
     * The head holds the newest map.
     */
    private LinkedList<Map<String, String>> pendingPushMessages = new LinkedList<>();
    private AuthContract.AuthPresenter loginPresenter;

    @Override
    protected void hideMenuItems(Menu menu) {
        // Kept so updateRechargeButton can reach the menu.
        optionsMenu = menu;
        menu.findItem(R.id.action_search).setVisible(false);
        if (vpContent != null) {
            if (vpContent.getCurrentItem() == 0) {
                if (showDealFragment) {
                    menu.findItem(R.id.action_setting).setVisible(true);
                    updateRechargeButton();
                } else {
                    menu.findItem(R.id.action_setting).setVisible(false);
                }
            } else {
                menu.findItem(R.id.action_setting).setVisible(false);
            }
        }
        menu.findItem(R.id.action_msg).setVisible(false);
    }

    /**
     * Requires optionsMenu, set in hideMenuItems. Empty and "LIVE" types show the recharge view.
     * Any other type makes it INVISIBLE, which keeps its space in the layout.
     */
    private void updateRechargeButton() {
        String type = SPUtils.getInstance().getString("type", "");
        LogUtil_.i("MainActivity2", "initChongZhiBtn: type  :  " + type);

        if (type.equals("")) {
            optionsMenu.findItem(R.id.action_setting).setVisible(false);
            if (rechargeView != null) {
                rechargeView.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("LIVE")) {
            optionsMenu.findItem(R.id.action_setting).setVisible(false);
            if (rechargeView != null) {
                rechargeView.setVisibility(View.VISIBLE);
            }
        } else {
            optionsMenu.findItem(R.id.action_setting).setVisible(false);
            if (rechargeView != null) {
                rechargeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            handlePushIntent(intent);
            handleNimNotifyIntent(intent);
        }
    }

    /**
     * Opens the page a push notification points to.
     *
     * @param intent
     */
    private void handlePushIntent(Intent intent) {
        int type = intent.getIntExtra("type_push", intent.hasExtra("push_body") ? 1220 : -1);
        // Only push type 1220 is handled; the launcher forwards one as "push_body". Other types and a
        // missing extra (-1) are ignored.
        if (type == 1220) {
            String jsonData = intent.hasExtra("push_body") ? intent.getStringExtra("push_body") : intent.getStringExtra("push_data");

            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    Log.d("initIntentData", "pushJump: " + jsonObject);
                    JSONObject bodies = jsonObject.optJSONObject("body");
                    String after_open = bodies.optString("after_open");
                    String title = "";
                    if ("go_url".equals(after_open)) {
                        String url = bodies.optString("url");
                        title = bodies.optString("title");
                        Intent openUrlIntent = new Intent();
                        openUrlIntent.setClass(MainActivity2.this, CommonActivity.class);
                        openUrlIntent.putExtra("title", title);
                        openUrlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openUrlIntent.putExtra("url", url);
                        startActivity(openUrlIntent);
                    } else if ("go_custom".equals(after_open)) {
                        // getString throws when "custom" is absent. That JSONException, and one
                        // from parsing the nested JSON, are reported below instead of escaping.
                        // "custom" holds a JSON string whose "activity" field becomes the jump
                        // origin.
                        String custom = bodies.getString("custom");
                        if (!TextUtils.isEmpty(custom)) {
                            String origin = new JSONObject(custom).optString("activity");
                            new JumpDistributionUtils.Builder(this)
                                    .setOrigin(origin)
                                    .setNeedCheckLogin(true)
                                    .setFromExternal(true)
                                    .build();
                        }
                    }
                } catch (JSONException e) {
                    CrashReporter.report(e);
                }

            }
        }
    }

    @Override
    protected View createCustomView(LinearLayout customContent) {
        if ("xm_store_001".contains("fld_bdxxl_")) {
            ServiceInitializer.init(this);
        }
        hideCustomerEntry();
        MyPushService.startPushService(this);
        dbHelper = DBManager.getInstance();
        tabTitles = getResources().getStringArray(R.array.main);
        int mt4id = SPUtils.getInstance().getInt("mt4id");
        loadUserFromDb(mt4id);
        accountPresenter = new AllUrlPresenterImpl(this, this);
        accountPresenter.requestProfiles();
        // -1 marks a user without an MT4 account. Such a user gets a temporary customer-service
        // identity instead of a stored session.
        if (mt4id == -1) {
            String customerId = SPUtils.getInstance().getString("tempsessionid", null);
            if (TextUtils.isEmpty(customerId)) {
                accountPresenter.loadAllocationUser(null, false);
            } else {
                serviceAccountId = SPUtils.getInstance().getString("tempCustomersessionid", "");
            }
        } else {
            loginWithStoredSession();
        }
        MobclickAgent.openActivityDurationTrack(false);
        UMConfigure.setLogEnabled(true);
        EventBus.getDefault().register(this);
        // Must run before the pager and tab bar are built, since it fixes the fragment list,
        // titles and icons they read.
        initTabConfig();
        startSocketService();
        View activityView = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false);
        // Binding must come before initViewPager and initTabLayout, which use the bound vpContent
        // and commonTabLayout.
        ButterKnife.bind(this, activityView);
        initViewPager();
        initTabLayout();
        presenter = new HomePresenter(this, this);

        // Polling and customer-service login only start for users with an MT4 account. For others,
        // a later login starts polling from onLoginSucessEvent.
        if (mt4id != -1) {
            handler.sendEmptyMessage(0);
        }
        presenter.loadMessageCount();
        showNotificationDialogIfDisabled();

        if (mt4id != -1) {
            loginCustomerService();
        }
        customerContainer = customContent.findViewById(R.id.fl_customer);
        serviceView = customContent.findViewById(R.id.tv_subTitle);
        msgPoint = customContent.findViewById(R.id.msg_point);
        rechargeView = findViewById(R.id.tv_subTitle_left);
        serviceView.setText(R.string.service);
        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomerService();
            }
        });

        customerContainer.setOnClickListener(v -> {
            openCustomerService();
            String site = "";
            switch (currentTab) {
                case 0:
                    site = getString(R.string.home);
                    MobclickAgent.onEvent(MainActivity2.this, "service_homepage_onclick");
                    break;
                case 1:
                    site = getString(R.string.quotes);
                    MobclickAgent.onEvent(MainActivity2.this, "quotes_customer_service");
                    break;
                case 2:
                    site = getString(R.string.trade);
                    MobclickAgent.onEvent(MainActivity2.this, "trading_customer_service");
                    break;
                default:
                    break;
            }

        });
        rechargeView.setOnClickListener(v -> {
            if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                DialogUtils.login_please(getString(R.string.login_hint2), MainActivity2.this);
            } else {
                switch (currentTab) {
                    case 0:
                        MobclickAgent.onEvent(MainActivity2.this, "home_recharge");
                        break;
                    case 1:
                        MobclickAgent.onEvent(MainActivity2.this, "quotes_recharge");
                        break;
                    case 2:
                        MobclickAgent.onEvent(MainActivity2.this, "trading_recharge");
                        break;
                    default:
                        break;
                }
                startActivity(new Intent(MainActivity2.this, PayActivity_2.class));
            }
        });
        updateDealTabVisibility(true);
        presenter.loadBanners();
        // Needs rechargeView and serviceView, which are looked up above.
        updateRechargeVisibility(showDealFragment);
        return activityView;
    }

    private void loginWithStoredSession() {
        // userSessionId is the key showAccountInfo fills for MT4 users.
        String userSessionId = SPUtils.getInstance().getString("userSessionId");

        // Without a stored session, request one for the user name without the "86-" prefix
        if (TextUtils.isEmpty(userSessionId)) {
            String username = SPUtils.getInstance().getString("userName");
            if (username.startsWith("86-")) {
                // Example: "86-abc" becomes "abc".
                username = username.substring(3);
            }
            accountPresenter.loadAccountInfo(username, false);
        } else {
            serviceAccountId = userSessionId;
        }
    }

    private void loadUserFromDb(int mt4id) {
        if (mt4id != -1) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            DBManager.queryUser(database, mt4id);
        }
    }

    private void showNotificationDialogIfDisabled() {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!enabled) {
            NotificationCheckDialog.newInstance().show(getSupportFragmentManager(), NotificationCheckDialog.class.getSimpleName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucessEvent(LoginSuccessEvent event) {
        loadUserFromDb(event.getMt4id());
        handler.sendEmptyMessage(0);
        Beta.init(getApplicationContext(), false);
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilent) {
            }
        };
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean isManual) {
                Log.i("MainActivity2", "onUpgradeFailed: ");
            }

            @Override
            public void onUpgradeSuccess(boolean isManual) {

                Log.i("MainActivity2", "onUpgradeSuccess: ");
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {

                Log.i("MainActivity2", "onUpgradeNoVersion: ");
            }

            @Override
            public void onUpgrading(boolean isManual) {

                Log.i("MainActivity2", "onUpgrading: ");
            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
                Log.i("MainActivity2", "onDownloadCompleted: ");
            }
        };
        Beta.checkUpgrade();
        if (accountPresenter != null) {
            accountPresenter.requestProfiles();
            accountPresenter.loadPushData(SPUtils.getInstance().getInt("mt4id"));
        }
        String account = SPUtils.getInstance().getString("userName");
        if (account.startsWith("86-")) {
            account = account.substring(3);
        }
        if (!TextUtils.isEmpty(account)) {
            logoutAndLoginNim(account, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent event) {
        // Stops the polling loop for the logged-out user.
        handler.sendEmptyMessage(1);

        ArrayList<PushDataBean> empty = new ArrayList<>();
        EventBus.getDefault().postSticky(new PushDataResult(false, empty));

        if (accountPresenter == null) {
            accountPresenter = new AllUrlPresenterImpl(MainActivity2.this, this);
        }
        // After logout, the temporary customer id (or null) decides the customer-service account.
        String customerId = SPUtils.getInstance().getString("tempCustomersessionid", null);
        accountPresenter.loadAllocationUser(customerId, false);
    }

    private void logoutAndLoginNim(String account, boolean success) {
        // An existing NIM session is logged out first, so the new account replaces it.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NimUIKit.logout();
        }
        loginNimAccount(account, success);
    }


    private boolean hasMt4Account() {
        return SPUtils.getInstance().getInt("mt4id", -1) != -1;
    }

    private void loginNimAccount(final String account, final boolean isOpenCustomer) {
        NimUIKit.login(new LoginInfo(account, "NIM_PASSWORD_PLACEHOLDER"), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                handleLogin(param);
            }

            // With an MT4 account, the service account is requested through the presenter. Without
            // one, the unread badge is refreshed, or the chat is opened when asked.
            public void handleLogin(LoginInfo param) {
                NimUIKit.loginSuccess(param.getAccount());
                if (hasMt4Account()) {
                    if (accountPresenter != null) {
                        accountPresenter.loadAccountInfo(account, isOpenCustomer);
                    }
                } else {
                    if (!isOpenCustomer) {
                        updateUnreadBadge();
                    } else {
                        accountPresenter.loadAccountInfo(account, true);
                    }
                }
            }

            // Login failures leave the UI unchanged.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRegisterSucess(FirstRegisterSucess event) {
    }

    /**
     * Chooses the tabs depending on whether the deal tab is shown.
     */
    private void initTabConfig() {
        // The deal tab defaults to shown when the preference was never written. Everything built
        // later (fragments, titles, icons, pager, tab bar) follows this flag.
        Boolean isShowDeal = SPUtils.getInstance("isShowDealFragment").getBoolean("isShowDealFragment", true);
        showDealFragment = isShowDeal;
        createFragments(isShowDeal);
        // Titles and both icon arrays are swapped together to three entries. This keeps them
        // index-aligned with the three fragments, and initTabLayout reads icons by title index.
        if (!isShowDeal) {
            tabTitles = getResources().getStringArray(R.array.main_sub);
            tabSelectedIcons = new int[]{
                    R.mipmap.main_tab_home_default
                    , R.mipmap.sy_tb_hqh
                    , R.mipmap.sy_tb_wdh};
            tabUnselectedIcons = new int[]{
                    R.mipmap.sy_tb_syl
                    , R.mipmap.sy_tb_hql
                    , R.mipmap.sy_tb_wdl};
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil_.i("MainActivity2", "onNewIntent: ");
        handleNimNotifyIntent(intent);
        // An intent without "item" moves the pager to the first tab, and one without "item_deal"
        // moves the deal fragment to its first tab.
        int item = intent.getIntExtra("item", 0);
        int item_deal = intent.getIntExtra("item_deal", 0);
        LogUtil_.i("MainActivity2", "onRestart:   item " + item);
        handlePushIntent(intent);
        if (vpContent != null) {
            vpContent.setCurrentItem(item);
            if (dealFragment != null) {
                dealFragment.setCurrentTab(item_deal);
            }
        }

    }

    /**
     * Opens the chat session of a tapped NIM notification.
     *
     * @param intent
     */
    public void handleNimNotifyIntent(Intent intent) {
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Removing the extra makes a second pass over the same intent skip it. handleIntent
            // and onNewIntent both call this, and the session still opens only once.
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Only the first message's session is opened, and only for P2P sessions.
            SessionTypeEnum sessionTypeEnum = messages.get(0).getSessionType();
            switch (sessionTypeEnum) {
                case P2P:
                    NimUIKit.startP2PSession(context, messages.get(0).getSessionId(), null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the socket service once after the flag was set, then clears the flag.
        // socketServiceIntent is created in createCustomView.
        if (SPUtils.getInstance().getBoolean("isServiceKill", false)) {
            startService(socketServiceIntent);
            SPUtils.getInstance().put("isServiceKill", false);

        }
        LogUtil_.i("MainActivity2", "onResume: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil_.i("MainActivity2", "onPause: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil_.i("MainActivity2", "onStop: ");
        SPUtils.getInstance("flag").put("flag", true);

    }

    @Override
    protected void onDestroy() {

        // Pending messages are removed before the field is nulled. A queued 0 reaching
        // startPolling afterwards would use the null handler and presenter.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        LogUtil_.i("MainActivity2", "onDestroy: ");
        stopService(socketServiceIntent);
        releasePresenter();

        if (AppConstans.marketDataBeanList != null) {
            AppConstans.marketDataBeanList.clear();
            AppConstans.marketDataBeanList = null;
        }
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
        }

        if (pendingPushMessages != null) {
            pendingPushMessages.clear();
        }
        MyPushService.stopPushService(this);
        super.onDestroy();
    }

    @Override
    public void showBanners(List<BannerDate> banners, String msg) {
    }

    @Override
    public void showRequestError(String msg) {
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void showLoadingMessage(String msg) {
    }

    @Override
    public void showDealChances(List<DealChanceDate> infomations) {
    }

    @Override
    public void showMessageCount(MessageCountBean count) {
        if (count.count > 0) {
            commonTabLayout.showDot(3);
        }
    }

    // Subtracts the messages already read locally before publishing the counts
    @Override
    public void showUnreadCount(MessageCountBean messageCountBean) {
        int mt4id = SPUtils.getInstance().getInt("mt4id");
        // Index 0 holds the read SYMBOL count and index 1 the read SYSTEM count, in the order the
        // type names are passed.
        int[] allReadMessageCount = DBManager.queryAllReadMessageCount(dbHelper.getWritableDatabase(), mt4id, "SYMBOL", "SYSTEM");
        if (mt4id != 0) {
            messageCountBean.SYMBOL -= allReadMessageCount[0];
            messageCountBean.SYSTEM -= allReadMessageCount[1];
            // All drops by the sum of both. Example: SYMBOL 5, SYSTEM 3 and All 8, with 2 and 1
            // read, give 3, 2 and 5.
            messageCountBean.All -= (allReadMessageCount[0] + allReadMessageCount[1]);
        }
        EventBus.getDefault().postSticky(messageCountBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageCountChange(MessageCountBean event) {
        // Sticky subscription, so the last count arrives on registration. A null event takes the
        // same branch as a zero count.
        if (commonTabLayout != null) {
            if (event != null) {
                if (event.All > 0) {
                    commonTabLayout.showDot(4);
                } else {
                    commonTabLayout.hideMsg(4);
                }
            } else {
                commonTabLayout.hideMsg(4);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyRefresh(NotifyRefreshEvent event) {
        handler.sendEmptyMessage(2);
    }

    public void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showMarketList(List<MarketDataBean> quoteInfoList) {
    }

    @Override
    public void updateUnreadCount() {

    }

    @Override
    public void updateMarketList(List<MarketDataBean> quoteInfoList) {
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void showUrlList(AllUrlBean bean) {
    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showSignPrompt(String message) {
        HomeViewNotifier.notifyError(this, message);
    }

    @Override
    public void hideProfitHistoryLoading() {
        HomeViewNotifier.notifyEmpty(this);
    }

    @Override
    public void showProfitHistory(List<ProfitHistoryBean> list) {
        HomeViewNotifier.notifyList(this, list);
    }

    @Override
    public void showEmpty() {
        DataViewHelper.applyEmpty(this);
    }

    @Override
    public void showFundData(FundDataBean fundDataBean) {
        DataViewHelper.applyFundData(this, fundDataBean);
    }

    @Override
    public void showUserProcess(UserProcess userProcess) {
        DataViewHelper.applyUserProcess(this, userProcess);
    }

    @Override
    public void showBanners(List<BannerDate> banners) {
        DataViewHelper.applyBanners(this, banners);
    }

    @Override
    public void clearBanners() {
        DataViewHelper.applyClear(this);
    }

    @Override
    public void showTip(String message) {
        DataViewHelper.applyTip(this, message);
    }

    @Override
    public void onTokenReceived(HttpResult<String> result) {
        // The token is stored and handed to ApiClient before the presenter calls that follow.
        SPUtils.getInstance().put("isLoginOut", false);
        SPUtils.getInstance().put("token", result.getDataObject());
        ApiClient.setToken(result.getDataObject());

        if (accountPresenter != null) {
            accountPresenter.requestProfiles();
        }
        if (accountPresenter != null) {
            accountPresenter.loadPushData(SPUtils.getInstance().getInt("mt4id"));
        }
    }

    @Override
    public void onStatusTextReceived(String message) {

    }

    @Override
    public void onLoginResult(HttpResult<String> data) {

    }

    @Override
    public void onAccountLoaded(MT4Users mt4Users) {

    }

    @Override
    public void onInfoTextReceived(String message) {

    }

    @Override
    public void onHintTextReceived(String message) {

    }

    @Override
    public void onWarnTextReceived(String message) {

    }

    @Override
    public void onRegisterLoaded(RegistDataBean data) {

    }

    @Override
    public void onLabelTextReceived(String message) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path ends in the superclass handler and returns its result.
        boolean handled;
        int id = item.getItemId();
        switch (id) {

            case R.id.action_setting:
                MobclickAgent.onEvent(this, "pay_homepage_onclick");
                if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                    if (isFinishing()) {
                        handled = super.onOptionsItemSelected(item);
                        break;
                    }
                    DialogUtils.login_please(getString(R.string.login_hint2), MainActivity2.this);
                    handled = super.onOptionsItemSelected(item);
                    break;
                } else {
                    Utils.goToPayActivity(context);
                    handled = super.onOptionsItemSelected(item);
                    break;
                }
            default:
                handled = super.onOptionsItemSelected(item);

                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app, not only this screen.
        super.onBackPressed();
        MobclickAgent.onKillProcess(getApplicationContext());
        ActivityManager.getInstance().exitApp(MainActivity2.this);
    }

    // Polls again every 30 seconds
    private void startPolling() {
        // The next poll is queued before loading, so the loop keeps going whatever loadUnreadCount
        // does.
        handler.sendEmptyMessageDelayed(0, 30000);
        presenter.loadUnreadCount();
    }

    private void loginCustomerService() {
        String deviceVersion = DeviceUtils.getSDKVersionName() + " - " + DeviceUtils.getModel();
        loginPresenter = new AuthPresenterImpl(this, this);
        String username = SPUtils.getInstance().getString("userName");
        String passWord = SPUtils.getInstance().getString("passWord");
        // The stored name is sent with "86-" prefixed. Device string example: SDK name "9" and
        // model "X" give "9 - X".
        loginPresenter.login("86-" + username, passWord, AppConstans.deviceToken_UM, "", deviceVersion);
    }

    private void updateDealTabVisibility(boolean isShow) {
    }

    @Override
    public void showPageStatus(int status, String message) {
        if (presenter != null) {
            presenter.onPageStatus(status, message);
        }
    }

    @Override
    public void showProfiles(List<ProfileBean> list) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        DBManager.insertProfileData(database, list);
    }


    /**
     * Shows the oldest queued in-app push message as a dialog.
     */
    private void showNextPushDialog() {
        if (pendingPushMessages == null) {
            pendingPushMessages = new LinkedList<>();
        }
        if (pendingPushMessages.size() > 0) {
            Map<String, String> map = pendingPushMessages.pollFirst();
            AllUrlBean.AlertBean alertBean = new AllUrlBean.AlertBean();
            alertBean.setActivityPictures(map.get("showImageUrl"));
            alertBean.setLink(map.get("jump2Link"));
            alertBean.setOriginal(map.get("origin"));
            alertBean.setSkip(map.get("skip"));
            alertBean.setName(map.get("title"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            DialogFragment_CheckActivity dialog = DialogFragment_CheckActivity.newInstance(alertBean);
            dialog.setOnContentClickListener((view, clickedAlert) -> {
                jumpToUrl(clickedAlert.getSkip(), clickedAlert.getOriginal(), clickedAlert.getName(), clickedAlert.getLink());
            });
            transaction.add(dialog, dialog.getClass().getSimpleName());
            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state. The dialog is then not part of that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sticky, so a map posted before this activity registered still arrives once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void appInnerPushMessage(Map<String, String> map) {

        if (pendingPushMessages == null) {
            pendingPushMessages = new LinkedList<>();
        }
        // Caps the queue. With more than 10 entries, the tail is dropped before the new map goes
        // to the head, so it holds at most 11. Example: with 11 queued and one arriving, the tail
        // is dropped to leave 10, then the head is added back to make 11.
        if (pendingPushMessages.size() > 10) {
            pendingPushMessages.pollLast();
        }
        // The new map goes to the head, and showNextPushDialog takes from the head, so the map
        // just received is the one shown.
        pendingPushMessages.addFirst(map);
        showNextPushDialog();
    }


    private void jumpToUrl(String skip, String original, String title, String url) {
        if (!TextUtils.isEmpty(original)) {
            JumpDistributionUtils.Builder builder = new JumpDistributionUtils.Builder(this)
                    .setNeedCheckLogin(true)
                    .setWebUrl(skip)
                    .setOrigin(original);
            // Skip "1" with origin "5" drops the login check. Skip "0" or "2" passes title and url
            // as parameters. An empty origin opens nothing.
            if ("1".equalsIgnoreCase(skip) && "5".equalsIgnoreCase(original)) {
                builder.setNeedCheckLogin(false);
            } else if ("0".equalsIgnoreCase(skip) || "2".equalsIgnoreCase(skip)) {
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("url", url);
                builder.setParams(map);
            }
            builder.build();
        }

    }

    @Override
    public void showPushData(List<PushDataBean> pushData) {
        EventBus.getDefault().postSticky(new PushDataResult(true, pushData));
    }

    @Override
    public void hideLoading() {
        ArrayList<PushDataBean> empty = new ArrayList<>();
        EventBus.getDefault().postSticky(new PushDataResult(true, empty));
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean bean, boolean isOpenCustomer) {
        String userId = bean.getUserId();
        String serviceId = bean.getServiceId();
        // Both ids are persisted so later starts without an MT4 account can reuse them instead of
        // requesting new ones.
        SPUtils.getInstance().put("tempsessionid", userId);
        SPUtils.getInstance().put("tempCustomersessionid", serviceId);
        serviceAccountId = serviceId;
        logoutAndLoginNim(userId, isOpenCustomer);
    }

    @Override
    public void showEmptyMessage(String message) {
        // Falls back to the temporary ids saved by showAllocationUser. Both must be present to log
        // in with them; otherwise any NIM session is logged out.
        String tempSessionId = SPUtils.getInstance().getString("tempsessionid");
        String tempCustomerId = SPUtils.getInstance().getString("tempCustomersessionid");
        if (!TextUtils.isEmpty(tempSessionId) && !TextUtils.isEmpty(tempCustomerId)) {
            serviceAccountId = tempCustomerId;
            logoutAndLoginNim(tempSessionId, false);
        } else {
            ToastUtil.show(message, Toast.LENGTH_LONG);
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                NimUIKit.logout();
            }
        }
    }

    public void openCustomerService() {
        if (TextUtils.isEmpty(NimUIKit.getAccount())) {
            ToastUtil.show("\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT);
        } else {
            if (accountPresenter == null) {
                accountPresenter = new AllUrlPresenterImpl(MainActivity2.this, this);
            }
            if (hasMt4Account()) {
                String userName = SPUtils.getInstance().getString("userName");
                // The presenter gets the name with the "86-" prefix, added here when the stored
                // name lacks it.
                if (!userName.startsWith("86-")) {
                    userName = "86-" + userName;
                }
                accountPresenter.loadAccountInfo(userName, true);
            } else {
                String tempCustomersessionid = SPUtils.getInstance().getString("tempCustomersessionid");

                String tempsessionid = SPUtils.getInstance().getString("tempsessionid");
                // With neither temporary id stored, a new temporary account is requested.
                // Otherwise the stored temporary session is used.
                if (TextUtils.isEmpty(tempsessionid) && TextUtils.isEmpty(tempCustomersessionid)) {
                    accountPresenter.loadAllocationUser(null, true);
                } else {
                    accountPresenter.loadAccountInfo(tempsessionid, true);
                }
            }
        }
    }

    /**
     * Stores the service account and, when asked to, opens the chat with an automatic
     * welcome message built from the account's link list.
     *
     * @param bean
     */
    @Override
    public void showAccountInfo(AccountInfoBean bean, boolean isOpenCustomer) {
        serviceAccountId = bean.getServiceId();
        // The service id goes under userSessionId for MT4 users and under tempCustomersessionid
        // otherwise. loginWithStoredSession and createCustomView read those keys back on a later
        // start.
        if (hasMt4Account()) {
            SPUtils.getInstance().put("userSessionId", bean.getServiceId());
        } else {
            SPUtils.getInstance().put("tempCustomersessionid", bean.getServiceId());
        }
        if (isOpenCustomer) {
            SharedPreferences sharedPreferences = getSharedPreferences("user_avatar_url", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("avatar_url", bean.getPicAddress());
            edit.apply();

            // Entries without a link add their title plus a blank line. Linked entries become an
            // anchor, followed by a newline unless last. Example: [A, no link] and [B, link L]
            // give "A\n\n<a href='L'>B</a>".
            List<AccountInfoBean.YunxinAutoBean> yunxinAuto = bean.getYunxinAuto();
            StringBuilder sb = new StringBuilder();
            if (yunxinAuto != null && yunxinAuto.size() > 0) {
                for (int i = 0; i < yunxinAuto.size(); i++) {
                    AccountInfoBean.YunxinAutoBean yunxinAutoBean = yunxinAuto.get(i);
                    if (yunxinAutoBean.getLink() == null) {
                        sb.append(yunxinAutoBean.getTitle()).append("\n\n");
                    } else {
                        sb.append("<a href='")
                                .append(yunxinAutoBean.getLink()).append("'>")
                                .append(yunxinAutoBean.getTitle())
                                .append("</a>");
                        if (i < yunxinAuto.size() - 1) {
                            sb.append("\n");
                        }
                    }
                }
            }
            SPUtils.getInstance().put("Referer", AppConstans.referer);
            String serviceId = bean.getServiceId();
            // The message is built as sent from the service account, incoming and already
            // successful. The chat therefore opens with it shown as the service's reply.
            IMMessage autoReplyMessage = MessageBuilder.createTextMessage(serviceId, SessionTypeEnum.P2P, sb.toString());
            autoReplyMessage.setFromAccount(serviceId);
            autoReplyMessage.setStatus(MsgStatusEnum.success);
            autoReplyMessage.setDirect(MsgDirectionEnum.In);
            NimUIKit.startP2PSession(MainActivity2.this, serviceId, autoReplyMessage);
            Map<String, String> map = new HashMap<>();
            // Any status other than UNLOGIN records the openCustomer key; UNLOGIN records
            // isSuccess.
            if (NIMClient.getStatus() != StatusCode.UNLOGIN)
                map.put("openCustomer", "\u6253\u5f00\u6210\u529f");
            else
                map.put("isSuccess", "\u6253\u5f00\u5931\u8d25");
            MobclickAgent.onEvent(MainActivity2.this, "open_customer_home", map);

        } else {
            updateUnreadBadge();
        }
    }

    private void updateUnreadBadge() {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(serviceAccountId, SessionTypeEnum.P2P);

        // No recent contact counts as zero unread. The notice only appears when a service account
        // id is known.
        int messageUnreadCount = recent != null ? recent.getUnreadCount() : 0;
        if (messageUnreadCount <= 0) {
            unreadAlertView.hide();
            unreadAlertView.clear();
        } else if (!TextUtils.isEmpty(serviceAccountId)) {
            showUnreadNotice(messageUnreadCount);
            unreadAlertView.show();
        }
    }

    @Override
    public void onButtonClick(View view) {
        openCustomerService();
    }

    @Override
    public void onButtonPressed(View view) {

        switch (view.getId()) {
            case R.id.tv_recharge:

                if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                    DialogUtils.login_please(getString(R.string.login_hint2), MainActivity2.this);
                } else {
                    MobclickAgent.onEvent(MainActivity2.this, "home_recharge");
                    Intent intent = new Intent(this, PayActivity_2.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_customer:
                openCustomerService();
                MobclickAgent.onEvent(MainActivity2.this, "service_homepage_onclick");
                break;
            default:
                break;
        }

    }

    @Override
    public void onProfitsChanged(TreeSet<ProfitHistoryBean> bean) {
        // Position 0 holds a HomepageFragment2 in both layouts, which makes the cast hold.
        HomepageFragment2 homepageFragment = (HomepageFragment2) fragments.get(0);
        if (homepageFragment != null && homepageFragment.isAdded()) {
            homepageFragment.updateProfits(bean);
        }
    }

    private void initViewPager() {
        // A limit of 5 keeps every tab's fragment alive in both the five-tab and three-tab
        // layouts. With swiping disabled, only tab taps move the pager.
        vpContent.setOffscreenPageLimit(5);
        vpContent.setSmoothScroll(false);
        vpContent.setCanScroll(false);
        vpContent.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateRechargeVisibility(showDealFragment);
                commonTabLayout.setCurrentTab(position);
                switch (position) {
                    case 0:
                        hideCustomerEntry();
                        StatusBarUtil_local.transparencyBar(MainActivity2.this);

                        break;
                    case 1:
                        showCustomerEntry();
                        // A missing type counts as "LIVE" here. Any type other than LIVE or DEMO
                        // leaves the title unchanged.
                        String type = SPUtils.getInstance().getString("type", "LIVE");
                        if (type.equals("LIVE")) {
                            showTitle(getString(R.string.QuoteList));
                        } else if (type.equals("DEMO")) {
                            showTitle(getString(R.string.QuoteList_demo));
                        }
                        // marketFragment is created in both layouts, so it is never null here.
                        if (marketFragment.getCurrentTab() == 0) {
                            if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                                if (isFinishing()) {
                                    return;
                                }
                                DialogUtils.login_please(getString(R.string.login_hint2), MainActivity2.this);
                            }

                        }
                        break;
                    case 2:
                        // With the deal tab hidden, position 2 is the MeFragment2 page, so only
                        // the customer entry is hidden.
                        if (showDealFragment) {
                            showTitle(getString(R.string.trade));
                            showCustomerEntry();
                            if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                                DialogInstance dialogInstance = LemonHelloIcons.createPersonIcon(getString(R.string.login_hint2), "").setTextSize(14);
                                dialogInstance.addActions(new LemonHelloItem[]{
                                        new LemonHelloItem(getString(R.string.cancel), 0xff888888, new DialogButtonListener() {

                                            // Cancel goes back to the previous tab
                                            @Override
                                            public void onClick(DialogHandle handle, DialogInstance instance, LemonHelloItem item) {
                                                handle.hide();
                                                LogUtil_.i("MainActivity2", "onClick: position  :" + position);
                                                LogUtil_.i("MainActivity2", "onClick: oldPosition   :" + lastTabPosition);
                                                commonTabLayout.setCurrentTab(lastTabPosition);
                                                vpContent.setCurrentItem(lastTabPosition);
                                            }

                                        })
                                });
                                dialogInstance.addActions(new LemonHelloItem[]{
                                        new LemonHelloItem(getString(R.string.determine), new DialogButtonListener() {

                                            // Confirm opens the login page
                                            @Override
                                            public void onClick(DialogHandle handle, DialogInstance instance, LemonHelloItem item) {
                                                startActivity(new Intent(getApplication(), LoginActivity_new.class));
                                                handle.hide();
                                            }

                                        })
                                });
                                dialogInstance.show(MainActivity2.this);
                            }
                        } else {
                            hideCustomerEntry();
                        }

                        break;
                    case 3:
                        hideCustomerEntry();
                        // The count lives in its own preference file: 0 before the first visit,
                        // stored as 1 after it.
                        circleRuleCount = SPUtils.getInstance("circle_number").getInt("circle_number", 0);
                        // The circle rules dialog is shown only on the first visit
                        if (circleRuleCount == 0) {
                            circleRuleCount++;
                            DialogFragment_ciecleRule dialogFragment_ciecleRule = new DialogFragment_ciecleRule();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(dialogFragment_ciecleRule, "dialogFragment_ciecleRule");
                            transaction.commitAllowingStateLoss();
                            SPUtils.getInstance("circle_number").put("circle_number", circleRuleCount);
                            AppConstans.isShowRule = false;
                        } else {
                            AppConstans.isShowRule = true;
                            EventBus.getDefault().post(new CircleRuleLayoutMessage());
                        }
                        commonTabLayout.hideMsg(3);
                        break;
                    case 4:
                        hideCustomerEntry();
                        break;
                    default:
                        break;
                }
                if (tabHistory.size() >= 2) {
                    lastTabPosition = tabHistory.get(tabHistory.size() - 2);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpContent.setCurrentItem(0);
    }

    private void updateRechargeVisibility(boolean isShowDeal) {
        if (isShowDeal) {
            rechargeView.setVisibility(View.VISIBLE);
            rechargeView.setText(getString(R.string.Recharge));
            serviceView.setVisibility(View.VISIBLE);
        } else {
            rechargeView.setVisibility(View.INVISIBLE);
            serviceView.setVisibility(View.GONE);
        }
    }

    /**
     * The order here is the tab order, and titles, icons and every position switch rely on it.
     * dealFragment is only set in the five-tab layout and stays null otherwise.
     */
    private List<Fragment> createFragments(boolean isShow) {
        fragments = new ArrayList<>();
        if (isShow) {
            fragments.add(new HomepageFragment2());
            marketFragment = new MarketFragment2();
            fragments.add(marketFragment);
            dealFragment = new DealFragment();
            fragments.add(dealFragment);
            fragments.add(new CircleFragment());
            fragments.add(new MeFragment2());
        } else {
            fragments.add(new HomepageFragment2());
            marketFragment = new MarketFragment2();
            fragments.add(marketFragment);
            fragments.add(new MeFragment2());
        }
        return fragments;
    }

    private void hideCustomerEntry() {
        // Visibility is only set when it differs from the current value.
        if (appBarLayout.getVisibility() != View.GONE) {

            appBarLayout.setVisibility(View.GONE);
        }
    }

    private void showCustomerEntry() {
        if (appBarLayout.getVisibility() != View.VISIBLE) {
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTabLayout() {
        final String[] tabStr = tabTitles;

        // Icon arrays are indexed by title position, so they must be at least as long as
        // tabTitles. All three have 5 entries, or 3 without the deal tab.
        for (int i = 0; i < tabStr.length; i++) {
            tabItems.add(new MainTabEntity(tabStr[i], tabUnselectedIcons[i], tabSelectedIcons[i]));
        }

        commonTabLayout.setTabData(tabItems);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                LogUtil_.i("MainActivity2", "onTabSelect: " + position);
                if (showDealFragment) {
                    // The deal tab needs a logged-in account
                    if (position == 2) {
                        if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
                            DialogUtils.login_please(getString(R.string.login_hint2), MainActivity2.this);
                            commonTabLayout.setCurrentTab(lastTabPosition);

                            if (tabClickCount > 0) {
                                if (position == 2) {
                                    return;
                                }
                                lastTabPosition = position;
                                LogUtil_.i("MainActivity2", "oldPosition: " + lastTabPosition);
                            }
                            tabClickCount++;
                            return;
                        }
                    }
                    vpContent.setCurrentItem(position);
                    lastTabPosition = position;
                    if (tabClickCount > 0) {
                        if (position == 2) {
                            return;
                        }
                        LogUtil_.i("MainActivity2", "oldPosition: " + lastTabPosition);

                    }
                    tabClickCount++;

                } else {

                    vpContent.setCurrentItem(position);
                }

                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(MainActivity2.this, "home");
                        break;
                    case 1:
                        MobclickAgent.onEvent(MainActivity2.this, "quotes");
                        break;
                    case 2:
                        MobclickAgent.onEvent(MainActivity2.this, "trading");
                        break;
                    case 3:
                        MobclickAgent.onEvent(MainActivity2.this, "circle");
                        break;
                    case 4:
                        MobclickAgent.onEvent(MainActivity2.this, "me");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


    }

    private void startSocketService() {
        socketServiceIntent = new Intent(getApplication(), SocketService.class);
        startService(socketServiceIntent);
    }

    // 0 polls, 1 stops polling, 2 restarts polling
    static class MainHandler extends Handler {
        /**
         * Held weakly so a delayed message waiting in the queue does not keep a finished activity
         * alive. A cleared reference turns the message into a no-op.
         */
        private final WeakReference<MainActivity2> activityRef;

        MainHandler(MainActivity2 activity) {

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity2 activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.startPolling();
                        break;
                    case 1:
                        removeMessages(0);
                        break;
                    case 2:
                        removeMessages(0);
                        activity.startPolling();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Titles come from tabTitles, which has one entry per fragment once initTabConfig has run.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            return super.instantiateItem(viewGroup, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }


}
