/*
 * Node holding an array of child offers plus a count. Its accept overloads hand the node back to a
 * NodeVisitor in offer-only, AdItem-owned or Scope-owned form, and processAll lets an OfferVisitor
 * walk the children.
 */
package com.obnovex.appoffer;

public class ChildNodes extends BaseNode {
    public int count;
    public Offer[] children;

    public ChildNodes() {
    }

    public ChildNodes(int id, int count) {
        super(id);
        this.count = count;
    }

    /**
     * Visits children in index order and skips a null array and null slots; it walks the whole
     * array and never consults count.
     */
    public void processAll(OfferVisitor visitor) {
        if (this.children != null) {
            for (int i = 0; i < this.children.length; i++) {
                if (this.children[i] != null) {
                    this.children[i].visit(visitor);
                }
            }
        }
    }

    @Override
    public void accept(Offer offer, NodeVisitor visitor) {
        visitor.accept(offer, this);
    }

    @Override
    public void accept(Offer offer, AdItem item, NodeVisitor visitor) {
        visitor.accept(offer, item, this);
    }

    @Override
    public void accept(Offer offer, Scope scope, NodeVisitor visitor) {
        visitor.accept(offer, scope, this);
    }
}
