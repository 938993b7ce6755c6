/*
 * Binds a list of loan entities to history rows in a RecyclerView: setItemList replaces the whole
 * list and redraws, each row shows a formatted summary and its modification time, and tapping a
 * row opens ResultActivity with that loan. Stable IDs come from each loan's id, so ids must be
 * unique within the list.
 */
package com.dorvimex.leasing_loan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.LayoutHistoryItemBinding;
import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.tools.DateTimeUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    List<? extends LoanEntity> items;
    Activity activity;

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
        // Must be set before the adapter is attached; it lets RecyclerView match rows across full
        // refreshes through getItemId.
        setHasStableIds(true);
    }

    public void setItemList(List<? extends LoanEntity> loanEntities) {
        // Stores the caller's list reference as-is, so later changes to that list show only after
        // another notify.
        this.items = loanEntities;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutHistoryItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.layout_history_item, parent, false);
        return new ViewHolder(binding);
    }

    private void openResult(Context context, LoanEntity loan) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(ResultActivity.KEY_LOAN, loan);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads the list at click time using the position captured when the row was bound;
                // the full notify in setItemList rebinds rows and refreshes that position.
                openResult(activity, items.get(position));
            }
        });

        final LoanEntity loan = items.get(position);
        // The history string takes four arguments: the amount with US grouping (1500000 becomes
        // 1,500,000), the rate with two decimals in the default locale (1.5 becomes 1.50), a
        // rate-unit label and the term; the result may contain HTML.
        String title = String.format(activity.getString(R.string.history),
                NumberFormat.getNumberInstance(Locale.US).format(loan.getAmount()),
                String.format("%.2f", loan.getRates()),
                activity.getString(R.string.rates_per_month),
                loan.getTerm() + ""
        );
        holder.binding.tvTitle.setText(Html.fromHtml(title));
        String modifiedDate = DateTimeUtil.getDateByTimeStamp(loan.getModified(), DateTimeUtil.DATE_FORMAT_EEddMMyyyyHHmm);
        holder.binding.tvModified.setText(modifiedDate);

        // Even positions get a white background and odd positions gray, giving alternating rows.
        if (position % 2 == 0) {
            holder.binding.layoutItem.setBackground(ContextCompat.getDrawable(activity, R.color.white));
        } else {
            holder.binding.layoutItem.setBackground(ContextCompat.getDrawable(activity, R.color.gray_300));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LayoutHistoryItemBinding binding;

        public ViewHolder(LayoutHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
