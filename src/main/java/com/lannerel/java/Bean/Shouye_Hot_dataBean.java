/*
 * Wraps a list of Shouye_HotBean in data; getData returns the same list reference, or null before
 * setData.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Shouye_Hot_dataBean implements Serializable {

     private List<Shouye_HotBean> data;
     public List<Shouye_HotBean> getData() {
          return data;
     }

     public void setData(List<Shouye_HotBean> data) {
          this.data = data;
     }

}
