/*
 * Starts the app from its launcher entry, prints the texts of the first screen and of the dialog
 * above it, and checks them.
 */
package com.dorvimex.leasing_loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dorvimex.leasing_loan.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The README's start command: starts the app from the launcher and prints what its first
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoanFormWithLanguageDialog() throws Exception {
        Activity activity = Phone.launch();

        assertTrue(activity instanceof MainActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Phone.texts walks the views depth-first, so both lists are in layout order and take
        // hints for empty fields.
        List<String> form = Phone.texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> language = Phone.texts(dialog.getWindow().getDecorView());
        System.out.println("Screen: " + String.join(" | ", form));
        System.out.println("Dialog: " + String.join(" | ", language));

        // Amount, Term (months) and Interest rate are the hints of the still-empty fields; the
        // dialog must be up at first start.
        assertEquals(List.of("Leasing Loan", "Amount", "Term (months)", "Interest rate (% per month)", "Reset", "Calculate", "Ad", "Test ad"), form);
        assertTrue(dialog.isShowing());
        assertEquals(List.of("ខ្មែរ", "English", "OK"), language);
    }
}
