package com.pelnoto.hjw;

import android.os.Bundle;

public class GrzxActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's back button closes this page.
		showPage(R.layout.activity_grzx, "个人中心");
	}
}
