/*
 * Sortable entry holding several offers and five integer sort keys; processAll lets an
 * OfferVisitor walk the offers.
 */
package com.obnovex.appoffer;

public class MultiItem implements Comparable {
    public Offer[] elements;

    public int level;
    public int rank;
    public int seq;
    public int depth;
    public int priority;

    public MultiItem() {
    }

    public MultiItem(int level, int rank, int seq, int depth, int priority) {
        this.level = level;
        this.rank = rank;
        this.seq = seq;
        this.depth = depth;
        this.priority = priority;
    }

    /**
     * Walks elements in index order, skipping a null array and null entries.
     */
    public void processAll(OfferVisitor visitor) {
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                Offer element = this.elements[i];
                if (element != null) {
                    element.visit(visitor);
                }
            }
        }
    }

    /**
     * Keys are compared as level, rank, priority, depth, then seq, not in declaration order: two
     * entries with level 1 and rank 2 but priorities 3 and 4 sort by priority even if the first
     * has the larger depth. A non-MultiItem argument throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object other) {
        MultiItem that = (MultiItem) other;
        if (this.level < that.level) return -1;
        if (this.level > that.level) return 1;
        if (this.rank < that.rank) return -1;
        if (this.rank > that.rank) return 1;
        if (this.priority < that.priority) return -1;
        if (this.priority > that.priority) return 1;
        if (this.depth < that.depth) return -1;
        if (this.depth > that.depth) return 1;
        if (this.seq < that.seq) return -1;
        if (this.seq > that.seq) return 1;
        return 0;
    }
}
