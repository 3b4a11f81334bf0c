/*
 * Describes one market entry through eight String fields covering its name, id, creation date and
 * several activity and status flags. Values go in through setters and come back unchanged through
 * getters, with no parsing or checks.
 */
package com.online.matkanow.model;

public class ModelMarket {
    /**
     * Every field is a String that starts as null, including the flags, which are not booleans.
     */
    private String active, bazar, close_active_status, created_date, id, open_active_status, open_close, status;

    /**
     * active is returned as stored text, so a caller that needs a yes or no answer must compare
     * the string itself.
     */
    public String getActive() {
        return active;
    }

    public String getBazar() {
        return bazar;
    }

    public String getClose_active_status() {
        return close_active_status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getId() {
        return id;
    }

    public String getOpen_active_status() {
        return open_active_status;
    }

    /**
     * open_close is one string, not two values, and is returned exactly as set.
     */
    public String getOpen_close() {
        return open_close;
    }

    public String getStatus() {
        return status;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setBazar(String bazar) {
        this.bazar = bazar;
    }

    public void setClose_active_status(String close_active_status) {
        this.close_active_status = close_active_status;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpen_active_status(String open_active_status) {
        this.open_active_status = open_active_status;
    }

    public void setOpen_close(String open_close) {
        this.open_close = open_close;
    }

    /**
     * status, like the other fields, accepts any string, and null is allowed.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
