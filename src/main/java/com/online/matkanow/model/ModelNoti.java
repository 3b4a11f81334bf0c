/*
 * Holds one notification as three strings (a title, a body and a date), each set and read as given
 * with no checks.
 */
package com.online.matkanow.model;

public class ModelNoti {
    private String title, noti, date;

    public String getDate() {
        return date;
    }

    public String getNoti() {
        return noti;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNoti(String noti) {
        this.noti = noti;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
