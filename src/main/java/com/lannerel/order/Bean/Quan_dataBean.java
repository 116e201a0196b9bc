/*
 * Wraps a list of QuanBean coupon records. The getter and setter share the list reference without
 * copying it.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

public class Quan_dataBean implements Serializable {

	private List<QuanBean> discountmodellist;
	public List<QuanBean> getDiscountmodellist() {
		return discountmodellist;
	}
	public void setDiscountmodellist(List<QuanBean> discountmodellist) {
		this.discountmodellist = discountmodellist;
	} 
}
