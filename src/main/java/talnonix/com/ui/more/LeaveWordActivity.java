/*
 * Checks the message on the main thread. A worker thread then checks the network and posts the
 * message through WebMessageNetworkData. The outcome comes back to the handler as SEND_SUCCESS or
 * SEND_FAIL, carrying the text to show.
 */
package talnonix.com.ui.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import talnonix.com.api.message.WebMessageNetworkData;
import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;

/**
 * 留言: name, contact and message. An empty message is refused before asking; once the shop
 * takes the message its answer is shown and the screen closes.
 */
@SuppressLint("HandlerLeak")
public class LeaveWordActivity extends Activity {
	/**
	 * These are the message kinds the worker sends; obj carries the text for the toast.
	 */
	private static final int SEND_SUCCESS = 0;
	private static final int SEND_FAIL = 1;
	private EditText et_name, et_contact, et_content;
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_word);
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		((TextView) findViewById(R.id.tv_title)).setTextColor(CommonUtil.navBarTitleTextColor);
		et_name = (EditText) findViewById(R.id.et_name);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		final String name = et_name.getText().toString().trim();
		final String contact = et_contact.getText().toString().trim();
		final String content = et_content.getText().toString().trim();
		// Only the message is required; name and contact may be empty and are sent trimmed.
		if (TextUtil.isNull(content)) {
			Toast.makeText(this, R.string.message_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays disabled until the handler answers, so a second tap cannot send the message twice.
		btn_submit.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				// Without a network nothing is sent.
				if (!CheckNet.checkNetWorkInfo(LeaveWordActivity.this)) {
					handler.obtainMessage(SEND_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				ProductResultStatusObject result = new WebMessageNetworkData().addMessageData(name, contact, content);
				if (result == null) {
					handler.obtainMessage(SEND_FAIL, getString(R.string.no_data)).sendToTarget();
				} else if (result.getStatus() == 1) {
					handler.obtainMessage(SEND_SUCCESS, result.getMsg()).sendToTarget();
				} else {
					handler.obtainMessage(SEND_FAIL, result.getMsg()).sendToTarget();
				}
			}
		}.start();
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Every outcome is shown before the case is chosen.
			Toast.makeText(LeaveWordActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
			switch (message.what) {
			case SEND_SUCCESS:
				finish();
				break;
			case SEND_FAIL:
				// On failure the input stays, so it can be sent again.
				btn_submit.setEnabled(true);
				break;
			}
		}
	};
}
