package com.rennovo.model;

/** One suggested amount of the add-money grid. */
public class AmtList {
    public String amt = "";

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
