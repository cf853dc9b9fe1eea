/*
 * Builds Android dialogs from a layout resource id using library styles. createDialog returns a
 * dialog that ignores outside touches, while createMenuDialog stretches the window to full width
 * and content height and pins it to the bottom of the screen. Neither method shows the dialog, so
 * callers must call show().
 */
package com.pelnoto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelnoto.wylib.R;

public class BottomDialog {

	public static Dialog createDialog(Context context, int dlgID, Bundle args){
		Dialog dialog= new  Dialog(context, R.style.wy_BaseDialog);
		dialog.setContentView(dlgID);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	/**
	 * 底部菜单
	 * @param context
	 * @return
	 */
	public static Dialog createMenuDialog( Activity context, int layoutid) {
		Dialog dialog = new Dialog(
				  context, R.style.wy_MyDialogStyle);
		dialog.setContentView(layoutid);
		WindowManager wm = context.getWindowManager();
		Display d = wm.getDefaultDisplay();
		 // The menu spans the screen width but is only as tall as its layout; the edited
		 // attributes only take effect once written back with setAttributes.
		 WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		 p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		 p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		 dialog.getWindow().setAttributes(p);
		// Back press and outside touches both close the menu, unlike createDialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}
}
