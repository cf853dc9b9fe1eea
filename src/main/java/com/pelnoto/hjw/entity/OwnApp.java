package com.pelnoto.hjw.entity;

import java.io.Serializable;

/**
 * Every field stays a string as received, point and tasktotal included, so callers parse numbers
 * themselves.
 */
public class OwnApp implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String appname;
	private String packagename;
	private String logoName;
	private String point;
	private String shortDescription;
	private String description;
	private String tasktotal;
	private String url;
	private String image1;
	private String image2;

	public String getId() {
		return id;
	}

	public String getAppname() {
		return appname;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getLogoName() {
		return logoName;
	}

	public String getPoint() {
		return point;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public String getTasktotal() {
		return tasktotal;
	}

	public String getUrl() {
		return url;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}
}
