/*
 * Node with no data beyond the id passed to BaseNode; each of its three accept overloads calls the
 * visitor's PlainNode callback of the same form, offer-only, AdItem-owned or Scope-owned.
 */
package com.obnovex.appoffer;

public class PlainNode extends BaseNode {
    public PlainNode() {
    }

    public PlainNode(int id) {
        super(id);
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
