/*
 * Turns JSON reply strings into beans and lists through static methods that share no state and
 * build a fresh Gson for each call. Most methods first parse the reply with org.json and take its
 * "data" member. A few copy fields by hand with optString into new beans, while the rest pass the
 * text of "data" to Gson and often return one list from the mapped wrapper. Some methods hand the
 * whole reply to Gson, and most of those read the list from the wrapper's getData. Only
 * JSONException is caught and printed, so the caller then gets an empty list, a bean with no
 * fields set, or null, depending on the method; Gson's own mapping exceptions are unchecked and
 * reach the caller.
 */
package com.lannerel.utils;

import com.google.gson.Gson;
import com.lannerel.java.Bean.Active_DataBean;
import com.lannerel.java.Bean.Adress_ShouHuoBean;
import com.lannerel.java.Bean.Adress_ShouHuo_DataBean;
import com.lannerel.java.Bean.CeBianBean;
import com.lannerel.java.Bean.CeBian_dataBean;
import com.lannerel.java.Bean.CollectBean;
import com.lannerel.java.Bean.Color_dataBean;
import com.lannerel.java.Bean.CommuSetBean;
import com.lannerel.java.Bean.Commu_Comment_Bean;
import com.lannerel.java.Bean.Commu_Comment_dataBean;
import com.lannerel.java.Bean.DaiFu_dataBean2;
import com.lannerel.java.Bean.Discount_biaoti_Bean;
import com.lannerel.java.Bean.Discount_dataBean;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.java.Bean.Goods_Data_Bean;
import com.lannerel.java.Bean.Goods_Data_Detail_Bean;
import com.lannerel.java.Bean.LoginBean;
import com.lannerel.java.Bean.OrderCountBean;
import com.lannerel.java.Bean.Person_Collect_data_Bean;
import com.lannerel.java.Bean.PinPai_All_Bean;
import com.lannerel.java.Bean.PinPai_Second_Bean;
import com.lannerel.java.Bean.PinPai_Second_Data_Bean;
import com.lannerel.java.Bean.PinPai_Third_Bean;
import com.lannerel.java.Bean.PinPai_Third_Data_Bean;
import com.lannerel.java.Bean.Pin_Data_Bean;
import com.lannerel.java.Bean.Price_dataBean;
import com.lannerel.java.Bean.SheQu_Tuishou_Bean;
import com.lannerel.java.Bean.SheQu_Tuishou_TieziBean;
import com.lannerel.java.Bean.SheQu_Tuishou_Tiezi_dataBean;
import com.lannerel.java.Bean.SheQu_detailBean;
import com.lannerel.java.Bean.ShopCarBean;
import com.lannerel.java.Bean.Shouye_B1Bean;
import com.lannerel.java.Bean.Shouye_Default_layoutBean;
import com.lannerel.java.Bean.Shouye_FenLeiBean;
import com.lannerel.java.Bean.Shouye_FenLei_dataBean;
import com.lannerel.java.Bean.Shouye_HotBean;
import com.lannerel.java.Bean.Shouye_Hot_dataBean;
import com.lannerel.java.Bean.Shouye_LayoutBean;
import com.lannerel.java.Bean.Shouye_Layout_dataBean;
import com.lannerel.java.Bean.Shouye_LunBoBean;
import com.lannerel.java.Bean.Shouye_TagBean;
import com.lannerel.java.Bean.Shouye_Tag_dataBean;
import com.lannerel.java.Bean.Shouye_ZhuanquBean;
import com.lannerel.java.Bean.Shouye_Zhuanqu_H_Bean;
import com.lannerel.java.Bean.Shouye_Zhuanqu_H_dataBean;
import com.lannerel.java.Bean.Shouye_Zhuanqu_dataBean;
import com.lannerel.java.Bean.Size_dataBean;
import com.lannerel.java.Bean.TravelDetail_Bean;
import com.lannerel.java.Bean.Travel_dataBean;
import com.lannerel.order.Bean.AdressDefault_Bean;
import com.lannerel.order.Bean.Commu_Data_Bean;
import com.lannerel.order.Bean.DaiFu_dataBean;
import com.lannerel.order.Bean.DaiFu_order_Bean;
import com.lannerel.order.Bean.GoodComent_Bean;
import com.lannerel.order.Bean.GoodComent_dataBean;
import com.lannerel.order.Bean.QuanBean;
import com.lannerel.order.Bean.Quan_dataBean;
import com.lannerel.order.Bean.WuLiuBean;
import com.lannerel.order.Bean.WuLiu_data_Bean;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls need no instance and no order between them,
 * and concurrent calls share nothing.
 */
public class JsonPara {
	/**获取登录信息*/
	public static LoginBean getLogin(String result){
		// On invalid JSON or a reply without a "data" object the catch falls through, and the
		// caller gets this bean with no fields set rather than null.
		LoginBean loginBean=new LoginBean();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// "data" must be an object. getJSONObject throws when it is absent or has another
			// type, so such a reply also gets the bean with no fields set.
			JSONObject jsonObject2=jsonObject1.getJSONObject("data");
			// optString returns an empty string for an absent key, so once "data" is read all four
			// setters run and a missing field shows up as "" rather than null.
			loginBean.setC_ID(jsonObject2.optString("c_ID"));
			loginBean.setC_HeadUrl(jsonObject2.optString("c_HeadUrl"));
			loginBean.setC_NeekName(jsonObject2.optString("c_NeekName"));
			loginBean.setC_BackgroundImg(jsonObject2.optString("c_BackgroundImg"));
			// This return and the one after the catch hand back the same instance; the only
			// difference is whether the setters ran.
			return loginBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginBean;
		
	}
	/**社区--获取社区全部频道*/
	public static List<CommuSetBean> getcommuset(String result){
		// On invalid JSON or a reply without a "data" array the caller gets this list empty
		// rather than null.
		List<CommuSetBean> bean=new ArrayList<CommuSetBean>();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// "data" must be an array of channel objects. getJSONArray throws when it is absent
			// or has another type.
			JSONArray jsonArray=jsonObject1.getJSONArray("data");
			// The list keeps the order of the "data" array, one bean per element, and an empty
			// array yields an empty list.
			for(int i=0;i<jsonArray.length();i++){
				CommuSetBean dataBean=new CommuSetBean();
				JSONObject jsonObject2= jsonArray.optJSONObject(i);
				dataBean.setC_IconUrl(jsonObject2.optString("c_IconUrl"));
				dataBean.setC_ID(jsonObject2.optString("c_ID"));
				dataBean.setC_Title(jsonObject2.optString("c_Title"));
				bean.add(dataBean);
			}	
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	/**社区--频道主页列表*/
	public static List<Commu_Data_Bean> getcommuForm(String result){
		List<Commu_Data_Bean> bean=new ArrayList<Commu_Data_Bean>();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// Unlike getcommuset, the array is read with optJSONArray, which gives null instead of
			// throwing when "data" is absent or not an array.
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				Commu_Data_Bean dataBean=new Commu_Data_Bean();
				JSONObject jsonObject2= jsonArray.optJSONObject(i);
				dataBean.setC_CrOn(jsonObject2.optString("c_CrOn"));
				dataBean.setC_IsDZ(jsonObject2.optString("c_IsDZ"));
				dataBean.setC_HeadUrl(jsonObject2.optString("c_HeadUrl"));
				dataBean.setUser_ID(jsonObject2.optString("user_ID"));
				dataBean.setC_ArticleName(jsonObject2.optString("c_ArticleName"));
				dataBean.setC_ShortContent(jsonObject2.optString("c_ShortContent"));
				dataBean.setC_ID(jsonObject2.optString("c_ID"));
				dataBean.setC_ImageUrl(jsonObject2.optString("c_ImageUrl"));
				dataBean.setC_DZCount(jsonObject2.optString("c_DZCount"));
				dataBean.setC_NeekName(jsonObject2.optString("c_NeekName"));
				dataBean.setC_Hot(jsonObject2.optString("c_Hot"));
				dataBean.setC_Book(jsonObject2.optString("c_Book"));
				// getString throws when c_HTML_URL is absent, which ends the loop through the
				// catch; the returned list then holds only the posts before that one, e.g. entries
				// 0 and 1 if entry 2 lacks it.
				dataBean.setC_HTML_URL(jsonObject2.getString("c_HTML_URL"));
				// The raw JSONArray is stored as is; optJSONArray gives null when tagImgUrls is
				// absent, so the bean can hold null here.
				dataBean.setTagImgUrls(jsonObject2.optJSONArray("tagImgUrls"));
				bean.add(dataBean);  
			}	
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**颜色*/
	public static List<Color_dataBean> getColor(String result){
		List<Color_dataBean> bean = new ArrayList<Color_dataBean>();
		// A new Gson per call keeps the method free of shared state; the org.json parse only
		// locates the array, and Gson maps each element.
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			// Writes the whole array to the error log once, and the line inside the loop writes
			// the length on every pass, so a 3-element array produces 4 log lines.
			Log.e("TESTfset", jsonArray+"------------JsonPara--res_getColor");
			for(int i=0;i<jsonArray.length();i++){
				Log.e("TESTfset", jsonArray.length()+"------------colors.length()");
				// optString(i) turns the element back into JSON text, which Gson then maps field
				// by field into a Color_dataBean; elements are added in array order.
				bean.add(gson.fromJson(jsonArray.optString(i), Color_dataBean.class));
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**活动*/
	public static List<Active_DataBean> getActive(String result){
		List<Active_DataBean> bean = new ArrayList<Active_DataBean>();
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// The entries sit one level deeper here than in the other list parsers, under
			// data.list rather than directly in "data".
			JSONObject jsonObject2=jsonObject1.optJSONObject("data");
			JSONArray actives=jsonObject2.optJSONArray("list");
			Log.e("TESTfset", actives+"------------JsonPara--res_getActives");
			for(int i=0;i<actives.length();i++){
				Log.e("TESTfset", actives.length()+"------------actives.length()");
				bean.add(gson.fromJson(actives.optString(i), Active_DataBean.class)) ;
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**价格*/
	public static List<Price_dataBean> getPrice(String result){
		List<Price_dataBean> bean = new ArrayList<Price_dataBean>();
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			Log.e("TESTfset", jsonArray+"------------JsonPara--prices");
			for(int i=0;i<jsonArray.length();i++){
				Log.e("TESTfset", jsonArray.length()+"------------prices.length()");
				// Same round trip as getColor: each element's JSON text is mapped by Gson into a
				// Price_dataBean, with a log line per pass.
				bean.add(gson.fromJson(jsonArray.optString(i), Price_dataBean.class));
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**尺码*/
	public static List<Size_dataBean> getSize(String result){
		List<Size_dataBean> bean = new ArrayList<Size_dataBean>();
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				
				// Each element becomes one Size_dataBean via Gson, with no logging, unlike the
				// color and price parsers.
				bean.add(gson.fromJson(jsonArray.optString(i), Size_dataBean.class));
			}	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**商品*/
	public static List<GoodsBean> getgoods(String result){
		List<GoodsBean> bean=new ArrayList<GoodsBean>();
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// optString on an object member yields its JSON text, which is what Gson needs as
			// input; an absent "data" yields an empty string.
			String res =jsonObject1.optString("data");
			// The goods sit in the listgood field of the wrapper, so only that list is handed back
			// and any other wrapper fields are dropped.
			Goods_Data_Bean dataBean=gson.fromJson(res,Goods_Data_Bean.class);
			// The empty list created above is returned when the outer parse throws or "data"
			// is absent or empty, so that Gson yields no bean.
			if (dataBean != null) bean=dataBean.getListgood();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	public static List<GoodsBean> getShaixuangoods(String result){
		List<GoodsBean> bean=new ArrayList<GoodsBean>();
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// In this variant "data" is itself the array of goods, so each element is mapped
			// straight to GoodsBean rather than through Goods_Data_Bean as getgoods does.
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				String res=jsonArray.optString(i);
				bean.add(gson.fromJson(res,GoodsBean.class));
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	
	/**购物车--获取商品列表*/
	public static List<ShopCarBean> getGouWu(String result){
		List<ShopCarBean> bean=new ArrayList<ShopCarBean>();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// The cart entries sit under data.carlist, each a JSON object with its own cartagslist
			// of title/value tags.
			JSONObject jsonObject2=jsonObject1.optJSONObject("data");
			JSONArray jsonArray = jsonObject2.optJSONArray("carlist");
			// The second optJSONArray call returns the same array as jsonArray, so this check is
			// what keeps a reply without carlist from reaching the loop; such a reply returns the
			// empty list.
			if (jsonObject2.optJSONArray("carlist") != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3= jsonArray.optJSONObject(i);
					ShopCarBean dataBean=new ShopCarBean();
					JSONArray jsonArray2 = jsonObject3
							.optJSONArray("cartagslist");
					for (int j = 0; jsonArray2 != null && j < jsonArray2.length(); j++) {
						JSONObject jsonObject4 = jsonArray2.optJSONObject(j);
						// Only the tag titled "颜色" sets the color. If several tags carry that
						// title, the last one wins, and an entry without it (or without a tag
						// list) leaves the color unset.
						if ("颜色".equals(jsonObject4.optString("title"))) {
							dataBean.setColor(jsonObject4.optString("value"));
						}
					}
					// Every field is copied as a string via optString, so numeric prices or counts
					// arrive in their text form and absent keys become empty strings.
					dataBean.setC_CrOn(jsonObject3.optString("c_CrOn"));
					dataBean.setC_GoodName(jsonObject3.optString("c_GoodName"));
					dataBean.setC_Number(jsonObject3.optString("c_Number"));
					dataBean.setC_CrBy(jsonObject3.optString("c_CrBy"));
					dataBean.setC_GoodId((jsonObject3.optString("c_GoodId")));
					dataBean.setC_ImgUrl(jsonObject3.optString("c_ImgUrl"));
					dataBean.setC_Price(jsonObject3.optString("c_Price"));
					dataBean.setC_StyleTags(jsonObject3.optString("c_StyleTags"));
					dataBean.setC_BrandId(jsonObject3.optString("c_BrandId"));
					dataBean.setC_MoOn(jsonObject3.optString("c_MoOn"));
					dataBean.setC_UserId((jsonObject3.optString("c_UserId")));
					dataBean.setC_GoodCode((jsonObject3.optString("c_GoodCode")));
					dataBean.setC_Duty(jsonObject3.optString("c_Duty"));
					dataBean.setC_ID(jsonObject3.optString("c_ID"));
					dataBean.setC_Status(jsonObject3.optString("c_Status"));
					dataBean.setC_MoBy((jsonObject3.optString("c_MoBy")));
					dataBean.setC_Postage(jsonObject3.optString("c_Postage"));
					dataBean.setC_BrandName(jsonObject3.optString("c_BrandName"));
					// tagImgUrls is stored as the JSONArray itself, or null when the entry has no
					// such array.
					dataBean.setTagImgUrls(jsonObject3.optJSONArray("tagImgUrls"));
					bean.add(dataBean);
				}	
			}
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	/**订单页面--全部订单*/
	public static List<List<DaiFu_order_Bean>> getWaitFu(String result){
		// res stays null when result is not valid JSON, and Gson.fromJson returns null for null
		// input; the caller then gets null.
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// An absent "data" gives an empty string here, which Gson also maps to null, so that
			// case ends in a null result as well.
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Gson gson=new Gson();
		// DaiFu_dataBean's orderlist yields a list of lists, whereas getWaitFu2 maps the same
		// "data" text into DaiFu_dataBean2, whose orderlist is a flat list.
		DaiFu_dataBean dataBean=gson.fromJson(res, DaiFu_dataBean.class);
		return dataBean == null ? null : dataBean.getOrderlist();
		
	}
	/**订单页面--待付款*/
	public static List<DaiFu_order_Bean> getWaitFu2(String result){
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Gson gson=new Gson();
		// Same reading of "data" as getWaitFu; only the target wrapper differs, giving a flat list
		// of DaiFu_order_Bean.
		DaiFu_dataBean2 dataBean=gson.fromJson(res, DaiFu_dataBean2.class);
		return dataBean == null ? null : dataBean.getOrderlist();
		
	}
	/**个人空间--全部收藏*/
	public static List<CollectBean> getCollect(String result){
		List<CollectBean> bean=new ArrayList<CollectBean>();
		// dataBean stays null if the outer parse fails, and the caller then gets null. Otherwise
		// the favorites list comes from userfavoritermodellist.
		Person_Collect_data_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// Gson maps the text of "data" into the wrapper; the list returned below is only its
			// userfavoritermodellist field.
			dataBean=gson.fromJson(res,Person_Collect_data_Bean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataBean == null ? null : dataBean.getUserfavoritermodellist();
		
	}
	/**品牌--全部*/
	public static Pin_Data_Bean getPinLei(String result){
		Pin_Data_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// The whole mapped wrapper is returned, not a list; the caller gets null when the
			// parse fails or "data" is absent or empty.
			dataBean=gson.fromJson(res,Pin_Data_Bean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataBean;
		
	}
	public static List<PinPai_Second_Bean> getPinLei_second(String result){
		List<PinPai_Second_Bean> bean=new ArrayList<PinPai_Second_Bean>();
		PinPai_Second_Data_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// Gson maps "data" into the second-level wrapper, whose ttaglist field carries the
			// entries.
			dataBean=gson.fromJson(res,PinPai_Second_Data_Bean.class);
			// The empty list created above is returned when the parse fails or "data" is absent
			// or empty, so that Gson yields no bean.
			if (dataBean != null) bean=dataBean.getTtaglist();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	public static List<PinPai_Third_Bean> getPinLei_Third(String result){
		List<PinPai_Third_Bean> bean=new ArrayList<PinPai_Third_Bean>();
		PinPai_Third_Data_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			dataBean=gson.fromJson(res,PinPai_Third_Data_Bean.class);
			// The list is taken from the bean's ttaglist, the same accessor name the second-level
			// parser uses; with no bean the empty list above is returned.
			if (dataBean != null) bean=dataBean.getTtaglist();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}
	
	/**商品列表*/
	public static Goods_Data_Bean getgoods_(String result){
		List<GoodsBean> bean=new ArrayList<GoodsBean>();
		Goods_Data_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// Unlike getgoods, this returns the whole Goods_Data_Bean, so the caller keeps every
			// field of the wrapper and not only listgood.
			dataBean=gson.fromJson(res,Goods_Data_Bean.class);
			bean=dataBean.getListgood();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataBean;
		
	}
	/**商品详细*/
	public static Goods_Data_Detail_Bean getgoosdetail(String result){
		Goods_Data_Detail_Bean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// Gson maps the "data" object straight into the detail bean, which is returned as is,
			// or null when no bean results.
			dataBean=gson.fromJson(res,Goods_Data_Detail_Bean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataBean;
		
	}
	/**全部收货地址*/
	public static List<Adress_ShouHuoBean> getAllAdress(String result){
		Adress_ShouHuo_DataBean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// The addresses are not the top level of "data" but its useraddressmodel field, read
			// after the catch.
			dataBean=gson.fromJson(res,Adress_ShouHuo_DataBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The address list comes from useraddressmodel inside "data"; null when there is no bean.
		return dataBean == null ? null : dataBean.getUseraddressmodel();
		
	}
	
	/**默认收货地址*/
	public static AdressDefault_Bean getAdressID(String result){
		String res=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// res stays null if the reply is not valid JSON, and becomes an empty string if "data"
			// is absent.
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No null check follows: Gson returns null for null or empty input, and that null goes
		// straight to the caller.
		return gson.fromJson(res, AdressDefault_Bean.class);
		
	}
	/**侧边数据*/
	public static List<CeBianBean> getCebian(String result){
		CeBian_dataBean dataBean=null;
		Gson gson=new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res =jsonObject1.optString("data");
			// The text of "data" is mapped into CeBian_dataBean, whose tagmodellist holds the
			// entries returned below.
			dataBean=gson.fromJson(res,CeBian_dataBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The list comes from tagmodellist inside "data"; null when there is no bean.
		return dataBean == null ? null : dataBean.getTagmodellist();
		
	}
	
	/**首页轮播图片数据*/
	public static List<Shouye_LunBoBean> getLubBo(String result){
		List<Shouye_LunBoBean> list=new ArrayList<Shouye_LunBoBean>();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			// Entries are copied by hand in array order; each element becomes one Shouye_LunBoBean
			// with four string fields.
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject2=jsonArray.optJSONObject(i);
				Shouye_LunBoBean bean=new Shouye_LunBoBean();
				bean.setC_ImageUrl(jsonObject2.optString("c_ImageUrl"));
				bean.setC_Content(jsonObject2.optString("c_Content"));
				// c_high is kept as a string as given by optString, so any numeric value arrives
				// in its text form.
				bean.setC_high(jsonObject2.optString("c_high"));
				bean.setC_TagCode(jsonObject2.optString("c_TagCode"));
				list.add(bean);
			}	
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	/**首页分类*/
	public static List<Shouye_FenLeiBean> getFenLei(String result){
		Gson gson=new Gson();
		// The whole reply, not just "data", is handed to Gson; the wrapper's getData then returns
		// the list that Gson filled from the reply's "data" member.
		Shouye_FenLei_dataBean dataBean=gson.fromJson(result, Shouye_FenLei_dataBean.class);
		return dataBean.getData();
		
	}
	/**首页图片*/
	public static List<Shouye_B1Bean> getB1(String result){
		List<Shouye_B1Bean> list=new ArrayList<Shouye_B1Bean>();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			JSONArray jsonArray=jsonObject1.optJSONArray("data");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject2=jsonArray.optJSONObject(i);
				Shouye_B1Bean bean=new Shouye_B1Bean();
				// Three fields per element are copied; unlike getLubBo, no c_TagCode is read here.
				bean.setC_Content(jsonObject2.optString("c_Content"));
				bean.setC_ImageUrl(jsonObject2.optString("c_ImageUrl"));
				bean.setC_high(jsonObject2.optString("c_high"));
				list.add(bean);
			}	
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	/**首页标签*/
	public static List<Shouye_TagBean> getShouye_Tag(String result){
		Gson gson=new Gson();
		// Same whole-reply mapping as getFenLei, into Shouye_Tag_dataBean, with no org.json step
		// and no catch.
		Shouye_Tag_dataBean dataBean=gson.fromJson(result, Shouye_Tag_dataBean.class);
		return dataBean.getData();

	}
	
	/**首页品类*/
	public static List<Shouye_ZhuanquBean> getShouye_Zhuanqu(String result){
		Gson gson=new Gson();
		// Whole-reply mapping into Shouye_Zhuanqu_dataBean; the list comes from its getData.
		Shouye_Zhuanqu_dataBean dataBean=gson.fromJson(result, Shouye_Zhuanqu_dataBean.class);
		return dataBean.getData();

	}
	
	/**首页品类2*/
	public static List<Shouye_Zhuanqu_H_Bean> getShouye_Zhuanqu2(String result){
		Gson gson=new Gson();
		// Whole-reply mapping into Shouye_Zhuanqu_H_dataBean; the list comes from its getData.
		Shouye_Zhuanqu_H_dataBean dataBean=gson.fromJson(result, Shouye_Zhuanqu_H_dataBean.class);
		return dataBean.getData();
	}
	
	/**轮播图下层操作*/
	public static List<Shouye_LayoutBean> getlayout(String result){
		Shouye_Layout_dataBean layoutBean=null;
		Gson gson =new Gson();
		try {
			JSONObject jsonObject1=new JSONObject(result);
			String res=jsonObject1.optString("data");
			// Gson maps the "data" object, and the layout list is taken from it after the catch.
			layoutBean=gson.fromJson(res, Shouye_Layout_dataBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The layout list is read from the "data" object's layout field; empty when there is no
		// bean.
		return layoutBean == null ? new ArrayList<Shouye_LayoutBean>() : layoutBean.getLayout();
	}
	/**轮播图下层操作默认*/
	public static Shouye_Default_layoutBean paraLayout(String result){
		Gson gson =new Gson();
		// The reply is mapped whole into the default layout bean and returned without unwrapping
		// "data", so the bean's own fields must mirror the reply's top level.
		return gson.fromJson(result, Shouye_Default_layoutBean.class);
	}
	/**所有品牌*/
	public static PinPai_All_Bean getAllPPai(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the mapped "data" wrapper as is; null reaches the caller when the reply is not
		// valid JSON or "data" is absent or empty.
		return gson.fromJson(res, PinPai_All_Bean.class);
		
	}
	
	/**打折标题*/
	public static List<Discount_biaoti_Bean> getdiscout_biaoti(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Gson maps the "data" text into Discount_dataBean, and only its taglist is returned.
		Discount_dataBean bean=gson.fromJson(res, Discount_dataBean.class);
		// The title list comes from taglist inside "data"; null when there is no bean.
		return bean == null ? null : bean.getTaglist();
	}
	/**热点专区*/
	public static List<Shouye_HotBean> gethot(String result){
		Gson gson=new Gson();
		// Whole-reply mapping: the reply is read into Shouye_Hot_dataBean and its getData list is
		// returned.
		Shouye_Hot_dataBean bean=gson.fromJson(result, Shouye_Hot_dataBean.class);
		return bean.getData();
	}
	/**游玩模块*/
	public static Travel_dataBean gettravel(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The mapped "data" object is returned whole as Travel_dataBean, or null when Gson gets
		// null or empty input.
		return gson.fromJson(res, Travel_dataBean.class);
		
	}
	/**游玩模块详细*/
	public static TravelDetail_Bean getTravelDetail(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same pattern as gettravel, mapping "data" into TravelDetail_Bean.
		return gson.fromJson(res, TravelDetail_Bean.class);
		
	}
	/**社区--文章详细*/
	public static SheQu_detailBean getSQdetail(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject1=new JSONObject(result);
			res=jsonObject1.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The article detail is the "data" object mapped into SheQu_detailBean, or null when there
		// is none.
		return gson.fromJson(res, SheQu_detailBean.class);
	}
	
	/**社区--文章详细评论*/
	public static List<Commu_Comment_Bean> getcom(String result){
		Gson gson=new Gson();
		// Whole-reply mapping into Commu_Comment_dataBean; the comment list comes from its
		// getData.
		Commu_Comment_dataBean bean=gson.fromJson(result, Commu_Comment_dataBean.class);
		return bean.getData();
	}
	/**社区--推手*/
	public static SheQu_Tuishou_Bean getTuishou(String result){
		Gson gson=new Gson();
		String res=null;
		try {
			JSONObject jsonObject =new JSONObject(result);
			res=jsonObject.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The "data" object is mapped whole into SheQu_Tuishou_Bean and returned without
		// unwrapping any list.
		return gson.fromJson(res, SheQu_Tuishou_Bean.class);
	}
	/**社区--推手主页帖子*/
	public static List<SheQu_Tuishou_TieziBean> getTTiezi(String result){
		Gson gson=new Gson();
		// Whole-reply mapping into SheQu_Tuishou_Tiezi_dataBean; the post list comes from its
		// getData.
		SheQu_Tuishou_Tiezi_dataBean bean=gson.fromJson(result, SheQu_Tuishou_Tiezi_dataBean.class);
		return bean.getData();
	}
	/**订单数量*/
	public static OrderCountBean getordercount(String result){
		OrderCountBean orderBean=null;
		Gson gson=new Gson();
		String res;
		try {
			JSONObject jsonObject=new JSONObject(result);
			res = jsonObject.optString("data");
			// The mapping runs inside the try, so orderBean stays null whenever the outer parse
			// throws.
			orderBean = gson.fromJson(res, OrderCountBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderBean;
		
	}
	
	/**物流信息*/
	public static WuLiuBean getwuliu(String result){
		WuLiu_data_Bean orderBean=null;
		Gson gson=new Gson();
		String res;
		try {
			JSONObject jsonObject=new JSONObject(result);
			res = jsonObject.optString("data");
			// Gson maps "data" into WuLiu_data_Bean, whose ordermodellist holds the entries
			// checked below.
			orderBean = gson.fromJson(res, WuLiu_data_Bean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the first entry of ordermodellist is returned; null when there is no bean or no
		// entry.
		if (orderBean == null || orderBean.getOrdermodellist() == null || orderBean.getOrdermodellist().isEmpty()) {
			return null;
		}
		return orderBean.getOrdermodellist().get(0);
		
	}
	/**优惠券*/
	public static List<QuanBean> getquan(String result){
		Quan_dataBean dataBean=null;
		Gson gson=new Gson();
		String res;
		try {
			JSONObject jsonObject=new JSONObject(result);
			res = jsonObject.optString("data");
			// The coupon wrapper is mapped from the text of "data"; it stays null if the outer
			// parse throws or "data" is absent or empty.
			dataBean = gson.fromJson(res, Quan_dataBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The coupon list comes from discountmodellist inside "data"; null when there is no bean.
		return dataBean == null ? null : dataBean.getDiscountmodellist();
		
	}
	/**商品评论*/
	public static List<GoodComent_Bean> getC_list(String result){
		GoodComent_dataBean dataBean=null;
		Gson gson=new Gson();
		String res;
		try {
			JSONObject jsonObject=new JSONObject(result);
			res = jsonObject.optString("data");
			// The comment wrapper is mapped from the text of "data"; only its commentmodellist is
			// handed back.
			dataBean = gson.fromJson(res, GoodComent_dataBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The comment list comes from commentmodellist inside "data"; null when there is no bean.
		return dataBean == null ? null : dataBean.getCommentmodellist();
		
	}
	
}
