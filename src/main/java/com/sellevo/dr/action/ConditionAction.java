/*
 * Evaluates a two-operand condition and dispatches one of two events. execute needs exactly five
 * arguments: left expression, operator, right expression, event on true and event on false. Each
 * operand is resolved by the context's evaluator in its scope. A null operand or an unknown
 * operator makes the result false, so the second event fires.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

public final class ConditionAction extends Action {
	private static Object resolveValue(String arg, ActionContext context) {
		return context.evaluator.evaluate(arg, context.scope);
	}

	@SuppressWarnings("unchecked")
	private boolean evaluateCondition(ActionContext context, String arg1, String operator, String arg2, String event1, String event2){
		boolean result = false;
		Object value1 = resolveValue(arg1, context);
		Object value2 = resolveValue(arg2, context);
		try {
			// Equality uses equals on the resolved objects, so the String "1" and the Integer 1
			// differ. Ordering operators parse both text forms as floats, so "2" <= "10.0" is
			// true. The operator "true" only checks that the left value is non-null.
			if(operator.equals("=="))
				result = value1 != null && value2 != null && value1.equals(value2);
			else
			if(operator.equals("!="))
				result = value1 != null && value2 != null && !value1.equals(value2);
			else
			if(operator.equals("<="))
				result = value1 != null && value2 != null && Float.parseFloat(value1.toString()) <= Float.parseFloat(value2.toString());
			else
			if(operator.equals(">="))
				result = value1 != null && value2 != null && Float.parseFloat(value1.toString()) >= Float.parseFloat(value2.toString());
			else
			if(operator.equals(">"))
				result = value1 != null && value2 != null && Float.parseFloat(value1.toString()) > Float.parseFloat(value2.toString());
			else
			if(operator.equals("<"))
				result = value1 != null && value2 != null && Float.parseFloat(value1.toString()) < Float.parseFloat(value2.toString());
			else
			if(operator.equals("true"))
				result = value1 != null;
		} catch (NumberFormatException e) {
			// Text that is not a number fails every ordering operator.
			result = false;
		}
		// An event is dispatched on every path, and true is returned whichever branch ran.
		if(result)
			context.dispatchEvent(event1);
		else
			context.dispatchEvent(event2);
			return true;
	}
	
    public ConditionAction(){
    }

	@SuppressWarnings("unchecked")
    @Override
    public final boolean execute( ArrayList arguments, ActionContext context, Map options)
    {

		// Any other argument count returns false and dispatches nothing.
		if(arguments != null && arguments.size() == 5) {
			String arg1 = arguments.get(0).toString();
			String operator = arguments.get(1).toString();
			String arg2 = arguments.get(2).toString();
			String event1 = arguments.get(3).toString();
			String event2 = arguments.get(4).toString();
			return evaluateCondition(context, arg1, operator, arg2, event1, event2);

		} else {
			return false;
		}
    }

}
