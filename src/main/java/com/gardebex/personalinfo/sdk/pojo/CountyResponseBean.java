/*
 * One township entry with the same first-letter and resid fields as CityResponseBean, all strings
 * with plain accessors; township takes the place of city as the name field.
 */
package com.gardebex.personalinfo.sdk.pojo;

public class CountyResponseBean {
    private String township;
    private String firstletter;
    /**
     * A String like CityResponseBean's rank, so a text comparison puts "10" before "2".
     */
    private String firstletterrank;
    private String resid;

    public String getFirstletter() {
        return firstletter;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    public String getFirstletterrank() {
        return firstletterrank;
    }

    public void setFirstletterrank(String firstletterrank) {
        this.firstletterrank = firstletterrank;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
