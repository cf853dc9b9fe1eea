package com.pelnoto.hjw.entity;

/**
 * 信箱里的一条消息；comMeg 为 true 是对方发来的
 */
public class DetailEntity {
	/**
	 * Date is a plain string; nothing here parses or formats it.
	 */
	private int id;
	private String date;
	private String text;
	private boolean comMeg;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isComMeg() {
		return comMeg;
	}

	public void setComMeg(boolean comMeg) {
		this.comMeg = comMeg;
	}
}
