package com.obnovex.appoffer;

import java.io.File;

/*
 * This class keep track of the latest modification time of input files
 * (including directories) and the earliest modification time of
 * output files.
 */
class TimestampChecker {
	/**
	 * Sentinels start so that any real time replaces them and the two never conflict at first.
	 */
	private long latestInput    = Long.MIN_VALUE;
	private long earliestOutput = Long.MAX_VALUE;


	/**
	 * Checks whether the given "newest" file is recent enough.
	 * @param file the file to be checked.
	 * @throws IllegalStateException if "file" is older than the other files.
	 */
	public void addFileNewest(File file) {
		if (file != null) {
			addFile(file, false);
		}
	}


	/**
	 * Checks whether the given "oldest" file is old enough.
	 * @param file the file to be checked.
	 * @throws IllegalStateException if "file" is newer than the other files.
	 */
	public void addFileOldest(File file) {
		if (file != null && file.getName().length() > 0) {
			addFile(file, true);
		}
	}


	/**
	 * Checks whether the all the files in the directory hierarchy of the
	 * given file are recent/old enough.
	 */
	public void addFile(File file, boolean oldest) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// An empty output directory forces earliestOutput to MIN_VALUE, so any later input
			// makes the check fail. listFiles returning null would throw here.
			if (files.length == 0 && oldest == true) {
				setEarliestOutput(Long.MIN_VALUE);
			}
			for (int index = 0; index < files.length; index++) {
				addFile(files[index], oldest);
			}
		} else {
			addTimestamp(file.lastModified(), oldest);
		}
	}


	/**
	 * Checks whether the given timestamp is recent/old enough.
	 * @param lastModified the timestamp to be checked.
	 * @throws IllegalStateException if "lastModified" is newer/older than
	 *         the other timestamps.
	 */
	public void addTimestamp(final long lastModified, boolean oldest) {
		if (oldest) {
			setEarliestOutput(lastModified);
		} else {
			setLatestInput(lastModified);
		}
	}


	/**
	 * Sets the given timestamp as the latest input modification time,
	 * if it is later than the current one.
	 * @param lastModified the input modification time.
	 * @throws IllegalStateException if the latest input becomes newer than
	 *         the earliest output.
	 */
	public void setLatestInput(final long lastModified) {
		if (latestInput < lastModified) {
			latestInput = lastModified;
			checkOrder();
		}
	}


	/**
	 * Sets the given timestamp as the earliest output modification time,
	 * if it is earlier than the current one.
	 * @param lastModified the output modification time.
	 * @throws IllegalStateException if the earliest output becomes older than
	 *         the latest input.
	 */
	public void setEarliestOutput(final long lastModified) {
		if (earliestOutput > lastModified) {
			earliestOutput = lastModified;
			checkOrder();
		}
	}


	private void checkOrder() {
		// Equal times pass; only input strictly newer than output fails.
		if (latestInput > earliestOutput) {
			throw new IllegalStateException("The output is outdated");
		}
	}
}
