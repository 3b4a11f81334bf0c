/*
 * Records one points-history row of four strings: creation date, action, note and point value.
 * Each is stored and returned unchanged, so unset fields read as null.
 */
package com.online.matkanow.model;

public class ModelPointHistory {
    private String created_date, action, note, point;

    public String getAction() {
        return action;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getNote() {
        return note;
    }

    /**
     * point is text, so callers must parse it before doing any arithmetic or comparison.
     */
    public String getPoint() {
        return point;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
