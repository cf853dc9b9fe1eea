/*
 * Stage-level node with a count and MultiItem entries, dispatched whole by accept or entry by
 * entry by acceptEach.
 */
package com.obnovex.appoffer;

public class MultiItemTable extends BaseNode {
    public int count;
    public MultiItem[] items;

    public MultiItemTable() {
    }

    public MultiItemTable(int id, int count, MultiItem[] items) {
        super(id);
        this.count = count;
        this.items = items;
    }

    @Override
    public void accept(Offer offer, Scope scope, Stage stage, NodeVisitor visitor) {
        visitor.accept(offer, scope, stage, this);
    }

    /**
     * Iterates count entries, not the array length, so count must not exceed items.length; entries
     * go out in array order, null ones included.
     */
    public void acceptEach(Offer offer, Scope scope, Stage stage, MultiItemVisitor visitor) {
        for (int i = 0; i < this.count; i++) {
            visitor.accept(offer, scope, stage, this.items[i]);
        }
    }
}
