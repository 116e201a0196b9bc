/*
 * Groups two lists, sprotsmodellist of Travel_content_Bean and SportImg of Travel_lunbo_Bean, each
 * stored by reference. Serializing it works only when the List implementations passed in are
 * themselves serializable.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Travel_dataBean implements Serializable{

	private List<Travel_content_Bean> sprotsmodellist; //活动
	private List<Travel_lunbo_Bean> SportImg; //轮播
	
	public List<Travel_content_Bean> getSprotsmodellist() {
		return sprotsmodellist;
	}
	public void setSprotsmodellist(List<Travel_content_Bean> sprotsmodellist) {
		this.sprotsmodellist = sprotsmodellist;
	}
	public List<Travel_lunbo_Bean> getSportImg() {
		return SportImg;
	}
	public void setSportImg(List<Travel_lunbo_Bean> sportImg) {
		SportImg = sportImg;
	}
}
