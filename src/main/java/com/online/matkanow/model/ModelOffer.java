/*
 * Holds one offer's text, which OfferAdapter shows in its row.
 */
package com.online.matkanow.model;

public class ModelOffer {
    private String offer;

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }
}
