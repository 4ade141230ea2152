/*
 * Keeps a push connection alive as a started, unbindable service and shows incoming push messages
 * as dialogs over the current screen. Static helpers start or stop it only after checking the
 * running services. onCreate builds the PushClient and subscribes to EventBus. A successful
 * PushDataResult connects with the stored user name and shows each message, a failed one closes
 * the channel, and single PushDataBean events are shown directly. Either dialog button marks the
 * message read on the server when an id is stored, follows the message's jump target and dismisses
 * the dialog. Pending read requests gather in a CompositeDisposable that onDestroy disposes.
 */
package com.quaberex.canary.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.PushDataBean;
import com.quaberex.canary.common.JumpDistributionUtils;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.push.dialog.ActivityDialogFragment;
import com.quaberex.canary.push.dialog.BottomDialogFragment;
import com.quaberex.canary.push.dialog.SystemFragmentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import unnamed.ApiClient;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.CrashReporter;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageNotifyApi;
import unnamed.PushClient;
import unnamed.PushDataResult;
import unnamed.PushJumpHandler;
import io.reactivex.Observer;
import org.greenrobot.eventbus.Subscribe;

public class MyPushService extends Service {

    /**
     * Created in onCreate and used by connectPush, disconnectPush and onDestroy.
     */
    private PushClient pushClient;

    /**
     * Scans every running service for an exact class-name match. An empty list or no match returns
     * false.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
            return false;
        }
    }

    // 未运行时启动PushService
    public static void startPushService(Context context) {
        // The check keeps a running instance from receiving another start request.
        boolean isRunning = isServiceRunning(context, MyPushService.class.getName());
        if (!isRunning) {
            Intent intent = new Intent(context, MyPushService.class);
            context.startService(intent);
        }
    }

    // 停止PushService
    public static void stopPushService(Context context) {
        boolean isRunning = isServiceRunning(context, MyPushService.class.getName());
        if (isRunning) {
            Intent intent = new Intent(context, MyPushService.class);
            context.stopService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started, so only the started
        // lifecycle applies.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pushClient = new PushClient();
        // Registered here and unregistered in onDestroy; the two calls must stay paired. A push
        // result posted before this service existed arrives (sticky) during register.
        EventBus.getDefault().register(this);
    }

    // 连接推送服务
    public void connectPush() {
        try {
            // Without a stored user name no connection is attempted.
            String userName = SPUtils.getInstance().getString("userName");
            if (!TextUtils.isEmpty(userName)) {
                pushClient.setMobile(userName);
                pushClient.start();
            }
        } catch (InterruptedException e) {
            // PushClient.start can throw InterruptedException; it is reported and the service
            // keeps running unconnected.
            CrashReporter.report(e);
        }
    }

    // 断开推送服务
    public void disconnectPush() {
        if (pushClient != null) {
            pushClient.closeChannel();
        }
    }

    // 推送连接结果事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PushDataResult result) {
        // Every successful result calls connectPush again, then shows each carried message in list
        // order.
        if (result.success) {
            connectPush(); // 建立连接
            if (result.pushData.size() > 0) {
                for (int i = 0; i < result.pushData.size(); i++) {
                    handlePushData(result.pushData.get(i));
                }
            }
        } else {
            // A failed result closes the channel but leaves the client in place for a later
            // connect.
            disconnectPush();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed. The intent is
        // ignored, so a null intent on restart does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        if (pushClient != null) {
            pushClient.stop();
            // Disposes pending read-request subscriptions so that their callbacks do not run after
            // the service is destroyed.
            disposeRequests();
        }
        super.onDestroy();
    }

    /**
     * Created lazily by the first read request in markMessageRead and disposed in disposeRequests.
     */
    CompositeDisposable disposable;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushDataBean pushData) {
        handlePushData(pushData);
    }

    private void handlePushData(PushDataBean pushData) {
        showGlobalDialog(pushData.getType(), pushData, new PushJumpHandler() {

            @Override
            public void handleJump(
                    Activity activity,
                    DialogFragment dialog,
                    PushDataBean.JumpBean nextInfo
            ) {
                // handleJump and handleCancel run the same steps, so both buttons mark the message
                // read and follow nextInfo. A stored id of -1 is treated as none and skips the
                // server call.
                int mt4Id = SPUtils.getInstance().getInt("mt4id");
                if (mt4Id != -1) markMessageRead(mt4Id);
                if (nextInfo != null) jumpToTarget(activity, nextInfo);
                dialog.dismiss();
            }


            @Override
            public void handleCancel(
                    Activity activity,
                    DialogFragment dialog,
                    PushDataBean.JumpBean nextInfo
            ) {
                int mt4Id = SPUtils.getInstance().getInt("mt4id");
                if (mt4Id != -1) markMessageRead(mt4Id);
                if (nextInfo != null) jumpToTarget(activity, nextInfo);
                dialog.dismiss();
            }
        });
    }

    /* 在当前界面弹出推送弹窗，只处理1、2、3三种消息类型 */
    private void showGlobalDialog(int pushDataType, PushDataBean pushData, PushJumpHandler listener) {
        // The dialog attaches to the app's tracked current activity, not to this service.
        Activity act = com.quaberex.canary.common.ActivityManager.getInstance().getCurrentActivity();
        LogUtil_.e("MyPushService", "showGlobalDialog:" + pushDataType);

        // A null activity also fails instanceof, so no dialog is shown when no screen is tracked.
        if (!(act instanceof AppCompatActivity))
            return;

        AppCompatActivity compatAct = (AppCompatActivity) act;

        // Type 1 shows a notice dialog, type 2 an image dialog and type 3 a bottom sheet. Any
        // other type shows nothing. Each branch sets the listener before the commit.
        if (pushDataType == 1) {    // 公告类型
            FragmentManager fm = compatAct.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            SystemFragmentDialog dialogFragment = SystemFragmentDialog.newInstance(pushData);
            ft.add(dialogFragment, SystemFragmentDialog.class.getSimpleName());
            dialogFragment.setListener(listener);
            // commitAllowingStateLoss avoids the exception that commit throws once the activity
            // has saved its state, accepting that the dialog may be lost.
            ft.commitAllowingStateLoss();
        } else if (pushDataType == 2) {     // 活动类型
            FragmentManager fm = compatAct.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ActivityDialogFragment dialogFragment = ActivityDialogFragment
                    .newInstance(pushData);
            dialogFragment.setListener(listener);
            ft.add(dialogFragment, ActivityDialogFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
        } else if (pushDataType == 3) {  // 从底部弹出
            FragmentManager fm = compatAct.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BottomDialogFragment dialogFragment = BottomDialogFragment.newInstance(pushData);
            ft.add(dialogFragment, BottomDialogFragment.class.getSimpleName());
            dialogFragment.setListener(listener);
            ft.commitAllowingStateLoss();
        }
    }

    // 根据推送内容跳转
    private void jumpToTarget(Activity activity, PushDataBean.JumpBean nextInfo) {
        // The jump type (the target) goes to the builder's origin and the skip value (the route
        // kind) to its webUrl, both as strings.
        String type = String.valueOf(nextInfo.getType());
        String skip = String.valueOf(nextInfo.getSkip());

        JumpDistributionUtils.Builder builder = new JumpDistributionUtils.Builder(activity)
                .setWebUrl(skip).setOrigin(type);

        // 此类跳转不检查登录
        if ("1".equalsIgnoreCase(skip) && "5".equalsIgnoreCase(type)) {
            // Only skip "1" combined with type "5" skips the login check; these comparisons on
            // digit strings act as plain equality.
            builder.setNeedCheckLogin(false);
        } else if("0".equalsIgnoreCase(skip) || "2".equalsIgnoreCase(skip)){
            Map<String, String> paramsData = new HashMap<>();
            paramsData.put("url", nextInfo.getUrl());
            builder.setParams(paramsData);
        }
        // build() performs the navigation set up above.
        builder.build();
    }

    // 消息已读通知服务器
    private void markMessageRead(int mt4Id) {
        // The request runs on the io scheduler and its callbacks run on the main thread.
        ApiClient.getInstance().createService(MessageNotifyApi.class)
                .notifyMessage(mt4Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<HttpResult<String>>>() {

                    @Override
                    public void onNext(Response<HttpResult<String>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every subscription is added to the shared composite so disposeRequests
                        // can cancel it.
                        if (disposable == null)
                            disposable = new CompositeDisposable();
                        disposable.add(d);
                    }

                    public void handleResponse(Response<HttpResult<String>> response) {
                        LogUtil_.e(logTag, "消息标记成功: " + response.message().toString());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure is only logged; the message stays unread on the server and
                        // nothing is retried.
                        LogUtil_.e(logTag, "消息标记失败: ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void disposeRequests() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Log tag shared by the read-request callbacks.
     */
    public static final String logTag = MyPushService.class.getSimpleName();
}
