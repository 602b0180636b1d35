/*
 * Stand-in for React Native's host activity (com.facebook.react.ReactActivity, in the form apps used
 * before ReactNativeHost), which cannot run JavaScript here. As React Native does at start it sets up
 * the image pipeline (Fresco) and creates the native modules of the app's packages; it shows a plain
 * screen naming the main component and the bundle file, and lets a caller reach a module by its name
 * and call its @ReactMethod methods as the bundle would.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactActivity extends Activity {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    /** The name the bundle registers its root component under. */
    protected abstract String getMainComponentName();

    /** The bundle file to load; null when there is none. */
    protected String getJSBundleFile() {
        return null;
    }

    protected abstract List<ReactPackage> getPackages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(getApplicationContext());
        ReactApplicationContext reactContext = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
        }
        String bundle = getJSBundleFile();
        TextView screen = new TextView(this);
        screen.setPadding(32, 32, 32, 32);
        screen.setText("React component: " + getMainComponentName() + "\nBundle: "
                + (bundle != null ? bundle : "none downloaded yet"));
        setContentView(screen);
    }

    /** The module that JavaScript reaches as NativeModules.<name>; null when none has that name. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    /** Calls a module's @ReactMethod by name, with the arguments the bundle would pass. */
    public Object callMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = modules.get(moduleName);
        for (Method method : module == null ? new Method[0] : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
    }
}
