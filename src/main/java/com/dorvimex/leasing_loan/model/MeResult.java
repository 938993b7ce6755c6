/*
 * Plain holder with no checks on its values. For 1200 at 1% a month over 12 months, the first
 * fixed-payment row is payment 106.62, interest 1200 × 1% = 12.00, principle 106.62 − 12.00 =
 * 94.62 and balance 1200 − 94.62 = 1105.38.
 */
package com.dorvimex.leasing_loan.model;

/**
 * One row of a repayment schedule.
 */
public class MeResult {
    private int index;
    private double payment;
    private double interest;
    private double principle;
    private double balance;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public double getPrinciple() {
        return principle;
    }

    public void setPrinciple(double principle) {
        this.principle = principle;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
