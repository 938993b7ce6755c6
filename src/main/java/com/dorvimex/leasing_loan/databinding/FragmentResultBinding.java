/*
 * Binding for one result tab: holds the schedule list and a nested binding for the bottom block.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.leasing_loan.R;

public class FragmentResultBinding extends BaseBinding {
    public final RecyclerView recyclerView;
    public final LayoutResultBottomBinding layoutBottom;

    public FragmentResultBinding(Object component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The nested binding searches only under the layoutBottom view for its totals text.
        layoutBottom = new LayoutResultBottomBinding(component, root.findViewById(R.id.layoutBottom));
    }
}
