/*
 * Runs the shrinking pass. It first checks that keep options exist, then adds a fresh PoolItem to
 * both pools. One keep visitor, backed by a single ClassShrinker, marks kept entries in both
 * pools. Only the program pool is then walked by a usage report visitor and a nested usage mark
 * visitor that share one UsagePrinter writing to the given stream.
 */
package com.obnovex.appoffer;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class takes care of the shrinking step.
 */
public class ShrinkStep {
	private final PrintStream printStream;

	public ShrinkStep(final PrintStream printStream) {
		this.printStream  = printStream;
	}

	/**
	 * Performs the shrinking step.
	 */
	public void shrink(final ShrinkConfig configuration,
			final OfferCollection programPool,
			final OfferCollection libraryPool) throws IOException {
		// Check if we have at least some keep entries.
		if (configuration.keep == null) {
			// A missing keep list ends the step before either pool is changed.
			throw new IOException(
			"You have to specify '-keep' options for the shrinking step.");
		}

		programPool.add(new PoolItem());
		libraryPool.add(new PoolItem());

		ClassShrinker classShrinker = new ClassShrinker();

		ClassVisitor keepMarker = KeepVisitorFactory.create(
				configuration.keep, 
				classShrinker,
				classShrinker, 
				true,
				true,
				true);      


		programPool.accept(keepMarker);
		libraryPool.accept(keepMarker);

		UsagePrinter usagePrinter =
			new UsagePrinter(false, printStream);

		programPool.process(
				new MultiOfferVisitor(
						new OfferVisitor[] {
								new UsageReportVisitor(usagePrinter),
								new NestedOfferVisitor(new UsageMarkVisitor(usagePrinter))
						}));
	}
}
