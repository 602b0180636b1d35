package talnonix.com.api.user;

public class UserDataObject {
	private int is_phone;

	public int getIs_phone() {
		return is_phone;
	}
}
