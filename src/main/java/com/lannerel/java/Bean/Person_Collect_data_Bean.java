/*
 * Wraps the list of a user's favorite items; it has only a getter, so the list is null unless
 * filled.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人收藏
 */
public class Person_Collect_data_Bean implements Serializable {

    private List<CollectBean> userfavoritermodellist;

    public List<CollectBean> getUserfavoritermodellist() {
        return userfavoritermodellist;
    }
}
