/*
 * Bean for the app template settings that NavigationNetworkData fills from the "app_tem" entry of
 * the getWebSet reply through MapToBeanUtil; its fields are only stored and returned.
 */
package talnonix.com.api.navigation;

public class App_Tem_Object {

	private String client_id;
	/**
	 * When a template is present, WebSetManager passes this value to saveReactJsPath.
	 */
	private String android_path;
	private String app_font_color;
	private String app_nav_color;
	private String folder;
	private String ios_path;
	private String updatetime;
	/**
	 * WebSetManager turns this into the is_rest flag for saveConfig: 0 here becomes 1, and any
	 * other value becomes 0 (for example 2 gives 0).
	 */
	private int is_reast;

	
	public int getIs_reast() {
		return is_reast;
	}

	public void setIs_reast(int is_reast) {
		this.is_reast = is_reast;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getIos_path() {
		return ios_path;
	}

	public void setIos_path(String ios_path) {
		this.ios_path = ios_path;
	}

	public String getApp_nav_color() {
		return app_nav_color;
	}

	public void setApp_nav_color(String app_nav_color) {
		this.app_nav_color = app_nav_color;
	}

	public String getApp_font_color() {
		return app_font_color;
	}

	public void setApp_font_color(String app_font_color) {
		this.app_font_color = app_font_color;
	}

	public String getAndroid_path() {
		return android_path;
	}

	public void setAndroid_path(String android_path) {
		this.android_path = android_path;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
}
