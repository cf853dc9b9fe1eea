/*
 * Stage-level node with a count and OrderedItem entries, dispatched whole by accept or entry by
 * entry by acceptEach.
 */
package com.obnovex.appoffer;

public class OrderedItemTable extends BaseNode {
    public int count;
    public OrderedItem[] items;

    public OrderedItemTable() {
    }

    public OrderedItemTable(int id, int count, OrderedItem[] items) {
        super(id);
        this.count = count;
        this.items = items;
    }

    @Override
    public void accept(Offer offer, Scope scope, Stage stage, NodeVisitor visitor) {
        visitor.accept(offer, scope, stage, this);
    }

    /**
     * Sends the first count entries in order; count 0 sends nothing, and a count above
     * items.length throws ArrayIndexOutOfBoundsException.
     */
    public void acceptEach(Offer offer, Scope scope, Stage stage, OrderedItemVisitor visitor) {
        for (int i = 0; i < this.count; i++) {
            visitor.accept(offer, scope, stage, this.items[i]);
        }
    }
}
