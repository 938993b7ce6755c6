/*
 * Binds a list of MeResult rows into a RecyclerView. setItemList stores the list and triggers a
 * full rebind, and onCreateViewHolder inflates one data-bound row layout per holder.
 * onBindViewHolder then fills the index, payment, interest, principal and balance for a position.
 * The row count is zero until a list is set, and row ids come from each item's index.
 */
package com.dorvimex.leasing_loan.ui;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.LayoutResultItemBinding;
import com.dorvimex.leasing_loan.model.MeResult;
import com.dorvimex.leasing_loan.tools.DebugUtil;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    Activity activity;

    public ItemAdapter(Activity activity) {
        this.activity = activity;
        setHasStableIds(true);
    }

    /**
     * Held by reference. While it is null, getItemCount reports zero rows, so no bind is
     * attempted.
     */
    List<? extends MeResult> items;

    public void setItemList(List<? extends MeResult> items_) {
        items = items_;
        DebugUtil.logInfo(new Exception(), "test setItemList items_=" + items_.size());
        // Rebinds all visible rows. Because stable ids were turned on in the constructor,
        // RecyclerView can match old and new rows through getItemId.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LayoutResultItemBinding binding;

        public ViewHolder(LayoutResultItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutResultItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.layout_result_item,
                parent,
                false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeResult item = items.get(position);

        holder.binding.tvIndex.setText(item.getIndex() + "");
        // Payment is put into the payment_bold string resource and the result is parsed as HTML.
        // Amounts use two decimals in the default locale, e.g. 1234.5 becomes 1234.50.
        holder.binding.tvPayment.setText(Html.fromHtml(String.format(activity.getString(R.string.payment_bold), String.format("%.2f", item.getPayment()))));
        holder.binding.tvInterest.setText(String.format("%.2f", item.getInterest()));
        holder.binding.tvPrincipal.setText(String.format("%.2f", item.getPrinciple()));
        holder.binding.tvBalance.setText(String.format("%.2f", item.getBalance()));

        // Even positions get white and odd ones gray_300, giving striped rows. Both branches set a
        // background, so a recycled holder never keeps the other colour.
        if (position % 2 == 0)
            holder.binding.layoutItem.setBackground(ContextCompat.getDrawable(activity, R.color.white));
        else
            holder.binding.layoutItem.setBackground(ContextCompat.getDrawable(activity, R.color.gray_300));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, each item's index should be unique within the list.
        return items.get(position).getIndex();
    }
}
