/*
 * Static helpers for Android screens: several Glide image loaders that differ in placeholder,
 * cross-fade, caching and post-load scaling, plus launchers that build web-page URLs and start
 * activities for payment, profile completion, help pages and a market-order dialog. The URL
 * builders read the integer "mt4id" and string "token" from the default SPUtils store at call time
 * and append them as query parameters, so those values must be saved before a URL is built. The
 * payment and profile launchers first consult HomepageFragment2.linkInfo and fall back to a fixed
 * page when it is null or its link is empty. Most loaders return early on a null context,
 * fragment, activity or view, but the two circle loaders have no such checks.
 */
package com.quaberex.canary.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.base.webview.wanshanziliao.Activity_wanshanziliao;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.main.homepage.HomepageFragment2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Map;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Holds no fields of its own; every member is static, and the only shared state it reads is the
 * SPUtils store, AppConstans and HomepageFragment2.linkInfo.
 */
public class Utils {

    /**
     * An errorResId of 0 takes the first branch: placeholder shown, no error image. Any other
     * value uses fitCenter and the error image, with no placeholder. A null context or view skips
     * the load.
     */
    public static void loadImage(Context context, Object uri, int placeholderResId, int errorResId, ImageView imageView) {

        // Returning here means no request is queued and the view keeps whatever it already shows.
        if (context == null) return;
        if (imageView == null) return;

        // The 400 passed to withCrossFade is the fade duration in milliseconds, and
        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        if (errorResId == 0) {
            GlideApp.with(context).load(uri).
                    placeholder(placeholderResId).
                    transition(DrawableTransitionOptions.withCrossFade(400)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(imageView);
        } else {
            // fitCenter scales the image to fit inside the view while keeping its aspect ratio;
            // placeholderResId is ignored on this path.
            GlideApp.with(context).load(uri).
                    fitCenter().
                    error(errorResId).
                    transition(DrawableTransitionOptions.withCrossFade(400)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(imageView);
        }

    }

    /**
     * Same 400 ms cross-fade and full disk caching as the five-argument overload, but with no
     * placeholder, no error image and no fitCenter.
     */
    public static void loadImage(Context context, Object uri, ImageView imageView) {

        if (context == null) return;

        if (imageView == null) return;

        GlideApp.with(context).load(uri).
                transition(DrawableTransitionOptions.withCrossFade(400)).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);
    }

    /**
     * Loads a URL with a cross-fade and hides the indicator once the drawable is ready; only
     * context and view are checked, so progressBar must be non-null when a load succeeds. On
     * failure the indicator stays visible.
     */
    public static void loadImageWithProgress(Context context, String uri, ImageView imageView, AVLoadingIndicatorView progressBar) {

        if (context == null) return;

        if (imageView == null) return;

        GlideApp.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false leaves failure handling to Glide; no error drawable is
                        // configured for this request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Because false is returned below, Glide's own target also receives the
                        // drawable and runs the cross-fade after this direct set.
                        imageView.setImageDrawable(drawable);
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Same as the three-argument loadImage but with no transition, so the image appears at once.
     */
    public static void loadImage_noAnimation(Context context, Object uri, ImageView imageView) {

        if (context == null) return;

        if (imageView == null) return;

        GlideApp.with(context).load(uri).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);
    }

    /**
     * Unlike the animated overload, both branches keep the placeholder and neither applies
     * fitCenter; an errorResId of 0 only drops the error image.
     */
    public static void loadImage_noAnimation(Context context, Object uri, int placeholderResId, int errorResId, ImageView imageView) {

        if (context == null) return;
        if (imageView == null) return;

        if (errorResId == 0) {
            GlideApp.with(context).load(uri).
                    placeholder(placeholderResId).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(imageView);
        } else {
            GlideApp.with(context).load(uri).
                    placeholder(placeholderResId).
                    error(errorResId).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(imageView);
        }
    }

    /**
     * Loads the image as a Bitmap into a custom target tied to the fragment's lifecycle, with no
     * crop or transform in the request. There are no null checks, so fragment and imageView must
     * be non-null.
     */
    public static void loadCircleImage(Fragment fragment, Object uri, int placeHolder, int errorHolder, ImageView imageView) {
        GlideApp.with(fragment)
                .asBitmap()
                .load(uri)
                .placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // A SimpleTarget is not bound to a view, so the decoded bitmap has to be
                        // placed on the ImageView by hand.
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The error drawable comes from errorHolder and is set explicitly for the
                        // same reason, after the base target's failure handling runs.
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Context-scoped variant of the Fragment version above; dontAnimate turns off any transition,
     * and otherwise the request is the same.
     */
    public static void loadCircleImage(Context context, Object uri, int placeHolder, int errorHolder, ImageView imageView) {
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .dontAnimate()
                .placeholder(placeHolder)
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Loads a URL as a Bitmap with rounded corners, then rescales it so that the side which is
     * relatively longer than the view matches the view. radius_Dp is converted to pixels with the
     * screen density; for example 8 dp at density 2.0 gives 16 px, and the int cast drops any
     * fraction.
     */
    public static void loadFixImageRounder(Fragment fragment, String url, final ImageView imageView, int radius_Dp) {
        if (fragment == null) return;
        if (TextUtils.isEmpty(url)) return;
        if (imageView == null) return;

        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius_Dp, fragment.getResources().getDisplayMetrics());

        GlideApp.with(fragment).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))//圆脚
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A zero-sized bitmap cannot be passed to createBitmap, so delivery stops
                        // here.
                        if (resource.getWidth() <= 0 || resource.getHeight() <= 0) return;

                        Matrix matrix = new Matrix();
                        float scale;

                        // Cross-multiplying compares the two aspect ratios without dividing:
                        // bitmapW/bitmapH > viewW/viewH exactly when bitmapW*viewH >
                        // bitmapH*viewW. For example, a 400x200 bitmap in a 300x300 view gives
                        // 120000 > 60000.
                        if (resource.getWidth() * imageView.getHeight() > resource.getHeight() * imageView.getWidth()) {//横比较长,缩放横
                            // For that 400x200 bitmap and 300-wide view, scale = 300 / 400 = 0.75.
                            scale = (float) imageView.getWidth() / (float) resource.getWidth();
                        } else if (resource.getWidth() * imageView.getHeight() < resource.getHeight() * imageView.getWidth()) {//竖比较长,缩放竖
                            // Taller case: a 200x400 bitmap in a 300x300 view gives 300 / 400 =
                            // 0.75 and a 150x300 result.
                            scale = (float) imageView.getHeight() / (float) resource.getHeight();
                        } else {//等比缩放
                            // When the ratios are equal the bitmap keeps its decoded size; it is
                            // not scaled to fill the view.
                            scale = 1f;
                        }

                        matrix.setScale(scale, scale);
                        // createBitmap with the matrix returns a new bitmap at the scaled size,
                        // and filter=true smooths the resampling. The view's width and height are
                        // read when the bitmap arrives, not when the request starts.
                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);

                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Activity variant. As above, the scale is view size over bitmap size, so the relatively longer
     * side fits the view. A 400x200 bitmap in a 300x300 view gives scale 0.75, which yields
     * 300x150.
     */
    public static void loadFixImage(Activity activity, String url, final ImageView imageView, int radius_Dp) {
        if (activity == null) return;
        if (TextUtils.isEmpty(url)) return;
        if (imageView == null) return;

        // Converts dp to pixels with the activity's display metrics, the same conversion the
        // Fragment version uses.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius_Dp, activity.getResources().getDisplayMetrics());
        // Binding the request to the activity lets Glide cancel it when the activity is destroyed,
        // so the callback is not delivered to a finished screen.
        GlideApp.with(activity).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))//圆脚
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource.getWidth() <= 0 || resource.getHeight() <= 0) {
                            return;
                        }
                        Matrix matrix = new Matrix();
                        float scale;
                        if (resource.getWidth() * imageView.getHeight() > resource.getHeight() * imageView.getWidth()) {//横比较长,缩放横
                            scale = (float) imageView.getWidth() / (float) resource.getWidth();
                        } else if (resource.getWidth() * imageView.getHeight() < resource.getHeight() * imageView.getWidth()) {//竖比较长,缩放竖
                            scale = (float) imageView.getHeight() / (float) resource.getHeight();
                        } else {//等比缩放
                            scale = 1f;
                        }
                        matrix.setScale(scale, scale);
                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Scales by width alone: the bitmap is resized so its width equals the view's width, and its
     * height follows the aspect ratio. For example, a 400x300 bitmap in a 200-wide view gives
     * scale 0.5 and a 200x150 result.
     */
    public static void loadFixRatioRounder(Fragment fragment, String url, final ImageView imageView, int radius_Dp) {
        if (fragment == null) return;
        if (TextUtils.isEmpty(url)) return;
        if (imageView == null) return;

        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius_Dp, fragment.getResources().getDisplayMetrics());

        GlideApp.with(fragment).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))//圆脚
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Logs the decoded size before the size check, so zero-sized results still
                        // show up in the log.
                        LogUtil_.i("loadFixRatioRounder", resource.getWidth() + "   " + resource.getHeight());

                        if (resource.getWidth() <= 0 || resource.getHeight() <= 0) return;

                        Matrix matrix = new Matrix();
                        float scale;
                        scale = (float) imageView.getWidth() / (float) resource.getWidth();
                        matrix.setScale(scale, scale);
                        // Any exception from createBitmap or setImageBitmap is swallowed, and the
                        // view keeps its previous image.
                        try {
                            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            imageView.setImageBitmap(resource);
                        } catch (Exception e) {
                        }
                    }
                });

    }


    /**
     * Sizes the image against the screen width taken from AppConstans.context, where percent is
     * the fraction of that width; 720 px is used when that context is null. skipMemoryCache(true)
     * makes each call decode again from the disk cache or the network.
     */
    public static void loadFixRatioImageView(String url, ImageView imageView, float percent)  {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) return;



        // Example: percent 0.5 on a 1080-px-wide screen gives windowSize 540, and the int cast
        // drops any fraction.
        int windowSize = (int) (percent * (AppConstans.context != null ? AppConstans.context.getResources().getDisplayMetrics().widthPixels : 720));

        GlideApp.with(AppConstans.context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        if (bitmap.getWidth() <= 0&&bitmap.getHeight()<=0) return;


                        float w = bitmap.getWidth();
                        float h = bitmap.getHeight();

                        // The width-over-height ratio picks which side is pinned to windowSize.
                        final float originScale = w / h;

                        int width, height;

                        // Landscape: width takes windowSize and height keeps the ratio, so 800x400
                        // with windowSize 540 gives 540x270.
                        if (originScale > 1) {
                            width = windowSize;
                            height = (int) ((width / w) * h);
                        } else if (originScale < 1) {
                            // Portrait: height takes windowSize, so 300x600 with windowSize 540
                            // gives 270x540.
                            height = windowSize;
                            width = (int) ((height / h) * w);
                        } else {
                            // A square bitmap becomes windowSize on both sides.
                            width = height = windowSize;
                        }

                        // CENTER shows the pre-scaled bitmap at its own pixel size with no further
                        // view scaling, so the computed size is what appears, cropped if the view
                        // is smaller.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
                    }
                });
    }

    /**
     * Opens the payment screen with no extras. It returns early on a null context or on an
     * Activity that is already finishing.
     */
    public static void goToPayActivity(Context context) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        Intent intent = new Intent(context, PayActivity_2.class);
        context.startActivity(intent);
    }

    /**
     * Appends "?v=" straight onto payment, so payment must carry no query string of its own. v is
     * the current time in milliseconds; mt4id defaults to -1 and token to an empty string when
     * they are not stored. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void goToPaymentActivity(Context context, String payment) {

        String url = payment +
                "?v=" + TimeUtils.getNowMills() +
                "&mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        Intent intent = new Intent(context, PayActivity_2.class);
        intent.putExtra("title", "充值");
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Builds the same URL as the launcher above and returns it instead of starting anything; for
     * example, base P yields P?v=NOW&mt4id=ID&token=TOKEN.
     */
    public static String goToPaymentActivity(String payment) {

        String url = payment +
                "?v=" + TimeUtils.getNowMills() +
                "&mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        return url;

    }

    /**
     * Fallback used when no payment link is known: a fixed page with the same query parameters,
     * the same title and the same flag.
     */
    public static void goToPaymentActivityError(Context context){
        String url ="https://static.tradeapp.example/recharge/my.account-deposit.funds_app_v5.html" +
                "?v=" + TimeUtils.getNowMills() +
                "&mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        Intent intent = new Intent(context, PayActivity_2.class);
        intent.putExtra("title", "充值");
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Private string form of the fallback; getPaymentFromLocal() is its only caller in this class.
     */
    private static String goToPaymentActivityError(){
        String url ="https://static.tradeapp.example/recharge/my.account-deposit.funds_app_v5.html" +
                "?v=" + TimeUtils.getNowMills() +
                "&mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        return  url;
    }

    /**
     * Chooses the payment page: the charge link from HomepageFragment2.linkInfo when linkInfo is
     * set and the link is non-empty, otherwise the fixed fallback page.
     */
    public static void getPaymentFromLocal(Context context) {

        if (HomepageFragment2.linkInfo==null){
            goToPaymentActivityError(context);
            return;
        }

        String payment = HomepageFragment2.linkInfo.getCharge();

        if (TextUtils.isEmpty(payment)) {
            goToPaymentActivityError(context);
            return;
        }

        goToPaymentActivity(context, payment);
    }

    /**
     * String form of the same choice; both branches build a URL by concatenation, so the result is
     * never null.
     */
    public static String getPaymentFromLocal() {
        if (HomepageFragment2.linkInfo==null){
            return goToPaymentActivityError();
        }

        String payment = HomepageFragment2.linkInfo.getCharge();

        if (TextUtils.isEmpty(payment)) {
            return goToPaymentActivityError();
        }

        return goToPaymentActivity(payment);
    }

    /**
     * Same fallback pattern for the profile-completion screen, driven by the improved-information
     * link.
     */
    public static void getInformationFromLocal(Context context) {

        if (HomepageFragment2.linkInfo==null){
            goToInformationActivityError(context);
            return;
        }

        String improvedInformation =HomepageFragment2.linkInfo.getImprovedInformation();

        if (TextUtils.isEmpty(improvedInformation)) {
            goToInformationActivityError(context);
            return;
        }

        goToinformationActivity(context, improvedInformation);
    }
    /**
     * Unlike the payment URLs this one has no v timestamp, so repeated calls with the same stored
     * values build the same URL.
     */
    public static void goToInformationActivityError(final Context context){
        String url = "https://static.tradeapp.example/real_app/real_app_new_v1.html" +
                "?mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        Intent intent = new Intent(context, Activity_wanshanziliao.class);
        intent.putExtra("title", "完善资料");
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Appends "?mt4id=" directly onto url, so the passed link must have no query string of its
     * own.
     */
    public static void goToinformationActivity(Context context,String url){

        String url2 = url +
                "?mt4id=" + SPUtils.getInstance().getInt("mt4id", -1) +
                "&token=" + SPUtils.getInstance().getString("token", "");

        Intent intent = new Intent(context, Activity_wanshanziliao.class);
        intent.putExtra("title", "完善资料");
        intent.putExtra("url", url2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the market-order dialog for the first entry whose symbol equals "AUDUSD_Min",
     * pre-filled for a BUY. It does nothing if the list is null or has no match. The context is
     * cast to FragmentActivity, so any other context type throws ClassCastException.
     */
    public  static  void  openXiaDan(Context context){
        //遍历行情集合,下单
        if (AppConstans.marketDataBeanList != null) {
            for (int i = 0; i < AppConstans.marketDataBeanList.size(); i++) {
                MarketDataBean marketDataBean = AppConstans.marketDataBeanList.get(i);
                // equals is called on getSymbol(), so every entry scanned before the match must
                // have a non-null symbol.
                if (marketDataBean.getSymbol().equals("AUDUSD_Min")) {
                    DialogFragment_order_shijiadan dialogFragment = new DialogFragment_order_shijiadan();

                    Bundle bundle = new Bundle();
                    // The ask goes under price_buy and the bid under price_sell; string
                    // concatenation passes both to the dialog as text.
                    bundle.putString("price_buy", marketDataBean.getAsk() + "");
                    bundle.putString("price_sell", marketDataBean.getBid() + "");
                    bundle.putString("symbol_cn", marketDataBean.getSymbol_cn());
                    bundle.putString("symbol", marketDataBean.getSymbol());
                    bundle.putString("type", "BUY");
                    bundle.putInt("digit", marketDataBean.getDigit());
                    bundle.putInt("stops_level", marketDataBean.getStops_level());

                    dialogFragment.setArguments(bundle);
                    FragmentTransaction dialogFragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                    dialogFragmentTransaction.add(dialogFragment, "dialogFragment_order2");
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, though the transaction can then be lost if that state is
                    // restored.
                    dialogFragmentTransaction.commitAllowingStateLoss();
                    // Stops at the first match so that only one dialog is added.
                    return;
                }

            }
        }
    }

    /**
     * Picks one of two fixed help pages by isMember and opens it in CommonActivity, using msg as
     * the title; NEW_TASK lets any context start it.
     */
    public static void goToSchool(Context context, boolean isMember, String msg) {

        String url ;

        if (!isMember) {
            url = "http://static.tradeapp.example/help2/pages/xsxt/zh-CN/index.html";
        } else {
            url = "http://static.tradeapp.example/help/pages/xsxt/zh-CN/index.html";
        }

        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("title", msg);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the payment screen at a fixed address with no query parameters. No NEW_TASK flag is
     * set, so the context should be an Activity.
     */
    public static void goToPayment_new(Context context) {

        TimeUtils.getNowMills();
        SPUtils.getInstance().getInt("mt4id", -1);
        SPUtils.getInstance().getString("token", "");
        String url = "https://p.payportal.example/";

        Intent intent = new Intent(context, PayActivity_2.class);
        intent.putExtra("title", "充值");
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    /**
     * Sets both focusability in touch mode and plain focusability, so the field takes focus, or
     * refuses it, whether it is touched or reached by navigation.
     */
    public static void setEditTextFocusable(EditText editText, boolean isFocused) {
        editText.setFocusableInTouchMode(isFocused);
        editText.setFocusable(isFocused);
    }

    /**
     * Reverse lookup that returns the key of the first entry whose value equals value, in the
     * map's iteration order, or an empty string when nothing matches. With duplicate values in a
     * HashMap, which key wins depends on that order. A null value in the map makes equals throw.
     */
    public static String getMapKey(Map<String, String> map, String value) {
        String key = "";
        //Map,HashMap并没有实现Iteratable接口.不能用于增强for循环.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }
}
