/*
 * One company or store entry as shown in the address lists: a name, an address and a phone,
 * readable only through getters.
 */
package talnonix.com.api.address;

/**
 * 公司或门店地址
 */
public class AddressObject {
	private String name;
	private String address;
	private String phone;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}
}
