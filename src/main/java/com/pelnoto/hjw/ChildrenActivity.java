package com.pelnoto.hjw;

import android.os.Bundle;

public class ChildrenActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showPage sets the layout before the title bar looks up its views.
		showPage(R.layout.activity_children, "我的徒弟");
	}
}
