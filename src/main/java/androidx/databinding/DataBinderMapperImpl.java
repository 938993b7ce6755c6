/*
 * Picks the hand-written binding for an inflated layout by comparing its id with each of the five
 * layouts in turn, and hands that binding the component and the root view it looks its views up
 * in. Any other id yields null.
 */
package androidx.databinding;

import android.view.View;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.FragmentHistoryBinding;
import com.dorvimex.leasing_loan.databinding.FragmentMainBinding;
import com.dorvimex.leasing_loan.databinding.FragmentResultBinding;
import com.dorvimex.leasing_loan.databinding.LayoutHistoryItemBinding;
import com.dorvimex.leasing_loan.databinding.LayoutResultItemBinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil looks this class
 * up and asks it for the binding of each inflated layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_main) {
            return new FragmentMainBinding(component, view);
        } else if (layoutId == R.layout.fragment_result) {
            return new FragmentResultBinding(component, view);
        } else if (layoutId == R.layout.fragment_history) {
            return new FragmentHistoryBinding(component, view);
        } else if (layoutId == R.layout.layout_result_item) {
            return new LayoutResultItemBinding(component, view);
        } else if (layoutId == R.layout.layout_history_item) {
            return new LayoutHistoryItemBinding(component, view);
        }
        return null;
    }

    /**
     * The several-roots form maps no layout, so it yields null for every id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * No tag is mapped to a layout, so every tag gives 0; the BR-id lookup below likewise names no
     * variable, as the bindings hold none.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
