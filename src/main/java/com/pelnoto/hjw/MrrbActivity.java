package com.pelnoto.hjw;

import android.os.Bundle;

public class MrrbActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This page has a back button, since firstPageFlag is false.
		showPage(R.layout.activity_mrrb, "每日日报");
	}
}
