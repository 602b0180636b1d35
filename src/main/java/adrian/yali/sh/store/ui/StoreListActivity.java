package adrian.yali.sh.store.ui;

import adrian.yali.sh.appointment.ui.CompanyListActivity;

import com.yundu.yundushanghui.R;

import java.util.List;

import talnonix.com.api.address.AddressNetworkData;
import talnonix.com.api.address.AddressObject;

/**
 * 门店地址: each store's name, address and phone, shown as the companies are.
 */
public class StoreListActivity extends CompanyListActivity {

	@Override
	protected int titleRes() {
		return R.string.store_list;
	}

	@Override
	protected List<AddressObject> load() {
		return new AddressNetworkData().getStoreListData();
	}
}
