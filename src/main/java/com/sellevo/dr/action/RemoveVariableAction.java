/*
 * Deletes the host variable named by the first argument; any further arguments are ignored.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

public final class RemoveVariableAction extends Action {

    public RemoveVariableAction(){
    }

    @Override
    public final boolean execute(ArrayList arguments,ActionContext context,Map paramMap) {
		// arguments must not be null, and an empty list returns false. A name with no stored
		// variable still returns true.
		if (arguments.size() > 0) {
			String variableId = arguments.get(0).toString();
			if (variableId != null)
				context.getHost().getVariables().remove(variableId);
			return true;
		} else {
			return false;
		}
    }

}
