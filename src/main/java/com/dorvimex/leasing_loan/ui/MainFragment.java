/*
 * Loan input screen. Three fields (amount, term and rate) keep the Calculate button enabled only
 * while they parse, and Calculate builds a LoanEntity from them and opens ResultActivity. A single
 * interstitial ad, loaded when the view is created, can be shown at most once per fragment
 * instance, from Calculate, the ads button or Back. isBackPressed tells the ad's close handler
 * whether to continue to the results. Finishing needs a second Back press, and a banner ad is
 * shown only after it loads.
 */
package com.dorvimex.leasing_loan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.FragmentMainBinding;
import com.dorvimex.leasing_loan.db.LoanEntity;

public class MainFragment extends Fragment implements IOnBackPressed {

    FragmentMainBinding binding;
    public InterstitialAd mInterstitialAd;
    private Handler mHandler = new Handler();
    private boolean isDoubleBackPressed = false;
    private boolean isBackPressed = false;

    /**
     * Runs validation after every edit to any of the three fields, so the Calculate button's state
     * follows the current text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setEnableBtn(getContext(), binding.btnCalculate, validateField());
        }
    };

    /**
     * Terms above this fail validation; e.g. 1000 is accepted and 1001 disables Calculate.
     */
    private int MAX_TERM = 1_000;

    LoanEntity loan = new LoanEntity();
    /**
     * Set true just before the interstitial is shown and never cleared in this class. After that,
     * Calculate goes straight to the results.
     */
    public boolean isShow_fullScreen_ads = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialView();
        initialAdsView(binding.getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null)
            adView.destroy();
    }

    @Override
    public void onBackPressed() {
        // A second press finishes the activity. The flag is set after every press, and only the
        // branch where the ad was already shown clears it again after 3 seconds.
        if (isDoubleBackPressed) {
            getActivity().finish();
        } else {
            if (isShow_fullScreen_ads) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleBackPressed = false;
                    }
                }, 3_000);
            } else {
                // If the interstitial is ready it is shown. isBackPressed stops its close handler
                // from opening the results.
                if (mInterstitialAd.isLoaded()) {
                    isBackPressed = true;
                    isShow_fullScreen_ads = true;
                    mInterstitialAd.show();
                }
            }

            Toast.makeText(getContext(), getString(R.string.back_pressed_exist_app), Toast.LENGTH_SHORT).show();
        }

        isDoubleBackPressed = true;
    }

    private void initialView() {
        binding.editAmount.addTextChangedListener(textWatcher);
        binding.editTerm.addTextChangedListener(textWatcher);
        binding.editRates.addTextChangedListener(textWatcher);

        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFields();
            }
        });

        // Starts disabled because the fields start empty; the watcher enables it later.
        setEnableBtn(getContext(), binding.btnCalculate, false);
        binding.btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the ad has been shown, a loaded interstitial takes over and the results
                // open from onAdClosed. If the ad is not loaded, or was already shown, the results
                // open at once.
                if (!isShow_fullScreen_ads) {
                    if (mInterstitialAd.isLoaded()) {
                        isShow_fullScreen_ads = true;
                        mInterstitialAd.show();
                    } else {
                        loan = getData();
                        openResult(loan);
                    }
                } else {
                    loan = getData();
                    openResult(loan);
                }
            }
        });

        binding.btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow_fullScreen_ads) {
                    if (mInterstitialAd.isLoaded()) {
                        isShow_fullScreen_ads = true;
                        isBackPressed = true;
                        mInterstitialAd.show();
                    }
                }
            }
        });
    }

    /**
     * Checks only that amount and rate parse as doubles and that term parses as an int no greater
     * than MAX_TERM. Zero and negative values pass.
     */
    boolean validateField() {
        try {
            String amount = binding.editAmount.getText().toString().trim();
            if (amount == null || amount.trim().length() <= 0) {
                return false;
            }
            Double.parseDouble(amount);

            String term = binding.editTerm.getText().toString().trim();
            if (term == null || term.trim().length() <= 0 || Integer.parseInt(term) > MAX_TERM) {
                return false;
            }

            String rates = binding.editRates.getText().toString().trim();
            if (rates == null || rates.trim().length() <= 0) {
                return false;
            }
            Double.parseDouble(rates);

            return true;
        } catch (NumberFormatException ex) {
            // A lone decimal point, or a term too long for an int, keeps Calculate disabled.
            return false;
        }
    }

    /**
     * Id, created and modified share one timestamp, so each calculation gets a new id. If a field
     * fails to parse, the fields not yet set stay as the new LoanEntity left them, and the entity
     * is still returned.
     */
    private LoanEntity getData() {
        LoanEntity data = new LoanEntity();

        try {
            long ts = System.currentTimeMillis();
            data.setId(ts);
            data.setCreated(ts);
            data.setModified(ts);
            // Amount is not trimmed, but Double.parseDouble ignores surrounding whitespace itself.
            // Integer.parseInt does not, hence the trim on term.
            String amount = binding.editAmount.getText().toString();
            String term = binding.editTerm.getText().toString().trim();
            String rates = binding.editRates.getText().toString().trim();

            data.setAmount(Double.parseDouble(amount));
            data.setTerm(Integer.parseInt(term));
            data.setRates(Double.parseDouble(rates));

        } catch (Exception ex) {
        }

        return data;
    }

    /**
     * Clearing the fields fires the text watcher, which disables Calculate again.
     */
    private void resetFields() {
        binding.editAmount.setText("");
        binding.editTerm.setText("");
        binding.editRates.setText("");
    }

    private void openResult(LoanEntity loan) {
        Intent intent = new Intent(getContext(), ResultActivity.class);
        // Sent as a Serializable extra. ResultActivity reads it back with getSerializable under
        // the same key.
        intent.putExtra(ResultActivity.KEY_LOAN, loan);
        startActivity(intent);
    }

    private void setEnableBtn(Context context, TextView view, boolean isEnable) {
        view.setEnabled(isEnable);
        // The background is swapped together with the enabled state, because the disabled look
        // comes from a separate drawable.
        Drawable drawable = isEnable ?
                ContextCompat.getDrawable(context, R.drawable.selector_btn) :
                ContextCompat.getDrawable(context, R.drawable.bg_btn_disable);

        view.setBackground(drawable);
    }

    private AdView adView;
    private String ads = "";
    private boolean isDestroyed = false;
    private AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

    private AdListener adListener = new AdListener() {
        // The banner stays hidden until it loads. isDestroyed guards the visibility change, and
        // any error is dropped.
        @Override
        public void onAdLoaded() {
            try {
                if (!isDestroyed)
                    adView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed banner request collapses the banner's space.
            adView.setVisibility(View.GONE);
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
        }
    };

    private void initialAdsView(View view) {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.ads_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        // A loaded interstitial reveals the ads button, and closing the ad hides the button again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                binding.btnAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                binding.btnAds.setVisibility(View.GONE);
                // Only an ad shown from Calculate continues to the results. Ads shown from Back or
                // the ads button set isBackPressed first.
                if (!isBackPressed) {
                    loan = getData();
                    openResult(loan);
                }
            }
        });

        ads = getString(R.string.ads_banner);
        adView = new AdView(getActivity());
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ads);
        adView.setAdListener(adListener);

        // The size and unit id were both set just above, so this holds and the banner request is
        // sent.
        if (adView.getAdSize() != null || adView.getAdUnitId() != null)
            adView.loadAd(adRequest);
        // The banner is added to the LinearLayout with id adView in the fragment layout;
        // onDestroyView destroys it.
        LinearLayout layoutAd = view.findViewById(R.id.adView);
        layoutAd.addView(adView);
    }
}
