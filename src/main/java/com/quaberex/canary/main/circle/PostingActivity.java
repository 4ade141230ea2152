/*
 * Fills BaseActivity2's custom area with the posting layout, hides the search, settings and
 * message menu items, and shows a back button. Tapping send trims the text, refuses empty input,
 * and calls CircleApi.addCircle with the "nickName" preference, which is empty if unset. On
 * success the activity shows a toast and finishes. On failure it shows the error and stays open,
 * so the same text can be sent again.
 */
package com.quaberex.canary.main.circle;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.PostingSucessMessage;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.CircleApi;
import unnamed.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a post under the stored nickname. The text may hold "@name ", "#SymbolCn#" and emoji
 * keys, which the feed renders. A published post is announced with PostingSucessMessage.
 */
public class PostingActivity extends BaseActivity2 {
    private EditText etContent;
    /**
     * Holds the request subscription handed to ResultObserver, so onDestroy can cut it off before
     * a late response reaches the finished activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void hideMenuItems(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_setting).setVisible(false);
        menu.findItem(R.id.action_msg).setVisible(false);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected String getTitleText(String default_title) {
        // The default title is ignored, and the posting title string is always used.
        return getString(R.string.posting_title);
    }

    @Override
    protected View createCustomView(LinearLayout custom_view) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_posting, null, false);
        etContent = rootView.findViewById(R.id.et_content);
        rootView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        return rootView;
    }

    private void post() {
        String content = etContent.getText().toString().trim();
        // The check runs on the trimmed text, so input of only spaces or newlines also gets the
        // toast and sends no request.
        if (content.isEmpty()) {
            ToastUtil.showShort(R.string.enter_content);
            return;
        }
        ApiClient.getInstance().createService(CircleApi.class)
                .addCircle(content, SPUtils.getInstance().getString("nickName", ""))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe sits below subscribeOn, so it runs on the thread that
                        // subscribes. Here that is the main thread from the click, which lets the
                        // loading view be shown before the io work starts.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally comes after observeOn, so it runs on the main thread and hides
                        // the loading view after success, failure or disposal.
                        hideLoadingView();
                    }
                })
                .subscribe(new ResultObserver<Response<HttpResult<String>>>(this, disposables) {
                    @Override
                    public void onResult(HttpResult<?> result) {
                        ToastUtil.showShort(R.string.posting_success);
                        EventBus.getDefault().post(new PostingSucessMessage());
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showShort(getString(R.string.posting_failure_str, error));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
