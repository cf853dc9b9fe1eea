package com.obnovex.appoffer;

/**
 * An {@link OfferVisitor} that delegates all visits to another
 * {@link OfferVisitor}, except for elements without a reference,
 * which it ignores.
 */
final class ReferencedOfferFilter implements OfferVisitor {
	private final OfferVisitor offerVisitor;


	/**
	 * Creates a new ReferencedOfferFilter.
	 * @param offerVisitor the <code>OfferVisitor</code> to which
	 *                     all visits will be delegated.
	 */
	public ReferencedOfferFilter(final OfferVisitor offerVisitor) {
		this.offerVisitor = offerVisitor;
	}


	// Only elements that have a reference are passed on.
	@Override
	public void visitProgramClass(final AdClass cls) {
		if (cls.reference != null )
			offerVisitor.visitProgramClass(cls);
		

	}


	@Override
	public void visitProgramMember(final AdNode member) {
		if (member.reference != null) 
			offerVisitor.visitProgramMember(member);
	}
}
