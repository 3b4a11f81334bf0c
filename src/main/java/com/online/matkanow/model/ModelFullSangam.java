/*
 * Holds one bet entry made of an open patti string, a close patti string, an integer amount and a
 * free text value. The getters and setters do no checks, so null or empty strings are stored as
 * given.
 */
package com.online.matkanow.model;

public class ModelFullSangam {
    private String open_patti, close_patti, text;
    /**
     * amount starts at 0 until setAmount is called, and any int, including a negative one, is
     * accepted.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }

    public String getClose_patti() {
        return close_patti;
    }

    public String getOpen_patti() {
        return open_patti;
    }

    public String getText() {
        return text;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setClose_patti(String close_patti) {
        this.close_patti = close_patti;
    }

    public void setOpen_patti(String open_patti) {
        this.open_patti = open_patti;
    }

    public void setText(String text) {
        this.text = text;
    }
}
