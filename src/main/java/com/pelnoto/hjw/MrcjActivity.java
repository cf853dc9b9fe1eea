package com.pelnoto.hjw;

import android.os.Bundle;

public class MrcjActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's left button finishes this page.
		showPage(R.layout.activity_lottery, "每日抽奖");
	}
}
