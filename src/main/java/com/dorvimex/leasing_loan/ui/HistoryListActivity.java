/*
 * Hosts the loan history screen: it applies the saved language, sets up the toolbar with an up
 * button and a title, then places a new HistoryListFragment in the container.
 */
package com.dorvimex.leasing_loan.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.tools.DebugUtil;
import com.dorvimex.leasing_loan.tools.SharedPrefUtils;

public class HistoryListActivity extends AppCompatActivity {
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        String language = SharedPrefUtils.getString(HistoryListActivity.this, MainActivity.KEY_LANGUAGE);
        // An unset language comes back as an empty string and leaves resources untouched; KM
        // selects that language, and any other stored value falls back to EN.
        if (language != null && language.trim().length() != 0) {
            if (language.equalsIgnoreCase(MainActivity.KM))
                MainActivity.updateResources(MainActivity.KM, HistoryListActivity.this);
            else
                MainActivity.updateResources(MainActivity.EN, HistoryListActivity.this);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        /**Show the back button in the action bar*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            tvTitle.setSelected(true);
            tvTitle.setText(getString(R.string.menu_history));
        } catch (Exception e) {
            // The new Exception is created here so that DebugUtil reads this method as the source
            // frame.
            DebugUtil.logInfo(new Exception(), "test Exception e=" + e.getMessage());
        }


        // savedInstanceState is not checked, so on recreation the restored fragment is replaced
        // with a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HistoryListFragment()).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
