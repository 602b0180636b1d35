/*
 * Stand-in for Android's host, the part of it that starts the app: under Robolectric it starts the
 * API server stand-in and the manifest's launcher activity, runs the main looper while real time
 * passes, starts each activity and service that the app asks for (delivering results back), prints
 * each screen it shows (its activity, texts and toasts) and saves a PNG of the last screen as
 * target/last-screen.png; its WebViews act as a phone's (PhoneWebView). Run it with the README's
 * start command; -Dapp.seconds sets how long the app runs (default 12) and -Dapp.steps what the
 * user does, in order, each once the screen is quiet: type:<view id>=<text>, click:<view id or
 * text>, back, restart (start the app again),
 * link:<URL or path on the site> (a link followed in the page) and react:<Module>.<method>:<JSON arguments>
 * (a call of the React bundle's to a native module; callbacks and promises print what they get).
 */
package shopstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhoneWebView.class) // loads, script and history as on a phone
public class StartApp {
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private int toastsShown;
    private final Deque<String> steps = new ArrayDeque<>();
    private long quietSince;

    /** One activity the host started, with the intent that started it and the screen printed last. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        String printed;

        Screen(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    @Test
    public void start() throws Exception {
        ApiServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        Application app = RuntimeEnvironment.getApplication();
        int depth = 0;
        StringBuilder step = new StringBuilder();
        for (char c : (System.getProperty("app.steps", "") + ",").toCharArray()) {
            depth += c == '{' || c == '[' ? 1 : c == '}' || c == ']' ? -1 : 0;
            if (c == ',' && depth == 0) {
                if (step.toString().trim().length() > 0) {
                    steps.add(step.toString().trim());
                }
                step.setLength(0);
            } else {
                step.append(c);
            }
        }
        startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + Long.getLong("app.seconds", 12) * 1000;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's clock passes too
            closeFinished();
            startRequested(app);
            long now = System.currentTimeMillis();
            if (printTop()) {
                quietSince = now;
            } else if (!steps.isEmpty() && now - quietSince > 1500 && runStep(app, steps.peek())) {
                System.out.println(">> " + steps.poll());
                quietSince = now;
            }
            Thread.sleep(50);
        }
        if (!stack.isEmpty()) {
            saveScreenshot(stack.peek().controller.get(), "target/last-screen.png");
        }
    }

    private void startRequested(Application app) throws Exception {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        Collections.reverse(intents);
        for (Intent intent : intents) {
            startActivity(intent);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(component(app, i).getClassName()).asSubclass(Service.class);
            System.out.println("-- service " + cls.getName());
            // Each started intent builds a new service instance, with a startId that counts all
            // services held; Android keeps one instance per running service and calls
            // onStartCommand on it again, with that service's own startId sequence.
            services.add(Robolectric.buildService(cls, i).create().startCommand(0, services.size() + 1));
        }
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            // Only a service that called stopSelf is destroyed here; one stopped with stopService
            // keeps running in this host, whereas Android would destroy it.
            if (shadowOf(s.get()).isStoppedBySelf()) {
                s.destroy();
                services.remove(s);
            }
        }
    }

    private ComponentName component(Application app, Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            c = intent.resolveActivity(app.getPackageManager());
        }
        return c;
    }

    /**
     * An intent that resolves to another app's activity is only printed here, where Android would
     * start that app's activity; one that resolves to nothing is printed too, where Android's
     * startActivity throws ActivityNotFoundException.
     */
    private void startActivity(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = component(app, intent);
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("-- outside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        Screen below = stack.peek();
        if (below != null) {
            below.controller.pause();
        }
        // Every intent pushes a new instance on top; launch modes and flags such as
        // FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP, which Android honours, are ignored
        // here.
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent));
        if (below != null) {
            below.controller.stop();
        }
    }

    /** Closes each finished activity; the one below it gets its result and comes back. */
    private void closeFinished() {
        for (Screen s : new ArrayList<>(stack)) {
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            boolean top = s == stack.peek();
            stack.remove(s);
            Screen below = stack.peek();
            if (top && below != null) {
                s.controller.pause();
                below.controller.restart();
                try {
                    shadowOf(below.controller.get()).receiveResult(s.intent,
                            shadowOf(s.controller.get()).getResultCode(), shadowOf(s.controller.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand back
                }
                below.controller.resume();
                below.printed = null;
            }
            s.controller.stop().destroy();
            System.out.println("-- closed " + s.controller.get().getClass().getSimpleName());
        }
    }

    /** Does one step of the user's on the top screen; false while its view is not there yet. */
    private boolean runStep(Application app, String step) throws Exception {
        Activity top = stack.peek().controller.get();
        if (step.equals("back")) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        }
        if (step.equals("restart")) {
            while (!stack.isEmpty()) {
                stack.pop().controller.pause().stop().destroy();
            }
            startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            return true;
        }
        String target = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("type:")) {
            View field = find(top, target.substring(0, target.indexOf('=')));
            if (field instanceof TextView) {
                ((TextView) field).setText(target.substring(target.indexOf('=') + 1));
            }
            return field != null;
        }
        if (step.startsWith("link:")) { // the user follows a link in the page: the WebView asks its client
            WebView web = (WebView) findWebView(top.getWindow().getDecorView());
            if (web == null) {
                return false;
            }
            String site = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("talnonix.com.config.baseurl");
            String url = target.contains(":") ? target : site + "/" + target;
            // Only the String overload is asked here; from Android 7 the WebView calls the
            // WebResourceRequest overload, whose default forwards to this one, so a client that
            // overrides only the request overload is not consulted.
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                web.loadUrl(url);
            }
            return true;
        }
        if (step.startsWith("react:")) { // the bundle calls a native module: react:<Module>.<method>:<JSON args>
            return top instanceof ReactActivity && callModule((ReactActivity) top, target);
        }
        View view = find(top, target);
        if (view == null) {
            return false;
        }
        for (View v = view; !view.hasOnClickListeners() && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || true;
            }
        }
        return view.performClick() || true;
    }

    /** Calls the module's method with the JSON arguments as React's bridge hands them; callbacks print. */
    private static boolean callModule(ReactActivity react, String call) throws Exception {
        String name = call.substring(0, call.indexOf(':'));
        JSONArray json = new JSONArray(call.substring(call.indexOf(':') + 1));
        Object module = react.getNativeModule(name.substring(0, name.indexOf('.')));
        for (Method method : module.getClass().getMethods()) {
            // The method is matched by name alone among all public methods, and the first one
            // found is called; React's bridge exposes only methods marked @ReactMethod.
            if (method.getName().equals(name.substring(name.indexOf('.') + 1))) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0, j = 0; i < types.length; i++) {
                    if (types[i] == Callback.class) {
                        args[i] = (Callback) values -> System.out.println("   callback: " + Arrays.toString(values));
                    } else if (types[i] == Promise.class) {
                        args[i] = new Promise() {
                            @Override public void resolve(Object value) { System.out.println("   resolved: " + value); }
                            @Override public void reject(String message) { System.out.println("   rejected: " + message); }
                        };
                    } else {
                        // Top-level arguments go in as org.json yields them, so a JSON array stays
                        // a JSONArray and a JSON object becomes a WritableNativeMap, where React's
                        // bridge would hand a ReadableArray or ReadableMap.
                        args[i] = bridge(json.get(j++));
                    }
                }
                System.out.println("   returned: " + method.invoke(module, args));
                return true;
            }
        }
        throw new IllegalArgumentException("No method " + name);
    }

    private static Object bridge(Object json) throws Exception {
        if (json == JSONObject.NULL) { // React's bridge hands a JSON null on as null
            return null;
        }
        if (json instanceof JSONObject) {
            WritableNativeMap map = new WritableNativeMap();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = bridge(((JSONObject) json).get(key));
                if (value instanceof WritableNativeMap) {
                    map.putMap(key, (WritableNativeMap) value);
                } else if (value instanceof Number) {
                    map.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else {
                    // An array nested in an object is stored as its JSON text, where React's
                    // bridge would give a ReadableArray.
                    map.putString(key, value == null ? null : String.valueOf(value));
                }
            }
            return map;
        }
        return json;
    }

    private static View findWebView(View view) {
        if (view instanceof WebView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(Activity activity, String idOrText) {
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View root = activity.getWindow().getDecorView();
        return id != 0 && root.findViewById(id) != null ? root.findViewById(id) : findText(root, idOrText);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints new toasts, and the top screen when its texts changed; true when they did. */
    private boolean printTop() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        Screen top = stack.peek();
        if (top == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        collectTexts(top.controller.get().getWindow().getDecorView(), sb);
        if (sb.toString().equals(top.printed)) {
            return false;
        }
        top.printed = sb.toString();
        System.out.println("== " + top.controller.get().getClass().getName() + "\n" + sb);
        return true;
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        } else if (view instanceof WebView) {
            String shown = Shadow.<PhoneWebView>extract(view).shown();
            if (shown != null) {
                sb.append("   [web] ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void saveScreenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- screenshot of " + activity.getClass().getSimpleName() + ": " + path);
    }
}
