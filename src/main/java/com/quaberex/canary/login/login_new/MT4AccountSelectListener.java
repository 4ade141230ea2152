/*
 * Completes a login after the user picks an account in the picker shown by onUserLoaded, which
 * fills all three fields before showing it. The chosen account's type and mt4id are stored,
 * LoginSuccessEvent is posted and the hosting activity is finished.
 */
package com.quaberex.canary.login.login_new;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.common.LogUtil_;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.LoginSuccessEvent;
import unnamed.OnOptionsSelectListener;

class MT4AccountSelectListener implements OnOptionsSelectListener {
    MT4Users mt4Users;
    List<MT4Users.Mt4UsersBean> accountList;
    LoginFragment_new fragment;

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {

        // options1 indexes accountList directly and must be in range; options2 and options3 go
        // unused because the picker was given a single list.
        MT4Users.Mt4UsersBean mt4UsersBean = accountList.get(options1);
        int mt4id = mt4UsersBean.getMt4id();
        String type = mt4UsersBean.getType();
        SPUtils instance = SPUtils.getInstance();
        instance.put("type", type);
        instance.put("mt4id", mt4id);
        LogUtil_.i(fragment.tag, "onOptionsSelect: Attachment_id   :  " + mt4Users.getAttachment_id());
        LogUtils.d("登录成功:   ");
        EventBus.getDefault().post(new LoginSuccessEvent(mt4Users.getAttachment_id(), mt4id));
        ((Activity) fragment.context).finish();
    }
}
