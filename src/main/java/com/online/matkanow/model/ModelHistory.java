/*
 * Carries one bet history row in which every field, including the amount, the times, the dates and
 * the win flag, is a String. Callers fill it through the setters and read it back through the
 * getters, and no value is parsed, converted or checked here.
 */
package com.online.matkanow.model;

public class ModelHistory {
    /**
     * All fourteen fields start as null and keep whatever text a setter stores, so empty strings
     * and null are kept distinct.
     */
    private String amount, bazar_type, bazar, bet_date, id, digit, status, game, is_win, game_id, bet_id, close_time, open_time, created_date;

    /**
     * amount is returned as text, so a caller that sums or compares amounts must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public String getBazar() {
        return bazar;
    }

    public String getBazar_type() {
        return bazar_type;
    }

    /**
     * No date format is enforced, so bet_date, created_date and the two times are compared only as
     * strings unless a caller parses them.
     */
    public String getBet_date() {
        return bet_date;
    }

    public String getBet_id() {
        return bet_id;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDigit() {
        return digit;
    }

    public String getGame() {
        return game;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getId() {
        return id;
    }

    /**
     * is_win is text rather than a boolean, so callers must compare it against the exact string
     * the data holds.
     */
    public String getIs_win() {
        return is_win;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBazar(String bazar) {
        this.bazar = bazar;
    }

    public void setBazar_type(String bazar_type) {
        this.bazar_type = bazar_type;
    }

    public void setBet_date(String bet_date) {
        this.bet_date = bet_date;
    }

    public void setBet_id(String bet_id) {
        this.bet_id = bet_id;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_win(String is_win) {
        this.is_win = is_win;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    /**
     * status is stored as given and, like every other field, is not checked against any fixed set
     * of values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
