/*
 * Keeps one ProgressDialog in a static field shared by all callers: startProgresDialog or
 * createProgressDialog builds it, and the show, message and dismiss methods act on whichever
 * dialog was built last, doing nothing when none exists.
 */
package com.dorvimex.leasing_loan.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.dorvimex.leasing_loan.R;

public class MProgressDialog {
    public static ProgressDialog progressDialog;

    /**
     * Builds the dialog without showing it; call showProgresDialog afterwards.
     */
    public static void startProgresDialog(Context context, String msg, boolean flag) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(flag);
    }

    public static void setMessage(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

    public static void showProgresDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissProgresDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog before setting the custom layout, because a ProgressDialog builds its
     * default content on first show and would replace a layout set earlier; a BadTokenException
     * from a context without a window is ignored.
     */
    public static void createProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progressdialog);
    }
}
