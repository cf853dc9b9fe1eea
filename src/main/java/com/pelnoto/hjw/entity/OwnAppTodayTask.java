package com.pelnoto.hjw.entity;

/**
 * Getters only, so point stays the string it was given.
 */
public class OwnAppTodayTask {
	private String taskId;
	private String appname;
	private String logoImag;
	private String taskDescription;
	private String point;

	public String getTaskId() {
		return taskId;
	}

	public String getAppname() {
		return appname;
	}

	public String getLogoImag() {
		return logoImag;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public String getPoint() {
		return point;
	}
}
