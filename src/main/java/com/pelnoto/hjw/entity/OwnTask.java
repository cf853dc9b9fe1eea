package com.pelnoto.hjw.entity;

import java.util.List;

/**
 * Points are strings, and the task list may be null when nothing filled it.
 */
public class OwnTask {
	private String appName;
	private String appLogo;
	private String appPoint;
	private String havePoint;
	private List<OwnAppTask> otherAppMyTaskList;

	public String getAppName() {
		return appName;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public String getAppPoint() {
		return appPoint;
	}

	public String getHavePoint() {
		return havePoint;
	}

	public List<OwnAppTask> getOtherAppMyTaskList() {
		return otherAppMyTaskList;
	}
}
