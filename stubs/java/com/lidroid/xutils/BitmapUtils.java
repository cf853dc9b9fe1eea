/*
 * Stand-in for xUtils 2's BitmapUtils (outside code that can't be had): shows an image from a URL
 * in a view, handing the work on to Picasso.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView view, String url) {
        Picasso.with(context).load(url).into(view);
    }
}
