/*
 * Holds one footstep row, with every value kept as a string, including the add time. Its field
 * names match FootstepsTable's column names one for one, and the public fields can also be reached
 * through plain getters and setters.
 */
package talnonix.com.content.footsteps;

public class FootstepsObj {

	public String f_id, f_title, f_pic, f_subtitle, f_type;
	public String f_addtime;

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getF_title() {
		return f_title;
	}

	public void setF_title(String f_title) {
		this.f_title = f_title;
	}

	public String getF_pic() {
		return f_pic;
	}

	public void setF_pic(String f_pic) {
		this.f_pic = f_pic;
	}

	public String getF_subtitle() {
		return f_subtitle;
	}

	public void setF_subtitle(String f_subtitle) {
		this.f_subtitle = f_subtitle;
	}

	public String getF_type() {
		return f_type;
	}

	public void setF_type(String f_type) {
		this.f_type = f_type;
	}

	public String getF_addtime() {
		return f_addtime;
	}

	public void setF_addtime(String f_addtime) {
		this.f_addtime = f_addtime;
	}
}
