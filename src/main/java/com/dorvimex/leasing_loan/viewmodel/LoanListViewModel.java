/*
 * Exposes all stored loans as LiveData for a list screen. A query is kept in the SavedStateHandle,
 * and each change to it switches to a fresh repository LiveData, although both branches return the
 * full loan list. Clearing the history is passed straight to the repository.
 */
package com.dorvimex.leasing_loan.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import com.dorvimex.leasing_loan.DataRepository;
import com.dorvimex.leasing_loan.MyApplication;
import com.dorvimex.leasing_loan.db.LoanEntity;

import java.util.List;

public class LoanListViewModel extends AndroidViewModel {

    private static final String QUERY_KEY = "QUERY";

    private final LiveData<List<LoanEntity>> mLoanEntities;
    private final DataRepository mRepository;
    private final SavedStateHandle mSavedStateHandle;

    public LoanListViewModel(Application application, SavedStateHandle savedStateHandle) {

        super(application);
        mSavedStateHandle = savedStateHandle;
        mRepository = ((MyApplication)application).getRepository();
        // switchMap drops the previous source whenever the saved query changes, and the initial
        // value is null.
        mLoanEntities = Transformations.switchMap(mSavedStateHandle.getLiveData(QUERY_KEY, null), (CharSequence text) -> {
            if (TextUtils.isEmpty(text)) {
                return mRepository.getLoanAll();
            } else {
                return mRepository.getLoanAll();
            }
        });
    }

    public void setQuery(CharSequence query) {
        // Writing the value through the SavedStateHandle triggers the switchMap above and also
        // keeps the query across process recreation.
        mSavedStateHandle.set(QUERY_KEY, query);
    }

    public LiveData<List<LoanEntity>> getLoanEntities() {
        return mLoanEntities;
    }



    /**
     * The repository carries out the deletion; observers of getLoanEntities see the result only if
     * the repository's LiveData reflects it.
     */
    public void clearHistories(){
        mRepository.clearHistories();
    }
}
