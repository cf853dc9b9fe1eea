package com.obnovex.appoffer;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One offer of the wall, as the ad server describes it, with its state on this device.
 */
class OfferItem implements Parcelable {
	int offerId;
	int appId;
	int adId;
	int pid;
	int adType;
	int actionType;
	int category;
	int channel;
	int points;
	String name;
	String appName;
	String packageName;
	String iconUrl;
	String briefIntro;
	String bonusIntro;
	String detailIntro;
	String detailUrl;
	String downloadUrl;
	String trackUrl;
	String chargeUrl;
	String reportUrl;
	String sourceTag;
	boolean downloadConfirm;
	boolean hasPackageName;
	boolean installed;
	boolean active;
	boolean paused;
	boolean apkVerified;
	boolean isInstalling;
	boolean isDone;

	OfferItem(JSONObject json) {
		offerId = json.optInt("offer_id");
		appId = json.optInt("app_id");
		adId = json.optInt("ad_id");
		pid = json.optInt("pid");
		adType = json.optInt("ad_type");
		actionType = json.optInt("action_type");
		category = json.optInt("category");
		channel = json.optInt("channel");
		points = json.optInt("points");
		name = json.optString("name");
		appName = name;
		packageName = json.optString("package_name", null);
		hasPackageName = packageName != null && packageName.length() > 0;
		iconUrl = json.optString("icon_url");
		briefIntro = json.optString("brief_intro");
		bonusIntro = json.optString("bonus_intro");
		detailIntro = json.optString("detail_intro");
		detailUrl = json.optString("detail_url");
		downloadUrl = json.optString("download_url");
		trackUrl = json.optString("track_url");
		chargeUrl = json.optString("charge_url");
		reportUrl = json.optString("report_url");
		sourceTag = json.optString("source_tag");
		downloadConfirm = json.optBoolean("download_confirm");
	}

	private OfferItem(Parcel in) {
		int[] ints = new int[9];
		in.readIntArray(ints);
		offerId = ints[0];
		appId = ints[1];
		adId = ints[2];
		pid = ints[3];
		adType = ints[4];
		actionType = ints[5];
		category = ints[6];
		channel = ints[7];
		points = ints[8];
		String[] texts = new String[13];
		in.readStringArray(texts);
		name = texts[0];
		appName = texts[1];
		packageName = texts[2];
		iconUrl = texts[3];
		briefIntro = texts[4];
		bonusIntro = texts[5];
		detailIntro = texts[6];
		detailUrl = texts[7];
		downloadUrl = texts[8];
		trackUrl = texts[9];
		chargeUrl = texts[10];
		reportUrl = texts[11];
		sourceTag = texts[12];
		boolean[] flags = new boolean[8];
		in.readBooleanArray(flags);
		downloadConfirm = flags[0];
		hasPackageName = flags[1];
		installed = flags[2];
		active = flags[3];
		paused = flags[4];
		apkVerified = flags[5];
		isInstalling = flags[6];
		isDone = flags[7];
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeIntArray(new int[] { offerId, appId, adId, pid, adType, actionType, category, channel, points });
		out.writeStringArray(new String[] { name, appName, packageName, iconUrl, briefIntro, bonusIntro,
				detailIntro, detailUrl, downloadUrl, trackUrl, chargeUrl, reportUrl, sourceTag });
		out.writeBooleanArray(new boolean[] { downloadConfirm, hasPackageName, installed, active, paused,
				apkVerified, isInstalling, isDone });
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferItem> CREATOR = new Parcelable.Creator<OfferItem>() {
		@Override
		public OfferItem createFromParcel(Parcel in) {
			return new OfferItem(in);
		}

		@Override
		public OfferItem[] newArray(int size) {
			return new OfferItem[size];
		}
	};
}
