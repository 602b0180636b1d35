/*
 * Calls a remote Hprose service at HttpContentURL.product to read product lists, categories,
 * brands, product details and comments, and to post a comment or an out-of-stock appointment. Each
 * public method builds a fresh parameter map, wraps it in a one-element argument array and invokes
 * a named remote method on a new HproseHttpClient. It then turns the returned maps into beans with
 * MapToBeanUtil. Nested entries are found with hasKey and attached to those beans afterwards. On
 * IOException the stack trace is printed and the default empty list or blank bean is returned, and
 * the class keeps no state between calls.
 */
package talnonix.com.api.product;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import talnonix.com.common.reflex.MapToBeanUtil;
import talnonix.com.common.util.HttpContentURL;
import talnonix.com.common.util.ImageUtil;
import talnonix.com.common.util.TextUtil;

public class ProductNetworkData {
	
	/**
	 * 商品列表
	 */
	public List<ProductListObject> getProductsData(Map<String, String> pass_map){
		// A missing or empty value falls back to its default: column_id and cate_id 0, page 1,
		// pay_type "0". A non-empty value for a numeric key goes through Integer.parseInt, so text
		// such as "abc" throws NumberFormatException out of the method, because the handler below
		// catches only IOException.
		int column_id = 0;
		int cate_id = 0;
		// The page size is fixed at 10 and cannot be set through pass_map.
		int rows = 10;
		int page = 1;
		String pay_type;
		if(TextUtil.isNull(pass_map.get("column_id"))){
			column_id = 0;
		}else{
			column_id = Integer.parseInt(pass_map.get("column_id"));
		}
		if(TextUtil.isNull(pass_map.get("cate_id"))){
			cate_id = 0;
		}else{
			cate_id = Integer.parseInt(pass_map.get("cate_id"));
		}
		
		if(TextUtil.isNull(pass_map.get("page"))){
			page = 1;
		}else{
			page = Integer.parseInt(pass_map.get("page"));
		}
		if(TextUtil.isNull(pass_map.get("pay_type"))){
			pay_type = "0";
		}else{
			pay_type = pass_map.get("pay_type");
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cate_id", cate_id); //商品分类ID
		// Brand filtering is not exposed here, so brand_id is sent as 0 on every call.
		map.put("brand_id", 0 );//商品品牌ID
		map.put("column_id", column_id ); //商品栏目ID
		map.put("rows", rows ); //显示条数
		map.put("page", page ); //页码
		// order and sort are passed through unchanged, so an absent key is sent as null.
		map.put("order", pass_map.get("order") ); //排序方式
		map.put("sort", pass_map.get("sort")); //排序标题
		map.put("pay_type", pay_type);
		// keywords, is_hot and is_new are added only when non-empty, so an absent filter leaves
		// its key out of the request instead of sending null.
		if(!TextUtil.isNull(pass_map.get("keywords"))){
			map.put("keywords", pass_map.get("keywords")); //关键词搜索
		}
		if(!TextUtil.isNull(pass_map.get("is_hot"))){
			map.put("is_hot", Integer.parseInt(pass_map.get("is_hot"))); //是否热门 0 否1 是 空不限制
		}
		if(!TextUtil.isNull(pass_map.get("is_new"))){
			map.put("is_new", Integer.parseInt(pass_map.get("is_new"))); //是否最新 0 否1 是 空不限制
		}
		// A new client is created for each call and is not reused by the other methods.
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		List<ProductListObject> list_mapall = new ArrayList<ProductListObject>();
		try {
			
			// The response is read as a map shaped data → list. If either key is missing, the
			// empty list created above is returned.
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("getProducts", arguments);
			if(hasKey(mapresultStr,"data")){
				Map<String,Object> dataMap = (Map<String, Object>) mapresultStr.get("data");
				if(hasKey(dataMap,"list")){
					List<Map<String, Object>> list_map = (List<Map<String, Object>>) dataMap.get("list");
					MapToBeanUtil<ProductListObject> util =new MapToBeanUtil<ProductListObject>();
					// getJSONs yields one bean per map in list order, and the loop below depends
					// on that: index i of list_mapall matches list_map.get(i). For example, the
					// photo array of the third product map is attached to list_mapall.get(2).
					list_mapall = util.getJSONs(list_map, ProductListObject.class); //生成一个商品列表

					for(int i=0;i< list_map.size();i++){
						Map<String, Object> list = list_map.get(i);
						// A product without a column or photo key keeps whatever its bean's list
						// field defaulted to.
						if(hasKey(list,"column")){
							List<Map<String, Object>> listmap = (List<Map<String, Object>>) list.get("column");
							MapToBeanUtil<Column_Object> util_column =new MapToBeanUtil<Column_Object>();
							List<Column_Object> list_column = util_column.getJSONs(listmap, Column_Object.class); //生成栏目列表
							list_mapall.get(i).setList_column(list_column);
						}
						
						if(hasKey(list,"photo")){
							List<Map<String, Object>> list_photo_map = (List<Map<String, Object>>) list.get("photo");
							MapToBeanUtil<PhotoObject> util_photo =new MapToBeanUtil<PhotoObject>();
							List<PhotoObject> list_photo = util_photo.getJSONs(list_photo_map, PhotoObject.class); //生成图片列表
							 list_mapall.get(i).setList_photo(list_photo);
						}
						
					}
					
				}
			}
			
		} catch (IOException e) {
			// On an IO failure the caller gets an empty list, which looks the same as a page with
			// no products.
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	
	
	
	/**
	 * 商品分类
	 */
	public List<ProductCategoryObject> getProductCategoryData(int column_id,int pid){
		// The category request sends field as null and passes column_id and pid unchanged.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("field", null);
		map.put("column_id", column_id );
		map.put("pid", pid );
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		List<ProductCategoryObject> list_mapall = new ArrayList<ProductCategoryObject>();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("getProductCategory", arguments);
			if(hasKey(mapresultStr,"data")){
				// Unlike the product list, here data is the list itself, with no list key wrapping
				// it.
				List<Map<String, Object>> dataMap =  (List<Map<String, Object>>) mapresultStr.get("data");
				MapToBeanUtil<ProductCategoryObject> util =new MapToBeanUtil<ProductCategoryObject>();
				list_mapall = util.getJSONs(dataMap, ProductCategoryObject.class); //生成分类列表
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	/**
	 * 品牌列表
	 * @return
	 */
	public List<ProductBrandObject> getProductBrandData(){
		// Brands follow the same pattern as categories, with only field=null sent and no filter.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("field", null);
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		List<ProductBrandObject> list_mapall = new ArrayList<ProductBrandObject>();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("getProductBrand", arguments);
			if(hasKey(mapresultStr,"data")){
				List<Map<String, Object>> dataMap =  (List<Map<String, Object>>) mapresultStr.get("data");
				MapToBeanUtil<ProductBrandObject> util =new MapToBeanUtil<ProductBrandObject>();
				list_mapall = util.getJSONs(dataMap, ProductBrandObject.class); //生成品牌列表
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
		
	}
	
	/**
	 * 获取商品详情
	 */
	public ProductDetailObject getProductDetailData(int id){
		// The only request parameter is the product id.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id );
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		// This starts as a blank bean, and the caller receives that bean when data is absent or
		// the call fails.
		ProductDetailObject list_mapall = new ProductDetailObject();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("getProductView", arguments);
			if(hasKey(mapresultStr,"data")){
				
				Map<String,Object> dataMap = (Map<String, Object>) mapresultStr.get("data");
				//主数据
				MapToBeanUtil<ProductDetailObject> util =new MapToBeanUtil<ProductDetailObject>();
				// The whole data map is converted first. The sections below then set the nested
				// list fields on that same bean.
				list_mapall =  util.getJSON(dataMap, ProductDetailObject.class); 
				/*///////////////////////////////////CategoryObject  开始/////////////////////////////////////////////////*/
				if(hasKey(dataMap,"category")){//如果为true 那么 强制转类型
					List<Map<String, Object>> list_map = (List<Map<String, Object>>) dataMap.get("category");
					MapToBeanUtil<CategoryObject> util_category =new MapToBeanUtil<CategoryObject>();
					List<CategoryObject> list_category = util_category.getJSONs(list_map, CategoryObject.class); //生成分类列表
					list_mapall.setList_category(list_category);
				}
				/*///////////////////////////////////CategoryObject    结束   ///////////////////////////////////////////*/
				
				
				
				/*///////////////////////////////////AttrSaleObject   开始   ///////////////////////////////////////////*/
				if(hasKey(dataMap,"attrSale")){//如果为true 那么 强制转类型
					
					// Every key of dataMap is scanned, and contains("attrSale") matches any key
					// holding that text. Each match re-reads dataMap.get("attrSale") by its exact
					// name, so several matching keys rebuild the same list.
					for (Entry<String, Object> entry_attrSale : dataMap.entrySet()) {
						
						if(entry_attrSale.getKey().contains("attrSale")){
							
							
							
							// isList checks whether the value's string form starts with "[". A
							// List's toString begins with "[", so an array-shaped attrSale is
							// skipped and only a map-shaped one is parsed.
							if( isList( String.valueOf(entry_attrSale.getValue()) )  ){
								//不是对象那么就是数组
								List axx = (List) dataMap.get("attrSale");
								continue;
							}
							
							// attrSale is read as a map whose values are each one attribute group
							// as a map. The keys themselves only drive the iteration.
							Map<String, Object> attrSale_Map = (Map<String, Object>) dataMap.get("attrSale");
							
							List<AttrSaleObject> all_list_AttrSaleObject = new ArrayList<AttrSaleObject>();
							if(attrSale_Map != null){
								for (Entry<String, Object> entry : attrSale_Map.entrySet()) {
									if(  hasKey(attrSale_Map,entry.getKey()) ){
										
									    //从map.Entry中获取当前的value。
										Map<String, Object> attrSale_color_measurement = (Map<String, Object>) entry.getValue(); 
										
										MapToBeanUtil<AttrSaleObject> util_AttrSale =new MapToBeanUtil<AttrSaleObject>();
										// Each group map becomes an AttrSaleObject, and its vals
										// array, converted to valsObject beans, is attached to it
										// below.
										AttrSaleObject AttrSale_obj_color =  util_AttrSale.getJSON(attrSale_color_measurement, AttrSaleObject.class); //生成颜色对象
										
										// A group whose value is null is still passed to getJSON,
										// but it is never added to the result list.
										if(attrSale_color_measurement!=null){
											for (Entry<String, Object> entry_vals : attrSale_color_measurement.entrySet()) {
												// contains("vals") matches any key containing that
												// text. Each match replaces list_vals, so the last
												// matching key in iteration order wins.
												if(entry_vals.getKey().contains("vals")){
													if( hasKey(attrSale_color_measurement,entry_vals.getKey()) ){
														List<Map<String, Object>> list_color = (List<Map<String, Object>>) entry_vals.getValue();
														MapToBeanUtil<valsObject> util_vals =new MapToBeanUtil<valsObject>();
														List<valsObject> list_vals_color = util_vals.getJSONs(list_color, valsObject.class); //生成颜色列表
														AttrSale_obj_color.setList_vals(list_vals_color);
													}
												}
											}
											all_list_AttrSaleObject.add(AttrSale_obj_color);
										}
									}
								}
								
								
								// The result is stored even when it is empty, for example when
								// every group value was null.
								list_mapall.setList_AttrSaleObject(all_list_AttrSaleObject);
								
							}
							
						}
						
					}
					
					
				}
				/*/////////////////////////////////////////////AttrSaleObject	 结束    ////////////////////////////////////////*/
				
				
				
				/*////////////////////////////////////属性  attrList Object	  开始  //////////////////////////////////////////*/
				if(hasKey(dataMap,"attrList")){//如果为true 那么 强制转类型
					
					// attrList is handled exactly like attrSale, but the result is stored through
					// setList_attrObject.
					for (Entry<String, Object> entry_attrSale : dataMap.entrySet()) {
						
						if(entry_attrSale.getKey().contains("attrList")){
							
							
							
							// As with attrSale, an attrList that arrives as an array is skipped
							// and leaves the bean's attribute list unset.
							if( isList( String.valueOf(entry_attrSale.getValue()) )  ){
								//不是对象那么就是数组
								List axx = (List) dataMap.get("attrList");
								continue;
							}
							
							Map<String, Object> attrSale_Map = (Map<String, Object>) dataMap.get("attrList");
							
							List<AttrSaleObject> all_list_AttrSaleObject = new ArrayList<AttrSaleObject>();
							if(attrSale_Map != null){
								for (Entry<String, Object> entry : attrSale_Map.entrySet()) {
									if(  hasKey(attrSale_Map,entry.getKey()) ){
										
									    //从map.Entry中获取当前的value。
										Map<String, Object> attrSale_color_measurement = (Map<String, Object>) entry.getValue(); 
										
										MapToBeanUtil<AttrSaleObject> util_AttrSale =new MapToBeanUtil<AttrSaleObject>();
										AttrSaleObject AttrSale_obj_color =  util_AttrSale.getJSON(attrSale_color_measurement, AttrSaleObject.class); //生成颜色对象
										
										if(attrSale_color_measurement!=null){
											for (Entry<String, Object> entry_vals : attrSale_color_measurement.entrySet()) {
												if(entry_vals.getKey().contains("vals")){
													if( hasKey(attrSale_color_measurement,entry_vals.getKey()) ){
														List<Map<String, Object>> list_color = (List<Map<String, Object>>) entry_vals.getValue();
														MapToBeanUtil<valsObject> util_vals =new MapToBeanUtil<valsObject>();
														List<valsObject> list_vals_color = util_vals.getJSONs(list_color, valsObject.class); //生成颜色列表
														AttrSale_obj_color.setList_vals(list_vals_color);
													}
												}
											}
											all_list_AttrSaleObject.add(AttrSale_obj_color);
										}
									}
								}
								
								
								
								list_mapall.setList_attrObject(all_list_AttrSaleObject);
								
							}
							
						}
						
					}
					
					
				}
				/*//////////////////////属性 AttrList Object	  结束  ////////////////////////////////////////////////////////////*/
				
				
				
				/*////////////////////////////////////group_attr  属性 开始  ////////////////////////////////////////////*/
				if(hasKey(dataMap,"group_attr")){//如果为true 那么 强制转类型
					// group_attr is read as a map of lists, and every list is flattened into one
					// Group_attrObject list in the map's value iteration order. For example,
					// groups of 2 and 3 entries give 5 items.
					Map<String, Object> group_attr_Map = (Map<String, Object>) dataMap.get("group_attr");
					List<Group_attrObject> all_list_group_obj = new ArrayList<Group_attrObject>();
					if(group_attr_Map != null){
						
						for(Object values : group_attr_Map.values()){
							List<Map<String, Object>> list_group_attr_Map = (List<Map<String, Object>>) values;
							MapToBeanUtil<Group_attrObject> util_group_attr=new MapToBeanUtil<Group_attrObject>();
							List<Group_attrObject> list_group_obj = util_group_attr.getJSONs(list_group_attr_Map, Group_attrObject.class); //生成属性列表
							all_list_group_obj.addAll(list_group_obj);
						}
						list_mapall.setList_Group_attrObject(all_list_group_obj);
					}
				}
				/*////////////////////////////group_attr  属性 结束  ////////////////////////////////////////////*/
				
				
				/*//////////////////////////photo 相册 Object	  开始  ////////////////////////////////////////////////////*/
				if(hasKey(dataMap,"photo")){//如果为true 那么 强制转类型
					// Only each entry's photo URL string is kept, after ImageUtil.checkImgUrl. An
					// entry without a photo key throws NullPointerException on toString.
					List<Map<String, Object>> photo_Map = (List<Map<String, Object>>) dataMap.get("photo");
					List<String> photos = new ArrayList<String>();
					if(photo_Map != null){
						
						for( Map<String, Object>  value : photo_Map  ){
							
							photos.add( ImageUtil.checkImgUrl( value.get("photo").toString() )  );
							
						}
						list_mapall.setPhotoList(photos);
					}
				}
				/*//////////////////////////相册Object	  结束  ////////////////////////////////////////////////////////////*/
			}
			
		} catch (IOException e) {
			// A failure partway through returns the bean as filled so far.
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	
	
	
	/**
	 * 全部的评论
	 * 获取评论列表
	 */
	public List<ProductCommentsObject> getProductCommentsData(int id,int page){
		// Comments are requested 10 per page, with order and sort sent as null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id );
		map.put("rows", 10 );
		map.put("page", page );
		map.put("order", null );
		map.put("sort", null );
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		List<ProductCommentsObject> list_mapall = new ArrayList<ProductCommentsObject>();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("getProductComments", arguments);
			// The response has the same data → list shape as the product list.
			if(hasKey(mapresultStr,"data")){
				Map<String,Object> dataMap = (Map<String, Object>) mapresultStr.get("data");
				if(hasKey(dataMap,"list")){
					List<Map<String, Object>> list_map = (List<Map<String, Object>>) dataMap.get("list");
					MapToBeanUtil<ProductCommentsObject> util =new MapToBeanUtil<ProductCommentsObject>();
					// As with products, index i of list_mapall corresponds to list_map.get(i),
					// which lets user_info and picture be attached per position below.
					list_mapall = util.getJSONs(list_map, ProductCommentsObject.class); //生成一个商品评论列表

					for(int i=0;i< list_map.size();i++){
						Map<String, Object> map_obj = list_map.get(i);
						if(hasKey(map_obj,"user_info")){
							// user_info is a single map, so it becomes one User_info_Object rather
							// than a list.
							Map<String, Object> user_info = (Map<String, Object>) map_obj.get("user_info");
							MapToBeanUtil<User_info_Object> util_user_info =new MapToBeanUtil<User_info_Object>();
							User_info_Object user_info_obj = util_user_info.getJSON(user_info, User_info_Object.class); //生成对象
							list_mapall.get(i).setUser_info_Object(user_info_obj);
						}
						
						if(hasKey(map_obj,"picture")){
							List<Map<String, Object>> list_picture_map = (List<Map<String, Object>>) map_obj.get("picture");
							MapToBeanUtil<PictureObject> util_picture =new MapToBeanUtil<PictureObject>();
							List<PictureObject> list_picture = util_picture.getJSONs(list_picture_map, PictureObject.class); //生成图片列表
							 list_mapall.get(i).setList_picture(list_picture);
						}
						
					}
					
				}
			}
			
		} catch (IOException e) {
			// The caller gets an empty list on IO failure.
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	/**
	 * 增加一个商品评论
	 */
	public ProductResultStatusObject addProductCommentsData(){
		// The method takes no arguments and sends fixed values: product_id 0, credit 1, uid 0 and
		// t_val null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("product_id", 0 );
		map.put("content", "\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd" );
		map.put("credit", 1 );
		map.put("t_val", null );
		map.put("uid",0);
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		ProductResultStatusObject list_mapall = new ProductResultStatusObject();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke("addProductComments", arguments);
			// The whole response map, not a data entry, is converted into the status bean.
			MapToBeanUtil<ProductResultStatusObject> util =new MapToBeanUtil<ProductResultStatusObject>();
			list_mapall = util.getJSON(mapresultStr, ProductResultStatusObject.class); //生成信息数据
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	
	
	/**
	 * 预约一个缺货的商品
	 */
	public ProductResultStatusObject addProductAppointmentData(String uid, int product_id, int num){
		// uid is sent as a String, while product_id and num are sent as ints.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("product_id", product_id );
		map.put("uid", uid );
		map.put("num", num );
		
		HproseHttpClient client = new HproseHttpClient();
		client.useService(HttpContentURL.product);
		Object[] arguments={map};
		ProductResultStatusObject list_mapall = new ProductResultStatusObject();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> mapresultStr = (Map<String, Object>) client.invoke(HttpContentURL.Product_MethodName.addProductAppointment, arguments);
			MapToBeanUtil<ProductResultStatusObject> util =new MapToBeanUtil<ProductResultStatusObject>();
			list_mapall = util.getJSON(mapresultStr, ProductResultStatusObject.class); //生成信息数据
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list_mapall;
	}
	
	
	
	/**
	 * 判断键值对里面 是否有 某个Key
	 * @param map
	 * @param keysName
	 * @return 是否包含该key
	 */
	private Boolean hasKey(Map<String, Object> map ,Object keysName){
		// A null map returns false. Otherwise the key set is walked and each key is compared with
		// keysName.equals, which costs time linear in the map size, and a null keysName throws
		// NullPointerException.
		if(map!=null){
			for (Object key : map.keySet()) {//Object 通用
			    if(keysName.equals(key)){
			    	return true;
			    }
			}
		}
		return false;
	}
	
	/**
	 * 判断是否是list数组
	 * @param str 字符串
	 * @return 是否以jsonlist对象传来的
	 */
	private Boolean isList(String str){	
		// Only the first character is checked: "[1, 2]" gives true and "{a=1}" gives false. A null
		// value passed through String.valueOf becomes "null", which does not start with "[".
		if(TextUtil.isNull(str)) return false;
		String chat= (String) str.subSequence(0, 1);
		if(chat.equals("[")){
			return true;
		}else{
			return false;
		}
	}
	
	
}
