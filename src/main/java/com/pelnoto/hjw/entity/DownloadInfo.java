package com.pelnoto.hjw.entity;

/**
 * 下载进度，经 EventBus 发给详情界面
 */
public class DownloadInfo {
	private final String fileName;
	private final int progress;

	public DownloadInfo(String fileName, int progress) {
		this.fileName = fileName;
		this.progress = progress;
	}

	public String getFileName() {
		return fileName;
	}

	public int getProgress() {
		return progress;
	}
}
