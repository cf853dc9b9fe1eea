package com.pelnoto.hjw;

import android.os.Bundle;

public class CfdhMethodActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's left button closes this page, since firstPageFlag stays false.
		showPage(R.layout.activity_cfdhmethod, "财富兑换");
	}
}
