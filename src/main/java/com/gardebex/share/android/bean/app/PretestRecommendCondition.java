/*
 * Holds recommendation condition items. The list starts as an empty ArrayList, so getItems is
 * non-null unless setItems is given null.
 */
package com.gardebex.share.android.bean.app;

import java.util.ArrayList;
import java.util.List;

public class PretestRecommendCondition {

    private List<PretestRecommendConditionItem> items= new ArrayList<PretestRecommendConditionItem>();

    public List<PretestRecommendConditionItem> getItems() {
        return items;
    }

    public void setItems(List<PretestRecommendConditionItem> items) {
        this.items = items;
    }
}
