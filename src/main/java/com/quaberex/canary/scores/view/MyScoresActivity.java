/*
 * Shows the user's point total, ranking text, current discount and a two-column grid of goods that
 * can be exchanged for points. createCustomView inflates and binds the layout and builds the
 * presenter and grid adapter. loadScoreAndGoods then asks the presenter for the total and the
 * goods list, which come back through showScoreAmount and showGoods. showExchangeDialog opens an
 * ExchangeVoucherDialog with the last shown total and registers the activity as its exchange
 * listener. exchangeGoods either sends the exchange through the presenter or shows a failure
 * dialog at once, and showExchangeResult shows the outcome and reloads after a success.
 */
package com.quaberex.canary.scores.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.bean.UserScoreAmountBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.scores.adapter.UserGoodsListAdapter;
import com.quaberex.canary.widget.GridItemDecoration;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.CrashReporter;
import unnamed.ScoreContract;
import unnamed.ScorePresenterImpl;

/**
 * @describe：积分中心主页面
 */
public class MyScoresActivity extends BaseActivity2 implements ScoreContract.ScoreView, UserGoodsListAdapter.OnItemClickListener, ExchangeVoucherDialog.OnExchangeButtonClickListener {


    /**
     * Filled by ButterKnife in createCustomView and nulled by unbind in onDestroy, which is why
     * showScoreAmount checks them for null before use.
     */
    @BindView(R.id.tv_score_amount)
    TextView tvScore;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.btn_score_detail)
    Button btnScoreDetail;
    @BindView(R.id.rv_scores_gift)
    RecyclerView rvScoresGift;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    private Unbinder unbinder;
    private UserGoodsListAdapter goodsAdapter;
    private ScorePresenterImpl presenter;
    /**
     * Written by showScoreAmount and parsed again by showExchangeDialog; until the first total
     * arrives it is null, so the parse there throws and the dialog gets a score of 0.
     */
    private String formattedScore;
    /**
     * -1 means no discount; showGoods overwrites it only with a non-null, nonzero value, so a
     * later list without a discount keeps the last one shown.
     */
    private double discount = -1;

    @Override
    protected void hideMenuItems(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_setting).setVisible(false);
        menu.findItem(R.id.action_msg).setVisible(false);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected View createCustomView(LinearLayout layout) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_my_scores, null, false);
        unbinder = ButterKnife.bind(this, contentView);
        initToolbar(getString(R.string.points_mall));
        TextView tvRule = layout.findViewById(R.id.tv_subTitle);
        tvRule.setText(R.string.point_rule);//积分规则
        RelativeLayout relativeLayout = layout.findViewById(R.id.appbarlayout);
        // View.setElevation exists only from API 21, so on older devices the app bar keeps its
        // elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setElevation(0);
        }
        // The presenter and adapter must exist before loadScoreAndGoods starts the loads, because
        // their results are shown through them.
        presenter = new ScorePresenterImpl(this, this);
        goodsAdapter = new UserGoodsListAdapter(this);
        rvScoresGift.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(this)
                .setHeightRes(R.dimen.margin_10dp)
                .setWidthRes(R.dimen.margin_12dp)
                .setColorRes(com.just.agentweb.R.color.white)
                .setIncludeEdge(true)
                .build();
        rvScoresGift.addItemDecoration(itemDecoration);
        rvScoresGift.setLayoutManager(new GridLayoutManager(this, 2));
        loadScoreAndGoods();
        //积分规则 跳转到H5
        tvRule.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonActivity.class);
            intent.putExtra("url", "http://static.scores.example/help/pages/xsxt/zh-CN/score.html");
            startActivity(intent);
        });
        return contentView;
    }

    //加载积分汇总和商品列表
    private void loadScoreAndGoods() {
        // SPUtils returns -1 when the key is missing, so without a stored id no request is made
        // and the screen keeps its layout defaults.
        int mt4Id = SPUtils.getInstance().getInt("mt4id");
        if (mt4Id != -1) {
            presenter.loadScoreAmount(mt4Id);
            presenter.loadGoodsList();
        }
    }

    @Override
    protected String getTitleText(String title) {
        // The passed title is ignored; the toolbar always shows the points mall string.
        return getString(R.string.points_mall);
    }


    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    public void updateUnreadCount() {

    }


    @Override
    public void hideLoading() {
    }

    //展示积分汇总
    @Override
    public void showScoreAmount(UserScoreAmountBean scoreAmountBean) {
        // A total that is not a number is reported and shown as 0 instead of failing the callback.
        double score = 0;
        try {
            score = Double.parseDouble(scoreAmountBean.score);
        } catch (NumberFormatException e) {
            CrashReporter.report(e);
        }
        formattedScore = NumberUtils.setScale_down(score);
        if (null != tvScore) {
            tvScore.setText(formattedScore);
        }
        if (null != tvRanking) {
            // The percent text is inserted into the template and then found again with indexOf so
            // that only it can be colored; for a percent of "85" the span covers the first "85" in
            // the formatted text.
            String rankingText = String.format(getString(R.string.defeat_many_user), scoreAmountBean.percent);
            int startIndex = rankingText.indexOf(scoreAmountBean.percent);
            SpannableStringBuilder sps = new SpannableStringBuilder(rankingText);
            // The first two characters are colored white whatever they are, so the formatted text
            // must be at least two characters long.
            sps.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sps.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8383")), startIndex, startIndex + scoreAmountBean.percent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRanking.setText(sps);
        }
    }

    @Override
    public void showGoods(List<UserGoodsListBean> goodsList) {
        // An empty list leaves the grid, the discount label and the adapter unchanged.
        if (goodsList.size() > 0) {
            // Only the first item's discount is read, and it is applied to the whole list.
            Double discountNum = goodsList.get(0).getDiscount();
            if (discountNum != null && discountNum != 0) {
                discount = discountNum;
            }
            //绘制折扣信息
            boolean hasDiscount = discount != -1;
            if (hasDiscount) {
                tvDiscount.setVisibility(View.VISIBLE);
                // The double is concatenated as is, so 8.5 shows as "8.5折" and 8.0 shows as
                // "8.0折".
                tvDiscount.setText(discount + "折");
            } else {
                tvDiscount.setVisibility(View.INVISIBLE);
            }
            goodsAdapter.setData(goodsList, hasDiscount);
        }
    }

    //兑奖结果
    @Override
    public void showExchangeResult(boolean isSuccess,int type,String msg) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ExchangeDialogFragment dialogFragment = ExchangeDialogFragment.newInstance(isSuccess,type,msg);
        ft.add(dialogFragment, ExchangeDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss avoids an exception when the result arrives after the state has
        // been saved, at the cost of the dialog not being restored.
        ft.commitAllowingStateLoss();
        //刷新积分信息
        if (isSuccess) {
            loadScoreAndGoods();
        }
    }

    //点击事件处理
    @OnClick(R.id.btn_score_detail)
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btn_score_detail) {
            Intent intent = new Intent();
            intent.setClass(this, ScoresDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and nulled before the views are unbound; exchangeGoods
        // checks for that null and sends nothing afterwards.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }


    //展示票券
    @Override
    public void showExchangeDialog(UserGoodsListBean data) {
        double score = 0;
        try {
            // formattedScore holds the total as displayed, so the dialog is given the same number
            // the user sees.
            score = Double.parseDouble(formattedScore);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ExchangeVoucherDialog dialog = ExchangeVoucherDialog.newInstance(score, data);
        ft.add(dialog, ExchangeVoucherDialog.class.getSimpleName());
        // The listener is set before the commit, and the transaction itself runs later, so the
        // dialog is not yet attached at this point.
        dialog.setOnExchangeButtonClickListener(this);
        ft.commitAllowingStateLoss();
    }


    /**
     * 执行实物兑奖
     *
     * @param type     商品类型
     * @param goodsId  商品id
     * @param name     收货人姓名
     * @param phoneNum 收货人电话
     * @param address  收货人地址
     */
    @Override
    public void exchangeGoods(boolean enoughScore, int type, Long goodsId, int num, String name, String phoneNum, String address) {
        //兑奖
        int mt4Id = SPUtils.getInstance().getInt("mt4id");
        // Without a stored id, no request is sent and no dialog is shown.
        if (mt4Id != -1) {
            if (enoughScore) {
                // presenter is null after onDestroy.
                if (presenter != null) {
                    presenter.exchangeGoods(mt4Id, type, goodsId, num, name, phoneNum, address);
                }
            } else {
                // enoughScore false means the points are not enough, so the result dialog is
                // shown locally without a request.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // This fixed message takes the place of the message that the request path receives
                // from the presenter.
                ExchangeDialogFragment dialogFragment = ExchangeDialogFragment.newInstance(false, type,"积分不足");
                ft.add(dialogFragment, ExchangeDialogFragment.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }
}
