/*
 * Shows saved loan history with a banner ad. onViewCreated sets up the ad, adapter and database,
 * gets LoanListViewModel and observes its loan list, which feeds the adapter and switches between
 * the list and an empty message. The clear menu action opens a confirmation dialog whose Yes
 * button runs clearHistories on a background thread; the observed list then refreshes the screen.
 */
package com.dorvimex.leasing_loan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorvimex.leasing_loan.MyApplication;
import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.FragmentHistoryBinding;
import com.dorvimex.leasing_loan.db.AppDatabase;
import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.tools.DebugUtil;
import com.dorvimex.leasing_loan.viewmodel.LoanListViewModel;

import java.util.List;

public class HistoryListFragment extends Fragment {
    FragmentHistoryBinding binding;
    HistoryAdapter adapter;
    AppDatabase database;
    LoanListViewModel loanListViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Must run before subscribeUi, because the observer writes into the adapter created here.
        initialView();
        // Scoped to this fragment, so the ViewModel survives configuration changes but not removal
        // of the fragment.
        loanListViewModel = new ViewModelProvider(this).get(LoanListViewModel.class);

        subscribeUi(loanListViewModel.getLoanEntities());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // remove all menu
        menu.clear();
        // Inflated after the menu is cleared, so items the activity added are dropped and only the
        // history menu remains.
        inflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        } else if (item.getItemId() == R.id.action_clear) {
            dialogConfirm(getActivity());
        }
        // Both branches fall through to the base result, so the return value does not report
        // whether the item was handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The host activity is the lifecycle owner, so delivery of updates follows the activity's
     * lifecycle rather than this fragment's view.
     */
    private void subscribeUi(LiveData<List<LoanEntity>> loanEntities) {
        // Update the list when the data changes
        loanEntities.observe(getActivity(), new Observer<List<LoanEntity>>() {
            @Override
            public void onChanged(@Nullable List<LoanEntity> loanEntities) {
                try {
                    DebugUtil.logInfo(new Exception(), "test onChanged entityList=" + loanEntities.size());
                    adapter.setItemList(loanEntities);
                    adapter.notifyDataSetChanged();
                    if (loanEntities == null || loanEntities.size() == 0) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        binding.tvNoData.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view; a new one is built the next time the view is created.
        if (adView != null) {
            adView.destroy();
        }
    }

    private void initialView() {
        initialAdsView(binding.getRoot());
        adapter = new HistoryAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        // Kept for clearHistoriesAsync, which reads it from its background thread.
        database = ((MyApplication) getActivity().getApplication()).getDatabase();
    }

    private void dialogConfirm(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        // Back still dismisses the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_confirm_clear);

        TextView btnNo = dialog.findViewById(R.id.btnNo);
        // Null removes any text transformation such as forced capitals, so each label shows as
        // written.
        btnNo.setTransformationMethod(null);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setTransformationMethod(null);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the clear starts, so it does not wait on the background
                // work.
                dialog.dismiss();
                clearHistoriesAsync();
            }
        });

        dialog.show();
    }

    /**
     * Starts a new background looper thread on each call, keeping clearHistories off the main
     * thread, and ends it after the clear. The list refreshes through the observed data, not
     * through this handler.
     */
    public void clearHistoriesAsync() {
        // handler thread for running async task in background
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        // The thread must be started before getLooper, which returns its looper once it is
        // prepared.
        handlerThread.start();

        // now create handler to post messages to the thread
        final Handler asyncHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // post the clearing task to the handler
        asyncHandler.post(new Runnable() {
            @Override
            public void run() {
                database.loanDao().clearHistories();

                // create a message and send to the handler's queue
                Message m = new Message();
                m.obj = "Completed";
                asyncHandler.sendMessage(m);
                // The thread ends once that message is handled.
                handlerThread.quitSafely();
            }
        });
    }

    /**
     * Ad unit id, read from resources in initialAdsView.
     */
    private String ads = "";
    private boolean isDestroyed = false;
    private AdView adView;
    /**
     * Built once per fragment instance and reused for every load; it marks one device as a test
     * device.
     */
    private AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("CB8FB34F61D356EA3EBF7241E2E3D988")
            .build();
    /**
     * Only the failure and load callbacks act: a failed load hides the banner, and a successful
     * one shows it unless isDestroyed is set.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adView.setVisibility(View.GONE);
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
            try {
                if (!isDestroyed) {
                    adView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Builds a full-width banner that stays hidden until onAdLoaded, requests an ad, then adds the
     * banner to the LinearLayout with id adView in the fragment layout.
     */
    private void initialAdsView(View v) {
        ads = getString(R.string.ads_banner);
        adView = new AdView(getActivity());
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ads);
        adView.setAdListener(adListener);

        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);
        }
        LinearLayout adViewLayout = v.findViewById(R.id.adView);
        adViewLayout.addView(adView);
    }
}
