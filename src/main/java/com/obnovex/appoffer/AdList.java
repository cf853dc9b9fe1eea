/*
 * Ordered list of AdEntry objects kept in a raw ArrayList, with each getter casting back to
 * AdEntry. The indexed methods throw IndexOutOfBoundsException for an index outside the list.
 */
package com.obnovex.appoffer;

import java.util.ArrayList;
import java.util.List;

public class AdList {
    private final List items = new ArrayList();

    /**
     * Stops at the first entry that reports itself active, so an empty list gives false.
     */
    public boolean hasActive() {
        boolean rslt = false;

        for(int i = 0; i < this.items.size(); ++i) {
            if (((AdEntry)this.items.get(i)).isActive()) {
                rslt = true;
                break;
            }
        }

        return rslt;
    }

    public void clear() {
        this.items.clear();
    }

    public void insert(int index, AdEntry item) {
        this.items.add(index, item);
    }

    public boolean add(AdEntry ad) {
        return this.items.add(ad);
    }

    /**
     * Appends the other list's entries in their order and returns true only if that list had any.
     */
    public boolean addAll(AdList ads) {
        return this.items.addAll(ads.items);
    }

    public AdEntry get(int index) {
        return (AdEntry)this.items.get(index);
    }

    public AdEntry removeAt(int index) {
        return (AdEntry)this.items.remove(index);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public int size() {
        return this.items.size();
    }
}
