package com.pelnoto.hjw.entity;

import java.io.Serializable;

/**
 * Only description can be changed. isfinish and type are kept as raw strings and compared as text,
 * not parsed.
 */
public class OwnAppTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String appname;
	private String packageName;
	private String appLogo;
	private String content;
	private String description;
	private String point;
	private String isfinish;
	private String type;

	public String getId() {
		return id;
	}

	public String getAppname() {
		return appname;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public String getContent() {
		return content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPoint() {
		return point;
	}

	public String getIsfinish() {
		return isfinish;
	}

	public String getType() {
		return type;
	}
}
