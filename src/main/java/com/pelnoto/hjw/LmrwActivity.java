package com.pelnoto.hjw;

import android.os.Bundle;

public class LmrwActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(R.layout.activity_lmrw, "联盟任务");
	}
}
