/*
 * Exposes a module object to the Rhino JavaScript runtime, with a createView method and a View
 * property. The first instance of exactly this class becomes the shared prototype, held in a
 * static field until dispose clears it. Method names are mapped to ids by findPrototypeId,
 * registered by initPrototypeId and dispatched in execIdCall. The View property is resolved
 * through the instance-id methods and cached on the nearest instance of this class in the
 * prototype chain.
 */
package com.zenberix.scanditsdk;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class ScanditsdkModulePrototype extends KrollModulePrototype 
{
	private static final String TAG = "ScanditsdkModulePrototype";
	private static final String CLASS_TAG = "ScanditsdkModule";
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Id_constructor and Id_View may both be 1 because prototype ids and instance ids are numbered
	 * separately.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_View = 1;
	private Object API_View = null;
	private static final int ISTART = 0;
	private static final int Id_createView = 2;
    
    /**
     * These match the ids above: two prototype members (constructor, createView) and one instance
     * property (View).
     */
    public static final int
        MAX_PROTOTYPE_ID    = 2,
        MAX_INSTANCE_ID     = 1;


	public ScanditsdkModulePrototype()
	{
		// Subclass instances never take the shared slot. Once it is set, later instances leave it
		// alone until dispose clears it.
		if (scanditsdkModulePrototype == null && this.getClass().equals(ScanditsdkModulePrototype.class)) {
			scanditsdkModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		this.isModule = true;
	}

	public static ScanditsdkModulePrototype getProxyPrototype()
	{
		return scanditsdkModulePrototype;
	}

	public static void dispose() 
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
	    scanditsdkModulePrototype = null;
	}

	public Scriptable getPrototype()
    {
        // The shared instance chains to the base module prototype, and every other instance chains
        // to the shared instance.
        return (this == scanditsdkModulePrototype) ? KrollModulePrototype.getProxyPrototype() : scanditsdkModulePrototype;
    }

     private static ScanditsdkModulePrototype scanditsdkModulePrototype;

    protected Class<? extends Proxy> getParent()
    {
        return KrollModulePrototype.class;
    }

	protected KrollProxySupport createProxy(String proxyClassName, Object[] args)
    {
        // Builds a ScanditsdkModule proxy tied to this object's Rhino object, passing the script
        // arguments through.
        return KrollProxy.createProxy(ScanditsdkModule.class, getRhinoObject(), args, proxyClassName);
    }

    protected int getMaxPrototypeId()
    {
        return MAX_PROTOTYPE_ID;
    }

    protected int findPrototypeId(String s)
    {
        int id = 0;
        String X = null;
        int s_length = s.length();
        // Names are filtered by length first, then compared in full. For example, 'createViews'
        // has 11 characters, is compared against 'constructor', fails equals, and yields 0.
        if (s_length==10) { X="createView";id=Id_createView; }
        else if (s_length==11) { X="constructor";id=Id_constructor; }
        if (X!=null && X!=s && !X.equals(s)) id = 0;
        
        return id;
    }

    protected void initPrototypeId(int id)
    {
        String s;
        int arity;
        switch (id) {
            case Id_constructor:   arity=0; s="constructor"; break;
            // The arity is the declared argument count only. execIdCall passes every given
            // argument on.
            case Id_createView:    arity=1; s="createView"; break;
            default:
                super.initPrototypeId(id);
                return;
        }
        
        initPrototypeMethod(CLASS_TAG, id, s, arity);
    }
 
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object result = null;
        // Functions without this class's tag belong to a parent prototype and are handled there.
        if (!f.hasTag(CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }
        
        int id = f.methodId();
        
        switch(id) {
            case Id_constructor: {
                result = jsConstructor(scope, args);
                break;
            }
            
            case Id_createView: {
                // The view proxy is built by class name from the script's arguments.
                result = ProxyFactory.createRhinoProxy(cx, scope, "com.zenberix.scanditsdk.ViewProxy", args);
                break;
            }
            
            // Any other id registered under this tag is rejected.
            default:    throw new IllegalArgumentException(String.valueOf(id)); 
        }
        return result;
    }

    protected int getMaxInstanceId()
    {
        return MAX_INSTANCE_ID;
    }

    protected int findInstanceIdInfo(String s)
    {
        int id= 0; String X = null;

        // Only a four-character name can match, and the full comparison below confirms it is
        // exactly "View".
        if (s.length()==4) {
            X="View";id=Id_View;}
        
        if (X!=null && X!=s && !X.equals(s)) id = 0;
        // PERMANENT keeps View from being deleted from the object.
        if (id != 0) id=instanceIdInfo(PERMANENT, id);
        
        return id;
    }
    
    protected String getInstanceIdName(int id)
    {
        switch (id) {
            case Id_View: return "View";
        }
        
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected Object getInstanceIdValue(int id, Scriptable start)
    {
        ScanditsdkModulePrototype proto = this;
        // Walks up from the object being read to the nearest ScanditsdkModulePrototype. If none is
        // found, this instance holds the value.
        while (start != null && !(start instanceof ScanditsdkModulePrototype)) {
            start = start.getPrototype();
        }
        if (start instanceof ScanditsdkModulePrototype) {
        	proto = (ScanditsdkModulePrototype) start;
        }
        
        switch (id) {
            case Id_View: {
                // The binding is created on the first read and reused afterwards, unless
                // setInstanceIdValue replaces it.
                if (proto.API_View == null) {
                    Context context = Context.getCurrentContext();
                    Scriptable scope = RhinoRuntime.getGlobalScope();
                    proto.API_View = KrollBindings.getProxyBinding(context, scope, "com.zenberix.scanditsdk.ViewProxy", ViewProxyPrototype.class);
                }
                return proto.API_View;
            }
        }
        
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected void setInstanceIdValue(int id, Scriptable start, Object value)
    {
        Scriptable obj = start;
        ScanditsdkModulePrototype proto = this;
        while (start != null && !(start instanceof ScanditsdkModulePrototype)) {
            start = start.getPrototype();
        }
        if (start instanceof ScanditsdkModulePrototype) {
            proto = (ScanditsdkModulePrototype) start;
        }

        switch (id) {
            case Id_View: {
                // A Proxy value replaces the cached binding on the prototype found. Any other
                // value is defined as a plain View property on the object originally written to,
                // not on that prototype.
                if (value instanceof Proxy) {
                    proto.API_View = value;
                } else {
                    defineProperty(obj, "View", value, EMPTY);
                }
                return;
            }
        }
        
        throw new IllegalArgumentException(String.valueOf(id));
    }

	public String getClassName()
	{
		return CLASS_TAG;
	}

}
