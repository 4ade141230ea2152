package com.quaberex.canary.main.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberex.canary.base.BaseDelegateAdapter;
import com.quaberex.canary.bean.CircleListBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.DialogUtils;
import com.quaberex.canary.common.ToastUtil;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.widget.CircleImageView;
import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

import fullydar2018.quaberex.com.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiErrorMessages;
import unnamed.CircleLikeService;
import com.alibaba.android.vlayout.LayoutHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * 朋友圈详细信息 代理
 */
 class CircleDetailsActivity$11 extends BaseDelegateAdapter{
    final CircleDetailsActivity activity;


    CircleDetailsActivity$11(CircleDetailsActivity activity, Context aContext, LayoutHelper aLayoutHelper, int aLayoutResId, int aViewTypeItem, int aViewTypeHeader) {
        super(aContext, aLayoutHelper, aLayoutResId, aViewTypeItem, aViewTypeHeader);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a BaseViewHolder for this cast to succeed.
        BaseViewHolder holder2=  (BaseViewHolder) holder;
        bindItemViewHolder(holder2, position);
    }



        boolean canLike;

        @Override
        public void bindItemViewHolder(BaseViewHolder helper, final int position) {
            super.bindItemViewHolder(helper, position);
            // Nothing is bound until the post detail has loaded. The holder keeps whatever it
            // showed before.
            if(activity.circleDetail == null){
                return;
            }

            //朋友圈类型
            TextView tvType = helper.getView(R.id.tv_type);
            final String type = activity.circleDetail.getType();
            // Only "1" and "2" change the type label. Any other value leaves the visibility the
            // recycled view already had.
            if(type.equals("1")){
                tvType.setVisibility(View.VISIBLE);
            } else if(type.equals("2")){
                tvType.setVisibility(View.GONE);
            }

            if(activity.circleDetail.getCircleUserInfo() != null){
                //昵称
                TextView tvNickname = helper.getView(R.id.tv_nickname);
                String nickName = activity.circleDetail.getCircleUserInfo().getNickName();
                if(nickName != null){
                    tvNickname.setText(nickName);
                }
                // The more button is shown only when the author's nickname equals the logged-in
                // nickname. activity.nickName must be non-null here.
                if(activity.nickName.equals(nickName)){
                    activity.ivMore.setVisibility(View.VISIBLE);
                }else{
                    activity.ivMore.setVisibility(View.GONE);
                }

                //头像
                ImageView ivPerson = helper.getView(R.id.iv_person);
                final String image = activity.circleDetail.getCircleUserInfo().getImage();
                Utils.loadImage_noAnimation(activity.context2,image ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,ivPerson);

                //会员等级
                TextView tvLevel = helper.getView(R.id.tv_level);
                if(activity.circleDetail.getCircleUserInfo() != null){//类型1显示V, 类型2显示V加等级
                    // Type 1 shows a plain "V". Type 2 shows "V" plus the level id, so level id 3
                    // gives "V3". A null level keeps the old text but still sets the normal
                    // background.
                    if("1".equals(type)){
                        tvLevel.setText("V");
                        tvLevel.setBackground(activity.getResources().getDrawable(R.drawable.bg_circle_vip_kefu));
                    }else if("2".equals(type)){
                        LevelCenterBean level = activity.circleDetail.getCircleUserInfo().getLevel();
                        if(level != null){
                            tvLevel.setText("V"+level.getId());
                        }
                        tvLevel.setBackground(activity.getResources().getDrawable(R.drawable.bg_circle_vip_normal));
                    }
                }

            }else{
                activity.ivMore.setVisibility(View.GONE);
            }

            //时间
            TextView tvTime = helper.getView(R.id.tv_time);
            String newDate = activity.circleDetail.getNewDate();
            if(newDate != null){
                // The server date string is parsed to millis and reformatted with
                // activity.dateFormat.
                tvTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(newDate), activity.dateFormat));
            }

            //内容
            TextView tvContent = helper.getView(R.id.tv_content);
            final String content = activity.circleDetail.getContent();
            // Without LinkMovementMethod the ClickableSpan on #topics# would never receive clicks.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            //正则表达式,解析包含@#商品#emoj表情的字符串,进行特殊处理
            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            // Every matcher runs on the raw content. The builder's text never changes because only
            // spans are added, so each match offset is valid in both content and builder.
            String regex = content;
            // Only emoji codes that MoonUtil can turn into a drawable become image spans, scaled
            // by 0.45f. Unknown codes stay as plain text.
            Pattern pattern = EmojiManager.getPattern();
            Matcher matcher = pattern.matcher(regex);
            while(matcher.find()){
                int start = matcher.start();
                CharSequence sequence = content.subSequence(start, matcher.end());
                String sequence2 = sequence.toString();
                Drawable drawable = MoonUtil.getEmotDrawable(activity.context2, sequence2,0.45f);
                if(drawable !=null) {
                    ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
                    //此处开始的角标 应为matcher的开始角标
                    builder.setSpan(imageSpan,start, matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


        /* 文本中@内容匹配以@开头、不含@和空白、以空白结尾的内容; #内容#匹配两个#号之间的内容 */
            Pattern p = Pattern.compile("@[^@^\\s]*\\s");
            // An @mention must end in whitespace, and that whitespace is coloured too. In "@Tom
            // hi" the span covers "@Tom ". A bare "@Tom" at the very end of the text is not
            // coloured. The class also excludes '^'.
            Matcher m = p.matcher(regex);
            while(m.find()){
                int start = m.start();
                int end = m.end();
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.common_blue)),start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//InclusiveInclusive表示字符两头都加颜色    InclusiveExclusive 表示包含开头字符
            }
            // #...# pairs match left to right without overlapping. "#A# and #B#" gives two spans.
            // "#A#B#" gives only "#A#", and the trailing "B#" stays plain.
            p = Pattern.compile("#([^#]*)#");
            m = p.matcher(regex);
            while(m.find()){
                int start = m.start();
                int end = m.end();
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.e49e26)),start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//InclusiveInclusive表示字符两头都加颜色    InclusiveExclusive 表示包含开头字符
                builder.setSpan(new ClickableSpan() {// ClickableSpan:当点击带方法的文字时,被执行
                    @Override
                    public void onClick(View view) {
                        // All '#' are stripped and the name is compared with getSymbol_cn(). The
                        // first match opens ProductActivity. A null list or no match does nothing.
                        Log.d("onClick_", "onClick: "+content.subSequence(start,end).toString().replace("#",""));
                        String marketName = content.subSequence(start, end).toString().replace("#", "");
                        if(AppConstans.marketDataBeanList != null){
                            for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                                MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);
                                if(marketName.equals(marketDataBean.getSymbol_cn())){
                                    Intent intent = new Intent(activity, ProductActivity.class);
                                    intent.putExtra("marketDataBean", marketDataBean);
                                    activity.startActivity(intent);
                                    return;
                                }
                            }

                        }
                    }

                    // This empty override drops ClickableSpan's default link colour and underline,
                    // so the orange ForegroundColorSpan stays visible.
                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                },start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(builder);

            //点赞+1x1动画
            final ImageView ivZan = helper.getView(R.id.iv_zan);
            final ImageView ivAdd = helper.getView(R.id.iv_add);
            ivAdd.setVisibility(View.GONE);
            //点赞数
            final TextView tvZanNumber = helper.getView(R.id.tv_zan_number);
            // Every bind resets to the not-liked look. The loop below switches to liked if the
            // current nickname is among the likers. Matching is by nickname, not by id.
            canLike = true;
            ivZan.setImageResource(R.mipmap.icon_zan);
            tvZanNumber.setTextColor(activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));//非_red

            List<CircleListBean.LikesBean> likes = activity.circleDetail.getLikes();
            if(likes == null){
                tvZanNumber.setText("0");
            } else {
                tvZanNumber.setText(likes.size()+"");
            }
            if(likes != null &&likes.size()>0){
                for (int i = 0; i < likes.size(); i++) {
                    // Each like is expected to carry user info here. The avatar loop below checks
                    // for null instead.
                    String nickName = likes.get(i).getCircleUserInfo().getNickName();
                    if(activity.nickName.equals(nickName)){
                        tvZanNumber.setTextColor(activity.getResources().getColor(R.color._red));
                        ivZan.setImageResource(R.mipmap.zan);
                        canLike = false;
                        break;
                    }
                }
            }
            //点赞事件
            ivZan.setOnClickListener(new View.OnClickListener() {
                // The listener keeps its own copy of the field, taken at bind time. Toggling it
                // after a response changes only this listener. The next bind recomputes the field
                // from the likes list.
                boolean canLike = CircleDetailsActivity$11.this.canLike;
                @Override
                public void onClick(View v) {
                    // An "mt4id" of -1 in SPUtils means no login, so the login dialog is shown
                    // instead.
                    if(SPUtils.getInstance().getInt("mt4id", -1) ==-1){//未登录
                        DialogUtils.login_please(activity.getString(R.string.login_hint2), activity.context2);
                        return;
                    }
                    // A like is sent under the nickname, so an empty one opens the nickname dialog
                    // first.
                    if(TextUtils.isEmpty(activity.nickName)){
                        activity.showChangeNickNameDialog();
                        return;
                    }
                    long circleListId = activity.circleDetail.getId();
                    //请求网络操作
                    ApiClient.getInstance().createService(CircleLikeService.class).addLike(circleListId, -1, activity.nickName)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Consumer<Disposable>(){

                                @Override
                                public void accept(Disposable disposable) {
                                    activity.showLoading();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    activity.hideLoading3();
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
                                        // Only HTTP 200 with result code 0 counts as success. A
                                        // 200 response is assumed to have a body.
                                        if(result.getCode() == 0){
                                            String strZanNumber = tvZanNumber.getText().toString().trim();
                                            if(canLike){//添加点赞动画
                                                tvZanNumber.setTextColor(activity.getResources().getColor(R.color._red));
                                                ivZan.setImageResource(R.mipmap.zan);
                                                if(StringUtils.isEmpty(strZanNumber)){
                                                    tvZanNumber.setText("1");
                                                } else {
                                                    // The counter is advanced from its displayed text,
                                                    // so "5" becomes "6". An empty text becomes "1". The
                                                    // text must parse as an integer.
                                                    int number = Integer.valueOf(strZanNumber);
                                                    tvZanNumber.setText(""+(number+1));
                                                }
                                                ivAdd.setVisibility(View.VISIBLE);
                                                Animation animation = AnimationUtils.loadAnimation(activity.context2, R.anim.zan);
                                                ivAdd.setAnimation(animation);
                                                animation.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                        // The like button is unclickable while the +1
                                                        // animation runs and becomes clickable again when it
                                                        // ends.
                                                        ivZan.setClickable(false);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        ivAdd.setVisibility(View.GONE);
                                                        ivZan.setClickable(true);
                                                        // After a like the whole detail is reloaded from the
                                                        // server, which rebinds this item. The unlike branch
                                                        // does not reload.
                                                        activity.loadCircleDetails();
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {

                                                    }
                                                });

                                            } else {//取消点赞
                                                tvZanNumber.setTextColor(activity.getResources().getColor(com.netease.nim.uikit.R.color.grey));
                                                ivZan.setImageResource(R.mipmap.icon_zan);
                                                // The displayed count "5" becomes "4". The text must
                                                // parse as an integer.
                                                int number = Integer.valueOf(strZanNumber);
                                                tvZanNumber.setText(""+(number-1));
                                            }
                                            // The state flips only after a successful response, so
                                            // a failure keeps the current like state.
                                            canLike = !canLike;
                                        }else{
                                            ToastUtil.showShort(activity.getString(R.string.like_failure)+ApiErrorMessages.getMessage(result));
                                        }
                                    }else{
                                        ToastUtil.showShort(activity.getString(R.string.like_failure)+ApiErrorMessages.getMessage(code));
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
            });

            //点赞头像
            CircleImageView personImage1 = helper.getView(R.id.image_person1);
            CircleImageView personImage2 = helper.getView(R.id.image_person2);
            CircleImageView personImage3 = helper.getView(R.id.image_person3);
            // At most three liker avatars are shown. For more than three, the default branch
            // leaves the slot visibility as it was.
            switch (likes == null ? 0 : likes.size()) {
                case 0:
                    personImage1.setVisibility(View.GONE);
                    personImage2.setVisibility(View.GONE);
                    personImage3.setVisibility(View.GONE);
                    break;
                case 1:
                    personImage1.setVisibility(View.VISIBLE);
                    personImage2.setVisibility(View.GONE);
                    personImage3.setVisibility(View.GONE);
                    break;
                case 2:
                    personImage1.setVisibility(View.VISIBLE);
                    personImage2.setVisibility(View.VISIBLE);
                    personImage3.setVisibility(View.GONE);
                    break;
                case 3:
                    personImage1.setVisibility(View.VISIBLE);
                    personImage2.setVisibility(View.VISIBLE);
                    personImage3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Only the first three likers get an image loaded. A liker without user info passes an
            // empty string as the URL.
            for (int i = 0; likes != null && i < likes.size(); i++) {
                String image2 = "";
                CircleListBean.LikesBean.CircleUserInfoBeanX circleUserInfoBeanX = likes.get(i).getCircleUserInfo();
                if (null != circleUserInfoBeanX) {
                    image2 = circleUserInfoBeanX.getImage();
                }
                if(i == 0){//加载头像
                    Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage1);
                } else if(i == 1){
                    Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage2);
                } else if(i == 2){
                    Utils.loadImage_noAnimation(activity.context2,image2 ,R.mipmap.img_me_headimage_default,R.mipmap.img_me_headimage_default,personImage3);
                }
            }

            GridView gridview = helper.getView(R.id.gridview_circle);
            //gridview放图片
            gridview.setAdapter(activity.new PictureGridAdapter(activity.circleDetail.getPictures()));

        }


    }
