/*
 * Pairs a list of CityResponseBean entries with an int pType; the list is stored and returned by
 * reference, and pType is 0 until set.
 */
package com.gardebex.personalinfo.sdk.pojo;

import java.util.ArrayList;

public class CityResponse {

    private ArrayList<CityResponseBean> citys;
    private int pType;

    public ArrayList<CityResponseBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CityResponseBean> citys) {
        this.citys = citys;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}
