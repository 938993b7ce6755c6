/*
 * Checks the result screen that Calculate or an intent opens. calculate launches a fresh form,
 * calculates and starts the result activity; computed then polls until each tab fragment has
 * written its totals line, since the schedules come from a worker thread. The tests read both
 * schedules, the loan stored in Room, the end of the worker, and the screen after recreation;
 * title is also used by HistoryTest.
 */
package com.dorvimex.leasing_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The result screen that Calculate opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Fills the form and calculates, waiting until both tabs have computed their schedules.
     */
    static Activity calculate(String amount, String term, String rates) throws Exception {
        Activity form = Phone.launch();
        FormTest.fill(form, amount, term, rates);
        form.findViewById(R.id.btnCalculate).performClick();
        // The first Calculate of a launch shows the interstitial; idling lets it close so the
        // result activity is requested.
        Phone.idle();
        Activity result = Phone.next(form);
        assertTrue(computed(result));
        return result;
    }

    /**
     * Waits until every tab has shown its totals line.
     */
    static boolean computed(Activity result) throws InterruptedException {
        return Phone.await(() -> tabs(result).stream().allMatch(tab -> ((TextView) tab.getView().findViewById(R.id.tvMessageTotal)).length() > 0));
    }

    /**
     * In fragment manager order, index 0 is the fixed-payment tab and 1 the reducing one, as the
     * assertions below read them.
     */
    static List<Fragment> tabs(Activity result) {
        return ((FragmentActivity) result).getSupportFragmentManager().getFragments();
    }

    static String title(Activity result) {
        return ((TextView) result.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void calculateShowsBothSchedulesStoresTheLoanOnceAndEndsItsWorkers() throws Exception {
        Activity result = calculate("1200", "12", "1");

        assertEquals("1,200 at 1.00% per month for 12 months", title(result));
        List<String> screen = Phone.texts(result.getWindow().getDecorView());
        assertTrue(screen.containsAll(List.of("Fixed payment", "Reducing payment")));
        List<String> fixed = Phone.texts(tabs(result).get(0).getView());
        assertEquals(List.of("1", "106.62", "12.00", "94.62", "1105.38"), fixed.subList(0, 5));
        // The total is 12 times the unrounded payment, about 106.6185, giving 1,279.42, not 12 ×
        // 106.62 = 1,279.44.
        assertEquals("Amount 1,200, total paid 1,279.42, total interest 79.42", fixed.get(fixed.size() - 1));
        List<String> reduced = Phone.texts(tabs(result).get(1).getView());
        // Reducing: principal is 1200 / 12 = 100 each month and interest is 1% of the balance
        // before it, so row 1 pays 100 + 12 = 112 and interest totals 1% × 100 × (12 + 11 + … + 1)
        // = 78.
        assertEquals(List.of("1", "112.00", "12.00", "100.00", "1100.00"), reduced.subList(0, 5));
        assertEquals("Amount 1,200, total paid 1,278, total interest 78", reduced.get(reduced.size() - 1));

        List<List<LoanEntity>> stored = new ArrayList<>();
        ((MyApplication) RuntimeEnvironment.getApplication()).getRepository().getLoanAll().observeForever(stored::add);
        assertTrue(Phone.await(() -> !stored.isEmpty()));
        List<LoanEntity> loans = stored.get(stored.size() - 1);
        // There is only one row, so the calculation stored the loan once.
        assertEquals(1, loans.size());
        assertEquals(1200, loans.get(0).getAmount(), 0);
        assertEquals(12, loans.get(0).getTerm());
        assertEquals(1, loans.get(0).getRates(), 0);
        // The worker thread named MyHandlerThread must end once the schedules are done.
        assertTrue(Phone.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("MyHandlerThread"))));

        // A zero rate must give a plain 1200 / 12 = 100 a month, all of it principal.
        List<String> interestFree = Phone.texts(tabs(calculate("1200", "12", "0")).get(0).getView());
        assertEquals(List.of("1", "100.00", "0.00", "100.00", "1100.00"), interestFree.subList(0, 5));
    }

    @Test
    public void loanSurvivesRecreationAndUpCloses() throws Exception {
        LoanEntity loan = new LoanEntity();
        loan.setId(1);
        loan.setAmount(5000);
        loan.setTerm(6);
        loan.setRates(2.5);
        // The loan goes in as the Serializable extra, skipping the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra(ResultActivity.KEY_LOAN, loan);
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        assertTrue(computed(controller.get()));
        // recreate rebuilds the activity as a configuration change would; the new one must still
        // read the loan and recompute both tabs.
        controller.recreate();
        ResultActivity result = controller.get();

        assertEquals("5,000 at 2.50% per month for 6 months", title(result));
        assertTrue(computed(result));
        // android.R.id.home is the up item; choosing it finishes the screen.
        shadowOf(result).clickMenuItem(android.R.id.home);
        assertTrue(result.isFinishing());
    }
}
