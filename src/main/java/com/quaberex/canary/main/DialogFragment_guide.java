/*
 * Presents six guide pages in a full-screen dialog that the back key and outside touches cannot
 * close. Tapping the image on pages one to five moves the pager forward one page. Tapping it on
 * page six fetches a default symbol on an IO thread, handles the reply on the main thread, and
 * opens DialogFragment_order_shijiadan with prices taken from the matching entry in
 * AppConstans.marketDataBeanList. If the request fails or returns unusable data, the order falls
 * back to "WTI", 0.1, "BUY". The pages list is filled once, before the inner adapter is attached,
 * and the adapter reads it by position. In-flight requests are held in a CompositeDisposable,
 * which is disposed with the view.
 */
package com.quaberex.canary.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaberex.canary.bean.DefaultSymbolBean;
import com.quaberex.canary.bean.HttpResult;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.LogUtil_;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.quaberex.canary.widget.SwitchSlidingViewPager;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import unnamed.SymbolApi;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DialogFragment_guide extends DialogFragment implements View.OnClickListener {

    /**
     * Null after unbind, which is why onClick checks it before paging.
     */
    @BindView(R.id.viewpager)
    SwitchSlidingViewPager viewpager;
    private View rootView;
    private Unbinder unbinder;
    /**
     * The order of the adds in initPages is the display order, because the adapter indexes this
     * list by position.
     */
    private ArrayList<View> pages;
    private Context context;
    /**
     * Created on the first request and disposed in onDestroyView, so a reply arriving after the
     * view is gone is not delivered.
     */
    private CompositeDisposable disposables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(R.layout.dialogfragment_guide, container, false);
        // getDialog() is null when the fragment is not shown as a dialog, so the animation is then
        // skipped.
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.popwin_anim_style;
        }
        unbinder = ButterKnife.bind(this, rootView);
        // initPages must run before setAdapter, because getCount reads pages.size() and a null
        // list would throw.
        initPages();
        viewpager.setAdapter(new ViewPagerAdatper());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }


    private void setupWindow() {
        // Called from onStart, when the dialog and its window exist, so getDialog() is not
        // null-checked here.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions MATCH_PARENT make the guide cover the screen over a transparent
        // background.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  //宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; //高度
        dialogWindow.setAttributes(lp);
        // Consuming BACK leaves the request started from page six as the only way this dialog
        // closes.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each page is inflated without a parent, so the ViewPager supplies the layout parameters when
     * the adapter adds the page.
     */
    private void initPages() {
        pages = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(context);
        View one = inflater.inflate(R.layout.guide_xiadan_one, null);
        View two = inflater.inflate(R.layout.guide_xiadan_two, null);
        View three = inflater.inflate(R.layout.guide_xiadan_three, null);
        View four = inflater.inflate(R.layout.guide_xiadan_four, null);
        View five = inflater.inflate(R.layout.guide_xiadan_five, null);
        View six = inflater.inflate(R.layout.guide_xiadan_six, null);


        // findViewById returns null if a layout lacks its id, and the setOnClickListener call
        // below would then throw.
        ImageView oneImage = one.findViewById(R.id.guide_xiadan_one);
        ImageView twoImage = two.findViewById(R.id.guide_xiadan_two);
        ImageView threeImage = three.findViewById(R.id.guide_xiadan_three);
        ImageView fourImage = four.findViewById(R.id.guide_xiadan_four);
        ImageView fiveImage = five.findViewById(R.id.guide_xiadan_five);
        ImageView sixImage = six.findViewById(R.id.guide_xiadan_six);

        // The fragment itself handles every page's click and tells the pages apart by image id in
        // onClick.
        oneImage.setOnClickListener(this);
        twoImage.setOnClickListener(this);
        threeImage.setOnClickListener(this);
        fourImage.setOnClickListener(this);
        fiveImage.setOnClickListener(this);
        sixImage.setOnClickListener(this);

        pages.add(one);
        pages.add(two);
        pages.add(three);
        pages.add(four);
        pages.add(five);
        pages.add(six);
    }

    /**
     * The five advancing cases are identical. For example, on the third page (index 2),
     * currentItem becomes 3 and the fourth page shows. Page six is the last index, 5, so it starts
     * the request instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_xiadan_six:
                loadDefaultSymbol();
                break;
            case R.id.guide_xiadan_five:
                if (viewpager != null) {
                    int currentItem = viewpager.getCurrentItem();
                    viewpager.setCurrentItem(++currentItem);
                }
                break;
            case R.id.guide_xiadan_four:
                if (viewpager != null) {
                    int currentItem = viewpager.getCurrentItem();
                    viewpager.setCurrentItem(++currentItem);
                }
                break;
            case R.id.guide_xiadan_three:
                if (viewpager != null) {
                    int currentItem = viewpager.getCurrentItem();
                    viewpager.setCurrentItem(++currentItem);
                }
                break;
            case R.id.guide_xiadan_two:
                if (viewpager != null) {
                    int currentItem = viewpager.getCurrentItem();
                    viewpager.setCurrentItem(++currentItem);
                }
                break;
            case R.id.guide_xiadan_one:
                if (viewpager != null) {
                    int currentItem = viewpager.getCurrentItem();
                    viewpager.setCurrentItem(++currentItem);
                }
                break;
        }
    }

    private void loadDefaultSymbol() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The request runs on an IO thread, and its callbacks run on the main thread, so they can
        // commit fragment transactions.
        ApiClient.getInstance().createService(SymbolApi.class)
                .getSymbolDefault()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<DefaultSymbolBean>>() {

                    @Override
                    public void onNext(HttpResult<DefaultSymbolBean> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering each subscription lets onDestroyView cancel a request that
                        // is still running.
                        disposables.add(d);
                    }

                    public void handleResult(HttpResult<DefaultSymbolBean> result) {
                        // Only code 0 with a non-null data object counts as usable. Anything else
                        // falls back to "WTI", 0.1, "BUY".
                        if (result.getCode() == 0 && result.getDataObject() != null) {
                            DefaultSymbolBean dataObject = result.getDataObject();
                            if (!TextUtils.isEmpty(dataObject.getSymbol())) {
                                // Non-positive volumes become 0.1. For example, 0 and -2 both
                                // become 0.1, while 0.5 is kept.
                                if (dataObject.getVolume() <= 0) {
                                    dataObject.setVolume(0.1);
                                }

                                String type = dataObject.getDirection();
                                if (TextUtils.isEmpty(type)) {
                                    type = "BUY";
                                }
                                openOrderDialog(dataObject.getSymbol(), dataObject.getVolume(), type);
                            } else {
                                openOrderDialog("WTI", 0.1, "BUY");
                            }
                        } else {
                            openOrderDialog("WTI", 0.1, "BUY");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the Observer contract, onError and onComplete never both run, so
                        // the guide must dismiss itself here as well.
                        openOrderDialog("WTI", 0.1, "BUY");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {
                        // The guide closes only after onNext has opened the order dialog. Like that
                        // order's commit, this may come after the screen saved its state.
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls viewpager. Any click that arrives later meets the null checks in onClick.
        unbinder.unbind();
        if (disposables != null) {
            disposables.dispose();
        }
    }


    /**
     * Scans the shared market list for the first entry whose symbol equals the argument. If the
     * list is null or nothing matches, no order dialog opens, yet the callers still dismiss the
     * guide. Each entry's getSymbol() must be non-null, or equals throws.
     */
    public void openOrderDialog(String symbol, double volume, String type) {
        List<MarketDataBean> marketDataBeanList = AppConstans.marketDataBeanList;
        if (marketDataBeanList != null) {
            for (int i = 0; i < marketDataBeanList.size(); i++) {
                MarketDataBean marketDataBean = marketDataBeanList.get(i);
                LogUtil_.i("DialogFragment_Newbie2", "openXiaDan: " + marketDataBean.getSymbol());
                if (marketDataBean.getSymbol().equals(symbol)) {

                    DialogFragment_order_shijiadan fragment = new DialogFragment_order_shijiadan();
                    Bundle bundle = new Bundle();
                    // Prices are passed as strings built by concatenation. For example, an ask of
                    // 71.5 becomes "71.5".
                    bundle.putString("price_buy", "" + marketDataBean.getAsk());
                    bundle.putString("price_sell", "" + marketDataBean.getBid());
                    bundle.putString("symbol_cn", marketDataBean.getSymbol_cn());
                    bundle.putString("symbol", marketDataBean.getSymbol());
                    bundle.putString("type", type);
                    bundle.putInt("digit", marketDataBean.getDigit());
                    bundle.putInt("stops_level", marketDataBean.getStops_level());
                    bundle.putDouble("volume", volume);
                    // Marks the order dialog as opened from this guide flow rather than from a
                    // normal order.
                    bundle.putBoolean("isNovice", true);
                    fragment.setArguments(bundle);

                    // context must be a FragmentActivity. The order dialog is added without a
                    // container, and commitAllowingStateLoss avoids an exception if state has
                    // already been saved.
                    FragmentTransaction transaction = ((FragmentActivity) context)
                            .getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, "dialogFragment_order2");
                    transaction.commitAllowingStateLoss();
                    // Stops at the first match, so duplicate symbols in the list open only one
                    // dialog.
                    break;
                }
            }
        }
    }

    /**
     * Serves the six prebuilt views. Each view is added on instantiate and removed on destroy, and
     * the view itself is the key, which isViewFromObject compares by identity.
     */
    public class ViewPagerAdatper extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at six once initPages has run, because the list is never changed afterwards.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is re-added whenever the pager scrolls back to this position,
            // because pages are never re-inflated.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }

}
