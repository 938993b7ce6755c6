/*
 * Calls helper classes directly rather than through screens: date conversions and their results on
 * bad input, shared preference defaults and clear, the progress dialog, the IRR calculation and
 * the history view model's LiveData.
 */
package com.dorvimex.leasing_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.tools.DateTimeUtil;
import com.dorvimex.leasing_loan.tools.MProgressDialog;
import com.dorvimex.leasing_loan.tools.SharedPrefUtils;
import com.dorvimex.leasing_loan.ui.ResultFragment;
import com.dorvimex.leasing_loan.viewmodel.LoanListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools that the app's classes offer their callers.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void dateTimeUtilConvertsAndReportsBadInput() {
        // Dates are parsed with the first pattern and written with the second; a date with no time
        // gets midnight.
        assertEquals("17/12/2026", DateTimeUtil.getStringToString(DateTimeUtil.DATE_FORMAT_yyyyMMdd, DateTimeUtil.DATE_FORMAT_ddMMyyyy, "2026-12-17"));
        assertEquals("2026-12-17 00:00:00.000", DateTimeUtil.getStringToString(DateTimeUtil.DATE_FORMAT_yyyyMMdd, DateTimeUtil.DATE_FORMAT_YYYYMMDD_T_HHMMSSS, "2026-12-17"));
        assertEquals("17.12.2026", DateTimeUtil.FormatDate(DateTimeUtil.DATE_FORMAT_dd__MM__yyyy, DateTimeUtil.DATE_FORMAT_dd_MM_yyyy, "17-12-2026"));
        // Unparseable input yields an empty string here and -1 from getTimeStam, not an exception.
        assertEquals("", DateTimeUtil.FormatDate(DateTimeUtil.DATE_FORMAT_dd__MM__yyyy, DateTimeUtil.DATE_FORMAT_dd_MM_yyyy, "bad"));
        assertEquals(-1, DateTimeUtil.getTimeStam("bad", DateTimeUtil.DATE_FORMAT_ddMMyyyy));
        // One second after the epoch in UTC is 1000 ms.
        assertEquals(1_000, DateTimeUtil.getTimeStamISO("1970-01-01T00:00:01.000Z"));
        assertEquals("", DateTimeUtil.getStringFromDate(null, DateTimeUtil.DATE_FORMAT_ddMMyyyy));
        assertTrue(DateTimeUtil.getTimeNow().matches("\\d{16,17}"));
        long before = System.currentTimeMillis();
        // Even bad input yields a date, and one no earlier than the moment taken just before the
        // call.
        assertTrue(DateTimeUtil.getStringToDate(DateTimeUtil.DATE_FORMAT_ddMMyyyy, "bad").getTime() >= before);
    }

    @Test
    public void sharedPrefUtilsGiveDefaultsForAbsentKeysAndClearForgetsAll() {
        Context context = RuntimeEnvironment.getApplication();
        // Absent keys give an empty string, 0 and false.
        assertEquals("", SharedPrefUtils.getString(context, "absent"));
        assertEquals(0, SharedPrefUtils.getInt(context, "absent"));
        assertFalse(SharedPrefUtils.getBoolean(context, "absent"));

        assertTrue(SharedPrefUtils.setString(context, "KEY_LANGUAGE", "km"));
        assertTrue(SharedPrefUtils.setLong(context, "count", 7));
        assertEquals(7, SharedPrefUtils.getLong(context, "count"));
        // clear drops every key, so the getters fall back to their defaults.
        SharedPrefUtils.clear(context);
        assertEquals("", SharedPrefUtils.getString(context, "KEY_LANGUAGE"));
        assertEquals(0, SharedPrefUtils.getLong(context, "count"));
    }

    @Test
    public void progressDialogShowsItsLayoutAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // createProgressDialog shows the dialog at once, while startProgresDialog only builds it
        // until showProgresDialog is called. Both are read through the static progressDialog
        // field.
        MProgressDialog.createProgressDialog(activity);
        assertTrue(MProgressDialog.progressDialog.isShowing());
        MProgressDialog.dismissProgresDialog();
        assertFalse(MProgressDialog.progressDialog.isShowing());

        MProgressDialog.startProgresDialog(activity, "Loading", false);
        assertFalse(MProgressDialog.progressDialog.isShowing());
        MProgressDialog.showProgresDialog();
        assertTrue(MProgressDialog.progressDialog.isShowing());
    }

    @Test
    public void irrIsThePercentageThatZeroesTheNetPresentValue() {
        // IRR is returned in percent: 1100 / (1 + r) = 1000 gives r = 10%. For -100, 60, 60 the
        // root of 60x² + 60x − 100 = 0 with x = 1 / (1 + r) is x ≈ 0.88444, so r ≈ 13.0662%.
        assertEquals(10, ResultFragment.getIRR(new double[]{-1000, 1100}), 1e-6);
        assertEquals(13.0662, ResultFragment.getIRR(new double[]{-100, 60, 60}), 1e-3);
    }

    @Test
    public void viewModelFollowsTheQueryAndClearsTheHistory() throws Exception {
        LoanListViewModel viewModel = new LoanListViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle());
        List<List<LoanEntity>> seen = new ArrayList<>();
        viewModel.getLoanEntities().observeForever(seen::add);
        // The insert from a worker thread must reach the observer as a one-row list.
        HistoryTest.store(1, 1000, 12, 1);
        assertTrue(Phone.await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 1));

        // Setting a query makes the LiveData emit again, and the new list still holds the one row.
        viewModel.setQuery("1000");
        int before = seen.size();
        assertTrue(Phone.await(() -> seen.size() > before));
        assertEquals(1, seen.get(seen.size() - 1).size());

        // Clearing runs on the database's executor; the latest emitted list is then empty.
        viewModel.clearHistories();
        assertTrue(Phone.await(() -> seen.get(seen.size() - 1).isEmpty()));
    }
}
