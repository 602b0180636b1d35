/*
 * Records items the user has viewed as footstep rows and reads them back by type. It opens a new
 * FootstepsTable for each call, because that table closes its connection after one insert or
 * query. The stored type is the runtime class name of the source object, so getAll returns only
 * rows saved from objects of the same class.
 */
package talnonix.com.content.footsteps;

import android.content.Context;

import java.util.List;

import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.common.util.TextUtil;

public class FootstepsManager {

	private Context context;

	public FootstepsManager(Context context) {
		this.context = context;
	}
	
	public void insert(String id, String pic, String title, String subTitle,
			String type){
		FootstepsObj footstepsObj = new FootstepsObj();
		footstepsObj.setF_id(id);
		footstepsObj.setF_addtime("" + TextUtil.getNowData());
		footstepsObj.setF_pic(pic);
		footstepsObj.setF_title(title);
		footstepsObj.setF_subtitle(subTitle);
		footstepsObj.setF_type(type);
		FootstepsTable footstepsTable = new FootstepsTable(context);
		footstepsTable.insert(footstepsObj);
	}
	
	public void insert(ActicleDetailDataObject acticleDetailDataObject){
		String pic = acticleDetailDataObject.getMobile_thumb();
		// When TextUtil.isNull reports no mobile thumbnail, the plain thumbnail is stored instead.
		if(TextUtil.isNull(pic)){
			pic = acticleDetailDataObject.getThumb();
		}
		insert(acticleDetailDataObject.getId(), pic, acticleDetailDataObject.getTitle(),
				acticleDetailDataObject.getShort_content(), acticleDetailDataObject.getClass().getName());
	}
	
	public List<FootstepsObj> getAll(Object typeObj){
		FootstepsTable footstepsTable = new FootstepsTable(context);
		List<FootstepsObj> footstepsObjs = footstepsTable.getAll(typeObj.getClass().getName());
		return footstepsObjs;
	}
}
