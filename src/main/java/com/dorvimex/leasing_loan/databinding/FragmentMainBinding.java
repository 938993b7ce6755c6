/*
 * Binding for the loan form: finds the amount, term and rate fields and the reset, calculate and
 * ad buttons on the inflated root, once, in the constructor.
 */
package com.dorvimex.leasing_loan.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvimex.leasing_loan.R;

public class FragmentMainBinding extends BaseBinding {
    public final EditText editAmount;
    public final EditText editTerm;
    public final EditText editRates;
    public final Button btnReset;
    public final Button btnCalculate;
    public final Button btnAds;

    public FragmentMainBinding(Object component, View root) {
        super(component, root);
        // findViewById gives null for an id the layout lacks; being final, the field then stays
        // null.
        editAmount = root.findViewById(R.id.editAmount);
        editTerm = root.findViewById(R.id.editTerm);
        editRates = root.findViewById(R.id.editRates);
        btnReset = root.findViewById(R.id.btnReset);
        btnCalculate = root.findViewById(R.id.btnCalculate);
        btnAds = root.findViewById(R.id.btnAds);
    }
}
