/*
 * Lists company addresses. load fetches the list through AddressNetworkData, and show turns each
 * AddressObject into a two-line row (the name, then the address and phone) in the lv_list
 * ListView. A subclass can change the title by overriding titleRes and the data source by
 * overriding load, and keep onCreate and show as they are.
 */
package adrian.yali.sh.appointment.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talnonix.com.api.address.AddressNetworkData;
import talnonix.com.api.address.AddressObject;
import talnonix.com.ui.ContentActivity;

/**
 * 公司地址: each company's name, address and phone.
 */
public class CompanyListActivity extends ContentActivity<List<AddressObject>> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleRes is called here, after super.onCreate, so a subclass override decides the title.
		init(R.layout.activity_content_list, titleRes());
	}

	/**
	 * Overridden by subclasses that reuse this screen under another title.
	 */
	protected int titleRes() {
		return R.string.company_list;
	}

	@Override
	protected List<AddressObject> load() {
		return new AddressNetworkData().getCompanyListData();
	}

	@Override
	protected void show(List<AddressObject> content) {
		// The "name" and "address" keys must match the from array given to SimpleAdapter below, or
		// the rows show blank text.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (AddressObject address : content) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", address.getName());
			// Address and phone are merged into one string by the format resource and fill the
			// second line of the row.
			row.put("address", getString(R.string.company_address_phone, address.getAddress(), address.getPhone()));
			rows.add(row);
		}
		((ListView) findViewById(R.id.lv_list)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] { "name", "address" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
