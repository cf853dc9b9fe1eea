/*
 * Leaf node with a count beside the id passed to BaseNode; its one accept overload calls the
 * visitor's CountedLeaf callback.
 */
package com.obnovex.appoffer;

public class CountedLeaf extends BaseNode {
    public int count;

    public CountedLeaf() {
    }

    public CountedLeaf(int id, int count) {
        super(id);
        this.count = count;
    }

    @Override
    public void accept(Offer offer, NodeVisitor visitor) {
        visitor.accept(offer, this);
    }
}
