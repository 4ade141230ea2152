package com.quaberex.canary.main.circle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import retrofit2.Response;

import unnamed.ApiErrorMessages;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Handles the like response for one hot comment row and updates that row's count, color and icon
 * in place.
 */
class CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1 implements Observer {
  final CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener;
	
	CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1 (CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(Object o) {
		// This cast is unchecked; handleResponse expects a Response wrapping HttpResult<String>.
		handleResponse((Response) o);
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onComplete() {
	}
	  
	public void handleResponse(Response<HttpResult<String>> response) {
		int code = response.code();
		LogUtils.d("服务器返回的响应码：  " + code);
		// Success needs HTTP 200 and a body code of 0. Any other result shows a toast and leaves
		// liked and the row unchanged.
		if (code == 200) {
			HttpResult<String> result = response.body();
			if (result.getCode() == 0) {

				// The new count comes from the text already shown, not from the server. For
				// example, "12" becomes "13" in the liked branch and "11" in the other branch.
				String number = this.clickListener.holder.tvZanNumber.getText().toString().trim();

				if (this.clickListener.liked) {
					this.clickListener.holder.tvZanNumber.setTextColor(this.clickListener.adapter.activity.getResources().getColor(R.color._red));
					this.clickListener.holder.ivZan.setImageResource(R.mipmap.zan);
					int numberCP;

					// An empty count is treated as zero, so the first like shows "1".
					if (StringUtils.isEmpty(number)) {
						this.clickListener.holder.tvZanNumber.setText("1");
					} else {
						int intCP = Integer.valueOf(number);
						numberCP = intCP + 1;
						this.clickListener.holder.tvZanNumber.setText(numberCP + "");
					}
					this.clickListener.holder.ivAdd.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this.clickListener.adapter.activity.context2, R.anim.zan);
					this.clickListener.holder.ivAdd.setAnimation(animation);
					animation.setAnimationListener(new CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1$1(this));
				} else {
					this.clickListener.holder.tvZanNumber.setTextColor(this.clickListener.adapter.activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
					this.clickListener.holder.ivZan.setImageResource(R.mipmap.icon_zan);
					int numberCP;
					int intCP = Integer.valueOf(number);
					numberCP = intCP - 1;
					this.clickListener.holder.tvZanNumber.setText(numberCP + "");
				}

				// Flipping only after success means the next successful response draws the
				// opposite state: true draws liked, false draws unliked.
				this.clickListener.liked = !this.clickListener.liked;
			} else {
				ToastUtil.showShort(this.clickListener.adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.errorMessage(result)));
			}
		} else {
			ToastUtil.showShort(this.clickListener.adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.errorMessage(code)));
		}
	}
	
}
