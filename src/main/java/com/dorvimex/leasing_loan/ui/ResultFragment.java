/*
 * Builds a loan repayment schedule for one tab and shows its rows in a list, with a totals message
 * underneath. The loan and a section index come in through the fragment arguments; index 0 selects
 * the equal-instalment schedule and any other index selects the equal-principal schedule.
 * buildScheduleAsync runs the calculation and a database insert of the loan on a HandlerThread. It
 * then messages a main-thread handler, which passes the rows to the adapter and formats the
 * totals. The worker fills the fields results, totalPaid and totalInterest, and the UI handler
 * reads them only after that message arrives.
 */
package com.dorvimex.leasing_loan.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dorvimex.leasing_loan.MyApplication;
import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.databinding.FragmentResultBinding;
import com.dorvimex.leasing_loan.db.AppDatabase;
import com.dorvimex.leasing_loan.db.LoanEntity;
import com.dorvimex.leasing_loan.model.MeResult;
import com.dorvimex.leasing_loan.tools.DebugUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResultFragment extends Fragment {
    private static final String ARG_LOAN = "ARG_LOAN";
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Rows of the schedule, assigned on the worker thread and read by the UI handler once the
     * completion message arrives.
     */
    ArrayList<MeResult> results;
    LoanEntity loan;
    /**
     * Per-period value set by the schedule builder: the full instalment for the fixed schedules,
     * but only the principal share in getReducePayments.
     */
    double payment=0;
    double irr =0;
    /**
     * Running sums added to row by row while a schedule is built; they feed the totals message.
     */
    double totalPaid = 0;
    double totalInterest = 0;
    /**
     * Search bracket for computeIRR, as a fraction per period (from -50% to +50%).
     */
    double LOW_RATE = -0.5D;
    double HIGH_RATE = 0.5D;
    /**
     * Loop cap and the largest positive NPV that computeIRR accepts as an answer.
     */
    double MAX_ITERATION = 1000.0D;
    double PRECISION_REQ = 0.00000001D;
    /**
     * Tab position taken from the arguments; it decides which schedule the worker builds.
     */
    int index;
    ItemAdapter adapter;
    AppDatabase database;
    /**
     * Filled only by getFixedPaymentsFromVina: the loan amount as an outflow followed by one
     * payment per period.
     */
    double[] cashFlows;
    FragmentResultBinding binding;

    /**
     * Stores the loan as a Serializable and the tab position in the arguments Bundle, so both are
     * available again when the system recreates the fragment.
     */
    public static ResultFragment newInstance(LoanEntity loan,int index) {
        ResultFragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_LOAN, loan);
        bundle.putInt(ARG_SECTION_NUMBER,index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtains the database from the Application subclass, so the hosting activity's
        // application must be MyApplication.
        database = ((MyApplication) getActivity().getApplication()).getDatabase();
        // Without arguments there is no loan, so no adapter is set and no calculation starts.
        if (getArguments()!=null){

            loan = (LoanEntity)getArguments().getSerializable(ARG_LOAN);
            index = getArguments().getInt(ARG_SECTION_NUMBER);
            adapter = new ItemAdapter(getActivity());
            binding.recyclerView.setAdapter(adapter);
            buildScheduleAsync();
        }

    }


    public void buildScheduleAsync() {

        // Groups thousands and keeps at most two decimals, for example 1234567.891 becomes
        // "1,234,567.89".
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        // task will be done in different thread
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        // The thread must be started before getLooper is called, or the worker Handler below would
        // have no looper to attach to.
        handlerThread.start();

        // UI handler which will handle the message after work done
        // Message will be coming from different thread and it will be
        // received in main thread
        // after receiving that message we can show work on UI
        final Handler handlerUI = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Always handle message in handler

                super.handleMessage(msg);

                // Runs on the main thread. The worker assigns results and the totals before it
                // sends the message, so they are complete when read here. A fragment that has
                // been detached meanwhile has no screen to show them on.
                if (!isAdded()) {
                    return;
                }
                // The results and totals fields are read here, on the main thread.
                adapter.setItemList(results);
                // Fills the message_result string with the formatted loan amount, total paid and
                // total interest, in that order, then renders its HTML markup.
                binding.layoutBottom.tvMessageTotal.setText(Html.fromHtml(String.format(getString(R.string.message_result),formatter.format(loan.getAmount()),formatter.format(totalPaid),formatter.format(totalInterest))));
            }
        };

        // Runnables posted to this handler run one at a time on the HandlerThread, off the main
        // thread.
        Handler handler = new Handler(handlerThread.getLooper());
        /*
         * Posting a runnable which contains the work
         * which will be done in worker thread
         * handler is tied with worker thread so runnable
         * will be run in worker thread
         * */
        handler.post(new Runnable() {
            @Override
            public void run() {
             // Position 0 is the fixed-instalment tab, as set by ResultPagerAdapter; every other
             // position gets the reducing-principal schedule.
             if (index==0){
                    results = getFixedPayments(loan);
                }else {
                    results = getReducePayments(loan);
                }
             // The loan is saved on the worker thread, after its schedule has been computed.
             database.loanDao().insertItem(loan);
                // work is now completed through task created inside this runnable
                // send a message to UI so that desired response can be given
                Message msg = new Message();
                msg.obj = "Completed" + index;
                // sending message to handler that is tied with main thread
                handlerUI.sendMessage(msg);
                // The work is done, so the thread ends.
                handlerThread.quitSafely();
            }
        });

    }

    /**
     * Annuity instalment r·P·(1+r)^n / ((1+r)^n − 1), where the rate is taken as a percent per
     * period. For example, P=1200, rate 1 and n=12 give r=0.01, (1.01)^12≈1.126825, and
     * emi≈13.5219/0.126825≈106.62.
     */
    private double getEMI(LoanEntity loan){
      double r= loan.getRates()/100;
      // Without interest the formula is 0/0, and each payment is an equal share of the amount.
      if (r == 0) {
          return loan.getAmount() / loan.getTerm();
      }
      double emi = (r * loan.getAmount()*(Math.pow(1+r,loan.getTerm())) / (Math.pow(1+r,loan.getTerm())-1));
        DebugUtil.logInfo(new Exception(),"test getEMI emi="+emi+"\t total="+(emi*loan.getTerm()));
        return emi;
    }

    /**
     * Each row charges interest on the balance left before it, and the rest of the fixed
     * instalment repays principal, so the principal share grows as the balance falls. With the
     * getEMI example, row 1 has interest 12, principal 94.62 and balance 1105.38.
     */
    private ArrayList<MeResult> getFixedPayments(LoanEntity loan){
        ArrayList<MeResult> results = new ArrayList<MeResult>();
        payment = getEMI(loan);
        double amount = loan.getAmount();
        double totPrinciple = 0;
        for (int i = 1; i <= loan.getTerm(); i++) {
            MeResult result = new MeResult();
            result.setIndex(i);
            result.setPayment(payment);
            result.setInterest((amount * loan.getRates()) / 100);
            result.setPrinciple(result.getPayment() - result.getInterest());
            amount -= result.getPrinciple();
            result.setBalance(amount);

            totalPaid += result.getPayment();
            totalInterest += result.getInterest();
            totPrinciple += result.getPrinciple();
            results.add(result);
        }
        DebugUtil.logInfo(new Exception(),"test getFixedPayments totalPrinciple="+totPrinciple);
        return results;
    }

    /**
     * Uses a flat-rate instalment and then the IRR of its cash flows as the periodic rate,
     * splitting each payment into interest and principal in the same way as getFixedPayments.
     */
    private ArrayList<MeResult> getFixedPaymentsFromVina(LoanEntity loan){
        ArrayList<MeResult> results = new ArrayList<MeResult>();
        payment = getFixedPayment(loan.getAmount(),loan.getRates(),loan.getTerm());
        cashFlows = getCashFlow(loan.getAmount(),loan.getTerm(),payment);
        // getIRR returns a percentage, which is why the interest below divides by 100.
        irr = getIRR(cashFlows);
        DebugUtil.logInfo(new Exception(),"test getFixedPayments payment="+payment+"\t irr="+irr+"\t getIRR="+getIRR(cashFlows));

        double amount = loan.getAmount();
        double totPrinciple = 0;
        for (int i = 1; i <= loan.getTerm(); i++) {
            MeResult result = new MeResult();
            result.setIndex(i);
            result.setPayment(payment);
            result.setInterest((amount * irr) / 100);
            result.setPrinciple(result.getPayment() - result.getInterest());
            amount -= result.getPrinciple();
            result.setBalance(amount);

            totalPaid += result.getPayment();
            totalInterest += result.getInterest();
            totPrinciple += result.getPrinciple();
            results.add(result);
        }
        DebugUtil.logInfo(new Exception(),"test getFixedPayments totalPrinciple="+totPrinciple);
        return results;
    }

    /**
     * Flat interest charged on the original amount for every period: for 1200 at 1 over 12
     * periods, this gives (1200 + 144) / 12 = 112.
     */
    private double getFixedPayment(double amount, double rates, int term){
        return (amount+(amount*(rates/100)*term))/term;
    }
    /**
     * Index 0 holds the negative principal and indexes 1..term each hold the payment, so 12
     * periods give 13 entries.
     */
    private double[] getCashFlow(double amount, int term, double payment){
        double[] cashFlow = new double[term + 1];
        cashFlow[0] = -amount;
        for (int i = 1; i <= term; i++) {
            cashFlow[i] = payment;
        }
        DebugUtil.logInfo(new Exception(),"test getCashFlow cashFlows="+cashFlow.length);
        return cashFlow;
    }
    /**
     * Public and static, and it reads no instance state, so it can be called without a fragment.
     */
    public static double getIRR(double[] cashFlow) {
        // Newton-Raphson iteration on the NPV; the result is returned as a percentage
        double rate = 0.10; // starting point
        int maxIterations = 1000;
        double thisNPV;
        double deriv;
        double newRate;
        double NPV;
        int iter = 0;

        while (iter < maxIterations) {
            iter++;
            NPV = 0.0;
            deriv = 0.0;
            // Term z is discounted by (1+rate)^z.
            double base = 1.0 + rate;

            int z = 0;
            for (double cf : cashFlow) {
                double discount = Math.pow(base, z);
                thisNPV = cf / discount;
                NPV = NPV + thisNPV;
                // The derivative of cf/(1+rate)^z is −z·cf/(1+rate)^(z+1), hence the extra factor
                // of base.
                deriv = deriv + -z * cf / (discount * base);
                z = z + 1;
            }

            newRate = rate - NPV / deriv; //calc new guess
            // Convergence occurs once a Newton step moves the rate by no more than 1e-7; the
            // converged rate is then multiplied by 100 to give a percent.
            if ((Math.abs(newRate - rate)) <= 0.0000001) {
                if (rate == 0.0 && Math.abs(newRate) <= 0.0000001) {
                    rate = 0;
                } else
                    rate = newRate * 100;
                break;
            }
            rate = newRate; //else recalc
        }
        return rate;
    }

    /**
     * Bisection search for the rate that makes the NPV of the first ic levels reach zero, kept
     * between LOW_RATE and HIGH_RATE. The first pass evaluates -0.5 and then moves to the midpoint
     * 0.
     */
    double computeIRR(double[] levels, int ic) {
        final double loInit = LOW_RATE;
        final double hiInit = HIGH_RATE;
        double rate = loInit;
        double loRate = loInit;
        double hiRate = hiInit;
        double oldNpv = 0;
        double prevNpv = 0;

        int i = 0;
        while (i < MAX_ITERATION) {
            double newNpv = 0;
            for (int j = 0; j < ic; j++) {
                newNpv += (levels[j] / StrictMath.pow((1 + rate), j));
            }

            // end the iteration if answer is found
            if (newNpv > 0 && newNpv < PRECISION_REQ) {
                break;
            }
            // On the first pass, or whenever the old value is zero, the comparison uses the
            // current NPV; otherwise it uses the NPV from the previous pass.
            if (oldNpv == 0D) {
                oldNpv = newNpv;
            } else {
                oldNpv = prevNpv;
            }
            if (i > 0) {
                // A negative NPV that is still rising, or an NPV that has fallen without both
                // values being positive, pulls the upper bound down to the current rate; otherwise
                // the lower bound moves up.
                if ((oldNpv < newNpv && oldNpv < 0 && newNpv < 0) | (oldNpv >= newNpv
                        && !(oldNpv > 0 && newNpv > 0))) {
                    hiRate = rate;
                } else {
                    loRate = rate;
                }
            }
            // The next rate tried is the midpoint of the narrowed bracket, and the loop gives up
            // after MAX_ITERATION passes.
            rate = (hiRate + loRate) / 2D;
            i++;
            prevNpv = newNpv;
        }
        return rate;
    }

    /**
     * Each row repays an equal share of principal plus interest on the remaining balance, so the
     * instalments shrink. For 1200 at 1 over 12 periods, row 1 pays 100+12=112 and row 2 pays
     * 100+11=111.
     */
    private ArrayList<MeResult> getReducePayments(LoanEntity loan){
        ArrayList<MeResult> results = new ArrayList<MeResult>();
        payment = loan.getAmount()/loan.getTerm();
        double amount = loan.getAmount();
        double totPrinciple = 0;
        for (int i = 1; i <= loan.getTerm(); i++) {
            MeResult result = new MeResult();
            result.setIndex(i);
            result.setInterest((amount*loan.getRates())/100);
            result.setPrinciple(payment);
            result.setPayment(payment+result.getInterest());
            amount-=result.getPrinciple();
            result.setBalance(amount);

            totalPaid+=result.getPayment();
            totalInterest += result.getInterest();
            totPrinciple += result.getPrinciple();
            results.add(result);
        }
        DebugUtil.logInfo(new Exception(),"test getFixedPayments totalPrinciple="+totPrinciple);
        return results;
    }
}
