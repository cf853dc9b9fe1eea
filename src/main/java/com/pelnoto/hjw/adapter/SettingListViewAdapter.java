package com.pelnoto.hjw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoto.hjw.R;
import com.pelnoto.hjw.entity.SetMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class SettingListViewAdapter extends BaseAdapter{
	
	public SettingListViewAdapter() {
		super();
	}
	
	Context context;
	List<SetMenuEntity> list = new ArrayList<SetMenuEntity>();
	public SettingListViewAdapter(Context context,List<SetMenuEntity> list) {
		super();
		this.context = context;
		this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=LayoutInflater.from(context).inflate(R.layout.list_set_menu_item, null);
		System.out.println(view);
	
		TextView left_tv = (TextView) view.findViewById(R.id.left_tv);
		ImageView right_iv = (ImageView) view.findViewById(R.id.right_iv);
		ImageView right_image = (ImageView) view.findViewById(R.id.right_img);
		TextView right_tv = (TextView) view.findViewById(R.id.right_tv);
		View bottom_line=view.findViewById(R.id.bottom_line);
				
		View.OnClickListener listener=list.get(position).getListener();
		
		if(listener==null){
			view.setBackgroundResource(R.color.white);
			view.setOnClickListener(null);
			view.setClickable(false);
		}else{
			view.setOnClickListener(listener);
		}
		if(list.get(position).isLast()){
			bottom_line.setVisibility(View.INVISIBLE);
		}
		if(list.get(position).getLeftText()==null){
			view.getBackground().setAlpha(0);
			left_tv.setVisibility(View.GONE);
			right_iv.setVisibility(View.GONE);
			right_tv.setVisibility(View.GONE);
			right_image.setVisibility(View.GONE);
			bottom_line.setVisibility(View.INVISIBLE);
		}else{
			left_tv.setText(list.get(position).getLeftText());
			if(list.get(position).getImageSrc()!=null){
				right_iv.setImageResource(list.get(position).getImageSrc());
			}
			right_tv.setText(list.get(position).getRightText());
		}
		
		return view;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public Object getItem(int position) {
		return list.get(position);
	}


	@Override
	public int getCount() {
		System.out.println(list.size());
		return list.size();
	}

}
