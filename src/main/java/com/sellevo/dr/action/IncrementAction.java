/*
 * Adds one to each named host variable and stores the result back as a string, e.g. "7" becomes
 * "8".
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * [Incremental Action,处理类]<br/> [Incremental Action,处理类]<br/>
 *
 */
public final class IncrementAction extends Action {

	public IncrementAction() {
	}

	@Override
	public final boolean execute(ArrayList arguments,ActionContext context,Map options) {
		// arguments must not be null, and an empty list returns false. Unset variables are
		// skipped, and a non-integer value throws NumberFormatException, leaving earlier variables
		// already incremented.
		if(arguments.size()>0){
			for(Object variableId:arguments) {
				Object value = context.getHost().getVariables().get(variableId.toString());
				if(value!=null){
					Integer intValue=Integer.parseInt(value.toString());
					context.getHost().getVariables().put(variableId.toString(),(intValue+1)+"");
				}
			}
			return true;
		}
		else{
			return false;
		}
	}

}
