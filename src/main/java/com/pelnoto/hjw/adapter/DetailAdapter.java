package com.pelnoto.hjw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnoto.hjw.R;
import com.pelnoto.hjw.entity.DetailEntity;

import java.util.List;

/**
 * 信箱的对话列表：对方的消息在左，自己的在右
 */
public class DetailAdapter extends BaseAdapter {
	Context context;
	List<DetailEntity> list;

	public DetailAdapter(Context context, List<DetailEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 is the other party's messages and 1 is one's own, so getViewTypeCount must stay 2.
		return list.get(position).isComMeg() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailEntity entity = list.get(position);
		// A recycled view always has the same type and so the same layout. Only the texts are set
		// again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					entity.isComMeg() ? R.layout.wy_list_say_he_item : R.layout.wy_list_say_me_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.messagedetail_row_date)).setText(entity.getDate());
		((TextView) convertView.findViewById(R.id.messagedetail_row_text)).setText(entity.getText());
		return convertView;
	}
}
