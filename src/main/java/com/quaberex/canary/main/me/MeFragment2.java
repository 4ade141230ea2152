/*
 * Builds the profile tab from a layout and keeps it in step with the id stored under "mt4id" in
 * SPUtils, where -1 means logged out. Each load or resume runs refresh, which swaps the logged-in
 * and logged-out layouts and, when logged in, asks four presenters for funds, score, sign-in state
 * and level. Their answers come back through the show callbacks this class implements. Clicks go
 * through onViewClicked, with checkLogin guarding the screens that need an account. The presenters
 * and the EventBus registration exist from createView to onDestroyView, so refresh and the click
 * handlers are only valid in between.
 */
package com.quaberex.canary.main.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.widget.MsgView;
import com.quaberex.canary.base.BaseFragment2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.AllUrlBean;
import com.quaberex.canary.bean.BannerDate;
import com.quaberex.canary.bean.CustomAllocationUserBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.bean.ProfileBean;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.bean.SignBean;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;
import com.quaberex.canary.bean.UserProcess;
import com.quaberex.canary.bean.UserScoreAmountBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.coupon.CouponActivity;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.me.Message.view.MessageDetailActivity;
import com.quaberex.canary.main.membercentre.MemberBenefitsActivity;
import com.quaberex.canary.pay.WithdrawActivity;
import com.quaberex.canary.scores.view.MyScoresActivity;
import com.quaberex.canary.taskcenter.TaskCenterActivity;
import com.quaberex.canary.widget.ProgressImageView;
import com.quaberex.canary.widget.StrokeButton;
import com.tencent.bugly.beta.Beta;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.NumberFormat;
import java.util.List;

import unnamed.AllUrlPresenterImpl;
import unnamed.DataContract;
import unnamed.MemberLevelContract;
import unnamed.MemberLevelPresenterImpl;
import unnamed.ScoreContract;
import unnamed.ScorePresenterImpl;
import unnamed.SignContract;
import unnamed.SignPresenterImpl;

/**
 * The "me" tab. Logged out it offers login; logged in it shows the user's name, avatar, level,
 * funds, points and sign-in state, reloaded whenever the tab resumes.
 */
public class MeFragment2 extends BaseFragment2 implements DataContract.DataView, ScoreContract.ScoreView,
        SignContract.SignView, MemberLevelContract.LevelView {

    Button btnLogin;
    LinearLayout userInfoView;
    ProgressImageView imgPerson;
    TextView textUname;
    TextView textNeedexp;
    RelativeLayout rlCustomerService;
    ImageButton llAccountManager;
    SuperTextView superMsg;
    TextView superYouhuiquan;
    SuperTextView superHuidashi;
    SuperTextView super_version;
    SuperTextView superAboutus;
    LinearLayout llUnlogin;
    RelativeLayout llLogin;
    TextView tvMessage;
    MsgView redPoint;
    TextView tvScore;
    RelativeLayout llPersonalInfo;
    StrokeButton sbtnSigned;
    ImageView ivImg;
    TextView tvShowScore;
    TextView tvNetValue;
    TextView tvMyBalance;
    TextView tvAvailableMargin;
    MsgView mvScore;
    MsgView mvQiyuUnread;
    FrameLayout flHolder;
    TextView tvLevel;
    TextView tvExpdif;

    private Unbinder unbinder;
    /**
     * Host activity when it implements OnMeInteractionListener, else null; only the
     * customer-service rows use it.
     */
    private OnMeInteractionListener listener;
    private AllUrlPresenterImpl fundPresenter;
    private ScorePresenterImpl scorePresenter;
    private SignPresenterImpl signPresenter;
    private MemberLevelPresenterImpl levelPresenter;

    public MeFragment2() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves listener null, and customer-service
        // clicks then do nothing.
        listener = context instanceof OnMeInteractionListener ? (OnMeInteractionListener) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_me, null, false);
        // Binding must happen before any view field below is touched; every later line relies on
        // the bound references.
        unbinder = ButterKnife.bind(this, view);
        // Withdraw has its own listener here instead of a case in onViewClicked, and is gated by
        // checkLogin like the other account screens.
        view.findViewById(R.id.tv_withdraw).setOnClickListener(v -> {
            if (checkLogin()) {
                open(WithdrawActivity.class);
            }
        });
        superMsg.setLeftString(getString(R.string.me_messages));
        superHuidashi.setLeftString(getString(R.string.me_school));
        // The version row shows the installed version name on its right side.
        super_version.setLeftString(getString(R.string.me_version)).setRightString(AppUtils.getAppVersionName());
        superAboutus.setLeftString(getString(R.string.me_about));
        // Presenters are made once per view and released in onDestroyView, so refresh must not run
        // before this point or after teardown.
        fundPresenter = new AllUrlPresenterImpl(mContext, this);
        scorePresenter = new ScorePresenterImpl(this, mContext);
        signPresenter = new SignPresenterImpl(this, mContext);
        levelPresenter = new MemberLevelPresenterImpl(this, mContext);
        // Registering last means a sticky MessageCountBean, if one was posted, is delivered at
        // once into an already bound redPoint.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void loadData() {
        // Both the first load and every resume re-read the login state and reissue all four
        // requests, so logging in or out on another screen shows when this tab returns.
        refresh();
    }

    @Override
    protected void onResumeData() {
        refresh();
    }

    private int mt4id() {
        // Reads the stored id on every call instead of caching it; -1 is the logged-out value used
        // throughout this class.
        return SPUtils.getInstance().getInt("mt4id", -1);
    }

    private void refresh() {
        int mt4id = mt4id();
        boolean login = mt4id != -1;
        llLogin.setVisibility(login ? View.VISIBLE : View.GONE);
        llUnlogin.setVisibility(login ? View.GONE : View.VISIBLE);
        // Logged out, funds show dashes and the score is blanked so a previous user's values don't
        // linger, and no requests are sent.
        if (!login) {
            tvNetValue.setText("--");
            tvMyBalance.setText("--");
            tvAvailableMargin.setText("--");
            tvShowScore.setText("");
            return;
        }
        String name = SPUtils.getInstance().getString("nickName");
        // Falls back to userName when no nickname is stored, e.g. nickName "" and userName "abc"
        // shows "abc".
        textUname.setText(TextUtils.isEmpty(name) ? SPUtils.getInstance().getString("userName") : name);
        MT4Users user = AppConstans.mt4Users;
        // The avatar is loaded only when the cached user and its circle info both exist; otherwise
        // the image view keeps whatever it showed before.
        if (user != null && user.getCircleUserInfo() != null) {
            Utils.loadCircleImage(this, user.getCircleUserInfo().getImage(), R.mipmap.img_me_headimage_default,
                    R.mipmap.img_me_headimage_default, imgPerson);
        }
        // Four independent requests with the same id; their answers may arrive in any order, and
        // each fills only its own views.
        fundPresenter.loadFundData(mt4id);
        scorePresenter.loadScoreAmount(mt4id);
        signPresenter.loadSignInfo(mt4id);
        levelPresenter.loadUserLevel(mt4id);
    }

    /**
     * Sticky and on the main thread, so the last posted count arrives on registration; the red
     * point shows only when All is above zero, and a null count hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageCountChange(MessageCountBean count) {
        // Guards against a delivery after the views have been unbound.
        if (redPoint != null) {
            redPoint.setVisibility(count != null && count.All > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(mContext, screen));
    }

    /**
     * Shows the login dialog and returns false when logged out, so callers proceed only on true.
     */
    private boolean checkLogin() {
        if (mt4id() == -1) {
            DialogUtils.login_please(getString(R.string.login_hint2), mContext);
            return false;
        }
        return true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
            // The account buttons open login in both the logged-in and logged-out layouts.
            case R.id.ll_account_manager:
            case R.id.ll_account_manager_un:
                open(LoginActivity_new.class);
                break;
            case R.id.img_person:
            case R.id.rl_icon:
                Utils.getInformationFromLocal(mContext);
                break;
            case R.id.text_needexp:
            case R.id.tv_levelcenter:
                open(MemberBenefitsActivity.class);
                break;
            case R.id.rl_customer_service:
            case R.id.rl_customer_service_un:
                // Customer service is handed to the host activity; with no listener it is a no-op.
                if (listener != null) {
                    listener.onButtonClick(view);
                }
                break;
            case R.id.super_youhuiquan:
                if (checkLogin()) {
                    open(CouponActivity.class);
                }
                break;
            case R.id.super_huidashi:
                // The school page is not gated; it receives the current login flag instead.
                Utils.goToSchool(mContext, mt4id() != -1, getString(R.string.me_school));
                break;
            case R.id.super_version:
                // Bugly's manual upgrade check.
                Beta.checkUpgrade();
                break;
            case R.id.super_aboutus:
                DialogUtils.message_sucess(getString(R.string.me_about_text, getString(R.string.app_name), AppUtils.getAppVersionName()), mContext);
                break;
            case R.id.message_center:
                open(MessageDetailActivity.class);
                break;
            case R.id.tv_score:
            case R.id.iv_img:
                if (checkLogin()) {
                    open(MyScoresActivity.class);
                }
                break;
            case R.id.sbtn_sign:
                if (checkLogin()) {
                    // Sends the sign-in and leaves the outcome to showSignResult or
                    // showSignInError.
                    signPresenter.signIn(mt4id());
                }
                break;
            case R.id.rl_taskcenter:
                open(TaskCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbinding so no event reaches views that are gone; the
        // presenters are released here, matching their creation in createView.
        EventBus.getDefault().unregister(this);
        fundPresenter.destroy();
        scorePresenter.detach();
        signPresenter.detach();
        levelPresenter.detach();
        unbinder.unbind();
    }

    @Override
    public void showFundData(FundDataBean data) {
        // Equity, balance and free margin, each formatted through NumberUtils.setScale2.
        tvNetValue.setText(NumberUtils.setScale2(data.getEquity()));
        tvMyBalance.setText(NumberUtils.setScale2(data.getBalance()));
        tvAvailableMargin.setText(NumberUtils.setScale2(data.getMargin_free()));
    }

    @Override
    public void showScoreAmount(UserScoreAmountBean bean) {
        tvShowScore.setText(bean.score);
    }

    @Override
    public void showSignInfo(SignBean result) {
        // "-1" is the date until the first sign-in.
        boolean signed = result != null && result.date != null && !"-1".equals(result.date) && TimeUtils.isToday(result.date);
        // Signed only when the stored date is today: yesterday's date leaves the button enabled
        // with signIn, while today's disables it so the user can't sign twice.
        sbtnSigned.setText(signed ? R.string.signedIn : R.string.signIn);
        sbtnSigned.setEnabled(!signed);
    }

    @Override
    public void showSignResult(HttpResult<Integer> result) {
        // The toast shows the integer the server returns; sign info and score are then reloaded so
        // the button disables and the new total appears.
        ToastUtil.showShort(getString(R.string.me_sign_success, String.valueOf(result.getDataObject())));
        signPresenter.loadSignInfo(mt4id());
        scorePresenter.loadScoreAmount(mt4id());
    }

    @Override
    public void showSignInError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showUserLevel(UserLeveBean level) {
        // Nothing changes when the level bean or its nested level is missing.
        if (level == null || level.getLevel() == null) {
            return;
        }
        int id = level.getLevel().getId();
        tvLevel.setText(getString(R.string.levelId, id));
        // No grouping and no fraction digits, so a value of 12500 shows as 12500 rather than
        // 12,500.
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(0);
        textNeedexp.setText(getString(R.string.growthValue) + " " + format.format(level.getExp()));
        // Level id 8 shows the newPrerogative text; any other id shows the gap between the level's
        // exp and the user's, e.g. 3000 - 2450 gives 550.
        tvExpdif.setText(id == 8 ? getString(R.string.newPrerogative)
                : getString(R.string.levelTips_str, format.format(level.getLevel().getExp() - level.getExp())));
    }

    /**
     * Errors for sign info and level are dropped, leaving the views as they were; the empty
     * callbacks below belong to the implemented contracts and this screen uses none of them.
     */
    @Override
    public void showSignInfoError(String message) {
    }

    @Override
    public void showLevelError(String msg) {
    }

    @Override
    public void showPrerogative(UserPrerogativeBean prerogative) {
    }

    @Override
    public void showLevelList(List<LevelCenterBean> levels) {
    }

    @Override
    public void showReceiveSuccess() {
    }

    @Override
    public void showGoods(List<UserGoodsListBean> beans) {
    }

    @Override
    public void showExchangeResult(boolean isSuccess, int type, String msg) {
    }

    @Override
    public void showAllocationUser(CustomAllocationUserBean bean, boolean isOpenCustomer) {
    }

    @Override
    public void showAccountInfo(AccountInfoBean bean, boolean isOpenCustomer) {
    }

    @Override
    public void showProfiles(List<ProfileBean> profiles) {
    }

    @Override
    public void showEmptyMessage(String message) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showPushData(List<PushDataBean> data) {
    }

    @Override
    public void showUserProcess(UserProcess userProcess) {
    }

    @Override
    public void showNotice(String message) {
    }

    @Override
    public void showBanners(List<BannerDate> banners) {
    }

    @Override
    public void clearBanners() {
    }

    @Override
    public void showTip(String message) {
    }

    @Override
    public void showUrlList(AllUrlBean allUrlBean) {
    }

    /**
     * Implemented by the host activity to handle the customer-service rows.
     */
    public interface OnMeInteractionListener {
        void onButtonClick(View view);
    }
}
