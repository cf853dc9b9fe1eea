/*
 * Sortable entry wrapping a single offer, with the same five sort keys and the same ordering as
 * MultiItem.
 */
package com.obnovex.appoffer;

public class OrderedItem implements Comparable {
    public Offer element;

    public int level;
    public int rank;
    public int seq;
    public int depth;
    public int priority;

    public OrderedItem() {
    }

    public OrderedItem(int level, int rank, int seq, int depth, int priority) {
        this.level = level;
        this.rank = rank;
        this.seq = seq;
        this.depth = depth;
        this.priority = priority;
    }

    /**
     * Does nothing when no offer is set.
     */
    public void process(OfferVisitor visitor) {
        if (this.element != null) {
            this.element.visit(visitor);
        }
    }

    /**
     * Ascending by level, then rank, priority, depth and finally seq; level 0 sorts before level 1
     * whatever the other keys are, and seq decides only between entries equal on the other four.
     * Returns 0 only when all five keys match.
     */
    @Override
    public int compareTo(Object other) {
        OrderedItem that = (OrderedItem) other;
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
