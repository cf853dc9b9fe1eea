/*
 * Splits callbacks between two target visitors by node type: KeyedNode, Stage and CountedTierNode
 * go to the first target, and every other node type goes to the second. Each relay hands the node
 * to its own accept with the chosen target, so the node's type picks that target's overload; a
 * null target turns the matching callbacks into no-ops.
 */
package com.obnovex.appoffer;

public class PairVisitor implements NodeVisitor {
    /**
     * Receives only AdItem-owned KeyedNode, Scope-owned Stage and stage-level CountedTierNode
     * callbacks.
     */
    private final NodeVisitor first;
    /**
     * Receives all remaining callbacks; null when built with the one-argument constructor.
     */
    private final NodeVisitor second;

    /**
     * With this form only the three first-target node types are relayed; every other callback is
     * dropped because second is null.
     */
    public PairVisitor(NodeVisitor target) {
        this(target, null);
    }

    public PairVisitor(NodeVisitor firstTarget, NodeVisitor secondTarget) {
        this.first = firstTarget;
        this.second = secondTarget;
    }

    /**
     * Unlike ForwardingVisitor, no count is checked here; the only condition is whether the chosen
     * target is set.
     */
    @Override
    public void accept(Offer offer, FlagNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, CountedLeaf node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, CountedNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, ConditionalNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, SimpleNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, ValueNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, ValueNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ValueNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    /**
     * PlainNode goes to second in all three forms; the node's accept of matching arity is called,
     * so an AdItem owner stays an AdItem owner and a Scope owner stays a Scope owner.
     */
    @Override
    public void accept(Offer offer, PlainNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, PlainNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, PlainNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, ChildNodes node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, ChildNodes node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ChildNodes node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    /**
     * One of the three callbacks routed to first; the owning AdItem is passed on unchanged.
     */
    @Override
    public void accept(Offer offer, AdItem owner, KeyedNode node) {
        if (this.first != null) {
            node.accept(offer, owner, this.first);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedKeyNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    /**
     * Stage also goes to first, so with the one-argument constructor a Stage still reaches the
     * target while the tables dispatched with a Stage (RateTable, OrderedItemTable,
     * MultiItemTable) go to second and are dropped.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage node) {
        if (this.first != null) {
            node.accept(offer, owner, this.first);
        }
    }

    /**
     * CountedRateNode goes to second while CountedTierNode goes to first, so the two stage-level
     * counted nodes can be handled by different visitors.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedRateNode node) {
        if (this.second != null) {
            node.accept(offer, owner, item, this.second);
        }
    }

    /**
     * Third and last callback routed to first.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, CountedTierNode node) {
        if (this.first != null) {
            node.accept(offer, owner, item, this.first);
        }
    }

    /**
     * The table callbacks under a Stage all go to second, with owner and stage passed through in
     * order.
     */
    @Override
    public void accept(Offer offer, Scope owner, Stage item, RateTable node) {
        if (this.second != null) {
            node.accept(offer, owner, item, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, OrderedItemTable node) {
        if (this.second != null) {
            node.accept(offer, owner, item, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, Stage item, MultiItemTable node) {
        if (this.second != null) {
            node.accept(offer, owner, item, this.second);
        }
    }

    @Override
    public void accept(Offer offer, CountedGroupNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedGroupNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedGroupNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, CountedListNode node) {
        if (this.second != null) {
            node.accept(offer, this.second);
        }
    }

    @Override
    public void accept(Offer offer, AdItem owner, CountedListNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, CountedListNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, GroupNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    @Override
    public void accept(Offer offer, Scope owner, ListNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }

    /**
     * TerminalGroupNode goes to second, like every group and list node in this visitor.
     */
    @Override
    public void accept(Offer offer, Scope owner, TerminalGroupNode node) {
        if (this.second != null) {
            node.accept(offer, owner, this.second);
        }
    }
}
