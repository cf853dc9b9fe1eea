/*
 * Tree node interface for offers. Each offer has a parent, indexed children and per-index title,
 * url, icon, description, extra and label strings. It supports visitor walks over itself, its
 * children or named entries, rule matching, lookup of ads and rules by key and value, and layout
 * and drawing through a RenderContext. The interface itself fixes no order of calls.
 */
package com.obnovex.appoffer;

public interface Offer extends OfferBase {
    AdItem findAd(String key, String value);

    void accept(NodeVisitor nodeVisitor);

    void acceptChildren(NodeVisitor nodeVisitor);

    void acceptNamed(String key, String value, NodeVisitor nodeVisitor);

    void acceptNamedChildren(String key, String value, NodeVisitor nodeVisitor);

    void addChild(Offer offer);

    void draw(RenderContext renderContext);

    void drawChildren(RenderContext renderContext);

    void drawLater(RenderContext renderContext);

    Offer childAt(int i);

    int childCount();

    boolean contains(Offer offer);

    AdRule findRule(String key, String value);

    String getDescAt(int i);

    String getExtraAt(int i);

    String getIconAt(int i);

    int getId();

    String getLabel(int i);

    String getName();

    Offer getParent();

    String getTitle();

    String getTitleAt(int i);

    String getUrlAt(int i);

    void setLayout(LayoutSpec layoutSpec);

    int countAt(int index);

    void layoutChildren(RenderContext context);

    boolean matches(AdRule rule);

    void render(int index, RenderContext context);

    void visit(OfferVisitor visitor);

    void visitChildren(OfferVisitor visitor);

    void visitFiltered(boolean searchChildren, boolean enabled, boolean selected, boolean maybe, OfferVisitor visitor);

    boolean isChildOf(Offer maybeParent);
}
