/*
 * Shows the result of one loan calculation. It reads a LoanEntity from the launch intent, or from
 * saved state after recreation. It writes a summary into the toolbar title and hands the loan to
 * ResultPagerAdapter, whose pages appear as tabs. The stored language is applied the same way
 * MainActivity applies it.
 */
package com.dorvimex.leasing_loan.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.tools.DebugUtil;
import com.dorvimex.leasing_loan.tools.SharedPrefUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity {

    public static String KEY_LOAN = "KEY_LOAN";

    LoanEntity loan;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        
        String language = SharedPrefUtils.getString(this, MainActivity.KEY_LANGUAGE);

        // Runs after setContentView, so the layout is already inflated. The locale change affects
        // the getString calls below, such as the title.
        if (language != null && language.trim().length() != 0) {
            if (language.equalsIgnoreCase(MainActivity.KM))
                MainActivity.updateResources(MainActivity.KM, this);
            else
                MainActivity.updateResources(MainActivity.EN, this);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            // After recreation the loan comes from the bundle written in onSaveInstanceState;
            // otherwise it comes from the extra MainFragment put in the intent.
            Bundle data = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
            loan = (LoanEntity) data.getSerializable(KEY_LOAN);

            tvTitle.setSelected(true);
            // The amount uses US grouping, e.g. 15000 becomes 15,000, and the rate uses two
            // decimals, e.g. 1.5 becomes 1.50. The filled string is parsed as HTML.
            tvTitle.setText(Html.fromHtml(
                    String.format(
                            getString(R.string.title_result),
                            NumberFormat.getNumberInstance(Locale.US).format(loan.getAmount()),
                            String.format("%.2f", loan.getRates()),
                            getString(R.string.rates_per_month),
                            loan.getTerm() + ""
                    )
            ));

        } catch (Exception ex) {
            // Failures are only logged. The loan then keeps its current value, null on first
            // creation, and is still passed to the pager.
            DebugUtil.logInfo(new Exception(), "test Exception e=" + ex.getMessage());
        }

        ResultPagerAdapter resultPagerAdapter = new ResultPagerAdapter(this, loan, getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(resultPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up arrow closes this screen, returning to the screen that launched it.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the loan across recreation; onCreate prefers this bundle when it is present.
        outState.putSerializable(KEY_LOAN, loan);
    }
}
