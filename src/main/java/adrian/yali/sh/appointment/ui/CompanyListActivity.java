package adrian.yali.sh.appointment.ui;

import android.app.Activity;

public class CompanyListActivity extends Activity {
}
