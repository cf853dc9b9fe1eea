package com.pelnoto.hjw.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelnoto.hjw.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * 已选的图片，最后一格用来再添加一张
 */
public class GridAdapter extends BaseAdapter {
	/**
	 * Nothing is copied: edits to the caller's datalist show after notifyDataSetChanged.
	 */
	Context context;
	LinkedList<String> datalist;

	public GridAdapter(Context context, LinkedList<String> datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		// One extra cell after the images for adding another; an empty list still shows that cell.
		return datalist.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item and gives null.
		return position < datalist.size() ? datalist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
		}
		// Both branches set the image, so a recycled view never keeps an old picture.
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		if (position < datalist.size()) {
			Picasso.with(context).load(Uri.parse(datalist.get(position))).into(image);
		} else {
			image.setImageResource(R.drawable.mituo_icon_upload);
		}
		return convertView;
	}
}
