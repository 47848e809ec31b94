/*
 * Wraps a list of WaterfallFlowGroupBean items and exposes it read-only through getList.
 */
package com.sw.chargingbox.core.main.bean;

import com.sw.basiclib.entity.WaterfallFlowGroupBean;

import java.util.List;

public class WaterfallFlowGroupWrapperBean {

    private List<WaterfallFlowGroupBean> list;

    public List<WaterfallFlowGroupBean> getList() {
        return list;
    }

}
