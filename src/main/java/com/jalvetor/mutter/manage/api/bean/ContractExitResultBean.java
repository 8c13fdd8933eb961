/*
 * Wraps a map from string keys to lists of ContractExitBean; the getter hands back the stored map
 * itself, so edits made through it change this bean.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;
import java.util.Map;

public class ContractExitResultBean {

    /**
     * 1 1-10
     * 2 11-20
     * 3 21-30
     * 4 31-40
     */
    private Map<String ,List<ContractExitBean>> dataInfo;

    public Map<String, List<ContractExitBean>> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(Map<String, List<ContractExitBean>> dataInfo) {
        this.dataInfo = dataInfo;
    }
}
