package talnonix.com.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a network image in an ImageView: from the SD card cache when it is there, else downloaded
 * on a worker thread and cached.
 */
public class ImageManager2 {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageManager2(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ImageManager2 from(Context context) {
		return new ImageManager2(context);
	}

	/**
	 * @param defaultImage drawable shown until the image arrives, 0 for none
	 * @param isRound      cut the image to a circle
	 * @param width        size to scale to; 0 with height 0 keeps the image's own size
	 */
	public void displayImage(final ImageView imageView, final String url, int defaultImage, final boolean isRound,
			final int width, final int height) {
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}
		imageView.setTag(url);
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				if (width > 0 && height > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				}
				if (isRound) {
					bitmap = toRound(bitmap);
				}
				final Bitmap shown = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// the view may have been given another image meanwhile
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(shown);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap load(String url) {
		SDCartCache cache = new SDCartCache();
		if (cache.exists(url)) {
			return cache.get(url);
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null && cache.urlToSDCartFilePath(url) != null) {
					cache.put(url, bitmap);
				}
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap toRound(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}
}
