/*
 * Loads the account's orders through TicketPresenterImpl, lists each ticket number as a checkbox,
 * and hands the ticked numbers to AddProfitPresenterImpl; both presenters report back through the
 * view callbacks here. The account is the mt4id stored in SPUtils. On a successful share the
 * screen finishes with RESULT_OK, which ProfitListActivity takes as its cue to reload.
 */
package com.quaberex.canary.ProfitList;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.BaseActivity2;
import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.common.ToastUtil;

import fullydar2018.quaberex.com.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddProfitContract;
import unnamed.AddProfitPresenterImpl;
import unnamed.TicketContract;
import unnamed.TicketPresenterImpl;

/**
 * Sharing profits ("晒单"): the account's shareable orders to tick, and a button that shares the
 * ticked ones.
 */
public class TicketListActivity extends BaseActivity2 implements TicketContract.TicketView, AddProfitContract.AddProfitView {
    /**
     * Orders as last delivered by showTickets; adapter positions index into it.
     */
    private final List<ChiCangDateBean> tickets = new ArrayList<>();
    /**
     * Ticket numbers currently ticked, in tick order; checkboxes only mirror this list, so the
     * selection survives row recycling.
     */
    private final List<Integer> selected = new ArrayList<>();
    private TicketPresenterImpl ticketPresenter;
    private AddProfitPresenterImpl addProfitPresenter;
    private RecyclerView recyclerView;
    private TextView tvEmpty;

    @Override
    protected String getTitleText(String defaultTitle) {
        return getString(R.string.bask_title);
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
        recyclerView.setAdapter(new TicketAdapter());
        View submit = view.findViewById(R.id.btn_submit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(v -> {
            // An empty selection never reaches the server; the user is told to choose first.
            if (selected.isEmpty()) {
                ToastUtil.showShort(R.string.bask_choose);
            } else {
                // A copy is sent, so ticks changed while the request runs do not alter the list
                // the presenter was given.
                addProfitPresenter.addProfit(SPUtils.getInstance().getInt("mt4id", -1), new ArrayList<>(selected));
            }
        });
        ticketPresenter = new TicketPresenterImpl(this, this);
        addProfitPresenter = new AddProfitPresenterImpl(this, this);
        // An unstored mt4id is passed as -1; ProfitListActivity opens this screen only when one is
        // stored.
        ticketPresenter.loadTickets(SPUtils.getInstance().getInt("mt4id", -1));
        return view;
    }

    @Override
    protected void onDestroy() {
        ticketPresenter.detach();
        addProfitPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void showTickets(List<ChiCangDateBean> data) {
        // A new order list replaces the old one, and ticks are cleared because they may name
        // orders no longer listed.
        tickets.clear();
        selected.clear();
        if (data != null) {
            tickets.addAll(data);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        tvEmpty.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTicketError(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void showAddProfitSuccess(List<Integer> ids) {
        ToastUtil.showShort(R.string.bask_success);
        // Read by ProfitListActivity's onActivityResult, which reloads the profit list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showAddProfitError(String msg) {
        ToastUtil.showShort(msg);
    }

    private class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(TicketListActivity.this).inflate(R.layout.item_ticket, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Boxed once here, so the listener's add and remove work with the same Integer value.
            final Integer ticket = tickets.get(position).getTicket();
            // The root view of item_ticket is itself the CheckBox.
            CheckBox checkBox = (CheckBox) holder.itemView;
            // Removing the listener first keeps setChecked below from firing a recycled row's old
            // listener, which would add or remove another row's ticket.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(getString(R.string.bask_ticket, ticket));
            // The check state is derived from selected, so a recycled checkbox never shows a stale
            // tick.
            checkBox.setChecked(selected.contains(ticket));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selected.add(ticket);
                } else {
                    // ticket is an Integer, so this is List.remove(Object) and drops that number;
                    // with an int it would remove by index, e.g. ticket 1001 would throw or drop
                    // the wrong entry.
                    selected.remove(ticket);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }
    }
}
