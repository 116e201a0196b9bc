/*
 * Carries an order count as a String and a two-level order list. Each inner list groups
 * DaiFu_order_Bean entries, and neither field is parsed or checked here.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

public class DaiFu_dataBean implements Serializable {

	private String ordercount; //个数
	 public String getOrdercount() {
		return ordercount;
	}
	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}
	public List<List<DaiFu_order_Bean>> getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(List<List<DaiFu_order_Bean>> orderlist) {
		this.orderlist = orderlist;
	}
	private List<List<DaiFu_order_Bean>> orderlist; // 订单集合
	
}
