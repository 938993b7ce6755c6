/*
 * Binding for one history row: the row container, its title and its modified text, each found by
 * id on the row's root once, when constructed.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;
import android.widget.TextView;

import com.dorvimex.leasing_loan.R;

public class LayoutHistoryItemBinding extends BaseBinding {
    public final View layoutItem;
    public final TextView tvTitle;
    public final TextView tvModified;

    public LayoutHistoryItemBinding(Object component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvModified = root.findViewById(R.id.tvModified);
    }
}
