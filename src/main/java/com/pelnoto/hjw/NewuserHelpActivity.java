package com.pelnoto.hjw;

import android.os.Bundle;

public class NewuserHelpActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left title button closes the page, as firstPageFlag is false.
		showPage(R.layout.activity_viewflipper, "新手帮助");
	}
}
