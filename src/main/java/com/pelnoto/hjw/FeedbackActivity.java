package com.pelnoto.hjw;

import android.os.Bundle;

public class FeedbackActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showPage needs super.onCreate first, which sets context0.
		showPage(R.layout.activity_feedback, "意见反馈");
	}
}
