package com.pelnoto.hjw;

import android.os.Bundle;

public class NewUserTaskActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showPage sets the layout before the title bar reads its views.
		showPage(R.layout.activity_newusertask, "新手任务");
	}
}
