/*
 * Opens history from the form's toolbar and checks what it lists as loans reach Room: ordering and
 * titles, opening a loan, the empty state and the clear dialog. Loans go straight into the
 * database on a worker thread, and Phone.await keeps running the main looper until the LiveData
 * has delivered them to the list.
 */
package com.dorvimex.leasing_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.ui.HistoryListActivity;
import com.dorvimex.leasing_loan.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The history of calculated loans, opened from the form's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Room refuses queries on the main thread unless told otherwise, so the insert runs on its own
     * thread and join waits for it; modified equals id, so a larger id lists first.
     */
    static void store(long id, double amount, int term, double rates) throws InterruptedException {
        LoanEntity loan = new LoanEntity();
        loan.setId(id);
        loan.setModified(id);
        loan.setAmount(amount);
        loan.setTerm(term);
        loan.setRates(rates);
        Thread worker = new Thread(() -> ((MyApplication) RuntimeEnvironment.getApplication()).getDatabase().loanDao().insertItem(loan));
        worker.start();
        worker.join();
    }

    static Activity openHistory() throws Exception {
        Activity form = Phone.launch();
        shadowOf(form).clickMenuItem(R.id.action_history);
        return Phone.next(form);
    }

    static RecyclerView list(Activity history) {
        return history.findViewById(R.id.recyclerView);
    }

    /**
     * The empty state: the no-data text is visible and the list is gone.
     */
    static boolean showsNoData(Activity history) {
        return history.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE
                && list(history).getVisibility() == View.GONE;
    }

    @Test
    public void historyListsStoredLoansNewestFirstAndOpensOne() throws Exception {
        Activity history = openHistory();
        assertTrue(history instanceof HistoryListActivity);
        assertEquals("History", ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
        // The first, empty query result brings the empty state; the ad container's first child is
        // the banner.
        assertTrue(Phone.await(() -> showsNoData(history)));
        View banner = ((ViewGroup) history.findViewById(R.id.adView)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // These are stored while the screen is open, so both rows must arrive through the live
        // query.
        store(1_000, 1_500_000, 24, 1.5);
        store(2_000, 800, 6, 2);
        assertTrue(Phone.await(() -> list(history).getChildCount() == 2));
        assertEquals(View.GONE, history.findViewById(R.id.tvNoData).getVisibility());
        // Id 2000 has the later modified time, so it is first; titles show the amount with
        // grouping, the rate to two decimals and the term in months.
        TextView newest = list(history).getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("800 at 2.00% per month for 6 months", newest.getText().toString());
        TextView oldest = list(history).getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals("1,500,000 at 1.50% per month for 24 months", oldest.getText().toString());

        // Tapping the older row opens it in the result screen under the same title.
        list(history).getChildAt(1).performClick();
        Activity result = Phone.next(history);
        assertTrue(result instanceof ResultActivity);
        assertEquals("1,500,000 at 1.50% per month for 24 months", ResultTest.title(result));
    }

    @Test
    public void clearAsksFirstAndYesDeletesEveryLoan() throws Exception {
        store(1_000, 1_000, 12, 1);
        store(2_000, 2_000, 12, 1);
        Activity history = openHistory();
        assertTrue(Phone.await(() -> list(history).getChildCount() == 2));

        shadowOf(history).clickMenuItem(R.id.action_clear);
        // No only dismisses; the sleep and idle give a stray delete time to run, so two rows
        // afterwards show nothing was removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        Thread.sleep(200);
        Phone.idle();
        assertEquals(2, list(history).getChildCount());

        shadowOf(history).clickMenuItem(R.id.action_clear);
        // Yes deletes on Room's executor, and the query then delivers an empty list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(Phone.await(() -> showsNoData(history)));
    }
}
