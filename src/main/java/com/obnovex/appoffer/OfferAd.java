/*
 * Ad item that can hold an Offer. accept passes the parent node and itself to the visitor, and
 * visit forwards to the held offer, doing nothing while it is null.
 */
package com.obnovex.appoffer;

public class OfferAd extends AdBase implements AdItem {
    public Offer offer;

    public OfferAd() {
        this.offer = null;
    }

    public OfferAd(int id, String title, String link) {
        super(id, title, link);
    }

    @Override
    public void accept(AdNode parent, NodeVisitor visitor) {
        visitor.visit(parent, this);
    }

    @Override
    public void visit(OfferVisitor visitor) {
        if (this.offer != null) {
            this.offer.visit(visitor);
        }

    }
}
