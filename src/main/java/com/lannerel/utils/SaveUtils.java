/*
 * Stores small string values and one string set in private SharedPreferences files, one file per
 * value group. Most groups use a single file and key. The "LoginCid" file holds the keys cid, pic,
 * name and personurl together. The string getters return "" when a key is absent, so a never-saved
 * value reads the same as a cleared one. The writers pass mode 0, which equals
 * Context.MODE_PRIVATE, so readers and writers open the same file. commit writes synchronously on
 * the calling thread.
 */
package com.lannerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaveUtils {
	public static String userid = "4";
	
	/**
	 * 保存登陆信息
	 */
	public static void SaveLoginCid(Context context,String loginCid){
		// The "LoginCid" file also holds pic, name and personurl, so the name of this file does
		// not limit what it contains.
		SharedPreferences sp = context.getSharedPreferences("LoginCid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("cid", loginCid);
		edit.commit();
	}
	
	/**
	 * 清除登陆信息
	 */
	public static void ClearLoginStates(Context context){
		// Only cid is reset here; pic, name and personurl stay stored. Afterwards getLoginCid
		// returns "", the same as before any login.
		SharedPreferences sp = context.getSharedPreferences("LoginCid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("cid", "");
		edit.commit();
	}
	
	/**
	 * 保存附加数据
	 */
	public static void SaveExtarData(Context context,String extar){
		SharedPreferences sp = context.getSharedPreferences("c_ExtraData", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("c_ExtraData", extar);
		edit.commit();
	}
	
	public static String getExtarData(Context context){
		SharedPreferences pref = context.getSharedPreferences("c_ExtraData",
				Context.MODE_PRIVATE);
		// Returns "" when nothing has been saved yet.
		String daydata = pref.getString("c_ExtraData", "");
		return daydata;
	}
	
	/**
	 * 当前品牌id
	 * @param context
	 * @param brandId
	 */
	public static void SaveC_BrandId(Context context,String brandId){
		SharedPreferences sp = context.getSharedPreferences("c_branid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("c_branid", brandId);
		edit.commit();
	}
	
	
	public static String getC_BrandId(Context context){
		SharedPreferences pref = context.getSharedPreferences("c_branid",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("c_branid", "");
		return daydata;
	}
	
	/**
	 * 获取登陆信息
	 * @return
	 */
	public static String getLoginCid(Context context){
		SharedPreferences pref = context.getSharedPreferences("LoginCid",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("cid", "");
		return daydata;
	}
	
	/**
	 * 保存分享链接
	 */
	public static void SaveShareUrl(Context context,String shareUrl){
		SharedPreferences sp = context.getSharedPreferences("sharerul", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("sharerul", shareUrl);
		edit.commit();
	}
	
	/**
	 * 获取分享链接
	 * @return
	 */
	public static String getShareUrl(Context context){
		SharedPreferences pref = context.getSharedPreferences("sharerul",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("sharerul", "");
		return daydata;
	}
	
	
	/**
	 * 保存须知页面高度
	 */
	public static void SaveXuzhiHeight(Context context,String height){
		SharedPreferences sp = context.getSharedPreferences("xuzhiHeight", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("xuzhiHeight", height);
		edit.commit();
	}
	
	/**
	 * 获取须知页面高度
	 * @return
	 */
	public static String getXuzhiHeight(Context context){
		SharedPreferences pref = context.getSharedPreferences("xuzhiHeight",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("xuzhiHeight", "");
		return daydata;
	}
	
	/**
	 * 保存须知页面链接
	 */
	public static void SavexuzhiUrl(Context context,String data){
		SharedPreferences sp = context.getSharedPreferences("xuzhiUrl", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("xuzhiUrl", data);
		edit.commit();
	}
	
	/**
	 * 获取须知页面链接
	 * @return
	 */
	public static String getxuzhiUrl(Context context){
		SharedPreferences pref = context.getSharedPreferences("xuzhiUrl",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("xuzhiUrl", "");
		return daydata;
	}
	
	
	/**
	 * 保存当前图片地址
	 * @param context
	 * @param pic
	 */
	public static void SavePic(Context context, String pic) {
		// This value is kept in the "LoginCid" file, so ClearLoginStates leaves it in place.
		SharedPreferences sp = context.getSharedPreferences("LoginCid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("pic", pic);
		edit.commit();
	}
	
	public static String getPic(Context context) {
		SharedPreferences pref = context.getSharedPreferences("LoginCid",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("pic", "");
		return daydata;
	}
	
	/**
	 * 保存当前用户名
	 * @param context
	 * @param name
	 */
	public static void SaveName(Context context,String name){
		SharedPreferences sp = context.getSharedPreferences("LoginCid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("name", name);
		edit.commit();
	}
	
	public static String getName(Context context){
		SharedPreferences pref = context.getSharedPreferences("LoginCid",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("name", "");
		return daydata;
	}
	
	/**
	 * 保存当前用户详情地址
	 * @param context
	 * @param url
	 */
	public static void SavePersonUrl(Context context,String url){
		SharedPreferences sp = context.getSharedPreferences("LoginCid", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("personurl", url);
		edit.commit();
	}
	
	public static String getPersonUrl(Context context){
		SharedPreferences pref = context.getSharedPreferences("LoginCid",
				Context.MODE_PRIVATE);
		String daydata = pref.getString("personurl", "");
		return daydata;
	}
	
	static List<String> stringList = new ArrayList<String>();
	
	/**
	 * 保存搜索历史消息
	 * @param context
	 */
	public static void SaveSearch(Context context,Set<String> set){
		// Each call replaces the whole stored set under the key "set".
		SharedPreferences sp = context.getSharedPreferences("search", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putStringSet("set", set);
		edit.commit();
	}
	
	public static Set<String> getset(Context context){
		SharedPreferences sp = context.getSharedPreferences("search", 0);
		// SharedPreferences does not allow the returned set to be modified in place. Copy it
		// before adding entries and passing it to SaveSearch.
		Set<String> set = sp.getStringSet("set", new HashSet<String>());
		return set;
	}
	
	public static void getClearset(Context context){
		SharedPreferences sp = context.getSharedPreferences("search", 0);
		SharedPreferences.Editor edit = sp.edit();
		// clear removes every key in the "search" file, not just "set".
		edit.clear();
		edit.commit();
	}
}
