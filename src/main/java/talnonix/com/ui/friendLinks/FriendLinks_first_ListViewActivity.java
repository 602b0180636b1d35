package talnonix.com.ui.friendLinks;

import android.app.Activity;

public class FriendLinks_first_ListViewActivity extends Activity {
}
