/*
 * Base ad target that stores an id, title, link and a free tag object. getTitle and getLink ignore
 * their offer argument and return the stored fields, and acceptOffer passes the offer on to the
 * subclass's accept.
 */
package com.obnovex.appoffer;

public abstract class AdBase implements AdTarget {
    private static final int LIMIT = 5;
    public Object tag;
    public int id;
    public String title;
    public String link;

    protected AdBase() {
    }

    protected AdBase(int id, String title, String link) {
        this.id = id;
        this.title = title;
        this.link = link;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getTitle(Offer offer) {
        return this.title;
    }

    @Override
    public String getLink(Offer offer) {
        return this.link;
    }

    @Override
    public void acceptOffer(Offer offer, NodeVisitor visitor) {
        // The cast throws ClassCastException when the given offer is not also an AdNode.
        this.accept((AdNode)offer, visitor);
    }

    @Override
    public Object getTag() {
        return this.tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract void accept(AdNode node, NodeVisitor visitor);
}
