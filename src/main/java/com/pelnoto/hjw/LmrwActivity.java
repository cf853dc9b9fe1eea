package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;

import com.obnovex.appoffer.ZkmmAppOffer;

public class LmrwActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(R.layout.activity_lmrw, "联盟任务");
		findViewById(R.id.offer_wall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The app id comes from the string resources, and the wall opens over this page.
				ZkmmAppOffer.getInstance(LmrwActivity.this, getString(R.string.anwo_appid))
						.showOffer(LmrwActivity.this);
			}
		});
	}
}
