/*
 * Binding for one schedule row: the row container and five texts for installment number, payment,
 * interest, principal and remaining balance, found by id once in the constructor. ResultTest's
 * first fixed row shows 1, 106.62, 12.00, 94.62 and 1105.38 in them.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;
import android.widget.TextView;

import com.dorvimex.leasing_loan.R;

public class LayoutResultItemBinding extends BaseBinding {
    public final View layoutItem;
    public final TextView tvIndex;
    public final TextView tvPayment;
    public final TextView tvInterest;
    public final TextView tvPrincipal;
    public final TextView tvBalance;

    public LayoutResultItemBinding(Object component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        tvIndex = root.findViewById(R.id.tvIndex);
        tvPayment = root.findViewById(R.id.tvPayment);
        tvInterest = root.findViewById(R.id.tvInterest);
        tvPrincipal = root.findViewById(R.id.tvPrincipal);
        tvBalance = root.findViewById(R.id.tvBalance);
    }
}
