package adrian.util.imagepick;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import talnonix.com.common.image.ImageManager2;

/**
 * Shows the "image_urls" one at a time from "image_index": a swipe to the left or a tap on the
 * right half moves to the next image, a swipe to the right or a tap on the left half to the
 * previous one.
 */
public class ImagePagerActivity extends Activity {
	private String[] urls;
	private int index;
	private ImageView iv_image;
	private TextView tv_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_index = (TextView) findViewById(R.id.tv_index);
		urls = getIntent().getStringArrayExtra("image_urls");
		// An image that is not in the list comes as -1: the first one is shown.
		index = Math.max(0, getIntent().getIntExtra("image_index", 0));

		final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				show(e.getX() < iv_image.getWidth() / 2 ? index - 1 : index + 1);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				show(velocityX < 0 ? index + 1 : index - 1);
				return true;
			}
		});
		iv_image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		show(index);
	}

	private void show(int position) {
		if (urls == null || position < 0 || position >= urls.length) {
			return;
		}
		index = position;
		tv_index.setText((index + 1) + " / " + urls.length);
		ImageManager2.from(this).displayImage(iv_image, urls[index], 0, false, 0, 0);
	}
}
