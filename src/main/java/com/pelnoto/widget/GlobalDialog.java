/*
 * Factory for dialogs in the wy_MyDialogStyle style. createConfirmDialog inflates wy_dialog_sys,
 * shows the dialog at once, then fills in the message and wires the buttons. The caller's listener
 * receives the confirm click, and cancel only dismisses.
 */
package com.pelnoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoto.wylib.R;

public class GlobalDialog {

	/**
	 * Unlike createConfirmDialog, the dialog returned here is not yet shown.
	 */
	public static Dialog createDialog(Context context, int dlgID, Bundle args){
		Dialog dialog= new  Dialog(context, R.style.wy_MyDialogStyle);
		dialog.setContentView(dlgID);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	public  static Dialog createConfirmDialog(Context context,String msg,View.OnClickListener listener){
		final Dialog dialog_sys = new Dialog(context,
				R.style.wy_MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.wy_dialog_sys, null);
		dialog_sys.setContentView(view);
		dialog_sys.setCanceledOnTouchOutside(false);
		// Shown before the message and listeners are set, so the dialog is already visible when
		// returned.
		dialog_sys.show();
		Button ok_btn = (Button) view.findViewById(R.id.dialog_sys_submit);
		Button cancel_btn = (Button) view.findViewById(R.id.dialog_sys_cancel);
		TextView tv = (TextView) view.findViewById(R.id.dialog_sys_text);
		tv.setText(msg);
		// Only cancel dismisses the dialog, so the confirm listener must dismiss it itself if that
		// is wanted.
		ok_btn.setOnClickListener(listener);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_sys.dismiss();
			}
		});
		return  dialog_sys;
	}


}
