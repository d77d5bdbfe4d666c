/*
 * Wraps a list of SchoolResponseBean entries; the setter and getter store and return the same list
 * reference, which is null until set.
 */
package com.gardebex.personalinfo.sdk.pojo;

import java.util.ArrayList;

public class SchoolResponse {

    private ArrayList<SchoolResponseBean> schoolList;

    public ArrayList<SchoolResponseBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(ArrayList<SchoolResponseBean> schoolList) {
        this.schoolList = schoolList;
    }
}
