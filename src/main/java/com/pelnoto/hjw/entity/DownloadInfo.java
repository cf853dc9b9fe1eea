package com.pelnoto.hjw.entity;

/**
 * 下载进度，经 EventBus 发给详情界面
 */
public class DownloadInfo {
	/**
	 * Immutable, so one instance can go to every subscriber unchanged.
	 */
	private final String packageName;
	private final int progress;

	public DownloadInfo(String packageName, int progress) {
		this.packageName = packageName;
		this.progress = progress;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getProgress() {
		return progress;
	}
}
