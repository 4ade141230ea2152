/*
 * Routes a navigation request, described by a screen code (webUrl), an origin code and string
 * extras, to an Activity start or to a customer-service chat. Callers fill a Builder and call
 * build(), which may show a login prompt, picks the target class itself or through setActivity and
 * openMarketActivity, then starts the intent from the fragment if one is set, else from the
 * activity. The customer-service branch instead calls the server on an IO thread and opens a chat
 * session on the main thread when the answer comes. Subscriptions from that branch share one
 * static CompositeDisposable, which onDestory disposes.
 */
package com.quaberex.canary.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.ProfitList.ProfitListActivity;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.AccountInfoBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.coupon.CouponActivity;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.gendan.GenDanActivity;
import com.quaberex.canary.main.live.LiveListActivity;
import com.quaberex.canary.main.me.Message.view.MessageDetailActivity;
import com.quaberex.canary.main.membercentre.MemberBenefitsActivity;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.scores.view.MyScoresActivity;
import com.quaberex.canary.taskcenter.TaskCenterActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import fullydar2018.quaberex.com.R;

import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiService;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.CrashReporter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

public class JumpDistributionUtils {

    private JumpDistributionUtils() {
    }

    //打开联系客服
    public static void openCustomer(Activity context) {
        // Screen "1" with origin "5" lands in the private chat branch of build(); the login check
        // is off so a logged-out user still gets through with a temporary id, and origin "5" keeps
        // build() from starting an Activity itself.
        new JumpDistributionUtils.Builder(context).setWebUrl("1").setNeedCheckLogin(false).setOrigin("5").build();
    }

    /**
     * Collects a navigation target and launches it in build(). Defaults: the login check is on,
     * webUrl is the native route "1", NEW_TASK is added to a plain start, and requestCode -1 means
     * a plain startActivity.
     */
    public static class Builder {
        /**
         * When true, build() shows a login prompt instead of navigating if the stored mt4id is -1,
         * but only for origin "5" with screen "0" or "1".
         */
        private boolean isNeedCheckLogin = true;
        private String webUrl = "1";
        /**
         * String extras copied into the intent; screens "0" and "2" read a "url" entry from it.
         */
        private Map<String, String> params = null;
        private String origin;
        /**
         * Values above zero start for a result; zero or below start plainly.
         */
        private int requestCode = -1;
        private boolean isFromExternal = true;
        private Activity context;
        /**
         * When set, the intent is started from this fragment, so a result comes back to the
         * fragment and not to the activity.
         */
        private Fragment fragment = null;
        /**
         * Static, so subscriptions from every builder's openCustomer call collect here until they
         * end or onDestory runs. onSubscribe creates a new instance when this is null or disposed.
         */
        private static CompositeDisposable mCompositeDisposable;

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Cancels any customer-service request still in flight; the next request then creates a
         * fresh set in onSubscribe.
         */
        public static void onDestory() {
            if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
            }
        }

        public Builder setNeedCheckLogin(boolean needCheckLogin) {
            isNeedCheckLogin = needCheckLogin;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setFromExternal(boolean fromExternal) {
            isFromExternal = fromExternal;
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * Order matters: the login prompt is decided first, then extras are copied, then the
         * screen code picks a target class, and only then is the intent started. Example: webUrl
         * "1", origin "7", login check on and mt4id -1 skips the prompt because origin is not "5",
         * and opens MyScoresActivity.
         */
        public void build() {

            // 0:h5页面 1：原生 2：支付 3：行情

            //检查是否需要登录，未登录时输出登录提示
            if (checkLogin(isNeedCheckLogin) && "5".equalsIgnoreCase(origin)
                    && ("0".equalsIgnoreCase(webUrl) || "1".equalsIgnoreCase(webUrl))) {
                DialogUtils.login_please(context.getString(R.string.login_hint2), context);
            } else {
                Intent mIntent = new Intent();

                if (params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {

                        // The isRecharge key, in any case, goes in as a boolean: "true" in any
                        // case gives true and any other text gives false. Every other entry stays
                        // a String extra.
                        if (entry.getKey().equalsIgnoreCase("isRecharge")) {
                            boolean isRecharge = Boolean.parseBoolean(entry.getValue());
                            mIntent.putExtra(entry.getKey(), isRecharge);
                        } else {
                            mIntent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                }
                if (!TextUtils.isEmpty(webUrl)) {
                    switch (webUrl) {
                        case "2":
                        case "0":
                            // Needs params with a "url" entry: a url containing "recharge" opens
                            // the pay screen, any other opens the web screen.
                            if (params.get("url").contains("recharge")) {
                                mIntent.setClass(context, PayActivity_2.class);
                            } else {
                                mIntent.setClass(context, CommonActivity.class);
                            }
                            break;
                        case "1":
                            //联系客服
                            if ("5".equalsIgnoreCase(origin)) {
                                // The chat opens later from the network callback, so nothing is
                                // started below for this origin.
                                openCustomer();
                            } else {
                                setActivity(context, mIntent, origin);
                            }
                            break;
                        case "3"://交易详情
                            openMarketActivity(context, origin, mIntent);
                            break;
                        default:
                            // Unknown screen codes, such as "4", leave without starting anything;
                            // an empty webUrl skips the switch and still reaches the start below
                            // with no class set.
                            return;
                    }
                }
                // Origin "5" never starts the intent here, even when the switch set a class for
                // it.
                if (!"5".equalsIgnoreCase(origin)) {
                    if (isFromExternal && requestCode <= 0) {
                        // Added by default; setFromExternal(false) turns it off. A start for a
                        // result goes without it, or the caller gets a cancel at once.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        if (fragment != null) {
                            // Only positive codes start for a result; with a fragment set, the
                            // result goes back to the fragment.
                            if (requestCode > 0) {
                                fragment.startActivityForResult(mIntent, requestCode);
                            } else {
                                fragment.startActivity(mIntent);
                            }
                        } else {

                            if (requestCode > 0) {
                                context.startActivityForResult(mIntent, requestCode);
                            } else {
                                context.startActivity(mIntent);
                            }
                        }
                    } catch (ActivityNotFoundException ex) {
                        // A target that cannot be resolved is reported and otherwise ignored, so
                        // build() returns normally.
                        CrashReporter.report(ex);
                    }
                }

            }

        }

        /**
         * Resolves an id for the user, asks the server for the matching service account, then
         * opens a P2P chat seeded with the server's auto-reply lines.
         */
        private void openCustomer() {
            String clientId = SPUtils.getInstance().getString("userName");
            // Strips a leading "86-", so "86-12345" becomes "12345".
            if (clientId.startsWith("86-")) {
                clientId = clientId.substring(3);
            }

            // An empty name means no login, so the temporary session id stands in.
            if (TextUtils.isEmpty(clientId)) {
                //说明没有登录，需要去取一个临时id
                clientId = SPUtils.getInstance().getString("tempCustomersessionid");
            }

            // The request runs on an IO thread and its callbacks arrive on the main thread, where
            // the toasts and the chat start take place.
            ApiClient.getInstance()
                    .createService(ApiService.class)
                    .getServiceIdByMobile(clientId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HttpResult<AccountInfoBean>>() {
                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
                                mCompositeDisposable = new CompositeDisposable();
                            }

                            // Registered so that onDestory can cancel the request; taken out again
                            // when it ends, so the set holds no finished request and its screen.
                            disposable = d;
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(HttpResult<AccountInfoBean> accountInfoBeanHttpResult) {
                            AccountInfoBean bean = accountInfoBeanHttpResult.getDataObject();
                            if (bean != null) {

                                // Saves the account's picture address in its own preferences file
                                // before the chat opens; apply writes it without blocking this
                                // thread.
                                SharedPreferences.Editor editor = context.getSharedPreferences("user_avatar_url", Context.MODE_PRIVATE).edit();
                                editor.putString("avatar_url", bean.getPicAddress());
                                editor.apply();
                                //发送自动回复
                                List<AccountInfoBean.YunxinAutoBean> yuxinAuto = bean.getYunxinAuto();
                                StringBuilder builder = new StringBuilder();
                                // Lines without a link end in two newlines; linked lines become
                                // anchor tags followed by one newline, except the last. Example:
                                // [A, B with link L] gives "A\n\n<a href='L'>B</a>".
                                if (yuxinAuto != null && yuxinAuto.size() > 0) {
                                    for (int i = 0; i < yuxinAuto.size(); i++) {
                                        AccountInfoBean.YunxinAutoBean yunxinAutoBean = yuxinAuto.get(i);
                                        if (yunxinAutoBean.getLink() == null) {
                                            builder.append(yunxinAutoBean.getTitle()).append("\n\n");
                                        } else {
                                            builder.append("<a href='").append(yunxinAutoBean.getLink()).append("'>").append(yunxinAutoBean.getTitle()).append("</a>");
                                            if (i < yuxinAuto.size() - 1) {
                                                builder.append("\n");
                                            }
                                        }
                                    }
                                }

                                String id = SPUtils.getInstance().getString("tempCustomersessionid");
                                int mt4 = SPUtils.getInstance().getInt("mt4id", -1);
                                String serviceId = bean.getServiceId();
                                // The temporary session id replaces the service id only when the
                                // user is logged out and the server gave none.
                                if (mt4 == -1 && TextUtils.isEmpty(serviceId)) {
                                    serviceId = id;
                                }
                                // The message is marked incoming, sent by the service account and
                                // already delivered, so it shows as a reply from that account when
                                // the session opens.
                                IMMessage textMessage = MessageBuilder.createTextMessage(serviceId, SessionTypeEnum.P2P, builder.toString());
                                textMessage.setFromAccount(serviceId);
                                textMessage.setStatus(MsgStatusEnum.success);
                                textMessage.setDirect(MsgDirectionEnum.In);

                                NimUIKit.startP2PSession(context, serviceId, textMessage);
                            } else {
                                // A null data object shows the server's message instead, with a
                                // null message turned into an empty toast.
                                String message = accountInfoBeanHttpResult.getMessage();
                                ToastUtil.show(message == null ? "" : message, Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Takes the finished request out of the set without disposing it,
                            // since the stream has already ended.
                            mCompositeDisposable.delete(disposable);
                            String message = e.getMessage();
                            ToastUtil.show(message == null ? "" : message, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete() {
                            // Same cleanup as onError, for a stream that ends normally.
                            mCompositeDisposable.delete(disposable);
                        }
                    });
        }

        //检查是否登录
        private boolean checkLogin(boolean isNeedCheckLogin) {
            // True means a prompt is needed: the check is on and the stored mt4id is -1, which
            // counts as logged out.
            return isNeedCheckLogin && SPUtils.getInstance().getInt("mt4id") == -1;
        }

        /**
         * Sets a class on the intent but never starts it; build() does that. If no row matches, or
         * the market lists are not loaded, the intent keeps no class.
         */
        private void openMarketActivity(Context context, String origin, Intent mIntent) {
            if ("".equals(origin) || origin == null) {
                mIntent.setClass(context, MessageDetailActivity.class);
                return;//跳转到当前的收到的消息页面
            } else if (AppConstans.marketDataBeanList != null && AppConstans.symbolCnMap != null) {

                // Matches on either getSymbol or getSymbol_cn; the scan does not stop at a hit, so
                // the last matching row's extra is the one kept.
                for (MarketDataBean marketDataBean : AppConstans.marketDataBeanList) {
                    if (marketDataBean.getSymbol().equals(origin)) {
                        mIntent.setClass(context, ProductActivity.class);
                        mIntent.putExtra("marketDataBean", marketDataBean);
                    } else if (marketDataBean.getSymbol_cn().equals(origin)) {
                        mIntent.setClass(context, ProductActivity.class);
                        mIntent.putExtra("marketDataBean", marketDataBean);
                    }
                }
            }
        }


        private void setActivity(Context context, Intent mIntent, String origin) {
            //如果是其他的，就不是空，判断是不是原生的item，直接跳转到对应原生界面
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a null origin
                // goes to openMarketActivity and from there to the message detail screen.
                int code = Integer.parseInt(origin);
                // Several codes share MainActivity2 and differ only in extras: 10 gives item 2
                // with item_deal 2, 12 gives item 2 with item_deal 0, and 4 and 8 both give item
                // 1. Code 5, negative codes and codes above 14 leave the intent without a class.
                if (code == 0) {
                    mIntent.putExtra("item", 0);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (1 == code) {
                    mIntent.setClass(context, CouponActivity.class);
                } else if (2 == code) {
                    mIntent.setClass(context, PayActivity_2.class);
                } else if (3 == code) {
                    mIntent.setClass(context, LiveListActivity.class);
                } else if (4 == code) {
                    mIntent.putExtra("item", 1);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (5 == code) {
                    // 5 没有对应的界面
                } else if (6 == code) {
                    //盈利排行榜
                    mIntent.setClass(context, ProfitListActivity.class);
                } else if (7 == code) {
                    mIntent.setClass(context, MyScoresActivity.class);
                } else if (8 == code) {
                    mIntent.putExtra("item", 1);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (9 == code) {
                    mIntent.setClass(context, GenDanActivity.class);
                } else if (10 == code) {
                    mIntent.putExtra("item", 2);
                    mIntent.putExtra("item_deal", 2);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (11 == code) {
                    mIntent.putExtra("item", 3);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (12 == code) {
                    mIntent.putExtra("item", 2);
                    mIntent.putExtra("item_deal", 0);
                    mIntent.setClass(context, MainActivity2.class);
                } else if (13 == code) {
                    mIntent.setClass(context, TaskCenterActivity.class);
                } else if (14 == code) {
                    mIntent.setClass(context, MemberBenefitsActivity.class);
                }

            } catch (NumberFormatException ex) {
                //类型转换异常，说明是品种id需要不退出网页跳转到交易界面
                openMarketActivity(context, origin, mIntent);
            }
        }
    }
}
