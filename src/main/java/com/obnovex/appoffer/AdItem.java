/*
 * Marker interface that adds nothing to AdTarget; OfferAd implements it.
 */
package com.obnovex.appoffer;

public interface AdItem extends AdTarget {
}
