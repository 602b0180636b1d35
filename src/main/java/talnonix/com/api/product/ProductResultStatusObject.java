/*
 * Carries the outcome of a product operation as a numeric status and its message.
 */
package talnonix.com.api.product;

/**
 * 操作结果
 */
public class ProductResultStatusObject {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
