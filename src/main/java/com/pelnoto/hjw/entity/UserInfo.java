package com.pelnoto.hjw.entity;

public class UserInfo {
	private String qqnum;
	private String id;
	
	private String identifier;
	private String mobile;
	private String imagepath;
	private String nickname; 
	private String code;
	private int studentcount;
	private String suggestionnum;
	private String teacherid;
	private Integer riches;
	private Integer currentriches;
	private String paynum;
	private String signature;
	private int range;
	public String getQqnum() {
		return qqnum;
	}

	public void setQqnum(String qqnum) {
		this.qqnum = qqnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getRiches() {
		return riches;
	}

	public void setRiches(Integer riches) {
		this.riches = riches;
	}

	public Integer getCurrentriches() {
		return currentriches;
	}

	public void setCurrentriches(Integer currentriches) {
		this.currentriches = currentriches;
	}

	public int getStudentcount() {
		return studentcount;
	}

	public void setStudentcount(int studentcount) {
		this.studentcount = studentcount;
	}

	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSuggestionnum() {
		return suggestionnum;
	}
	public void setSuggestionnum(String suggestionnum) {
		this.suggestionnum = suggestionnum;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getPaynum() {
		return paynum;
	}
	public void setPaynum(String paynum) {
		this.paynum = paynum;
	}

	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	
	
}
