/*
 * Fans out every NodeVisitor callback to a list of visitors, in array order, so several visitors
 * can process one traversal. The list comes from a supplied array or is built by add, which grows
 * the array one slot at a time. Every accept overload is the same loop: it passes the offer, any
 * owner and stage, and the node unchanged to each registered visitor.
 */
package com.obnovex.appoffer;

public class CompositeVisitor implements NodeVisitor {
    /**
     * Null until the array constructor or the first add runs; each accept reads its length, so one
     * of them must run before any callback arrives, and no slot may be null.
     */
    private NodeVisitor[] visitors;

    public CompositeVisitor() {
    }

    /**
     * Keeps the given array itself, so later writes to that array are seen here; the first add
     * then replaces it with a longer copy.
     */
    public CompositeVisitor(NodeVisitor[] visitors) {
        this.visitors = visitors;
    }

    /**
     * Appends after the existing visitors, so callbacks reach visitors in the order they were
     * added; adding the same visitor twice makes it run twice per callback.
     */
    public void add(NodeVisitor visitor) {
        grow();
        this.visitors[this.visitors.length - 1] = visitor;
    }

    /**
     * Replaces the array with one longer by one and copies the old entries across, leaving the
     * last slot for add to fill; three registered visitors become a four-slot array whose index 3
     * is null until add assigns it. Each add therefore copies the whole list.
     */
    private void grow() {
        if (this.visitors == null) {
            this.visitors = new NodeVisitor[1];
        } else {
            NodeVisitor[] grown = new NodeVisitor[this.visitors.length + 1];
            System.arraycopy(this.visitors, 0, grown, 0, this.visitors.length);
            this.visitors = grown;
        }
    }

    /**
     * A visitor that throws ends the loop, so the visitors after it in the array do not receive
     * this node.
     */
    @Override
    public void accept(Offer offer, FlagNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, CountedLeaf node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, CountedNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, ConditionalNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, SimpleNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, ValueNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, PlainNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    /**
     * The ChildNodes is passed as a single node; the composite does not step into its children.
     */
    @Override
    public void accept(Offer offer, ChildNodes node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    /**
     * Three-argument forms carry the owning AdItem or Scope through unchanged, so each visitor
     * sees the same owner the node was dispatched with.
     */
    @Override
    public void accept(Offer offer, AdItem owner, ValueNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, PlainNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, ChildNodes node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ValueNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, PlainNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ChildNodes node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, KeyedNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedKeyNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    /**
     * Four-argument forms add the Stage the node sits under, in the order offer, owner, stage,
     * node, matching the accept signatures of RateTable, OrderedItemTable and MultiItemTable.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedRateNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, item, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedTierNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, item, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, RateTable node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, item, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, OrderedItemTable node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, item, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, MultiItemTable node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, item, node);
        }
    }

    /**
     * Counted group and list nodes are forwarded whatever their count; the composite applies no
     * count check of its own.
     */
    @Override
    public void accept(Offer offer, CountedGroupNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, CountedListNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, node);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedGroupNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedListNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedGroupNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedListNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, GroupNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ListNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }

    /**
     * TerminalGroupNode is forwarded only in its Scope-owned form; this visitor has no
     * AdItem-owned or offer-only variant for it.
     */
    @Override
    public void accept(Offer offer, Scope owner, TerminalGroupNode node) {
        for (int i = 0; i < this.visitors.length; i++) {
            this.visitors[i].accept(offer, owner, node);
        }
    }
}
