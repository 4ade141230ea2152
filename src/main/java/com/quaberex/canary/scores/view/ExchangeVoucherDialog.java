/*
 * Lets the user choose how many of one points-priced item to exchange, then confirm. newInstance
 * stores the user's points and the item in the arguments, and onCreateView reads them back. It
 * then picks the voucher card or the goods picture with recipient form, depending on whether
 * couponValue is positive. The quantity starts at 1; the plus and minus buttons change it and
 * redraw the count and required points through showNum. Confirm does not block an exchange the
 * balance cannot cover: it passes the comparison result and the form text to the listener, then
 * closes.
 */
package com.quaberex.canary.scores.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quaberex.canary.bean.UserGoodsListBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

/**
 * Exchange of one goods item for points: a voucher (couponValue > 0) shows its card, real goods
 * their picture and the recipient fields. Confirm tells the listener whether the user's points
 * cover unit price x quantity.
 */
public class ExchangeVoucherDialog extends DialogFragment {

    /**
     * enoughScore is score >= unit points x num at the moment of the tap; the three strings are
     * the raw text of the recipient fields, which the user cannot fill for a voucher because the
     * form is hidden.
     */
    public interface OnExchangeButtonClickListener {
        void exchangeGoods(boolean enoughScore, int type, Long goodsId, int num, String name, String phoneNum, String address);
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_voucher_name)
    TextView tvVoucherName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_need_score)
    TextView tvNeedScore;
    @BindView(R.id.tv_exchange_score)
    TextView tvExchangeScore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_recipient)
    TextView tvRecipient;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rl_type_voucher)
    FrameLayout rlTypeVoucher;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    private Unbinder unbinder;
    /**
     * Must be set before confirm is tapped, since it is called without a null check.
     */
    private OnExchangeButtonClickListener listener;
    private UserGoodsListBean data;
    private double score;
    /**
     * Quantity to exchange; never below 1, because the minus button only decrements above 1 and
     * nothing else lowers it.
     */
    private int num = 1;

    public static ExchangeVoucherDialog newInstance(double score, UserGoodsListBean data) {
        ExchangeVoucherDialog dialog = new ExchangeVoucherDialog();
        Bundle args = new Bundle();
        args.putDouble("score", score);
        args.putParcelable("data", data);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnExchangeButtonClickListener(OnExchangeButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown embedded rather than as a dialog, so the
        // title removal is guarded; it has to come before the content view is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_exchange_voucher, container, false);
        unbinder = ButterKnife.bind(this, view);
        // score and data are reloaded on every view creation but num is not, so a view recreated
        // within the same instance keeps the chosen quantity.
        score = getArguments().getDouble("score");
        data = getArguments().getParcelable("data");
        // A positive couponValue marks a voucher, which shows its card and hides the picture and
        // recipient form; zero or below means physical goods.
        boolean voucher = data.getCouponValue() > 0;
        rlTypeVoucher.setVisibility(voucher ? View.VISIBLE : View.GONE);
        ivGoods.setVisibility(voucher ? View.GONE : View.VISIBLE);
        llGoods.setVisibility(voucher ? View.GONE : View.VISIBLE);
        if (voucher) {
            tvAmount.setText("$" + data.getCouponValue());
            tvTypeName.setText(R.string.coupon);
        } else {
            Utils.loadImage(getActivity(), data.getImage(), ivGoods);
        }
        tvVoucherName.setText(data.getName());
        // Balance and required points are shown through setScale_down, but the comparison on
        // confirm uses the unrounded values.
        tvExchangeScore.setText(getString(R.string.exchange_score, NumberUtils.setScale_down(score)));
        showNum();
        return view;
    }

    /**
     * Unit points times quantity via NumberUtils.multiply, e.g. 150 points each with num 3 gives
     * 450.
     */
    private double needScore() {
        return NumberUtils.multiply(data.getScore(), num);
    }

    /**
     * Runs after every change of num so the shown count and required points always agree.
     */
    private void showNum() {
        tvNum.setText(String.valueOf(num));
        tvNeedScore.setText(getString(R.string.need_score, NumberUtils.setScale_down(needScore())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the view fields must not be used again until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * The goods type goes as the int and the goods id as the Long: MyScoresActivity hands them on
     * in that order as result-dialog type and the exchange request's id.
     */
    @OnClick({R.id.iv_close, R.id.tv_add, R.id.tv_sub, R.id.btn_confirm})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                num++;
                showNum();
                break;
            case R.id.tv_sub:
                // Minus at 1 is ignored.
                if (num > 1) {
                    num--;
                    showNum();
                }
                break;
            case R.id.btn_confirm:
                // E.g. 400 points against 3 x 150 = 450 sends enoughScore false; the dialog is
                // dismissed in either case.
                listener.exchangeGoods(score >= needScore(), data.getType(), data.getId(), num,
                        etName.getText().toString(), etPhoneNum.getText().toString(), etAddress.getText().toString());
                dismiss();
                break;
            // Of the bound ids, only the close icon reaches here.
            default:
                dismiss();
                break;
        }
    }
}
