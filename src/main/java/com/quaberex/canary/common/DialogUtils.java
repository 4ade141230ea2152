/*
 * Shows LemonHello alert dialogs: a login prompt, success and failure notices, a failure notice
 * that offers the pay screen, and a dialog for a 401 response code. Each method returns at once
 * when the context is null or is an Activity that is already finishing. Otherwise it builds an
 * icon dialog with an empty title and content text size 14, adds one or two action buttons, and
 * shows the dialog against that context. The buttons hide the dialog and may also start an
 * activity. In the 401 case the confirm button also wipes the stored login and broadcasts a logout
 * before it opens the login screen.
 */
package com.quaberex.canary.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.MessageCountBean;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import unnamed.ApiClient;
import org.greenrobot.eventbus.EventBus;
import unnamed.LemonHelloIcons;
import unnamed.LemonHelloItem;
import unnamed.LogoutEvent;

public class DialogUtils {
    /**
     * Two buttons: a grey cancel button that only hides the dialog, and a confirm button that
     * starts LoginActivity_new from the given context.
     */
    public static void login_please(String message, final Context context) {
        if (context != null) {
            // Only an Activity context can be detected as finishing; any other non-null context
            // always reaches show.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            LemonHelloIcons
                    .createPersonIcon("", message)
                    .setContentTextSize(14)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.cancel),
                                    Color.GRAY,
                                    (handle, dialog, item) -> handle.hide()),

                    })
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.determine), (handle, dialog, item) -> {
                                // The activity starts before the dialog is hidden; the isShowing
                                // check skips the hide when the dialog is already gone.
                                context.startActivity(new Intent(context, LoginActivity_new.class));
                                if (handle.isShowing()) {
                                    handle.hide();
                                }
                            })
                    })
                    .show(context);
        }
    }

    /**
     * One confirm button that only hides the dialog; the message appears under a check icon.
     */
    public static void message_sucess(String message, final Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            LemonHelloIcons
                    .createCheckIcon("", message)
                    .setContentTextSize(14)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.determine), (handle, dialog, item) -> {
                                if (handle.isShowing()) {
                                    handle.hide();
                                }
                            })
                    })
                    .show(context);
        }

    }

    /**
     * Same layout as message_sucess, with a close icon instead of a check icon.
     */
    public static void message_failed(String message, final Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            LemonHelloIcons
                    .createCloseIcon("", message)
                    .setContentTextSize(14)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.determine), (handle, dialog, item) -> {
                                if (handle.isShowing()) {
                                    handle.hide();
                                }
                            })
                    })
                    .show(context);
        }
    }

    /**
     * cancelText is the label of the grey button, which only dismisses. The second button opens the
     * payment screen through Utils.goToPayActivity.
     */
    public static void message_failed_chongzhi(String message, String cancelText, final Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            // Uses a warning icon; unlike login_please, the grey button's label is passed in by
            // the caller rather than read from a string resource.
            LemonHelloIcons
                    .createWarningIcon("", message)
                    .setContentTextSize(14)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(cancelText,
                                    Color.GRAY,
                                    (handle, dialog, item) ->
                                            handle.hide()),

                    })
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.Recharge), (handle, dialog, item) -> {
                                Utils.goToPayActivity(context);
                                if (handle.isShowing()) {
                                    handle.hide();
                                }
                            })
                    })
                    .show(context);
        }
    }

    /**
     * The first button logs the user out fully and opens the login screen. The grey close button
     * only hides the dialog and opens MainActivity2, leaving the stored login data in place.
     */
    public static void message_failed_ResponseCode_401(String message, final Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            LemonHelloIcons
                    .createWarningIcon("", message)
                    .setContentTextSize(14)
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.reRegister), (handle, dialog, item) -> {
                                // Deletes the stored user row keyed by the mt4id preference; this
                                // has to run before SPUtils is cleared below, because clear()
                                // removes that id.
                                DBManager.deleteUser(DBManager.getInstance().getWritableDatabase(), SPUtils.getInstance().getInt("mt4id"));
                                handle.hide();
                                SPUtils.getInstance().clear();
                                // Written again after clear() so that the logged-out flag survives
                                // the wipe of every other preference.
                                SPUtils.getInstance().put("isLoginOut", true);
                                // Subscribers hear of the logout. The sticky, freshly constructed
                                // MessageCountBean stays on the bus, so subscribers that register
                                // later also receive it.
                                EventBus.getDefault().post(new LogoutEvent());
                                EventBus.getDefault().postSticky(new MessageCountBean());
                                // The in-memory session is reset as well: the cached users are
                                // dropped and the API client's token is replaced.
                                AppConstans.mt4Users=null;
                                ApiClient.setToken("");
                                context.startActivity(new Intent(context, LoginActivity_new.class));
                                if (handle.isShowing()) {
                                    handle.hide();
                                }
                            })
                    })
                    .addActions(new LemonHelloItem[]{
                            new LemonHelloItem(context.getString(R.string.close),
                                    Color.GRAY,
                                    (handle, dialog, item) -> {
                                        handle.hide();
                                        // Unlike the other grey buttons, this one also starts an
                                        // activity after hiding the dialog.
                                        context.startActivity(new Intent(context, MainActivity2.class));
                                    }),

                    })
                    .show(context);
        }
    }

}
