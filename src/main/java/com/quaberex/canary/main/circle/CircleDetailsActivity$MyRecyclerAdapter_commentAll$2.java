package com.quaberex.canary.main.circle;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiErrorMessages;
import unnamed.CircleLikeService;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

 /**
  * Click handler for the like button of one comment row. It calls the like endpoint and updates
  * that row's counter and icon.
  */
 class CircleDetailsActivity$MyRecyclerAdapter_commentAll$2 implements View.OnClickListener{
        final CircleListBean.CommentsBean bean;
        final CircleDetailsActivity.MyRecyclerAdapter_commentAll .ViewHolder holder;
        final CircleDetailsActivity.MyRecyclerAdapter_commentAll adapter;

        boolean canLike ;

        CircleDetailsActivity$MyRecyclerAdapter_commentAll$2(CircleDetailsActivity.MyRecyclerAdapter_commentAll commentAll, CircleListBean.CommentsBean bean, CircleDetailsActivity.MyRecyclerAdapter_commentAll.ViewHolder holder) {
            this.adapter = commentAll;
            this.bean = bean;
            this.holder = holder;
            // The initial state comes from adapter.notLikedByMe when this listener is created.
            // Afterwards it is toggled only by successful responses.
            canLike = adapter.notLikedByMe;
        }

        @Override
        public void onClick(View v) {
            // An "mt4id" of -1 means no login, so the login dialog is shown and no request is
            // sent.
            if(SPUtils.getInstance().getInt("mt4id", -1) ==-1){//未登录
                DialogUtils.login_please(adapter.activity.getString(R.string.login_hint2), adapter.activity.context2);
                return;
            }

            if(TextUtils.isEmpty(adapter.activity.nickName)){
                adapter.activity.showChangeNickNameDialog();
                return;
            }
            long circleListId = adapter.activity.circleDetail.getId();
            long commentId = bean.getId();
            //请求网络操作
            ApiClient.getInstance().createService(CircleLikeService.class).addLike(-1, commentId, adapter.activity.nickName)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>(){

                        @Override
                        public void accept(Disposable disposable) {
                            adapter.activity.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            adapter.activity.hideLoading3();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer(){

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Object t) {
                            onLikeResponse((Response<HttpResult<String>>)t);
                        }
                        public void onLikeResponse(Response<HttpResult<String>> response) {
                            int code = response.code();
                            LogUtils.d("服务器返回的响应码：  "+code);
                            if(code == 200){
                                HttpResult<String> result = response.body();
                                // Only HTTP 200 with result code 0 updates the row. A 200 response
                                // is assumed to have a body.
                                if(result.getCode() == 0){
                                    String strZanNumber = holder.tvZanNumber.getText().toString().trim();
                                    if(canLike){//添加点赞动画
                                        holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(R.color._red));
                                        holder.ivZan.setImageResource(R.mipmap.zan);
                                        if(StringUtils.isEmpty(strZanNumber)){
                                            holder.tvZanNumber.setText("1");
                                        } else {
                                            // The count is taken from the row's text, so "2"
                                            // becomes "3". An empty text becomes "1".
                                            int number = Integer.valueOf(strZanNumber);
                                            holder.tvZanNumber.setText(""+(number+1));
                                        }
                                        holder.ivAdd.setVisibility(View.VISIBLE);
                                        Animation animation = AnimationUtils.loadAnimation(adapter.activity.context2, R.anim.zan);
                                        holder.ivAdd.setAnimation(animation);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                holder.ivZan.setClickable(false);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                holder.ivAdd.setVisibility(View.GONE);
                                                holder.ivZan.setClickable(true);
                                                // Reloading the detail after the animation rebuilds
                                                // the comment list from the server.
                                                adapter.activity.loadCircleDetails();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                    } else {//取消点赞
                                        holder.tvZanNumber.setTextColor(adapter.activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                        holder.ivZan.setImageResource(R.mipmap.icon_zan);
                                        // The displayed count "3" becomes "2". The text must parse
                                        // as an integer.
                                        int number = Integer.valueOf(strZanNumber);
                                        holder.tvZanNumber.setText(""+(number-1));
                                    }
                                    // The state flips only on success. Error toasts leave it
                                    // unchanged.
                                    canLike = !canLike;
                                }else{
                                    // The error text is passed into the like_failure_str format
                                    // string.
                                    ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.getMessage(result)));
                                }
                            }else{
                                ToastUtil.showShort(adapter.activity.getString(R.string.like_failure_str, ApiErrorMessages.getMessage(code)));
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    } );
        }


    }
