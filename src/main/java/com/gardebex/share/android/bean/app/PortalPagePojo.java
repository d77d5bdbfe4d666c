/*
 * Serializable page description: a link string and the list of PortalPojo banners shown on that
 * page, with plain accessors. The getter returns the stored list itself, so changes to it change
 * this page.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class PortalPagePojo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String url;//页面的内链地址
    private List<PortalPojo> portalPojos;//页面的所有banner
    
    public List<PortalPojo> getPortalPojos() {
        return portalPojos;
    }
    public void setPortalPojos(List<PortalPojo> portalPojos) {
        this.portalPojos = portalPojos;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
}
