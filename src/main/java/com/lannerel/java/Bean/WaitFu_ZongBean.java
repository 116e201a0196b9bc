/*
 * Holds one list of WaitFuBean entries, stored and returned by reference.
 */
package com.lannerel.java.Bean;

import java.util.List;

public class WaitFu_ZongBean {

	    private List<WaitFuBean> list;

		public List<WaitFuBean> getList() {
			return list;
		}

		public void setList(List<WaitFuBean> list) {
			this.list = list;
		}
	

	
}
