/*
 * Binding for the history screen: its constructor finds the list and the no-data text on the
 * inflated root by id, once, and keeps them in final fields.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.leasing_loan.R;

public class FragmentHistoryBinding extends BaseBinding {
    public final RecyclerView recyclerView;
    public final TextView tvNoData;

    public FragmentHistoryBinding(Object component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvNoData = root.findViewById(R.id.tvNoData);
    }
}
