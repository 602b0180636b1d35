package talnonix.com.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import java.util.List;

import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.controller.react.JumpUtil;

/**
 * A screen of the shop's content under the app's top bar: it loads the content on a worker thread
 * and shows it, or says there is no network or no data.
 */
@SuppressLint("HandlerLeak")
public abstract class ContentActivity<T> extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;
	protected TextView tv_title;

	/**
	 * Reads the content, on a worker thread; null or an empty list when there is none.
	 */
	protected abstract T load();

	/**
	 * Shows the content, on the main thread.
	 */
	protected abstract void show(T content);

	/**
	 * Shows the layout with the top bar's colours and the title (the "map" extra's title when it
	 * has one), then loads.
	 */
	protected void init(int layoutRes, int titleRes) {
		setContentView(layoutRes);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		String title = map().getString("title");
		tv_title.setText(TextUtil.isNull(title) ? getString(titleRes) : title);
		new Thread() {
			@Override
			public void run() {
				if (!CheckNet.checkNetWorkInfo(ContentActivity.this)) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				T content = load();
				if (content == null || (content instanceof List && ((List<?>) content).isEmpty())) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_data)).sendToTarget();
				} else {
					handler.obtainMessage(LOAD_SUCCESS, content).sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * The "map" extra JumpUtil passes; empty when there is none.
	 */
	protected Bundle map() {
		Bundle map = getIntent().getBundleExtra(JumpUtil.Param.map);
		return map == null ? new Bundle() : map;
	}

	/**
	 * The map's column_id, 0 (all columns) without one.
	 */
	protected int columnId() {
		String column_id = map().getString(JumpUtil.Param.mId);
		return TextUtil.isNull(column_id) ? 0 : Integer.parseInt(column_id);
	}

	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOAD_SUCCESS:
				show((T) message.obj);
				break;
			case LOAD_FAIL:
				Toast.makeText(ContentActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
