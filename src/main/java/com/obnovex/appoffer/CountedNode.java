/*
 * Node carrying a count beside the id passed to BaseNode; its single accept overload dispatches to
 * the visitor's CountedNode callback.
 */
package com.obnovex.appoffer;

public class CountedNode extends BaseNode {
    public int count;

    public CountedNode() {
        super();
    }

    public CountedNode(int id, int count) {
        super(id);
        this.count = count;
    }

    @Override
    public void accept(Offer offer, NodeVisitor visitor) {
        visitor.accept(offer, this);
    }
}
