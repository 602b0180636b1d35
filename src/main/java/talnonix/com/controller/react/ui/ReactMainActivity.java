/*
 * Starts React with the downloaded bundle when one exists, and with the modules from
 * YLReactPackage.
 */
package talnonix.com.controller.react.ui;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import talnonix.com.controller.react.ReactBundleFile;
import talnonix.com.controller.react.YLReactPackage;

/**
 * React首页: the bundle that ReactBundleFile downloaded, with the app's native modules.
 */
public class ReactMainActivity extends ReactActivity {

	@Override
	protected String getMainComponentName() {
		// Must equal the component name that the JS bundle registers, or React finds nothing to
		// render.
		return "YLShop";
	}

	@Override
	protected String getJSBundleFile() {
		File bundle = new ReactBundleFile(this).getFile();
		// This is null before any download has succeeded, which leaves React to its default bundle
		// source.
		return bundle.isFile() ? bundle.getPath() : null;
	}

	@Override
	protected List<ReactPackage> getPackages() {
		return Arrays.<ReactPackage>asList(new YLReactPackage());
	}
}
