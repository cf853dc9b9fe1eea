/*
 * Resolves a command expression in the context's scope. If the result contains '&', it is split
 * into fields, the navigator navigates with fields 0, 1, 2, 5 and 6, and the command is then
 * stored in AppConfig.lastCommand.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.config.AppConfig;
import com.sellevo.dr.host.ActivityHost;
import com.sellevo.dr.util.NavigatorFactory;
import com.sellevo.dr.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Map;

public final class SplitCommandAction extends Action {

	public SplitCommandAction() {
	}

	@Override
	public final boolean execute(ArrayList arguments, ActionContext context, Map paramMap) {
		if (arguments == null || arguments.size() <= 0) {
			return false;
		} else {
			String command = String.valueOf(arguments.get(0));
			if(ObjectUtils.isEmpty((Object)command)) {
				return false;
			}
			String finalCommand = context.evaluator.evaluate(command, context.getScope());
			try {
				// A command without '&' navigates nowhere, yet true is still returned.
				if(finalCommand.contains("&")){
					String[] fields = finalCommand.split("[&]");
					// Needs at least seven fields with fields 1 and 2 as integers, e.g.
					// "a&1&2&x&y&b&c". Any failure is caught and printed, lastCommand stays
					// unchanged, and true is still returned.
					NavigatorFactory.getInstance(((ActivityHost)context.getHost()).getContext()).navigate(fields[0], Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), fields[5], fields[6]);
					AppConfig.lastCommand = finalCommand;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
}
