package com.obnovex.appoffer;

/**
 * This class checks whether the output is up to date with its inputs.
 */
public class UpToDateChecker {
	private final ShrinkConfig configuration;


	/**
	 * Creates a new UpToDateChecker for the given configuration.
	 */
	public UpToDateChecker(final ShrinkConfig configuration) {
		this.configuration = configuration;
	}


	/**
	 * Returns whether the output appears to be up to date, by comparing
	 * the timestamps of all input and output files.
	 */
	public boolean isUpToDate() {
		try {
			TimestampChecker timestampChecker =
				new TimestampChecker();

			// Check the input file.
			timestampChecker.addFileNewest(
					configuration.inputFile);

			// Check the input jars and resources.
			AdList programJars = configuration.programJars;
			AdList libraryJars = configuration.libraryJars;

			if (programJars != null) {
				for (int index = 0; index < programJars.size(); index++) {
					AdEntry entry =
						programJars.get(index);
					
					// Program entries marked as outputs count toward the earliest output, not the
					// latest input.
					timestampChecker.addTimestamp(entry.lastModified(),
							entry.isOutput());
				}
			}

			
			if (libraryJars != null) {
				for (int index = 0; index < libraryJars.size(); index++) {
					AdEntry entry =
						libraryJars.get(index);
					
					timestampChecker.addTimestamp(entry.lastModified(), false);
				}
			}

			// These extra times only raise latestInput, and each one is checked against the
			// outputs added so far.
			timestampChecker.setLatestInput(configuration.primaryInputTime);
			timestampChecker.setLatestInput(configuration.secondaryInputTime);
			timestampChecker.setLatestInput(configuration.auxiliaryInputTime);
			timestampChecker.setLatestInput(configuration.extraInputTime);

			// Check the output jars and resources.
			timestampChecker.addFileOldest(configuration.primaryOutput);
			timestampChecker.addFileOldest(configuration.secondaryOutput);
			timestampChecker.addFileOldest(configuration.auxiliaryOutput);
			
			timestampChecker.addFileOldest(configuration.extraOutput);
			timestampChecker.addFileOldest(configuration.finalOutput);

			// Reached only if no output is older than any input.
			System.out.println("The output seems up to date");

			return true;
		} catch (IllegalStateException e) {
			return false;
		}
	}
}
