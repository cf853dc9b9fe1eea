package com.pelnoto.hjw;

import android.os.Bundle;

public class MrqdActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout first, then the title bar found in it.
		showPage(R.layout.activity_mrqd, "每日签到");
	}
}
