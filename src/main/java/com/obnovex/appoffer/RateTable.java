/*
 * Stage-level node with a count and rate tiers, looked up by rateFor and visited whole or tier by
 * tier.
 */
package com.obnovex.appoffer;

public class RateTable extends BaseNode {
    public int count;
    public RateTier[] tiers;

    public RateTable() {
    }

    public RateTable(int id, int count, RateTier[] tiers) {
        super(id);
        this.count = count;
        this.tiers = tiers;
    }

    /**
     * Scans tiers from index count-1 down and returns the first rate whose threshold is at or
     * below the argument; thresholds 0, 100, 500 with rates 1, 2, 3 make rateFor(250) skip 500 and
     * return 2.
     */
    public int rateFor(int threshold) {
        for (int i = this.count - 1; i >= 0; i--) {
            RateTier tier = this.tiers[i];
            if (threshold >= tier.threshold) {
                return tier.rate;
            }
        }
        // No tier matched: returns the first tier's rate, or 0 when count is 0.
        return this.count > 0 ? this.tiers[0].rate : 0;
    }

    @Override
    public void accept(Offer offer, Scope scope, Stage stage, NodeVisitor visitor) {
        visitor.accept(offer, scope, stage, this);
    }

    public void acceptEach(Offer offer, Scope scope, Stage stage, RateTierVisitor visitor) {
        for (int i = 0; i < this.count; i++) {
            visitor.accept(offer, scope, stage, this.tiers[i]);
        }
    }
}
