/*
 * Wraps a list of Commu_Comment_Bean entries; the getter hands back the stored list reference,
 * which is null before the setter runs.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

public class Commu_Comment_dataBean implements Serializable{
    private List<Commu_Comment_Bean> data;

    public List<Commu_Comment_Bean> getData() {
        return data;
    }

    public void setData(List<Commu_Comment_Bean> data) {
        this.data = data;
    }
}
