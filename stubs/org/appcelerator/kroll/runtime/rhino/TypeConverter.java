/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/** Turns script values into the Java values native methods take, and back for callbacks. */
public class TypeConverter
{
	public static boolean jsObjectToJavaBoolean(Object value, Scriptable scope)
	{
		return Context.toBoolean(value);
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return Context.toString(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(value);
	}

	public static float jsObjectToJavaFloat(Object value, Scriptable scope)
	{
		return (float) Context.toNumber(value);
	}

	/** A function becomes a KrollFunction, another object a KrollDict; the rest stays as it is. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof Function) {
			return new ScriptFunction((Function) value);
		}
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				String key = id.toString();
				dict.put(key, jsObjectToJavaObject(ScriptableObject.getProperty(object, key), scope));
			}
			return dict;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value;
	}

	/** A Java value as a script value: a map becomes a script object. */
	static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		if (value instanceof Map) {
			Scriptable object = Context.getCurrentContext().newObject(scope);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				ScriptableObject.putProperty(object, entry.getKey().toString(), javaObjectToJsObject(entry.getValue(), scope));
			}
			return object;
		}
		return Context.javaToJS(value, scope);
	}

	/** A script function that native code calls back. */
	private static class ScriptFunction implements KrollFunction
	{
		private final Function function;

		ScriptFunction(Function function)
		{
			this.function = function;
		}

		public Object call(Object thisObject, Object[] args)
		{
			Context context = Context.enter();
			try {
				Scriptable scope = ScriptableObject.getTopLevelScope(function);
				Object[] jsArgs = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					jsArgs[i] = javaObjectToJsObject(args[i], scope);
				}
				Scriptable jsThis = thisObject instanceof Scriptable ? (Scriptable) thisObject : scope;
				return jsObjectToJavaObject(function.call(context, scope, jsThis, jsArgs), scope);
			} finally {
				Context.exit();
			}
		}
	}
}
