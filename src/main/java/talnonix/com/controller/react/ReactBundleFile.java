/*
 * Keeps the React JS bundle as one file in the app's private files directory and replaces it from
 * the network. getFile names the file that both the loader and the downloader use. connectFile
 * streams the response into a sibling temp file, then moves that file into place.
 */
package talnonix.com.controller.react;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import talnonix.com.common.util.CommonUtil;

/**
 * React的JS包: downloads the bundle into the file ReactMainActivity loads.
 */
public class ReactBundleFile {
	private Context context;

	public ReactBundleFile(Context context) {
		this.context = context;
	}

	public File getFile() {
		return new File(context.getFilesDir(), "index.android.bundle");
	}

	/**
	 * A path that is not a full URL is on the shop's server. A failed download keeps the bundle
	 * there was.
	 */
	public void connectFile(String path) {
		File file = getFile();
		File temp = new File(file.getPath() + ".tmp");
		try {
			// A path starting with "http" is used as is. Any other path is appended to
			// CommonUtil.HttpURL with one slash between them, so "js/a.bundle" and "/js/a.bundle"
			// give the same URL.
			URL url = new URL(path.startsWith("http") ? path : CommonUtil.HttpURL + (path.startsWith("/") ? "" : "/") + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			// Only a complete download reaches this rename, so the bundle file never holds a
			// partial response; on any IOException the temp file is deleted.
			if (!temp.renameTo(file)) {
				throw new IOException("Cannot store " + file);
			}
		} catch (IOException e) {
			Log.w("ReactBundleFile", "bundle not downloaded: " + e);
			temp.delete();
		}
	}
}
