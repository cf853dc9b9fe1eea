package com.pelnoto.hjw.entity;

/**
 * 正在监听的任务：count 已在前台的计时次数，time 需要的次数
 */
public class TaskNow {
	/**
	 * Only count changes. time is fixed when the entry is made.
	 */
	private int count;
	private int time;

	public TaskNow(int count, int time) {
		this.count = count;
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTime() {
		return time;
	}
}
