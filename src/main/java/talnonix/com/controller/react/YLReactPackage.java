/*
 * Supplies React with the app's two native modules, each built on the React context it is given,
 * so that ReactMainActivity can expose them to the JS bundle.
 */
package talnonix.com.controller.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册原生模块: the app's native modules, which ReactMainActivity hands to React.
 */
public class YLReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new YLReactBridgeApi(reactContext));
        modules.add(new YLReactHomeViewController(reactContext));
        return modules;
    }
}
