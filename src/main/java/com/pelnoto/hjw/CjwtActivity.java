package com.pelnoto.hjw;

import android.os.Bundle;

public class CjwtActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back button closes the page, because firstPageFlag is false here.
		showPage(R.layout.activity_cjwt, "常见问题");
	}
}
