/*
 * Carries a list of title strings together with an int version number. The fields are
 * package-visible, and the getter returns the stored list itself rather than a copy.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

public class PartnerTitleInfoBean {


    List<String> designationList;
    int designationVersion;

    public List<String> getDesignationList() {
        return designationList;
    }

    public int getDesignationVersion() {
        return designationVersion;
    }

    public void setDesignationList(List<String> designationList) {
        this.designationList = designationList;
    }

    public void setDesignationVersion(int designationVersion) {
        this.designationVersion = designationVersion;
    }
}
