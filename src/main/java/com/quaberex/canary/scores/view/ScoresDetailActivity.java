/*
 * Shows the point records for one chosen month and one record type, each picked with a wheel
 * dialog. createCustomView binds the layout, builds the type list, the presenter and both pickers,
 * then loads the current month for all types. Each picker choice updates its label and calls
 * loadDetails with both current choices, held in selectedMonth and selectedTypeId. The presenter
 * answers through showScoreDetails, showNoData or showLoadError. Both choices are saved with the
 * instance state and restored, which reloads the list with them.
 */
package com.quaberex.canary.scores.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.CardBean;
import com.quaberex.canary.bean.UserScoreDetailBean;
import com.quaberex.canary.scores.adapter.ScoreDetailAdapter;
import com.quaberex.canary.widget.IconTextView;
import com.quaberex.canary.widget.RecycleViewDivider;

import fullydar2018.quaberex.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.OptionsWheelBuilder;
import unnamed.OptionsWheelView;
import unnamed.ScoreDetailContract;
import unnamed.ScoreDetailPresenterImpl;
import unnamed.TimeWheelBuilder;
import unnamed.TimeWheelView;

/**
 * @describe：积分详情页面
 */
public class ScoresDetailActivity extends BaseActivity2 implements ScoreDetailContract.ScoreDetailView {

    @BindView(R.id.itv_all)
     TextView itvAll;
    @BindView(R.id.itv_sort_mouth)
    IconTextView itvSortMouth;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.rv_scores)
    RecyclerView rvScores;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private Unbinder unbinder;
    /**
     * Read from resources before initCardTypes, which turns each name's position into its type id.
     */
    private String[] names;
    private TimeWheelView monthPicker;
    private OptionsWheelView<CardBean> typePicker;
    /**
     * Index 0 holds the all entry with id -1 and index i + 1 holds names[i] with id i, so an id
     * maps back to its entry at id + 1; with names a and b the list is (-1, all), (0, a), (1, b).
     */
    private ArrayList<CardBean> options = new ArrayList<>();
    /**
     * Set to the current time in initCardTypes; it gives the picker's starting date, the last
     * selectable day and the first month loaded.
     */
    private Calendar selectedDate;
    /**
     * -1 stands for all types and is passed to the presenter as null.
     */
    private int selectedTypeId = -1;
    private String selectedMonth;
    private ScoreDetailAdapter detailAdapter;
    private RecycleViewDivider itemDecor;
    private ScoreDetailPresenterImpl presenter;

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
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_point_detail, layout, false);
        unbinder = ButterKnife.bind(this, contentView);
        names = getResources().getStringArray(R.array.score_option);
        initToolbar(getString(R.string.integralDetail));
        detailAdapter = new ScoreDetailAdapter(this);
        rvScores.setAdapter(detailAdapter);
        itemDecor = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL).setOffsets(18, 18).setSkipLastDivider(true);
        rvScores.addItemDecoration(itemDecor);
        rvScores.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // initCardTypes must run before initDatePicker and the month formatting below, because
        // that is where selectedDate is created.
        initCardTypes();
        // The presenter must exist before loadDetails below uses it.
        presenter = new ScoreDetailPresenterImpl(this);
        initDatePicker();
        initTypePicker();
        selectedMonth = formatMonth(selectedDate.getTime());
        itvSortMouth.setText(selectedMonth);
        // Both labels start on the all entry and the current month, matching the first load.
        itvAll.setText(options.get(0).getType());
        loadDetails(formatMonth(selectedDate.getTime()), options.get(0).getId());
        return contentView;
    }

    private void loadDetails(String date, Integer typeId) {
        int mt4Id = SPUtils.getInstance().getInt("mt4id");
        if (mt4Id != -1) {
            // A type id of -1 is sent as null; typeId is boxed, so callers passing an int are
            // converted automatically.
            presenter.loadScoreDetails(mt4Id, date, typeId == -1 ? null : typeId);
        }
    }

    private String formatMonth(Date date) {
        // Formats the date as a four-digit year, a hyphen and a two-digit month; Locale.US keeps
        // the digits ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
        return sdf.format(date);
    }

    @Override
    protected String getTitleText(String title) {
        return getString(R.string.integralDetail);
    }


    private void initCardTypes() {
        options.add(new CardBean(-1, getString(R.string.all)));
        for (int i = 0; i < names.length; i++) {
            options.add(new CardBean(i, names[i]));
        }
        selectedDate = Calendar.getInstance();
    }

    /**
     * 构建日期选择器
     */
    private void initDatePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The range runs from a fixed first month up to today, so months after the current one
        // cannot be picked.
        startDate.set(2010, Calendar.FEBRUARY, 1);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // On confirm, the new month is combined with the type already chosen, so the two filters
        // change independently.
        monthPicker = new TimeWheelBuilder(this, (date, v) -> {
            selectedMonth = formatMonth(date);
            itvSortMouth.setText(selectedMonth);
            loadDetails(selectedMonth, selectedTypeId);
        })
                .setCyclic(false)
                .setOutsideCancelable(false)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.determine))
                .setDialogMode(true)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(com.netease.nim.uikit.R.color.action_bar_black_title_color))
                .setCancelColor(getResources().getColor(com.netease.nim.uikit.R.color.action_bar_black_title_color))
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .build();

    }

    private void initTypePicker() {
        //带选项的弹出框
        typePicker = new OptionsWheelBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            selectedTypeId = options.get(options1).getId();
            itvAll.setText(options.get(options1).getType());
            loadDetails(selectedMonth, selectedTypeId);
        }).setOutsideCancelable(false).setSubmitColor(getResources().getColor(com.netease.nim.uikit.R.color.action_bar_black_title_color)).setCancelColor(getResources().getColor(com.netease.nim.uikit.R.color.action_bar_black_title_color))
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.determine))//确认按钮文字
                .setSelectOptions(0)//设置初始位置
                .setDialogMode(true)
                .setCyclic(false)
                .build();
        // The picker shows the same options list that the callback indexes into.
        typePicker.setPicker(options);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }


    @OnClick({R.id.fl_all, R.id.itv_sort_mouth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The type picker opens from the fl_all container, while itvAll only shows the chosen
            // label.
            case R.id.fl_all:
                typePicker.show();
                break;
            case R.id.itv_sort_mouth:
                monthPicker.show();
                break;
        }
    }

    @Override
    public void updateUnreadCount() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showNoData() {
        tvNoData.setVisibility(View.VISIBLE);
        detailAdapter.setData(null);
    }

    @Override
    public void showScoreDetails(List<UserScoreDetailBean> userScoreDetailBeans) {
        if (null != tvNoData) {
            tvNoData.setVisibility(View.GONE);
            // The divider is given the new item count along with the data it is drawn between.
            itemDecor.setItemCount(userScoreDetailBeans.size());
            detailAdapter.setData(userScoreDetailBeans);
        }
    }

    @Override
    public void showLoadError() {
        if (null != tvNoData) {
            tvNoData.setVisibility(View.VISIBLE);
            detailAdapter.setData(null);
        }
    }

    /**
     * Drops the presenter's pending requests; it is used before unbinding and before the presenter
     * is replaced on restore.
     */
    public void cancelRequests() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the views are unbound.
        cancelRequests();
        if (presenter != null) {
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState reads back the type id and the month string saved here.
        outState.putInt("id", selectedTypeId);
        outState.putString("date", selectedMonth);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The labels and the list follow the restored choices (the load of the defaults that
        // createCustomView started is dropped), and the next picker choice is combined with them.
        selectedTypeId = savedInstanceState.getInt("id");
        selectedMonth = savedInstanceState.getString("date");
        itvSortMouth.setText(selectedMonth);
        // Type ids map to option positions at id + 1, so a saved id of 1 shows options[2] and -1
        // shows the all entry.
        itvAll.setText(options.get(selectedTypeId + 1).getType());
        cancelRequests();
        // The old presenter has just been unsubscribed, and it is replaced here instead of being
        // reused.
        presenter = new ScoreDetailPresenterImpl(this);
        loadDetails(selectedMonth, selectedTypeId);
    }
}
