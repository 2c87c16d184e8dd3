/*
 * Exposes ViewProxy methods to JavaScript running on Rhino, through Titanium's Kroll prototype
 * machinery. A script call follows one path: findPrototypeId turns a property name into a numeric
 * id, initPrototypeId registers that id as a function with a name and arity under CLASS_TAG, and
 * execIdCall later switches on the id to reach a wrapper method. Each wrapper unwraps the receiver
 * into its native ViewProxy, checks the argument count, checks the type of Boolean arguments,
 * converts the values with TypeConverter and forwards them. A single static instance acts as the
 * shared prototype; the first constructor call of this exact class sets it and dispose clears it.
 * Java exceptions thrown inside a wrapper come back to the script as Rhino runtime errors.
 */
package com.zenberix.scanditsdk;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ViewProxyPrototype extends TiViewProxyPrototype
{
    /**
     * Shared by three places: initPrototypeMethod stamps it on each function built here,
     * execIdCall handles only functions that carry it, and getClassName reports it to Rhino.
     * Functions built by the parent prototype carry a different tag and go to the superclass
     * instead.
     */
    private static final String CLASS_TAG = "ViewProxy";
    /**
     * Read once when the class loads; when TiConfig.LOGD is false, every Log.d call below is
     * skipped, but the Log.e calls made on a bad Boolean argument still run.
     */
    private static final boolean DBG = TiConfig.LOGD;
    /**
     * Log tag for every message written here; it differs from CLASS_TAG, which is the class name
     * that scripts see.
     */
    private static final String TAG = "ViewProxyPrototype";

    /**
     * Shared prototype for script-side ViewProxy objects; null until the first constructor call of
     * this exact class, and null again after dispose until another such instance is built.
     */
    private static ViewProxyPrototype viewProxyPrototype = null;

    public static ViewProxyPrototype getProxyPrototype()
    {
        // Returns the registered singleton, or null if none has been built since class load or
        // since the last dispose.
        return viewProxyPrototype;
    }
    
    public static void dispose()
    {
        if (DBG) Log.d(TAG, "dispose()");
        // Clears only the static reference; the next constructor call of this exact class becomes
        // the new singleton and calls registerUsedPrototypeClass again.
        viewProxyPrototype = null;
    }

    public ViewProxyPrototype()
    {
        // Both tests matter: the null test keeps the first instance as the singleton, and the
        // exact-class test stops a subclass instance from taking the slot and from being
        // registered with KrollGeneratedBindings under the subclass. A second plain instance is
        // still built but not registered, so its getPrototype returns the first one.
        if (viewProxyPrototype == null && getClass().equals(ViewProxyPrototype.class)) {
            viewProxyPrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
    }

    public Scriptable getPrototype() {
        // Builds a two-level chain: the singleton links to TiViewProxyPrototype's shared
        // prototype, and every other instance links to the singleton, so a lookup that misses here
        // carries on into the parent's methods. A non-singleton instance gets null here while no
        // singleton is registered.
        if (this == viewProxyPrototype) {
            return TiViewProxyPrototype.getProxyPrototype();
        } else {
            return viewProxyPrototype;
        }
    }

    // this is used in case of inheritance
    protected Class<? extends Proxy> getParent() {
        // Names the same parent class that getPrototype links the singleton to, so the inheritance
        // reported here matches the chain that is actually walked.
        return TiViewProxyPrototype.class;
    }

    // this is used in case of inheritance (to create a proxy when asked for this class)
    protected KrollProxySupport createProxy(String proxyFullAPIName, Object[] creationArgs) {
        // Always builds a ViewProxy whatever proxyFullAPIName holds; the name and creationArgs are
        // handed to KrollProxy.createProxy together with this object's Rhino object.
        return KrollProxy.createProxy(ViewProxy.class, getRhinoObject(), creationArgs, proxyFullAPIName);
    }

    public void showSearchBar(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Every wrapper below follows the same order: log when DBG is on, unwrap the receiver,
        // check the count, check or convert each argument, then call the ViewProxy method of the
        // same name. Its id is 2, and findPrototypeId reaches it by length 13 with 'h' at index 1.
        if (DBG) Log.d(TAG, "showSearchBar()");
        try {
            // The receiver is unwrapped before any argument check, so a call on the wrong receiver
            // reports the ClassCastException even when the arguments are also wrong.
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            // Only a minimum count is enforced: showSearchBar(true, 5) passes and the extra value
            // is ignored, while showSearchBar() fails here with "Expected 1 but got 0".
            if (args.length < 1) {
                throw new IllegalArgumentException("showSearchBar: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            // Rhino passes script booleans as java.lang.Boolean, so only true or false get
            // through; the number 1 or the string "true" is rejected before any conversion, and
            // the rejection is logged with Log.e as well as thrown.
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            // Runs only after the instanceof test, so the converter always gets a Boolean here.
            boolean _show = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.showSearchBar(_show);
        } catch(Throwable e) {
            // Context.throwAsScriptRuntimeEx always throws, wrapping the Java exception as a Rhino
            // runtime error the script can catch; that is how every failure in the try block,
            // count, type or cast, reaches the caller.
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void stopScanning(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Needs no arguments, so nothing past the receiver cast is checked and any arguments the
        // script passes are ignored; initPrototypeId registers it with arity 0 and findPrototypeId
        // picks it by length 12 with 't' at index 1.
        if (DBG) Log.d(TAG, "stopScanning()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.stopScanning();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setSuccessCallback(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Stores a script function on the ViewProxy. Its id is 4, and findPrototypeId reaches it
        // by length 18 with 'u' at index 4.
        if (DBG) Log.d(TAG, "setSuccessCallback()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setSuccessCallback: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            // The converted value is cast, not checked: a value that does not come back as a
            // KrollFunction fails the cast, and the ClassCastException reaches the script through
            // the catch, while a null result passes the cast unchanged.
            KrollFunction _callback = (KrollFunction) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            thisProxy.setSuccessCallback(_callback);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void force2dRecognition(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes one Boolean behind the same instanceof guard as showSearchBar, so
        // force2dRecognition(false) forwards false and force2dRecognition(0) is rejected.
        // findPrototypeId reaches it by length 18 with 'e' at index 4.
        if (DBG) Log.d(TAG, "force2dRecognition()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("force2dRecognition: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _model = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.force2dRecognition(_model);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void handleSetOrientation(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments, unlike setOrientation, which takes one int; it is registered with
        // arity 0 and found by length 20 with 'd' at index 3.
        if (DBG) Log.d(TAG, "handleSetOrientation()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.handleSetOrientation();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setToolBarButtonCaption(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Only the count is checked, not the type, so a number or an object is handed to
        // jsObjectToJavaString for conversion instead of being rejected as the Boolean setters
        // reject wrong types. Found by length 23 with 'T' at index 3.
        if (DBG) Log.d(TAG, "setToolBarButtonCaption()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setToolBarButtonCaption: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setToolBarButtonCaption(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setSearchBarActionButtonCaption(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the same count-only check as setToolBarButtonCaption;
        // findPrototypeId tells this name from setSearchBarCancelButtonCaption only by the
        // character at index 12, 'A' here.
        if (DBG) Log.d(TAG, "setSearchBarActionButtonCaption()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setSearchBarActionButtonCaption: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setSearchBarActionButtonCaption(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setUpceEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // The type error text is the same for every Boolean setter and does not name the method,
        // so the method name appears only in the Log.d line, and only when DBG is on. Found by
        // length 14 with 'U' at index 3.
        if (DBG) Log.d(TAG, "setUpceEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setUpceEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setUpceEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void drawStaticViewfinder(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean, checked by instanceof before conversion; it is registered with arity 1 and
        // found by length 20 with 'w' at index 3.
        if (DBG) Log.d(TAG, "drawStaticViewfinder()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("drawStaticViewfinder: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _draw = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.drawStaticViewfinder(_draw);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setInverseRecognitionEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; it is found by length 28 with 'n' at index 4, which
        // separates it from the three other 28-character names.
        if (DBG) Log.d(TAG, "setInverseRecognitionEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setInverseRecognitionEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setInverseRecognitionEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setViewfinderSize(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Requires two numbers and forwards both as floats; for setViewfinderSize(0.5, 0.8) the
        // ViewProxy receives 0.5f and 0.8f, while a single argument fails the count check before
        // either value is converted.
        if (DBG) Log.d(TAG, "setViewfinderSize()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 2) {
                throw new IllegalArgumentException("setViewfinderSize: Invalid number of arguments. Expected 2 but got " + args.length);
            }
            // args[0] is read as the portrait width and args[1] as the landscape width, so
            // swapping them in the script swaps them here too.
            float _portraitWidth = TypeConverter.jsObjectToJavaFloat(args[0], thisObj);
            float _landscapeWidth = TypeConverter.jsObjectToJavaFloat(args[1], thisObj);
            thisProxy.setViewfinderSize(_portraitWidth, _landscapeWidth);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setSearchBarCancelButtonCaption(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument, count-only check; findPrototypeId reaches it by length 31 with 'C' at
        // index 12, just after the shared prefix setSearchBar.
        if (DBG) Log.d(TAG, "setSearchBarCancelButtonCaption()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setSearchBarCancelButtonCaption: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setSearchBarCancelButtonCaption(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void ignorePreviewAspectRatio(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments and is registered with arity 0; findPrototypeId tells it from
        // setScanningHotSpotHeight by the first character, 'i'.
        if (DBG) Log.d(TAG, "ignorePreviewAspectRatio()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.ignorePreviewAspectRatio();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void drawViewfinderTextHook(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; its name is the only one of length 22, so
        // findPrototypeId needs no character test to pick it.
        if (DBG) Log.d(TAG, "drawViewfinderTextHook()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("drawViewfinderTextHook: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.drawViewfinderTextHook(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setScanningHotSpot(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Two floats, x then y, both required; with setScanningHotSpot(0.5) the count check fails
        // and neither value is converted. Found by length 18 with 'c' at index 4.
        if (DBG) Log.d(TAG, "setScanningHotSpot()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 2) {
                throw new IllegalArgumentException("setScanningHotSpot: Invalid number of arguments. Expected 2 but got " + args.length);
            }
            // The order of args sets which axis gets which value; no range check is made here, so
            // any number the converter accepts is forwarded.
            float _x = TypeConverter.jsObjectToJavaFloat(args[0], thisObj);
            float _y = TypeConverter.jsObjectToJavaFloat(args[1], thisObj);
            thisProxy.setScanningHotSpot(_x, _y);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setInfoBannerOffset(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One value converted to float with no range check; its name is the only one of length 19.
        if (DBG) Log.d(TAG, "setInfoBannerOffset()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setInfoBannerOffset: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            float _offset = TypeConverter.jsObjectToJavaFloat(args[0], thisObj);
            thisProxy.setInfoBannerOffset(_offset);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setDataMatrixEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 20 with 'D' at index 3, which
        // separates it from set1DScanningEnabled and set2DScanningEnabled.
        if (DBG) Log.d(TAG, "setDataMatrixEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setDataMatrixEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setDataMatrixEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void reset(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments; its name is the only one of length 5, so findPrototypeId selects it
        // by length alone and then confirms the full name.
        if (DBG) Log.d(TAG, "reset()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.reset();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setOrientation(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One value converted with jsObjectToJavaInt; nothing here checks a range, so which values
        // are accepted is up to ViewProxy.setOrientation. Found by length 14 with 'O' at index 3.
        if (DBG) Log.d(TAG, "setOrientation()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setOrientation: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            int _orientation = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            thisProxy.setOrientation(_orientation);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTorchButtonRelativePositionAndSize(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Reads a single Boolean, matching its arity of 1 in initPrototypeId; no position or size
        // numbers are read here. Its name, at 37 characters, is the longest one findPrototypeId
        // matches.
        if (DBG) Log.d(TAG, "setTorchButtonRelativePositionAndSize()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTorchButtonRelativePositionAndSize: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setTorchButtonRelativePositionAndSize(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setMinSearchBarBarcodeLength(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Forwards one int with no range check and no comparison against the value given to
        // setMaxSearchBarBarcodeLength, so any ordering between the two is left to ViewProxy.
        // Found by length 28 with 'i' at index 4.
        if (DBG) Log.d(TAG, "setMinSearchBarBarcodeLength()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setMinSearchBarBarcodeLength: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            int _minLength = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            thisProxy.setMinSearchBarBarcodeLength(_minLength);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setCancelCallback(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Same convert-then-cast handling as setSuccessCallback, so a value that is not a function
        // fails with a ClassCastException passed on to the script. Found by length 17 with 'n' at
        // index 5.
        if (DBG) Log.d(TAG, "setCancelCallback()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setCancelCallback: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            KrollFunction _callback = (KrollFunction) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            thisProxy.setCancelCallback(_callback);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTorchEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; it is a separate entry point from switchTorchOn,
        // which takes a Boolean too, and each forwards to its own ViewProxy method.
        if (DBG) Log.d(TAG, "setTorchEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTorchEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setTorchEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void resetGUI(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments; its name is the only one of length 8, and it is id 25.
        if (DBG) Log.d(TAG, "resetGUI()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.resetGUI();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setItfEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 13 with 'e' at index 1, the same test
        // that sends any other 13-character name starting "se" to this candidate before the final
        // equality check.
        if (DBG) Log.d(TAG, "setItfEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setItfEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setItfEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setMicroDataMatrixEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; its name is the only one of length 25, so no
        // character test is made for it.
        if (DBG) Log.d(TAG, "setMicroDataMatrixEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setMicroDataMatrixEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setMicroDataMatrixEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setQrEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 12 with 'e' at index 1, id 28.
        if (DBG) Log.d(TAG, "setQrEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setQrEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setQrEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setSize(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Two ints, width then height, both required; it differs from handleSetSize, which takes
        // none. It is registered with arity 2, one of four such methods.
        if (DBG) Log.d(TAG, "setSize()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 2) {
                throw new IllegalArgumentException("setSize: Invalid number of arguments. Expected 2 but got " + args.length);
            }
            int _width = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            int _height = TypeConverter.jsObjectToJavaInt(args[1], thisObj);
            thisProxy.setSize(_width, _height);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setMaxSearchBarBarcodeLength(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Forwards one int with no range check; found by length 28 with 'a' at index 4.
        if (DBG) Log.d(TAG, "setMaxSearchBarBarcodeLength()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setMaxSearchBarBarcodeLength: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            int _maxLength = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
            thisProxy.setMaxSearchBarBarcodeLength(_maxLength);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTextForInitializingCamera(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the count-only check; found by length 28 with 'e' at index 4.
        if (DBG) Log.d(TAG, "setTextForInitializingCamera()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTextForInitializingCamera: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setTextForInitializingCamera(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setVibrateEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 17 with 'b' at index 5.
        if (DBG) Log.d(TAG, "setVibrateEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setVibrateEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _vibrate = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setVibrateEnabled(_vibrate);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setCode128Enabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 17 with 'd' at index 5, which
        // separates it from setCancelCallback even though both start with "setC".
        if (DBG) Log.d(TAG, "setCode128Enabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setCode128Enabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setCode128Enabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void init(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Requires two arguments, a string then an int; init("abc") fails the count check before
        // anything is converted. Its name is the shortest one findPrototypeId matches, by length 4
        // alone.
        if (DBG) Log.d(TAG, "init()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 2) {
                throw new IllegalArgumentException("init: Invalid number of arguments. Expected 2 but got " + args.length);
            }
            // args[0] is converted to a String and args[1] to an int, in that order; a failure in
            // either conversion is caught below and passed on to the script.
            String _appKey = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            int _style = TypeConverter.jsObjectToJavaInt(args[1], thisObj);
            thisProxy.init(_appKey, _style);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTextForInitialScanScreenState(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the count-only check; its name is the only one of length 32.
        if (DBG) Log.d(TAG, "setTextForInitialScanScreenState()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTextForInitialScanScreenState: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setTextForInitialScanScreenState(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setCode39Enabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; its name is the only one of length 16.
        if (DBG) Log.d(TAG, "setCode39Enabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setCode39Enabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setCode39Enabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTextForBarcodePresenceDetected(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the count-only check; its name is the only one of length 33.
        if (DBG) Log.d(TAG, "setTextForBarcodePresenceDetected()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTextForBarcodePresenceDetected: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setTextForBarcodePresenceDetected(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void startScanning(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments and is registered with arity 0; found by length 13 with 't' at index
        // 1, id 38.
        if (DBG) Log.d(TAG, "startScanning()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.startScanning();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setSearchBarPlaceholderText(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the count-only check; its name is the only one of length 27.
        if (DBG) Log.d(TAG, "setSearchBarPlaceholderText()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setSearchBarPlaceholderText: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setSearchBarPlaceholderText(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setBeepEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 14 with 'B' at index 3.
        if (DBG) Log.d(TAG, "setBeepEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setBeepEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setBeepEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void switchTorchOn(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Reads a Boolean rather than acting as a plain "on" switch: switchTorchOn(false) passes
        // the guard and forwards false. Found by length 13 with 'w' at index 1.
        if (DBG) Log.d(TAG, "switchTorchOn()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("switchTorchOn: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.switchTorchOn(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setTextForBarcodeDecodingInProgress(Context ctx, Scriptable thisObj, Object[] args)
    {
        // String argument with the count-only check; its name, at 35 characters, is the only one
        // of that length.
        if (DBG) Log.d(TAG, "setTextForBarcodeDecodingInProgress()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setTextForBarcodeDecodingInProgress: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            String _text = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            thisProxy.setTextForBarcodeDecodingInProgress(_text);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void showToolBar(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 11 with 's' as the first character,
        // which separates it from "constructor".
        if (DBG) Log.d(TAG, "showToolBar()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("showToolBar: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _show = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.showToolBar(_show);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setEan13AndUpc12Enabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 23 with 'E' at index 3.
        if (DBG) Log.d(TAG, "setEan13AndUpc12Enabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setEan13AndUpc12Enabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setEan13AndUpc12Enabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void set2DScanningEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 20 with '2' at index 3, which is the
        // only character that separates it from set1DScanningEnabled.
        if (DBG) Log.d(TAG, "set2DScanningEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("set2DScanningEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.set2DScanningEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void set1DScanningEnabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 20 with '1' at index 3.
        if (DBG) Log.d(TAG, "set1DScanningEnabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("set1DScanningEnabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.set1DScanningEnabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void handleSetSize(Context ctx, Scriptable thisObj, Object[] args)
    {
        // Takes no arguments, unlike setSize; found by length 13 with 'a' at index 1.
        if (DBG) Log.d(TAG, "handleSetSize()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            thisProxy.handleSetSize();
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setEan8Enabled(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One Boolean with the shared guard; found by length 14 with 'E' at index 3.
        if (DBG) Log.d(TAG, "setEan8Enabled()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setEan8Enabled: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            if (!(args[0] instanceof Boolean)) {
                String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
                Log.e(TAG, errorMessage);
                throw new IllegalArgumentException(errorMessage);
            }
            boolean _enabled = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
            thisProxy.setEan8Enabled(_enabled);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }

    public void setScanningHotSpotHeight(Context ctx, Scriptable thisObj, Object[] args)
    {
        // One value converted to float with no range check; found by length 24 with 's' as the
        // first character, id 49, the highest id in use.
        if (DBG) Log.d(TAG, "setScanningHotSpotHeight()");
        try {
            ViewProxy thisProxy = (ViewProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("setScanningHotSpotHeight: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            float _height = TypeConverter.jsObjectToJavaFloat(args[0], thisObj);
            thisProxy.setScanningHotSpotHeight(_height);
        } catch(Throwable e) {
            Context.throwAsScriptRuntimeEx(e);
        }
    }


    // Infrastructure
    protected int getMaxPrototypeId() {
        // Must equal the largest Id_ constant; adding a wrapper means giving it id 50 and raising
        // MAX_PROTOTYPE_ID to match, or the new id falls outside the range this returns.
        return ViewProxyPrototype.MAX_PROTOTYPE_ID;
    }

    // picks a candidate by name length and a distinguishing character, then verifies the full name
    protected int findPrototypeId(String s)
    {
        // 0 is the "not found" result, which is why no method id uses it.
        int id = 0;
        // Holds the one candidate name the switch picks; it stays null when the length has no case
        // or when the tested character matches no candidate.
        String X = null;
        int c;
        // Worked example: "setQrEnabled" has length 12 and 'e' at index 1, so X becomes
        // "setQrEnabled" and id becomes 28, the check after the switch passes, and 28 is returned.
        // A length with no case, such as 6 or 21, leaves X null and returns 0.
        L: switch (s.length())
        {
            case 4:
            {
                X = "init"; id = ViewProxyPrototype.Id_init; break L;
            }
            case 5:
            {
                X = "reset"; id = ViewProxyPrototype.Id_reset; break L;
            }
            case 7:
            {
                X = "setSize"; id = ViewProxyPrototype.Id_setSize; break L;
            }
            case 8:
            {
                X = "resetGUI"; id = ViewProxyPrototype.Id_resetGUI; break L;
            }
            // Two names have length 11, so the first character tells them apart. Any other first
            // character falls through with X still null and returns 0.
            case 11:
            {
                c = s.charAt(0);
                if (c == 'c') { X = "constructor"; id = ViewProxyPrototype.Id_constructor; break L; }
                if (c == 's') { X = "showToolBar"; id = ViewProxyPrototype.Id_showToolBar; break L; }
                break;
            }
            case 12:
            {
                // Index 1 is 'e' for "setQrEnabled" and 't' for "stopScanning"; for any other
                // letter X stays null.
                c = s.charAt(1);
                if (c == 'e') { X = "setQrEnabled"; id = ViewProxyPrototype.Id_setQrEnabled; break L; }
                if (c == 't') { X = "stopScanning"; id = ViewProxyPrototype.Id_stopScanning; break L; }
                break;
            }
            case 13:
            {
                // "setQrDisabled" also has length 13 and 'e' at index 1, so setItfEnabled is
                // picked as the candidate; the equality test after the switch then fails and 0 is
                // returned.
                switch (s.charAt(1))
                {
                    case 'a':
                    {
                        X = "handleSetSize"; id = ViewProxyPrototype.Id_handleSetSize; break L;
                    }
                    case 'e':
                    {
                        X = "setItfEnabled"; id = ViewProxyPrototype.Id_setItfEnabled; break L;
                    }
                    case 'h':
                    {
                        X = "showSearchBar"; id = ViewProxyPrototype.Id_showSearchBar; break L;
                    }
                    case 't':
                    {
                        X = "startScanning"; id = ViewProxyPrototype.Id_startScanning; break L;
                    }
                    case 'w':
                    {
                        X = "switchTorchOn"; id = ViewProxyPrototype.Id_switchTorchOn; break L;
                    }
                }
                break;
            }
            case 14:
            {
                // Index 3 is the first letter after "set" in all four 14-character names: B, E, O
                // and U.
                switch (s.charAt(3))
                {
                    case 'B':
                    {
                        X = "setBeepEnabled"; id = ViewProxyPrototype.Id_setBeepEnabled; break L;
                    }
                    case 'E':
                    {
                        X = "setEan8Enabled"; id = ViewProxyPrototype.Id_setEan8Enabled; break L;
                    }
                    case 'O':
                    {
                        X = "setOrientation"; id = ViewProxyPrototype.Id_setOrientation; break L;
                    }
                    case 'U':
                    {
                        X = "setUpceEnabled"; id = ViewProxyPrototype.Id_setUpceEnabled; break L;
                    }
                }
                break;
            }
            case 15:
            {
                // Only one name has length 15, so no character is examined; the check after the
                // switch rejects any other 15-character string.
                X = "setTorchEnabled"; id = ViewProxyPrototype.Id_setTorchEnabled; break L;
            }
            case 16:
            {
                X = "setCode39Enabled"; id = ViewProxyPrototype.Id_setCode39Enabled; break L;
            }
            case 17:
            {
                // Index 5 separates the four 17-character names: 'b' in setVibrateEnabled, 'd' in
                // setCode128Enabled, 'e' in setViewfinderSize and 'n' in setCancelCallback.
                switch (s.charAt(5))
                {
                    case 'b':
                    {
                        X = "setVibrateEnabled"; id = ViewProxyPrototype.Id_setVibrateEnabled; break L;
                    }
                    case 'd':
                    {
                        X = "setCode128Enabled"; id = ViewProxyPrototype.Id_setCode128Enabled; break L;
                    }
                    case 'e':
                    {
                        X = "setViewfinderSize"; id = ViewProxyPrototype.Id_setViewfinderSize; break L;
                    }
                    case 'n':
                    {
                        X = "setCancelCallback"; id = ViewProxyPrototype.Id_setCancelCallback; break L;
                    }
                }
                break;
            }
            // The three 18-character names are told apart by the character at index 4.
            case 18:
            {
                c = s.charAt(4);
                if (c == 'c') { X = "setScanningHotSpot"; id = ViewProxyPrototype.Id_setScanningHotSpot; break L; }
                if (c == 'e') { X = "force2dRecognition"; id = ViewProxyPrototype.Id_force2dRecognition; break L; }
                if (c == 'u') { X = "setSuccessCallback"; id = ViewProxyPrototype.Id_setSuccessCallback; break L; }
                break;
            }
            case 19:
            {
                X = "setInfoBannerOffset"; id = ViewProxyPrototype.Id_setInfoBannerOffset; break L;
            }
            case 20:
            {
                // Index 3 separates five names: '1' and '2' for the scanning flags, 'D' for
                // setDataMatrixEnabled, 'd' from "handle" and 'w' from "draw".
                switch (s.charAt(3))
                {
                    case '1':
                    {
                        X = "set1DScanningEnabled"; id = ViewProxyPrototype.Id_set1DScanningEnabled; break L;
                    }
                    case '2':
                    {
                        X = "set2DScanningEnabled"; id = ViewProxyPrototype.Id_set2DScanningEnabled; break L;
                    }
                    case 'D':
                    {
                        X = "setDataMatrixEnabled"; id = ViewProxyPrototype.Id_setDataMatrixEnabled; break L;
                    }
                    case 'd':
                    {
                        X = "handleSetOrientation"; id = ViewProxyPrototype.Id_handleSetOrientation; break L;
                    }
                    case 'w':
                    {
                        X = "drawStaticViewfinder"; id = ViewProxyPrototype.Id_drawStaticViewfinder; break L;
                    }
                }
                break;
            }
            case 22:
            {
                X = "drawViewfinderTextHook"; id = ViewProxyPrototype.Id_drawViewfinderTextHook; break L;
            }
            case 23:
            {
                // Index 3 is the first letter after "set": 'E' for setEan13AndUpc12Enabled and 'T'
                // for setToolBarButtonCaption.
                c = s.charAt(3);
                if (c == 'E') { X = "setEan13AndUpc12Enabled"; id = ViewProxyPrototype.Id_setEan13AndUpc12Enabled; break L; }
                if (c == 'T') { X = "setToolBarButtonCaption"; id = ViewProxyPrototype.Id_setToolBarButtonCaption; break L; }
                break;
            }
            case 24:
            {
                // The first character separates the two 24-character names, 'i' and 's'.
                c = s.charAt(0);
                if (c == 'i') { X = "ignorePreviewAspectRatio"; id = ViewProxyPrototype.Id_ignorePreviewAspectRatio; break L; }
                if (c == 's') { X = "setScanningHotSpotHeight"; id = ViewProxyPrototype.Id_setScanningHotSpotHeight; break L; }
                break;
            }
            case 25:
            {
                X = "setMicroDataMatrixEnabled"; id = ViewProxyPrototype.Id_setMicroDataMatrixEnabled; break L;
            }
            case 27:
            {
                X = "setSearchBarPlaceholderText"; id = ViewProxyPrototype.Id_setSearchBarPlaceholderText; break L;
            }
            case 28:
            {
                // Index 4 is the second letter after "set" and differs across all four
                // 28-character names: a, e, i and n.
                switch (s.charAt(4))
                {
                    case 'a':
                    {
                        X = "setMaxSearchBarBarcodeLength"; id = ViewProxyPrototype.Id_setMaxSearchBarBarcodeLength; break L;
                    }
                    case 'e':
                    {
                        X = "setTextForInitializingCamera"; id = ViewProxyPrototype.Id_setTextForInitializingCamera; break L;
                    }
                    case 'i':
                    {
                        X = "setMinSearchBarBarcodeLength"; id = ViewProxyPrototype.Id_setMinSearchBarBarcodeLength; break L;
                    }
                    case 'n':
                    {
                        X = "setInverseRecognitionEnabled"; id = ViewProxyPrototype.Id_setInverseRecognitionEnabled; break L;
                    }
                }
                break;
            }
            case 31:
            {
                // Index 12 is the first letter after the shared 12-character prefix
                // "setSearchBar", 'A' or 'C'.
                c = s.charAt(12);
                if (c == 'A') { X = "setSearchBarActionButtonCaption"; id = ViewProxyPrototype.Id_setSearchBarActionButtonCaption; break L; }
                if (c == 'C') { X = "setSearchBarCancelButtonCaption"; id = ViewProxyPrototype.Id_setSearchBarCancelButtonCaption; break L; }
                break;
            }
            case 32:
            {
                X = "setTextForInitialScanScreenState"; id = ViewProxyPrototype.Id_setTextForInitialScanScreenState; break L;
            }
            case 33:
            {
                X = "setTextForBarcodePresenceDetected"; id = ViewProxyPrototype.Id_setTextForBarcodePresenceDetected; break L;
            }
            case 35:
            {
                X = "setTextForBarcodeDecodingInProgress"; id = ViewProxyPrototype.Id_setTextForBarcodeDecodingInProgress; break L;
            }
            case 37:
            {
                X = "setTorchButtonRelativePositionAndSize"; id = ViewProxyPrototype.Id_setTorchButtonRelativePositionAndSize; break L;
            }
        }

        // X != s is a fast path for when the caller passes the same String instance; otherwise
        // equals decides. A mismatch resets id to 0, so a wrong name whose length and tested
        // letter happen to fit is never taken for a method.
        if (X != null && X != s && !X.equals(s)) {
            id = 0;
        }
        return id;
    }

    protected void initPrototypeId(int id)
    {
        // Receives ids from findPrototypeId and, for each one, fixes the name and arity scripts
        // see; the arity is the count the wrapper requires, 0 for the no-argument calls, 2 for
        // setViewfinderSize, setScanningHotSpot, setSize and init, and 1 for the rest.
        String s;
        int arity;
        switch (id) {
            case ViewProxyPrototype.Id_constructor:
                arity = 0; s = "constructor"; break;
            case ViewProxyPrototype.Id_showSearchBar:
                arity = 1; s = "showSearchBar"; break;
            case ViewProxyPrototype.Id_stopScanning:
                arity = 0; s = "stopScanning"; break;
            case ViewProxyPrototype.Id_setSuccessCallback:
                arity = 1; s = "setSuccessCallback"; break;
            case ViewProxyPrototype.Id_force2dRecognition:
                arity = 1; s = "force2dRecognition"; break;
            case ViewProxyPrototype.Id_handleSetOrientation:
                arity = 0; s = "handleSetOrientation"; break;
            case ViewProxyPrototype.Id_setToolBarButtonCaption:
                arity = 1; s = "setToolBarButtonCaption"; break;
            case ViewProxyPrototype.Id_setSearchBarActionButtonCaption:
                arity = 1; s = "setSearchBarActionButtonCaption"; break;
            case ViewProxyPrototype.Id_setUpceEnabled:
                arity = 1; s = "setUpceEnabled"; break;
            case ViewProxyPrototype.Id_drawStaticViewfinder:
                arity = 1; s = "drawStaticViewfinder"; break;
            case ViewProxyPrototype.Id_setInverseRecognitionEnabled:
                arity = 1; s = "setInverseRecognitionEnabled"; break;
            case ViewProxyPrototype.Id_setViewfinderSize:
                arity = 2; s = "setViewfinderSize"; break;
            case ViewProxyPrototype.Id_setSearchBarCancelButtonCaption:
                arity = 1; s = "setSearchBarCancelButtonCaption"; break;
            case ViewProxyPrototype.Id_ignorePreviewAspectRatio:
                arity = 0; s = "ignorePreviewAspectRatio"; break;
            case ViewProxyPrototype.Id_drawViewfinderTextHook:
                arity = 1; s = "drawViewfinderTextHook"; break;
            case ViewProxyPrototype.Id_setScanningHotSpot:
                arity = 2; s = "setScanningHotSpot"; break;
            case ViewProxyPrototype.Id_setInfoBannerOffset:
                arity = 1; s = "setInfoBannerOffset"; break;
            case ViewProxyPrototype.Id_setDataMatrixEnabled:
                arity = 1; s = "setDataMatrixEnabled"; break;
            case ViewProxyPrototype.Id_reset:
                arity = 0; s = "reset"; break;
            case ViewProxyPrototype.Id_setOrientation:
                arity = 1; s = "setOrientation"; break;
            case ViewProxyPrototype.Id_setTorchButtonRelativePositionAndSize:
                arity = 1; s = "setTorchButtonRelativePositionAndSize"; break;
            case ViewProxyPrototype.Id_setMinSearchBarBarcodeLength:
                arity = 1; s = "setMinSearchBarBarcodeLength"; break;
            case ViewProxyPrototype.Id_setCancelCallback:
                arity = 1; s = "setCancelCallback"; break;
            case ViewProxyPrototype.Id_setTorchEnabled:
                arity = 1; s = "setTorchEnabled"; break;
            case ViewProxyPrototype.Id_resetGUI:
                arity = 0; s = "resetGUI"; break;
            case ViewProxyPrototype.Id_setItfEnabled:
                arity = 1; s = "setItfEnabled"; break;
            case ViewProxyPrototype.Id_setMicroDataMatrixEnabled:
                arity = 1; s = "setMicroDataMatrixEnabled"; break;
            case ViewProxyPrototype.Id_setQrEnabled:
                arity = 1; s = "setQrEnabled"; break;
            case ViewProxyPrototype.Id_setSize:
                arity = 2; s = "setSize"; break;
            case ViewProxyPrototype.Id_setMaxSearchBarBarcodeLength:
                arity = 1; s = "setMaxSearchBarBarcodeLength"; break;
            case ViewProxyPrototype.Id_setTextForInitializingCamera:
                arity = 1; s = "setTextForInitializingCamera"; break;
            case ViewProxyPrototype.Id_setVibrateEnabled:
                arity = 1; s = "setVibrateEnabled"; break;
            case ViewProxyPrototype.Id_setCode128Enabled:
                arity = 1; s = "setCode128Enabled"; break;
            case ViewProxyPrototype.Id_init:
                arity = 2; s = "init"; break;
            case ViewProxyPrototype.Id_setTextForInitialScanScreenState:
                arity = 1; s = "setTextForInitialScanScreenState"; break;
            case ViewProxyPrototype.Id_setCode39Enabled:
                arity = 1; s = "setCode39Enabled"; break;
            case ViewProxyPrototype.Id_setTextForBarcodePresenceDetected:
                arity = 1; s = "setTextForBarcodePresenceDetected"; break;
            case ViewProxyPrototype.Id_startScanning:
                arity = 0; s = "startScanning"; break;
            case ViewProxyPrototype.Id_setSearchBarPlaceholderText:
                arity = 1; s = "setSearchBarPlaceholderText"; break;
            case ViewProxyPrototype.Id_setBeepEnabled:
                arity = 1; s = "setBeepEnabled"; break;
            case ViewProxyPrototype.Id_switchTorchOn:
                arity = 1; s = "switchTorchOn"; break;
            case ViewProxyPrototype.Id_setTextForBarcodeDecodingInProgress:
                arity = 1; s = "setTextForBarcodeDecodingInProgress"; break;
            case ViewProxyPrototype.Id_showToolBar:
                arity = 1; s = "showToolBar"; break;
            case ViewProxyPrototype.Id_setEan13AndUpc12Enabled:
                arity = 1; s = "setEan13AndUpc12Enabled"; break;
            case ViewProxyPrototype.Id_set2DScanningEnabled:
                arity = 1; s = "set2DScanningEnabled"; break;
            case ViewProxyPrototype.Id_set1DScanningEnabled:
                arity = 1; s = "set1DScanningEnabled"; break;
            case ViewProxyPrototype.Id_handleSetSize:
                arity = 0; s = "handleSetSize"; break;
            case ViewProxyPrototype.Id_setEan8Enabled:
                arity = 1; s = "setEan8Enabled"; break;
            case ViewProxyPrototype.Id_setScanningHotSpotHeight:
                arity = 1; s = "setScanningHotSpotHeight"; break;
            default:
                // Ids not listed here belong to the parent prototype, so they go to
                // TiViewProxyPrototype and this method returns without registering anything
                // itself.
                super.initPrototypeId(id);
                return;
        }
        // Registers the function under CLASS_TAG, which is what later lets execIdCall recognise
        // the call as one of its own.
        initPrototypeMethod(ViewProxyPrototype.CLASS_TAG, id, s, arity);
    }

    public static final int MAX_INSTANCE_ID = -1;
    // highest id used by the prototype methods below
    public static final int MAX_PROTOTYPE_ID = 49;

    /**
     * Ids run from 1 to 49 with no gaps and 0 left free as the "not found" value. The same
     * constants drive findPrototypeId, initPrototypeId and execIdCall, so a new method needs a
     * case in all three.
     */
    private static final int
        Id_constructor = 1,
        Id_showSearchBar = 2,
        Id_stopScanning = 3,
        Id_setSuccessCallback = 4,
        Id_force2dRecognition = 5,
        Id_handleSetOrientation = 6,
        Id_setToolBarButtonCaption = 7,
        Id_setSearchBarActionButtonCaption = 8,
        Id_setUpceEnabled = 9,
        Id_drawStaticViewfinder = 10,
        Id_setInverseRecognitionEnabled = 11,
        Id_setViewfinderSize = 12,
        Id_setSearchBarCancelButtonCaption = 13,
        Id_ignorePreviewAspectRatio = 14,
        Id_drawViewfinderTextHook = 15,
        Id_setScanningHotSpot = 16,
        Id_setInfoBannerOffset = 17,
        Id_setDataMatrixEnabled = 18,
        Id_reset = 19,
        Id_setOrientation = 20,
        Id_setTorchButtonRelativePositionAndSize = 21,
        Id_setMinSearchBarBarcodeLength = 22,
        Id_setCancelCallback = 23,
        Id_setTorchEnabled = 24,
        Id_resetGUI = 25,
        Id_setItfEnabled = 26,
        Id_setMicroDataMatrixEnabled = 27,
        Id_setQrEnabled = 28,
        Id_setSize = 29,
        Id_setMaxSearchBarBarcodeLength = 30,
        Id_setTextForInitializingCamera = 31,
        Id_setVibrateEnabled = 32,
        Id_setCode128Enabled = 33,
        Id_init = 34,
        Id_setTextForInitialScanScreenState = 35,
        Id_setCode39Enabled = 36,
        Id_setTextForBarcodePresenceDetected = 37,
        Id_startScanning = 38,
        Id_setSearchBarPlaceholderText = 39,
        Id_setBeepEnabled = 40,
        Id_switchTorchOn = 41,
        Id_setTextForBarcodeDecodingInProgress = 42,
        Id_showToolBar = 43,
        Id_setEan13AndUpc12Enabled = 44,
        Id_set2DScanningEnabled = 45,
        Id_set1DScanningEnabled = 46,
        Id_handleSetSize = 47,
        Id_setEan8Enabled = 48,
        Id_setScanningHotSpotHeight = 49;

    @Override
    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Functions built by the parent class carry a different tag and are handed to super, so
        // the switch below only sees ids defined here.
        if (!f.hasTag(ViewProxyPrototype.CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }

        // No wrapper produces a value, so the script gets undefined from all of them; only the
        // constructor case replaces it.
        Object retval = Undefined.instance;
        // walk up the prototype chain until the ViewProxyPrototype instance is found
        while (thisObj != null && !(thisObj instanceof ViewProxyPrototype)) {
            // Each step moves one link up the chain; if no link is a ViewProxyPrototype, the loop
            // ends with thisObj null.
            thisObj = thisObj.getPrototype();
        }
        

        // The id was set on the function by initPrototypeMethod, so it is one of the Id_ constants
        // whenever the tag check above passed.
        int id = f.methodId();
        switch (id) {
            case Id_constructor:
                // The only case whose result reaches the script; jsConstructor receives the scope
                // rather than thisObj.
                retval = jsConstructor(scope, args);
            break;
            case Id_showSearchBar:
                showSearchBar(cx, thisObj, args);
                break;
            case Id_stopScanning:
                stopScanning(cx, thisObj, args);
                break;
            case Id_setSuccessCallback:
                setSuccessCallback(cx, thisObj, args);
                break;
            case Id_force2dRecognition:
                force2dRecognition(cx, thisObj, args);
                break;
            case Id_handleSetOrientation:
                handleSetOrientation(cx, thisObj, args);
                break;
            case Id_setToolBarButtonCaption:
                setToolBarButtonCaption(cx, thisObj, args);
                break;
            case Id_setSearchBarActionButtonCaption:
                setSearchBarActionButtonCaption(cx, thisObj, args);
                break;
            case Id_setUpceEnabled:
                setUpceEnabled(cx, thisObj, args);
                break;
            case Id_drawStaticViewfinder:
                drawStaticViewfinder(cx, thisObj, args);
                break;
            case Id_setInverseRecognitionEnabled:
                setInverseRecognitionEnabled(cx, thisObj, args);
                break;
            case Id_setViewfinderSize:
                setViewfinderSize(cx, thisObj, args);
                break;
            case Id_setSearchBarCancelButtonCaption:
                setSearchBarCancelButtonCaption(cx, thisObj, args);
                break;
            case Id_ignorePreviewAspectRatio:
                ignorePreviewAspectRatio(cx, thisObj, args);
                break;
            case Id_drawViewfinderTextHook:
                drawViewfinderTextHook(cx, thisObj, args);
                break;
            case Id_setScanningHotSpot:
                setScanningHotSpot(cx, thisObj, args);
                break;
            case Id_setInfoBannerOffset:
                setInfoBannerOffset(cx, thisObj, args);
                break;
            case Id_setDataMatrixEnabled:
                setDataMatrixEnabled(cx, thisObj, args);
                break;
            case Id_reset:
                reset(cx, thisObj, args);
                break;
            case Id_setOrientation:
                setOrientation(cx, thisObj, args);
                break;
            case Id_setTorchButtonRelativePositionAndSize:
                setTorchButtonRelativePositionAndSize(cx, thisObj, args);
                break;
            case Id_setMinSearchBarBarcodeLength:
                setMinSearchBarBarcodeLength(cx, thisObj, args);
                break;
            case Id_setCancelCallback:
                setCancelCallback(cx, thisObj, args);
                break;
            case Id_setTorchEnabled:
                setTorchEnabled(cx, thisObj, args);
                break;
            case Id_resetGUI:
                resetGUI(cx, thisObj, args);
                break;
            case Id_setItfEnabled:
                setItfEnabled(cx, thisObj, args);
                break;
            case Id_setMicroDataMatrixEnabled:
                setMicroDataMatrixEnabled(cx, thisObj, args);
                break;
            case Id_setQrEnabled:
                setQrEnabled(cx, thisObj, args);
                break;
            case Id_setSize:
                setSize(cx, thisObj, args);
                break;
            case Id_setMaxSearchBarBarcodeLength:
                setMaxSearchBarBarcodeLength(cx, thisObj, args);
                break;
            case Id_setTextForInitializingCamera:
                setTextForInitializingCamera(cx, thisObj, args);
                break;
            case Id_setVibrateEnabled:
                setVibrateEnabled(cx, thisObj, args);
                break;
            case Id_setCode128Enabled:
                setCode128Enabled(cx, thisObj, args);
                break;
            case Id_init:
                init(cx, thisObj, args);
                break;
            case Id_setTextForInitialScanScreenState:
                setTextForInitialScanScreenState(cx, thisObj, args);
                break;
            case Id_setCode39Enabled:
                setCode39Enabled(cx, thisObj, args);
                break;
            case Id_setTextForBarcodePresenceDetected:
                setTextForBarcodePresenceDetected(cx, thisObj, args);
                break;
            case Id_startScanning:
                startScanning(cx, thisObj, args);
                break;
            case Id_setSearchBarPlaceholderText:
                setSearchBarPlaceholderText(cx, thisObj, args);
                break;
            case Id_setBeepEnabled:
                setBeepEnabled(cx, thisObj, args);
                break;
            case Id_switchTorchOn:
                switchTorchOn(cx, thisObj, args);
                break;
            case Id_setTextForBarcodeDecodingInProgress:
                setTextForBarcodeDecodingInProgress(cx, thisObj, args);
                break;
            case Id_showToolBar:
                showToolBar(cx, thisObj, args);
                break;
            case Id_setEan13AndUpc12Enabled:
                setEan13AndUpc12Enabled(cx, thisObj, args);
                break;
            case Id_set2DScanningEnabled:
                set2DScanningEnabled(cx, thisObj, args);
                break;
            case Id_set1DScanningEnabled:
                set1DScanningEnabled(cx, thisObj, args);
                break;
            case Id_handleSetSize:
                handleSetSize(cx, thisObj, args);
                break;
            case Id_setEan8Enabled:
                setEan8Enabled(cx, thisObj, args);
                break;
            case Id_setScanningHotSpotHeight:
                setScanningHotSpotHeight(cx, thisObj, args);
                break;
            default:
                // Reached only if a function tagged with CLASS_TAG carries an id that has no case
                // here; the exception text is the bare id number.
                throw new IllegalArgumentException(String.valueOf(id));
        }
        return retval;
    }

    @Override
    public String getClassName() {
        // Uses the same constant as the tag check in execIdCall, so the class name and the
        // function tag always agree.
        return ViewProxyPrototype.CLASS_TAG;
    }
}
