/*
 * Drives the launched loan form as a user would, through Phone and Robolectric shadows. The tests
 * check when Calculate is enabled and how it looks, Reset, the switch to Khmer, the rating link,
 * the interstitial ad before the first result and the two-press back exit. fill is also used by
 * ResultTest.
 */
package com.dorvimex.leasing_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvimex.leasing_loan.tools.SharedPrefUtils;
import com.dorvimex.leasing_loan.ui.HistoryListActivity;
import com.dorvimex.leasing_loan.ui.MainActivity;
import com.dorvimex.leasing_loan.ui.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The loan form and its toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /**
     * Fields are set in the order amount, term, rates; an empty string clears one.
     */
    static void fill(Activity form, String amount, String term, String rates) {
        ((EditText) form.findViewById(R.id.editAmount)).setText(amount);
        ((EditText) form.findViewById(R.id.editTerm)).setText(term);
        ((EditText) form.findViewById(R.id.editRates)).setText(rates);
    }

    /**
     * The drawable resource the background was inflated from, read from its Robolectric shadow,
     * tells the enabled and disabled button looks apart.
     */
    static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void calculateEnabledOnlyWhileAllFilledAndTermAtMost1000AndResetEmpties() throws Exception {
        Activity form = Phone.launch();
        View calculate = form.findViewById(R.id.btnCalculate);
        // A fresh form has all fields empty, so Calculate starts disabled.
        assertFalse(calculate.isEnabled());

        fill(form, "1000", "1000", "");
        assertFalse(calculate.isEnabled());
        // Term 1000 is the largest that still enables Calculate once all three fields hold values.
        fill(form, "1000", "1000", "1.5");
        assertTrue(calculate.isEnabled());
        assertEquals(R.drawable.selector_btn, backgroundRes(calculate));
        // One month more than that disables it and swaps the background to the disabled drawable.
        fill(form, "1000", "1001", "1.5");
        assertFalse(calculate.isEnabled());
        assertEquals(R.drawable.bg_btn_disable, backgroundRes(calculate));
        // A term beyond the int range, whose maximum is 2,147,483,647, must also just disable the
        // button, with no exception failing the test.
        fill(form, "1000", "99999999999", "1.5");
        assertFalse(calculate.isEnabled());

        form.findViewById(R.id.btnReset).performClick();
        for (int id : new int[]{R.id.editAmount, R.id.editTerm, R.id.editRates}) {
            assertEquals("", ((TextView) form.findViewById(id)).getText().toString());
        }
        assertFalse(calculate.isEnabled());
    }

    @Test
    public void khmerChoiceIsSavedAndRestartsTheAppInKhmer() throws Exception {
        Activity form = Phone.launch();
        // The language dialog is up at launch; choosing Khmer and pressing OK saves the choice
        // under KEY_LANGUAGE.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbKm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        assertEquals(MainActivity.KM, SharedPrefUtils.getString(form, MainActivity.KEY_LANGUAGE));
        // Saving finishes this form and asks for a new MainActivity, which Phone.next starts; the
        // new form does not show the dialog again.
        assertTrue(form.isFinishing());
        Activity khmer = Phone.next(form);
        assertTrue(khmer instanceof MainActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("គណនា", ((TextView) khmer.findViewById(R.id.btnCalculate)).getText().toString());
        Toolbar toolbar = khmer.findViewById(R.id.toolbar);
        // The language item's icon switches to ic_cambod_flat_small for the Khmer choice.
        assertEquals(R.drawable.ic_cambod_flat_small,
                shadowOf(toolbar.getMenu().findItem(R.id.action_language).getIcon()).getCreatedFromResId());

        shadowOf(khmer).clickMenuItem(R.id.action_history);
        Activity history = Phone.next(khmer);
        assertTrue(history instanceof HistoryListActivity);
        assertEquals("ប្រវត្តិ", ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void ratingOpensThisAppInTheStore() throws Exception {
        Activity form = Phone.launch();
        // No ActivityNotFoundException comes up here, so the first intent, the market one built
        // from the package name, is the one recorded.
        shadowOf(form).clickMenuItem(R.id.action_rating);

        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.dorvimex.leasing_loan", intent.getDataString());
    }

    @Test
    public void firstCalculateShowsTheInterstitialAndOpensTheResultWhenItCloses() throws Exception {
        Activity form = Phone.launch();
        View ads = form.findViewById(R.id.btnAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        fill(form, "1000", "12", "1");

        form.findViewById(R.id.btnCalculate).performClick();
        // The first Calculate shows the interstitial instead of the result, so no activity has
        // started yet.
        assertNull(shadowOf(form).getNextStartedActivity());
        // Running the main looper lets the test interstitial finish; the result then opens and the
        // ad button is hidden.
        Phone.idle();
        assertEquals(ResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, ads.getVisibility());

        // With the interstitial already shown, Calculate opens the result at once.
        form.findViewById(R.id.btnCalculate).performClick();
        assertNotNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void adButtonShowsTheInterstitialWithoutOpeningTheResult() throws Exception {
        Activity form = Phone.launch();
        fill(form, "1000", "12", "1");

        // The ad button shows only the interstitial, and its closing opens nothing, even with a
        // valid form.
        form.findViewById(R.id.btnAds).performClick();
        Phone.idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(View.GONE, form.findViewById(R.id.btnAds).getVisibility());

        form.findViewById(R.id.btnCalculate).performClick();
        assertNotNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void firstBackShowsToastAndInterstitialAndSecondBackFinishes() throws Exception {
        Activity form = Phone.launch();

        // The first back only toasts and shows the interstitial; the form stays open.
        form.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        Phone.idle();
        assertEquals(View.GONE, form.findViewById(R.id.btnAds).getVisibility());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.onBackPressed();
        assertTrue(form.isFinishing());
    }
}
