/*
 * Relays each callback to a wrapped target by handing the node to its own accept method with the
 * target as visitor, so the node's type picks the target's overload again. Many node kinds are
 * relayed only when their count is positive, which drops empty containers before the target sees
 * them; the rest pass through with no check. Owner and stage arguments travel unchanged.
 */
package com.obnovex.appoffer;

public class ForwardingVisitor implements NodeVisitor {
    /**
     * The visitor every relayed node reaches; set once at construction and never replaced.
     */
    private final NodeVisitor target;

    public ForwardingVisitor(NodeVisitor target) {
        this.target = target;
    }

    @Override
    public void accept(Offer offer, FlagNode node) {
        node.accept(offer, this.target);
    }

    @Override
    public void accept(Offer offer, CountedLeaf node) {
        node.accept(offer, this.target);
    }

    /**
     * CountedNode has a count too but is relayed with no check, so the target receives it even
     * when count is zero.
     */
    @Override
    public void accept(Offer offer, CountedNode node) {
        node.accept(offer, this.target);
    }

    /**
     * A ConditionalNode whose count is zero or negative is dropped here and never reaches the
     * target; a count of 1 or more is relayed.
     */
    @Override
    public void accept(Offer offer, ConditionalNode node) {
        if (node.count > 0) {
            node.accept(offer, this.target);
        }
    }

    @Override
    public void accept(Offer offer, SimpleNode node) {
        node.accept(offer, this.target);
    }

    @Override
    public void accept(Offer offer, ValueNode node) {
        node.accept(offer, this.target);
    }

    @Override
    public void accept(Offer offer, AdItem owner, ValueNode node) {
        node.accept(offer, owner, this.target);
    }

    @Override
    public void accept(Offer offer, Scope owner, ValueNode node) {
        node.accept(offer, owner, this.target);
    }

    @Override
    public void accept(Offer offer, PlainNode node) {
        node.accept(offer, this.target);
    }

    @Override
    public void accept(Offer offer, AdItem owner, PlainNode node) {
        node.accept(offer, owner, this.target);
    }

    @Override
    public void accept(Offer offer, Scope owner, PlainNode node) {
        node.accept(offer, owner, this.target);
    }

    /**
     * Relayed whatever its count; ChildNodes.accept then calls the target's ChildNodes overload
     * directly with the same offer.
     */
    @Override
    public void accept(Offer offer, ChildNodes node) {
        node.accept(offer, this.target);
    }

    @Override
    public void accept(Offer offer, AdItem owner, ChildNodes node) {
        node.accept(offer, owner, this.target);
    }

    @Override
    public void accept(Offer offer, Scope owner, ChildNodes node) {
        node.accept(offer, owner, this.target);
    }

    @Override
    public void accept(Offer offer, AdItem owner, KeyedNode node) {
        node.accept(offer, owner, this.target);
    }

    /**
     * A CountedKeyNode reaches the target only with a positive count, with the same Scope passed
     * through.
     */
    @Override
    public void accept(Offer offer, Scope owner, CountedKeyNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    /**
     * Stage itself is relayed with no check; only the nodes dispatched under it are gated.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage node) {
        node.accept(offer, owner, this.target);
    }

    /**
     * Stage-level nodes are relayed only with a positive count; owner and stage are handed on in
     * the order they arrived.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedRateNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, item, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedTierNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, item, this.target);
        }
    }

    /**
     * A RateTable with count 0, for which rateFor would fall back to 0, is dropped here instead of
     * passed on.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, RateTable node) {
        if (node.count > 0) {
            node.accept(offer, owner, item, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, OrderedItemTable node) {
        if (node.count > 0) {
            node.accept(offer, owner, item, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, MultiItemTable node) {
        if (node.count > 0) {
            node.accept(offer, owner, item, this.target);
        }
    }

    /**
     * Group and list nodes are gated on count in all three forms, offer only, AdItem owner and
     * Scope owner, so a node is filtered the same way however it is reached.
     */
    @Override
    public void accept(Offer offer, CountedGroupNode node) {
        if (node.count > 0) {
            node.accept(offer, this.target);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedGroupNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedGroupNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    @Override
    public void accept(Offer offer, CountedListNode node) {
        if (node.count > 0) {
            node.accept(offer, this.target);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedListNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedListNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, GroupNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ListNode node) {
        if (node.count > 0) {
            node.accept(offer, owner, this.target);
        }
    }

    /**
     * Unlike GroupNode and ListNode, TerminalGroupNode is relayed with no count check.
     */
    @Override
    public void accept(Offer offer, Scope owner, TerminalGroupNode node) {
        node.accept(offer, owner, this.target);
    }
}
