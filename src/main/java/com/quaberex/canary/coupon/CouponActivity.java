/*
 * Lists the account's coupons. When the content view is built, it creates a CouponPresenterImpl
 * and asks it for the coupons of the mt4id saved in SPUtils; the presenter answers through the
 * CouponView callbacks. showCoupons installs a fresh adapter and toggles the empty text, while
 * showError shows the empty text and a toast. Each row shows the amount to two decimals, a label
 * chosen by coupon type, the expiry date and a status text picked from a string array by status
 * number.
 */
package com.quaberex.canary.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.CouponDateBean;
import com.quaberex.canary.bean.UsableCouponDateBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import java.util.List;

import unnamed.CouponContracts;
import unnamed.CouponPresenterImpl;

/**
 * The account's coupons with their kind, amount, expiry and state.
 */
public class CouponActivity extends BaseActivity2 implements CouponContracts.CouponView {
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private CouponPresenterImpl presenter;

    @Override
    protected String getTitleText(String defaultTitle) {
        return getString(R.string.coupon);
    }

    @Override
    protected Boolean isShowBackButton() {
        return true;
    }

    @Override
    protected View createCustomView(LinearLayout root) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_list, null, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        tvEmpty = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new CouponPresenterImpl(this, this);
        // -1 is passed when no mt4id has been saved.
        presenter.loadCoupons(SPUtils.getInstance().getInt("mt4id", -1));
        return view;
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling back into this finishing
        // screen.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void showCoupons(List<CouponDateBean> data) {
        // A null list is allowed: the empty text shows and the adapter reports zero rows.
        tvEmpty.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        // Each result replaces the old adapter, so lists are never merged.
        recyclerView.setAdapter(new CouponAdapter(data));
    }

    @Override
    public void showUsableCoupons(List<UsableCouponDateBean> data) {
    }

    @Override
    public void showError(String msg) {
        // The recycler is not cleared; only the empty text is made visible.
        tvEmpty.setVisibility(View.VISIBLE);
        ToastUtil.showShort(msg);
    }

    @Override
    public void showUsableError(String msg) {
    }

    private class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CouponDateBean> coupons;

        CouponAdapter(List<CouponDateBean> coupons) {
            this.coupons = coupons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(CouponActivity.this).inflate(R.layout.item_coupon, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CouponDateBean coupon = coupons.get(position);
            // Rounds HALF_UP to two places: 5 shows as "5.00" and 12.345 as "12.35".
            String amount = NumberUtils.setScale(coupon.getAmount(), 2);
            // Each label string is later formatted with the amount as its argument.
            int label;
            // String.valueOf lets any type value be matched by name; an unknown type, or null
            // (which becomes "null"), gets the coupon_5 label.
            switch (String.valueOf(coupon.getType())) {
                case "REGISTER":
                    label = R.string.coupon_1;
                    break;
                case "FIRST":
                    label = R.string.coupon_2;
                    break;
                case "NOTFIRST":
                    label = R.string.coupon_3;
                    break;
                case "MANUAL":
                    label = R.string.coupon_4;
                    break;
                default:
                    label = R.string.coupon_5;
                    break;
            }
            // The status number indexes this array directly, so it must lie within the array's
            // bounds.
            String[] states = getResources().getStringArray(R.array.coupon_status);
            TextView tvAmount = holder.itemView.findViewById(R.id.tv_amount);
            tvAmount.setText("$" + amount);
            // Status 0 draws the amount red; every other status draws it grey.
            tvAmount.setTextColor(getResources().getColor(coupon.getStatus() == 0 ? R.color.r_E04939 : R.color.g_989898));
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getString(label, amount));
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(getString(R.string.coupon_expire, coupon.getExpireTime()));
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText(states[coupon.getStatus()]);
        }

        @Override
        public int getItemCount() {
            return coupons == null ? 0 : coupons.size();
        }
    }
}
