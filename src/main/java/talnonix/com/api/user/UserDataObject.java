package talnonix.com.api.user;

/**
 * 会员: the data of Login/login, with msg and status from the reply itself.
 */
public class UserDataObject {
	private String msg;
	private int status;
	private String uid;
	private String username;
	private String signs;
	private int is_phone;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getSigns() {
		return signs;
	}

	public int getIs_phone() {
		return is_phone;
	}
}
