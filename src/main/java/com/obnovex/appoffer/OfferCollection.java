/*
 * Keeps offers by name in a TreeMap, so keyIterator and the visit methods walk them in ascending
 * name order. Adding an offer whose name is already present replaces the earlier one, and remove
 * deletes by name only.
 */
package com.obnovex.appoffer;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class OfferCollection {
    private final Map offers = new TreeMap();

    public void clear() {
        this.offers.clear();
    }

    public void add(Offer offer) {
        // A null name throws NullPointerException, because a TreeMap with natural ordering rejects
        // null keys.
        this.offers.put(offer.getName(), offer);
    }

    public void remove(Offer offer) {
        this.offers.remove(offer.getName());
    }

    public Offer get(String name) {
        return (Offer) this.offers.get(name);
    }

    public Iterator keyIterator() {
        return this.offers.keySet().iterator();
    }

    public int size() {
        return this.offers.size();
    }

    public void accept(CollectionVisitor visitor) {
        visitor.visit(this);
    }

    public void visitAll(OfferVisitor visitor) {
        Iterator i = this.offers.values().iterator();
        while (i.hasNext()) {
            ((Offer) i.next()).visit(visitor);
        }
    }

    public void visitEach(OfferVisitor visitor) {
        Iterator i = this.offers.values().iterator();
        while (i.hasNext()) {
            ((Offer) i.next()).visit(visitor);
        }
    }

    /**
     * An unknown name is skipped silently.
     */
    public void visit(String offerName, OfferVisitor visitor) {
        Offer offer = get(offerName);
        if (offer != null) {
            offer.visit(visitor);
        }
    }
}
