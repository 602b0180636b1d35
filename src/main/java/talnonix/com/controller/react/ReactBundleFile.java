package talnonix.com.controller.react;

import android.content.Context;

public class ReactBundleFile {
	private Context context;

	public ReactBundleFile(Context context) {
		this.context = context;
	}

	public void connectFile(String path) {
	}
}
