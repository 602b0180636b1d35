package talnonix.com.common.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yundu.yundushanghui.R;

/**
 * 404页面: the page could not be found or loaded; back returns to the page before.
 */
public class ErrorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
