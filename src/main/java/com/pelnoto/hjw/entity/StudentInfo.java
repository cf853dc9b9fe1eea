package com.pelnoto.hjw.entity;

public class StudentInfo {
	private String code;
	private String channelId;
	private String imagepath;
	private String nickname;
	
	private String wxAccountId;
	private String identifier;
	
	private String messageId;
	private String showTime;
	
	private Double currentriches;
	private int range;
	public Double getCurrentriches() {
		return currentriches;
	}
	public void setCurrentriches(Double currentriches) {
		this.currentriches = currentriches;
	}
	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getWxAccountId() {
		return wxAccountId;
	}
	public void setWxAccountId(String wxAccountId) {
		this.wxAccountId = wxAccountId;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
