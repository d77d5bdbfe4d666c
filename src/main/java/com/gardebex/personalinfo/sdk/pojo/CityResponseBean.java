/*
 * One city entry holding its name, first-letter fields and resid, all kept as strings with plain
 * accessors and null until set.
 */
package com.gardebex.personalinfo.sdk.pojo;

public class CityResponseBean {
    private String city;
    private String firstletter;
    /**
     * Held as a String, so comparing ranks as text orders "10" before "2" unless they are parsed
     * to numbers first.
     */
    private String firstletterrank;
    private String resid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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
}
