/*
 * Backs a recharge amount grid. The fixed amounts from the pay groups come first, and when
 * setShowCustom is on, one editable cell follows at index groups.size(). Selection is kept in two
 * places that select keeps in step: each group bean's selected flag, and selectedIndex, which is
 * the only record when the custom cell is chosen. Taps, focus changes and text edits all go
 * through select and then report the position and amount to the listener. setShowCustom triggers
 * no refresh, so it takes effect only at the next setData or notify.
 */
package com.quaberex.canary.recharge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaberex.canary.bean.RechargeBean;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Amount grid: one cell per pay group, the hot one labelled, plus an optional last cell for a typed
 * amount. Choosing a cell or typing into the custom one reports the amount.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AMOUNT = 0;
    private static final int TYPE_CUSTOM = 1;

    public interface OnAmountChangedListener {
        void onAmountChanged(int pos, String amount);
    }

    private final LayoutInflater inflater;
    /**
     * setData replaces this list by reference without copying it, and select writes the selected
     * flags back into these same beans.
     */
    private List<RechargeBean.PayGroupsBean> groups = new ArrayList<>();
    /**
     * Position whose hot label is shown; -1 matches no cell.
     */
    private int hot = -1;
    /**
     * The chosen position, or -1 for none; with 4 groups and the custom cell shown, 4 means the
     * custom cell.
     */
    private int selectedIndex = -1;
    private boolean showCustom;
    private String customAmount = "";
    private OnAmountChangedListener listener;

    public RechargeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnAmountChangedListener listener) {
        this.listener = listener;
    }

    public void setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
    }

    public void setData(List<RechargeBean.PayGroupsBean> groups, int hot, int selectedIndex) {
        this.groups = groups;
        this.hot = hot;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 6 groups plus the custom cell give 7 cells, with the custom one at position
        // 6.
        return groups.size() + (showCustom ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the groups is the custom cell.
        return position < groups.size() ? TYPE_AMOUNT : TYPE_CUSTOM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CUSTOM) {
            return new CustomHolder(inflater.inflate(R.layout.item_recharge_custom, parent, false));
        }
        return new AmountHolder(inflater.inflate(R.layout.item_recharge_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AmountHolder) {
            AmountHolder h = (AmountHolder) holder;
            h.tvAmount.setText(groups.get(position).getAmount());
            // Amount cells take their selection from the bean flag, not from selectedIndex, so if
            // the two disagree after setData the cell follows the flag.
            h.tvAmount.setSelected(groups.get(position).isSelected());
            h.tvHot.setVisibility(position == hot ? View.VISIBLE : View.GONE);
        } else {
            CustomHolder h = (CustomHolder) holder;
            // Writes only when the text differs, because setText fires the TextWatcher and resets
            // the cursor while the user is typing.
            if (!customAmount.equals(h.etAmount.getText().toString())) h.etAmount.setText(customAmount);
            h.etAmount.setSelected(selectedIndex == position);
        }
    }

    /**
     * Marks the chosen group and clears every other flag; for the custom position no group
     * matches, so all amount cells become unselected.
     */
    private void select(int position) {
        selectedIndex = position;
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setSelected(i == position);
        }
        // A payload rebinds the same holders, so the custom field keeps its focus.
        notifyItemRangeChanged(0, getItemCount(), "selection");
    }

    class AmountHolder extends RecyclerView.ViewHolder {
        final TextView tvAmount;
        final TextView tvHot;

        AmountHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvHot = itemView.findViewById(R.id.tv_hot);
            itemView.setOnClickListener(v -> {
                // Ignores taps on a holder that is being removed or is not yet laid out.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                select(pos);
                if (listener != null) listener.onAmountChanged(pos, groups.get(pos).getAmount());
            });
        }
    }

    class CustomHolder extends RecyclerView.ViewHolder {
        final EditText etAmount;

        CustomHolder(View itemView) {
            super(itemView);
            etAmount = itemView.findViewById(R.id.et_amount);
            // Focus and click both go through choose, so entering the field either way selects the
            // custom cell.
            etAmount.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) choose();
            });
            etAmount.setOnClickListener(v -> choose());
            etAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text equal to the stored value is ignored, which keeps the setText in
                    // onBindViewHolder from reporting its own echo.
                    if (customAmount.equals(s.toString())) return;
                    customAmount = s.toString();
                    // customAmount is stored before the position check, so typed text is kept even
                    // when the holder is detached.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Typing selects the custom cell if it is not chosen yet, and every change is
                    // reported: typing 5 and then 0 reports 5 and then 50.
                    if (selectedIndex != pos) select(pos);
                    if (listener != null) listener.onAmountChanged(pos, customAmount);
                }
            });
        }

        private void choose() {
            int pos = getAdapterPosition();
            // Returns early when the custom cell is already chosen, so refocusing the field does
            // not report the same amount again.
            if (pos == RecyclerView.NO_POSITION || selectedIndex == pos) return;
            select(pos);
            if (listener != null) listener.onAmountChanged(pos, customAmount);
        }
    }
}
