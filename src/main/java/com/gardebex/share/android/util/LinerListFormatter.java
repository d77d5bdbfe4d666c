/*
 * Flattens catalogue and topic trees into one list by depth-first pre-order walks, adding each
 * node before its children to a list the caller supplies. The catalogue walks come in pairs: the
 * plain variant drops horizontal video nodes, and their whole subtrees with them, while the Ex
 * variant keeps every node. The topic walk also tags each node with a row type taken from its
 * depth and its position among its siblings.
 */
package com.gardebex.share.android.util;

import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.Topic;

import java.util.ArrayList;
import java.util.List;

public class LinerListFormatter {
    private LinerListFormatter() {}

    public static void CoursePackageTree2List(List<ClientAndroidCatalogue> sourceData, List<ClientAndroidCatalogue> desData){
        // A null input or output list makes the call do nothing, and a null child list ends the
        // recursion the same way.
        if( sourceData==null || desData==null ){
            return;
        }

        // The continue comes before the recursive call, so the children of a dropped node are
        // never visited either.
        for( ClientAndroidCatalogue item : sourceData ){
            //ignore horizontal
            if( ClientAndroidCatalogue.VIDEO_TYPE==item.type && item.layout!=null && item.layout.equals("horizontal") ){
                continue;
            }
            desData.add(item);
            CoursePackageTree2List(item.clientAndroidCatalogue,desData);
        }
    }

    public static void CoursePackageTree2ListEx(List<ClientAndroidCatalogue> sourceData, List<ClientAndroidCatalogue> desData){
        if( sourceData==null || desData==null ){
            return;
        }

        for( ClientAndroidCatalogue item : sourceData ){
            desData.add(item);
            CoursePackageTree2ListEx(item.clientAndroidCatalogue,desData);
        }
    }

    public static void AuditionCatalogueTree2List(List<AuditionCatalogue> sourceData, List<AuditionCatalogue> desData){
        if( sourceData==null || desData==null ){
            return;
        }

        for( AuditionCatalogue item : sourceData ){
            //ignore horizontal
            if( 6==item.type && item.layout!=null && item.layout.equals("horizontal") ){
                continue;
            }
            desData.add(item);
            AuditionCatalogueTree2List(item.auditionCatalogues,desData);
        }
    }

    public static void AuditionCatalogueTree2ListEx(List<AuditionCatalogue> sourceData, List<AuditionCatalogue> desData){
        if( sourceData==null || desData==null ){
            return;
        }

        for( AuditionCatalogue item : sourceData ){
            desData.add(item);
            AuditionCatalogueTree2ListEx(item.auditionCatalogues,desData);
        }
    }

    public static void TopicTree2List(List<Topic> sourceData, List<Topic> desData, int level){
        if (sourceData == null || sourceData.isEmpty()) {
            return;
        }
        if (desData == null) {
            desData = new ArrayList<>();
        }
        for (int i = 0; i < sourceData.size(); i++) {
            Topic sItem = sourceData.get(i);
            // dItem is the same object as sItem, so itemType is written onto the caller's source
            // nodes.
            Topic dItem = sItem;
            // Example: a root with three children gives MAIN, then CHILD_ABOVE, CHILD_MID,
            // CHILD_BOTTOM. A lone level-1 child is CHILD_ABOVE because that test comes first. The
            // first of two level-2 children is CHILD_MID.
            if (level == 0) {
                dItem.itemType = Topic.TopicItemType.MAIN;
            }else if (i == 0 && level == 1){
                dItem.itemType = Topic.TopicItemType.CHILD_ABOVE;
            }else if (i == sourceData.size() - 1){
                dItem.itemType = Topic.TopicItemType.CHILD_BOTTOM;
            }else {
                dItem.itemType = Topic.TopicItemType.CHILD_MID;
            }

            desData.add(dItem);
            if (sItem.childAskInfoList != null && !sItem.childAskInfoList.isEmpty()){
                TopicTree2List(sItem.childAskInfoList, desData, level + 1);
            }
        }
    }
}
