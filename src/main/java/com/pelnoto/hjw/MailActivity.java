/*
 * Lists the locally stored DetailEntity rows in a ListView and clears SysApp.hasNewMail when
 * opened. init reads every row through DbUtils and binds them to a DetailAdapter scrolled to the
 * last entry; initView then hides the right header element and resets the flag.
 */
package com.pelnoto.hjw;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelnoto.hjw.adapter.DetailAdapter;
import com.pelnoto.hjw.entity.DetailEntity;
import com.pelnoto.sys.SysApp;

import java.util.ArrayList;
import java.util.List;

public class MailActivity extends CommonActivity {
	@ViewInject(R.id.list)
	private ListView talkView;
	private List<DetailEntity> list=new ArrayList<DetailEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail);
		ViewUtils.inject(this);
		init();
		initView();
	}

	private void initView() {
		head_right_lin.setVisibility(View.GONE);
		SysApp.hasNewMail=false;
	}

	private void init() {
		super.initTitleBar();
		topTitle.setText("我的信箱");
		List<DetailEntity> list = null;
		System.out.println(list);
		try {
			DbUtils db = DbUtils.create(this.getApplicationContext());
			list = db.findAll(DetailEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// When the query fails or returns no rows, no adapter is set and the list stays empty.
		if (list != null && list.size() > 0) {
			DetailAdapter adapter = new DetailAdapter(context0, list);
			talkView.setAdapter(adapter);
			// Selecting index count-1 scrolls to the last row, e.g. 5 rows select position 4.
			talkView.setSelection(adapter.getCount()-1);
			talkView.setDivider(null);
		}

	}

}
