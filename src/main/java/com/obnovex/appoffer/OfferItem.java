package com.obnovex.appoffer;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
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

	/** The server's description, kept to pass the offer on in a Parcel. */
	private final String json;

	OfferItem(JSONObject json) {
		// The whole description is kept as text, and the Parcel rebuilds every field from it.
		this.json = json.toString();
		// Missing numbers read as 0 and missing texts as empty.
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
		// Only the package name can be null, hence the hasPackageName flag.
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

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(json);
		// Device state is not in the JSON, so it travels as an array. createFromParcel must read
		// the same six flags in this order.
		out.writeBooleanArray(new boolean[] { installed, active, paused, apkVerified, isInstalling, isDone });
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferItem> CREATOR = new Parcelable.Creator<OfferItem>() {
		@Override
		public OfferItem createFromParcel(Parcel in) {
			try {
				OfferItem item = new OfferItem(new JSONObject(in.readString()));
				// Six flags, matching writeToParcel; readBooleanArray needs the lengths to agree.
				boolean[] state = new boolean[6];
				in.readBooleanArray(state);
				item.installed = state[0];
				item.active = state[1];
				item.paused = state[2];
				item.apkVerified = state[3];
				item.isInstalling = state[4];
				item.isDone = state[5];
				return item;
			} catch (JSONException e) {
				// The text came from JSONObject.toString, so a parse failure means the Parcel did
				// not come from writeToParcel.
				throw new IllegalStateException(e);
			}
		}

		@Override
		public OfferItem[] newArray(int size) {
			return new OfferItem[size];
		}
	};
}
