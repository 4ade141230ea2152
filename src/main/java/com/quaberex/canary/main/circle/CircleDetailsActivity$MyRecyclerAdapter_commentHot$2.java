package com.quaberex.canary.main.circle;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.common.DialogUtils;

import fullydar2018.quaberex.com.R;

import unnamed.ApiClient;
import unnamed.CircleApi;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Click handler for a hot comment's like icon. There is one instance per bound row, holding that
 * row's comment and views.
 */
class CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 implements View.OnClickListener {
  final CircleDetailsActivity.MyRecyclerAdapter_commentHot adapter;
  final CircleListBean.CommentsBean comment;
  final CircleDetailsActivity.MyRecyclerAdapter_commentHot.ViewHolder holder;
	boolean liked;
	
	CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 (CircleDetailsActivity.MyRecyclerAdapter_commentHot adapter, CircleListBean.CommentsBean comment, CircleDetailsActivity.MyRecyclerAdapter_commentHot.ViewHolder holder) {
		this.adapter = adapter;
		this.comment = comment;
		this.holder = holder;
		// The starting display state comes from the adapter's notLikedByMe flag, not from the
		// comment.
		this.liked = this.adapter.notLikedByMe;
	}
	
	@Override
	public void onClick(View v) {
		// An "mt4id" of -1 means no saved id, so a login prompt is shown and nothing is sent. An
		// empty nickname opens the nickname dialog, because the request carries the nickname.
		if (SPUtils.getInstance().getInt("mt4id", -1) == -1) {
			DialogUtils.login_please(this.adapter.activity.getString(R.string.login_hint2), this.adapter.activity.context2);
			return;
		} else if (TextUtils.isEmpty(this.adapter.activity.nickName)) {
			this.adapter.activity.showChangeNickNameDialog();
			return;
		}

		this.adapter.activity.circleDetail.getId();
    // The request runs on the IO scheduler. The response is handled on the main thread because it
    // changes views.
    ApiClient.getInstance().createService(CircleApi.class)
      .setCommentLike(-1L, this.comment.getId(),
        this.adapter.activity.nickName)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$3(this))
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(new CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$2(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1(this));
	}
	
}
