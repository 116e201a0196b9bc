/*
 * Wraps the list of GoodComent_Bean comment entries. The getter returns the stored list reference
 * itself, so changes made through it show in this bean.
 */
package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

public class GoodComent_dataBean implements Serializable {

	private List<GoodComent_Bean> commentmodellist;
	/**
	 * @return the commentmodellist
	 */
   
	public List<GoodComent_Bean> getCommentmodellist() {
		return commentmodellist;
	}
	/**
	 * @param commentmodellist the commentmodellist to set
	 */
	public void setCommentmodellist(List<GoodComent_Bean> commentmodellist) {
		this.commentmodellist = commentmodellist;
	}
	
}
