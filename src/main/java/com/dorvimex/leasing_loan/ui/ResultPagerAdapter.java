/*
 * Provides two pages, one per tab title, and each page is a ResultFragment for the same loan. The
 * page position is passed through as the schedule selector: 0 for fixed instalments, 1 for
 * reducing principal.
 */
package com.dorvimex.leasing_loan.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.db.LoanEntity;

public class ResultPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.loan_fixed,R.string.loan_reduced};
    private final Context mContext;
    LoanEntity loan;

    public ResultPagerAdapter(Context context, LoanEntity loan, FragmentManager fm) {
        super(fm);
        mContext = context;
        this.loan = loan;
    }

    @Override
    public Fragment getItem(int position) {
       // A new fragment is created for each position; the position doubles as the fragment's
       // section index.
       return ResultFragment.newInstance(loan,position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TAB_TITLES directly, so it must be below getCount().
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {

        return TAB_TITLES.length;
    }
}
