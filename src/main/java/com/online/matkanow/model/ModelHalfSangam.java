/*
 * Holds one half-bet entry with open and close values in both ank and patti form, plus a text
 * value, an int type and an int amount. Every field is set and read through plain accessors with
 * no validation, so unset strings stay null.
 */
package com.online.matkanow.model;

public class ModelHalfSangam {
    private String open_ank, close_patti, open_patti, close_ank, text;
    /**
     * type and amount both default to 0; nothing in this class reads type or ties it to which of
     * the four strings are filled.
     */
    private int type, amount;

    public int getAmount() {
        return amount;
    }

    public String getClose_ank() {
        return close_ank;
    }

    public String getClose_patti() {
        return close_patti;
    }

    public String getOpen_ank() {
        return open_ank;
    }

    public String getOpen_patti() {
        return open_patti;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setClose_ank(String close_ank) {
        this.close_ank = close_ank;
    }

    public void setClose_patti(String close_patti) {
        this.close_patti = close_patti;
    }

    public void setOpen_ank(String open_ank) {
        this.open_ank = open_ank;
    }

    public void setOpen_patti(String open_patti) {
        this.open_patti = open_patti;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
