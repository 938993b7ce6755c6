/*
 * Binding for the result tab's bottom block, which holds only the totals text line; ResultTest
 * waits for that text to be non-empty.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;
import android.widget.TextView;

import com.dorvimex.leasing_loan.R;

public class LayoutResultBottomBinding extends BaseBinding {
    public final TextView tvMessageTotal;

    public LayoutResultBottomBinding(Object component, View root) {
        super(component, root);
        tvMessageTotal = root.findViewById(R.id.tvMessageTotal);
    }
}
