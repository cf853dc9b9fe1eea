/*
 * Shows an alert dialog with a single confirm button in the host activity's context.
 */
package com.sellevo.dr.action;

import android.app.AlertDialog;
import android.content.Context;

import com.sellevo.dr.host.ActivityHost;

import java.util.ArrayList;
import java.util.Map;

public final class ShowAlertAction extends Action {

	public ShowAlertAction() {

	}

	@Override
	public final boolean execute(ArrayList arguments, ActionContext context,Map options) {
		if (arguments == null || arguments.size() <= 0) {
			return false;
		} else {
			AlertDialog.Builder alertDialog;
			// The host must be an ActivityHost, or this cast throws ClassCastException.
			Context hostContext = ((ActivityHost)context.getHost()).getContext();
			String title = "温馨提示";
			String content = "";
			// One argument is the message under the default title, and two are title then message.
			// Three or more keep the default title and an empty message.
			if(arguments.size() == 1) {
				content = arguments.get(0).toString();
			} else if(arguments.size() == 2) {
				title = arguments.get(0).toString();
				content = arguments.get(1).toString();
			}
			alertDialog = new AlertDialog.Builder(hostContext, AlertDialog.THEME_HOLO_LIGHT);
			alertDialog.setTitle(title);
			alertDialog.setMessage(content);
			alertDialog.setPositiveButton("确定", new OkClickListener(this));
			alertDialog.create().show();
		}
		return true;
	}

}
