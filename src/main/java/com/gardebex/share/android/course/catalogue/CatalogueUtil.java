/*
 * Splits a course catalogue tree into one flat list per top-level column and answers lookups about
 * videos and play records against those lists. calcMenuType gathers the names of nodes whose
 * layout is "top" into menuType, and calcMenuList then builds courseTreeListsMap from a separate
 * copy of the tree for each name, so calcMenuType must run first. Most other methods walk those
 * lists in menuType order and see each node either as a video leaf (type equals VIDEO_TYPE) or as
 * a horizontal group, a non-video node whose first child has layout "horizontal"; inside a group
 * only direct video children are checked. Play-record helpers match UserPlayRecordPojo entries to
 * videos by videoId, and no state is kept between calls.
 */
package com.gardebex.share.android.course.catalogue;

import android.content.Context;
import android.text.TextUtils;

import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.AuditionCatalogue;
import com.gardebex.share.android.bean.app.ClientAndroidCatalogue;
import com.gardebex.share.android.bean.app.ClientCatalogueVideo;
import com.gardebex.share.android.bean.app.UserPlanPojo;
import com.gardebex.share.android.bean.app.UserPlayLocationPojo;
import com.gardebex.share.android.bean.app.UserPlayRecordPojo;
import com.gardebex.share.android.bean.app.VideoInfo;
import com.gardebex.share.android.util.LinerListFormatter;
import com.gardebex.videoteam.utils.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: CatalogueUtil.java </p>
 * <p>Description: 课程目录操作</p>
 * <p>目录类型 6 表示视频节点，播放记录 isFinish 为 2 表示已播放完</p>
 */
public class CatalogueUtil {
    public static final int COURSE_PLAN_MAX_NUM = 7;
    public static final int BASE_VIDEO_TIME = 15;

    /**
     * Only static helpers live here, so the private constructor blocks instances.
     */
    private CatalogueUtil() {
    }

    /**
     * 深度Copy list
     *
     * @param src
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // The copy is a round trip through Java object serialization, so the list, its elements
        // and everything they reference must be Serializable or writeObject throws
        // NotSerializableException, an IOException. The result shares no objects with src, which
        // lets calcMenuList prune and rewire its copy without changing the caller's tree.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * 计算TreeListsMap
     *
     * @param tree
     * @param menuType
     * @param courseTreeListsMap
     */
    public static void calcMenuList(List<ClientAndroidCatalogue> tree, List<String> menuType, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap) {
        // If any argument is null or menuType is empty, the method returns without touching
        // courseTreeListsMap.
        if (tree != null && menuType != null && !menuType.isEmpty() && courseTreeListsMap != null) {
            try {
                List<ClientAndroidCatalogue> treeMenu;
                List<ClientAndroidCatalogue> treeList;
                List<ClientAndroidCatalogue> treeMenuLists;
                // Null and empty names are skipped; every other name gets its own entry, built
                // from a fresh copy because the next two steps change the tree they are given.
                for (String typeName : menuType) {
                    if (typeName != null && !typeName.isEmpty()) {
                        // Without this copy, pruning for the first name would delete the other
                        // columns from the shared tree, and later names would find nothing.
                        treeMenu = deepCopy(tree);
                        /**
                         * 把不是该栏的栏目目录全部删除
                         */
                        isDelNotTypeNameList(treeMenu, typeName);
                        /**
                         * 移除当前typeName节点，并取出其下的目录
                         */
                        treeList = delCurNodeForTypeName(treeMenu, typeName);
                        // The matched column's children are appended at the end of the pruned top
                        // level. Example: top level [A(a1,a2), B(b1)] with name "A" is pruned to
                        // [A], A is taken out, leaving [], and after this step it is [a1,a2].
                        if (treeList != null) {
                            treeMenu.addAll(treeList);
                        }
                        // A new list per name, so entries in the map never share a list.
                        treeMenuLists = new ArrayList<>();
                        LinerListFormatter.CoursePackageTree2List(treeMenu, treeMenuLists);
                        // A name that appears twice in menuType replaces its earlier entry with an
                        // identical one.
                        courseTreeListsMap.put(typeName, treeMenuLists);
                    }
                }
            } catch (IOException e) {
                L.e(e.toString());
            } catch (ClassNotFoundException e) {
                L.e(e.toString());
            }
        }
    }


    /**
     * 移除该栏typeName节点
     *
     * @param tree     栏目树
     * @param typeName 该栏的名称
     * @return 当前该栏对应的课程列表<br> 为空则说明该栏下没有课程
     */
    private static List<ClientAndroidCatalogue> delCurNodeForTypeName(List<ClientAndroidCatalogue> tree, String typeName) {
        // Stays null unless a "top" node at this level has the name. If several do, the children
        // of the last one are returned.
        List<ClientAndroidCatalogue> treeList = null;
        if (tree != null && typeName != null && !typeName.isEmpty()) {
            ClientAndroidCatalogue catalogue;
            int treeSize = tree.size();
            for (int i = 0; i < treeSize; i++) {
                catalogue = tree.get(i);
                // "top" nodes are never descended into; only non-top nodes are searched
                // recursively, so a column nested inside another column is not found here.
                if (catalogue.layout != null && catalogue.layout.equals("top")) {
                    if (typeName.equals(catalogue.name)) {
                        treeList = catalogue.clientAndroidCatalogue;
                        // After the removal the later elements shift left by one, so i and
                        // treeSize are lowered to visit the element that moved into slot i and to
                        // stop at the new end.
                        tree.remove(catalogue);
                        i--;
                        treeSize--;
                    }
                } else {
                    // Kept apart from treeList so that a match already spliced in below is not
                    // also returned upward, and a match found at this level is not overwritten.
                    List<ClientAndroidCatalogue> childList = delCurNodeForTypeName(catalogue.clientAndroidCatalogue, typeName);
                    if (childList != null) {
                        // The whole child list of this node is replaced by the matched column's
                        // children, so its other children at that level are dropped.
                        catalogue.clientAndroidCatalogue = childList;
                    }
                }
            }
        }
        // The caller gets the children of a column removed at this level, or null, which
        // calcMenuList treats as nothing to add.
        return treeList;
    }

    /**
     * 删除不是该栏的所有栏目及其目录
     *
     * @param list     树 目录列表
     * @param typeName 栏目名称
     * @return 是否需要删除
     */
    private static boolean isDelNotTypeNameList(List<ClientAndroidCatalogue> list, String typeName) {
        // A null list returns false, so a node with no child list, such as a video leaf, counts as
        // kept and also keeps its parent. An empty list returns true, so its parent removes that
        // node.
        boolean isDel = false;
        if (list != null && typeName != null && !typeName.isEmpty()) {
            // Starts true and only ever turns false. A true result tells the caller that this
            // level kept no matching column and no leaf, so the caller may drop the node that owns
            // it.
            isDel = true;
            ClientAndroidCatalogue catalogue;
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                catalogue = list.get(i);
                if (catalogue.layout != null && catalogue.layout.equals("top")) {
                    if (!typeName.equals(catalogue.name)) {
                        // Removing a non-matching column leaves isDel as it was, since "& true"
                        // changes nothing.
                        isDel = isDel & true;
                        // The same index adjustment as in delCurNodeForTypeName keeps the loop on
                        // the element that moved into slot i.
                        list.remove(catalogue);
                        i--;
                        listSize--;
                    } else {
                        // A matching column is kept and forces the result to false, so every
                        // ancestor of it is kept too.
                        isDel = isDel & false;
                    }
                } else {
                    // The child's result is combined with isDel, so this level is deleted only
                    // when nothing in it is kept.
                    boolean childDel = isDelNotTypeNameList(catalogue.clientAndroidCatalogue, typeName);
                    // Example: for name "A", list [top "B", video v with null children] removes B
                    // and leaves isDel true, then v's call returns false, so v stays and this
                    // level returns false.
                    isDel = isDel & childDel;
                    if (childDel) {
                        list.remove(catalogue);
                        i--;
                        listSize--;
                    }
                }
            }
        }
        return isDel;
    }

    /**
     * 收集所有栏目名称
     *
     * @param tree     栏目树
     * @param menuType 栏目列表
     */
    public static void calcMenuType(List<ClientAndroidCatalogue> tree, List<String> menuType) {
        // Preorder depth-first walk that also descends into "top" nodes, so nested column names
        // are collected too, in order of first appearance.
        if (tree != null && menuType != null) {
            for (ClientAndroidCatalogue clientAndroidCatalogue : tree) {
                if (clientAndroidCatalogue.layout != null && clientAndroidCatalogue.layout.equals("top")) {
                    addMenuType(menuType, clientAndroidCatalogue.name);
                }
                // A null child list ends the recursion at that node through the null check above.
                calcMenuType(clientAndroidCatalogue.clientAndroidCatalogue, menuType);
            }
        }
    }

    /**
     * 添加栏目
     *
     * @param menuType
     * @param typeName
     */
    private static void addMenuType(List<String> menuType, String typeName) {
        // A linear search with equals keeps each name once and keeps the first position it was
        // added at.
        for (String str : menuType) {
            if (str.equals(typeName)) {
                return;
            }
        }
        menuType.add(typeName);
    }

    /**
     * 得到该课程当前的播放记录
     *
     * @param playRecordLists
     * @param videoId
     * @return
     */
    public static UserPlayRecordPojo getVideoPlayRecord(List<UserPlayRecordPojo> playRecordLists, int videoId) {
        // Returns the first record whose videoId matches. A null list, an empty list or no match
        // all give null.
        if (playRecordLists != null && !playRecordLists.isEmpty()) {
            for (UserPlayRecordPojo pojo : playRecordLists) {
                if (videoId == pojo.videoId) {
                    return pojo;
                }
            }
        }
        return null;
    }


    /**
     * 判断课程目录是否是横向的课程目录列表
     *
     * @param courseCatalogueLists
     * @return
     */
    public static boolean isHorizontalCourseCatalogueList(List<ClientAndroidCatalogue> courseCatalogueLists) {
        // True as soon as any element is a horizontal group; a null or empty list gives false.
        boolean flag = false;
        if (courseCatalogueLists != null && !courseCatalogueLists.isEmpty()) {
            for (ClientAndroidCatalogue catalogue : courseCatalogueLists) {
                if (isHorizontalCatalogue(catalogue)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 是否是叶子节点
     *
     * @param node
     * @return
     */
    public static boolean isLeafNode(AuditionCatalogue node) {
        // A null node counts as not a leaf. The type is compared against the constant declared on
        // ClientAndroidCatalogue, even for this AuditionCatalogue overload.
        if (node != null && ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
            return true;
        }
        return false;
    }

    /**
     * 该目录是否是横向布局
     *
     * @param node 目录
     * @return 是否横向
     */
    public static boolean isHorizontalCatalogue(AuditionCatalogue node) {
        // node must not be null. A video node is never a group even when it has children, and only
        // the first child's layout decides, so later children are not checked.
        if (ClientAndroidCatalogue.VIDEO_TYPE != node.type && node.auditionCatalogues != null && !node.auditionCatalogues.isEmpty()) {
            if (node.auditionCatalogues.get(0).layout != null && node.auditionCatalogues.get(0).layout.equals("horizontal")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是叶子节点
     *
     * @param node
     * @return
     */
    public static boolean isLeafNode(ClientAndroidCatalogue node) {
        // A null node gives false; any node whose type is not VIDEO_TYPE, including groups, is not
        // a leaf.
        if (node != null && ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
            return true;
        }
        return false;
    }

    /**
     * 该目录是否是横向布局
     *
     * @param node 目录
     * @return 是否横向
     */
    public static boolean isHorizontalCatalogue(ClientAndroidCatalogue node) {
        // Same rule as the AuditionCatalogue overload, applied to clientAndroidCatalogue:
        // non-video type, a non-empty child list, and a first child whose layout is exactly
        // "horizontal".
        if (ClientAndroidCatalogue.VIDEO_TYPE != node.type && node.clientAndroidCatalogue != null && !node.clientAndroidCatalogue.isEmpty()) {
            if (node.clientAndroidCatalogue.get(0).layout != null && node.clientAndroidCatalogue.get(0).layout.equals("horizontal")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到课程目录的横向布局
     *
     * @param courseTreeListsMap
     * @return
     */
    public static String getDirectoryLayout(Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap, List<String> menuType) {
        // Because isHorizontalCatalogue only passes when that first child's layout equals
        // "horizontal", the result is either "horizontal" or null when no column holds a
        // horizontal group.
        String layout = null;
        if (courseTreeListsMap != null && !courseTreeListsMap.isEmpty() && menuType != null && !menuType.isEmpty()) {
            ClientAndroidCatalogue clientAndroidCatalogue;
            out:
            for (String type : menuType) {
                // Each name in menuType is expected to have a list in the map, since the inner
                // loop iterates it directly.
                List<ClientAndroidCatalogue> courseTreeLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue catalogue : courseTreeLists) {
                    if (isHorizontalCatalogue(catalogue)) {
                        clientAndroidCatalogue = catalogue.clientAndroidCatalogue.get(0);
                        layout = clientAndroidCatalogue.layout;
                        // The labelled break stops both loops at the first group found, scanning
                        // columns in menuType order.
                        break out;
                    }
                }
            }
        }
        return layout;
    }

    /**
     * 获得当前视频的播放位置信息
     *
     * @param context
     * @param courseTreeListsMap 课程目录
     * @param menuType           栏目列表
     * @param videoId            视频Id
     * @param userPlanId         用户计划Id
     * @param coursePackageId    课程包Id
     * @param hasVideoInfo       是否含有视频信息
     * @return 播放信息
     */
    public static UserPlayLocationPojo getPlayLocationPojo(Context context, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap,
                                                           List<String> menuType, int videoId, long userPlanId, String coursePackageId, boolean hasVideoInfo) {
        // User, plan, package and video ids are always filled in, even when the video is not found
        // or hasVideoInfo is false; only the name fields depend on the search below.
        UserPlayLocationPojo playLocationPojo = new UserPlayLocationPojo();
        playLocationPojo = setLocationInfo(context, playLocationPojo, videoId, userPlanId, coursePackageId);
        // Without hasVideoInfo, or with no columns, the pojo is returned with its name fields left
        // as the constructor set them.
        if (hasVideoInfo && menuType != null && !menuType.isEmpty() && courseTreeListsMap != null && !courseTreeListsMap.isEmpty()) {
            List<ClientAndroidCatalogue> courseTreeLists;
            out:
            for (String type : menuType) {
                courseTreeLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue node : courseTreeLists) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                        if (videoId == node.clientCatalogueVideo.id) {
                            // A leaf found directly in a column gets an empty parent name, so
                            // collectVideoName is just its short name.
                            playLocationPojo = setLocationInfo(playLocationPojo, node, "");
                            break out;
                        }
                    } else if (isHorizontalCatalogue(node)) {
                        for (ClientAndroidCatalogue child : node.clientAndroidCatalogue) {
                            if (ClientAndroidCatalogue.VIDEO_TYPE == child.type && videoId == child.clientCatalogueVideo.id) {
                                // Inside a group the group name becomes the parent name. Example:
                                // group "Unit 1" with child short name "Part A" yields
                                // collectVideoName "Unit 1(Part A)".
                                playLocationPojo = setLocationInfo(playLocationPojo, child, node.name);
                                break out;
                            }
                        }
                    }
                }
            }
        }
        return playLocationPojo;
    }

    private static UserPlayLocationPojo setLocationInfo(Context context, UserPlayLocationPojo playLocationPojo, int videoId, long userPlanId, String coursePackageId) {
        // Integer.parseInt throws NumberFormatException when coursePackageId is null or not a
        // decimal integer, and that exception escapes getPlayLocationPojo.
        playLocationPojo.coursePackageId = Integer.parseInt(coursePackageId);
        // The user id comes from AppManager for the given context.
        playLocationPojo.userId = AppManager.getUserId(context);
        playLocationPojo.userPlanId = userPlanId;
        playLocationPojo.videoId = videoId;
        return playLocationPojo;
    }

    private static UserPlayLocationPojo setLocationInfo(UserPlayLocationPojo playLocationPojo, ClientAndroidCatalogue catalogue, String fatherName) {
        playLocationPojo.videoName = catalogue.clientCatalogueVideo.name;
        playLocationPojo.videoTitle = catalogue.clientCatalogueVideo.shortName;
        // The boolean hasTestQuestion is stored as 1 for true and 0 for false.
        playLocationPojo.hasExercise = catalogue.clientCatalogueVideo.hasTestQuestion ? 1 : 0;
        // TextUtils.isEmpty is true for both null and "", so either one picks the plain short
        // name.
        if (TextUtils.isEmpty(fatherName)) {
            playLocationPojo.collectVideoName = catalogue.clientCatalogueVideo.shortName;
        } else {
            playLocationPojo.collectVideoName = fatherName + "(" + catalogue.clientCatalogueVideo.shortName + ")";
        }
        return playLocationPojo;
    }


    /**
     * 得到该课程第一个视频课程的ID
     *
     * @param courseTreeLists 课程目录
     * @return 第一个视频课程ID
     */
    public static int getSelectFirstVideoId(List<ClientAndroidCatalogue> courseTreeLists) {
        // 0 is returned when the list is null or empty or no usable video is found.
        int courseID = 0;
        if (courseTreeLists != null && !courseTreeLists.isEmpty()) {
            ClientAndroidCatalogue catalogue;
            for (ClientAndroidCatalogue node : courseTreeLists) {
                // A leaf is taken only when it has video data and its time is not 0.
                if (ClientAndroidCatalogue.VIDEO_TYPE == node.type && node.clientCatalogueVideo != null && !CatalogueUtil.isNoneOnline(node)) {
                    courseID = node.clientCatalogueVideo.id;
                    break;
                } else if (isHorizontalCatalogue(node) && !CatalogueUtil.isNoneOnline(node)) {
                    catalogue = node.clientAndroidCatalogue.get(0);
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo != null) {
                        courseID = catalogue.clientCatalogueVideo.id;
                        break;
                    }
                }
            }
        }
        return courseID;
    }


    /**
     * 是否是选中的栏目
     *
     * @param clientAndroidCatalogue
     * @param videoId
     * @return
     */
    public static boolean isThisVideo(ClientAndroidCatalogue clientAndroidCatalogue, int videoId) {
        // Unlike isCurrentItem there is no null or negative-id guard: a null node throws, and a
        // video node must carry clientCatalogueVideo.
        if (ClientAndroidCatalogue.VIDEO_TYPE == clientAndroidCatalogue.type) {
            if (clientAndroidCatalogue.clientCatalogueVideo.id == videoId) {
                return true;
            }
        } else if (isHorizontalCatalogue(clientAndroidCatalogue)) {
            for (ClientAndroidCatalogue catalogue : clientAndroidCatalogue.clientAndroidCatalogue) {
                if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.id == videoId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasNewVideoOnline(ClientAndroidCatalogue clientAndroidCatalogue) {
        // A leaf reports its own hasNewVideoOnline flag; a group reports true when any of its
        // video children has the flag; any other node gives false.
        if (ClientAndroidCatalogue.VIDEO_TYPE == clientAndroidCatalogue.type) {
            if (clientAndroidCatalogue.clientCatalogueVideo.hasNewVideoOnline) {
                return true;
            }
        } else if (isHorizontalCatalogue(clientAndroidCatalogue)) {
            for (ClientAndroidCatalogue catalogue : clientAndroidCatalogue.clientAndroidCatalogue) {
                if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.hasNewVideoOnline) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 该章节是否是即将上线的章节
     *
     * @param clientAndroidCatalogueLists
     * @param listPosition
     * @return
     */
    public static boolean isNoneOnlineChapter(List<ClientAndroidCatalogue> clientAndroidCatalogueLists, int listPosition) {
        // From listPosition forward, the first leaf or horizontal group decides the answer, and
        // rows of other kinds are passed over. Example: [chapter row, leaf with time 0] at
        // listPosition 0 skips the chapter row and returns true. A start at or past the end
        // returns false; a negative start throws.
        int size = clientAndroidCatalogueLists.size();
        ClientAndroidCatalogue node;
        for (int i = listPosition; i < size; i++) {
            node = clientAndroidCatalogueLists.get(i);
            if (CatalogueUtil.isLeafNode(node) || CatalogueUtil.isHorizontalCatalogue(node)) {
                return isNoneOnline(node);
            }
        }
        return false;
    }

    /**
     * 该课程是否尚未上线
     *
     * @param clientAndroidCatalogueLists
     * @param listPosition                在列表中的位置
     * @return
     */
    public static boolean isNoneOnline(List<ClientAndroidCatalogue> clientAndroidCatalogueLists, int listPosition) {
        // listPosition must be a valid index, otherwise List.get throws IndexOutOfBoundsException.
        ClientAndroidCatalogue node = clientAndroidCatalogueLists.get(listPosition);
        return isNoneOnline(node);
    }

    /**
     * 该课程是否尚未上线
     *
     * @param node
     * @return
     */
    public static boolean isNoneOnline(ClientAndroidCatalogue node) {
        // A video time of 0 is what marks not yet online. A group counts as not online when any
        // one of its video children has time 0, and nodes that are neither leaves nor groups count
        // as online.
        if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
            if (node.clientCatalogueVideo.time == 0) {
                return true;
            }
        } else if (isHorizontalCatalogue(node)) {
            for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                if (catalogue.type == ClientAndroidCatalogue.VIDEO_TYPE && catalogue.clientCatalogueVideo.time == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有该课程ID的播放记录
     *
     * @param userPlayRecordPojos
     * @param videoId
     * @return
     */
    public static boolean isHasPlayRecord(List<UserPlayRecordPojo> userPlayRecordPojos, int videoId) {
        // Gives the same answer as getVideoPlayRecord returning non-null.
        boolean isPlay = false;
        if (userPlayRecordPojos != null && !userPlayRecordPojos.isEmpty()) {
            for (UserPlayRecordPojo playRecord : userPlayRecordPojos) {
                if (playRecord.videoId == videoId) {
                    isPlay = true;
                    break;
                }
            }
        }
        return isPlay;
    }

    /**
     * 是否播放完了该课程ID的课程
     *
     * @param userPlayRecordPojos
     * @param videoId
     * @return
     */
    public static boolean isPlayOver(List<UserPlayRecordPojo> userPlayRecordPojos, int videoId) {
        boolean isPlay = false;
        if (userPlayRecordPojos != null && !userPlayRecordPojos.isEmpty()) {
            for (UserPlayRecordPojo playRecord : userPlayRecordPojos) {
                // Only the first record for the id is checked: the loop breaks even when that
                // record is not finished, so a later finished duplicate is ignored.
                if (playRecord.videoId == videoId) {
                    if (UserPlayRecordPojo.VIDEO_STATUS_OVER == playRecord.isFinish) {
                        isPlay = true;
                    }
                    break;
                }
            }
        }
        return isPlay;
    }


    /**
     * 是否有该目录的播放记录
     *
     * @param playRecordLists
     * @param node
     * @return
     */
    public static boolean isHasPlayRecord(List<UserPlayRecordPojo> playRecordLists, ClientAndroidCatalogue node) {
        // A leaf needs a record for its own id; a group needs a record for at least one video
        // child. A null or empty record list gives false before node is read.
        if (playRecordLists != null && !playRecordLists.isEmpty()) {
            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                UserPlayRecordPojo playRecord = CatalogueUtil.getVideoPlayRecord(playRecordLists, node.clientCatalogueVideo.id);
                if (playRecord != null) {
                    return true;
                }
            } else if (isHorizontalCatalogue(node)) {
                UserPlayRecordPojo playRecord;
                for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type) {
                        playRecord = CatalogueUtil.getVideoPlayRecord(playRecordLists, catalogue.clientCatalogueVideo.id);
                        if (playRecord != null) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * 是否播放完了该目录
     *
     * @param playRecordLists
     * @param node
     * @return
     */
    public static boolean isPlayOver(List<UserPlayRecordPojo> playRecordLists, ClientAndroidCatalogue node) {
        // A leaf is over when its record's isFinish equals VIDEO_STATUS_OVER. A group is over only
        // when every video child is, so one finished child and one without a record returns false
        // early.
        boolean isAllPlay = false;
        if (playRecordLists != null && !playRecordLists.isEmpty()) {
            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                UserPlayRecordPojo playRecord = CatalogueUtil.getVideoPlayRecord(playRecordLists, node.clientCatalogueVideo.id);
                if (playRecord != null && playRecord.isFinish == UserPlayRecordPojo.VIDEO_STATUS_OVER) {
                    isAllPlay = true;
                }
            } else if (isHorizontalCatalogue(node)) {
                boolean currentHasVideo = false;
                UserPlayRecordPojo playRecord;
                for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type) {
                        currentHasVideo = true;
                        playRecord = CatalogueUtil.getVideoPlayRecord(playRecordLists, catalogue.clientCatalogueVideo.id);
                        if (playRecord == null || playRecord.isFinish != UserPlayRecordPojo.VIDEO_STATUS_OVER) {
                            return false;
                        }
                    }
                }
                // A group with no video children has nothing to be finished and stays false.
                if (currentHasVideo) {
                    isAllPlay = true;
                }
            }
        }

        return isAllPlay;
    }


    /**
     * 根据该课程ID得到该课程的List列表位置
     *
     * @param menuType
     * @param videoId
     * @return
     */
    public static int getListPositionByVideoId(List<String> menuType, int videoId, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap) {
        // The position is an index into the list of the column where the video is found, reset to
        // 0 for each column. A video inside a group returns the group's index. Example: with
        // column A of 3 nodes and the video at index 1 of column B, the result is 1.
        int position = -1;
        if (menuType != null && !menuType.isEmpty() && videoId >= 0 && courseTreeListsMap != null && !courseTreeListsMap.isEmpty()) {
            List<ClientAndroidCatalogue> clientAndroidCatalogueLists;
            for (String type : menuType) {
                position = 0;
                clientAndroidCatalogueLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue node : clientAndroidCatalogueLists) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                        if (node.clientCatalogueVideo.id == videoId) {
                            return position;
                        }
                    } else if (isHorizontalCatalogue(node)) {
                        for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                            if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.id == videoId) {
                                return position;
                            }
                        }
                    }
                    position++;
                }
            }
            // Reached only when no column matched; without it the count of the last column would
            // be returned instead of -1.
            position = -1;
        }
        return position;
    }


    /**
     * 根据当前viedoID得到下一课程ID
     *
     * @param menuType
     * @param videoId
     * @return
     */
    public static VideoInfo getNextVideoIdByCurVideoId(List<String> menuType, int videoId, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap) {
        // After the current video is seen, the next video in list order, whether a leaf or a video
        // child of a group, becomes the result. null comes back when there is no next video, when
        // the next one is offline, or when the current video is the last one in its column.
        VideoInfo info = null;
        if (menuType != null && !menuType.isEmpty() && videoId >= 0 && courseTreeListsMap != null && !courseTreeListsMap.isEmpty()) {
            List<ClientAndroidCatalogue> clientAndroidCatalogueLists;
            boolean isNextVideo = false;
            out:
            for (String type : menuType) {
                clientAndroidCatalogueLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue node : clientAndroidCatalogueLists) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                        if (isNextVideo) {
                            // For a leaf, the node itself is both the video and the unit checked
                            // for being online.
                            info = getVideoInfo(node, node, false);
                            break out;
                        }
                        if (node.clientCatalogueVideo.id == videoId) {
                            isNextVideo = true;
                        }
                    } else if (isHorizontalCatalogue(node)) {
                        // Reset for each group, so it is true only when the next video sits in the
                        // same group as the current one.
                        boolean isInCatalogue = false;
                        for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                            if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type) {
                                if (isNextVideo) {
                                    // If the current video ends one group and the next is the
                                    // first child of another group, isInCatalogue is still false
                                    // here and videoType becomes 0.
                                    info = getVideoInfo(catalogue, node, isInCatalogue);
                                    break out;
                                }
                                if (catalogue.clientCatalogueVideo.id == videoId) {
                                    isInCatalogue = true;
                                    isNextVideo = true;
                                }
                            }
                        }
                    }
                }
                // The search does not move on to the next column, so a current video that is last
                // in its column gives null.
                if (isNextVideo) {
                    break;
                }
            }
        }
        return info;
    }

    private static VideoInfo getVideoInfo(ClientAndroidCatalogue catalogue, ClientAndroidCatalogue node, boolean isInCatalogue) {
        VideoInfo nextVideoInfo = null;
        // The online check runs on node, which for a group is the whole group: one offline child
        // makes this return null even when the chosen next video has a non-zero time.
        if (!CatalogueUtil.isNoneOnline(node)) {
            nextVideoInfo = new VideoInfo();
            nextVideoInfo.videoId = catalogue.clientCatalogueVideo.id;
            nextVideoInfo.time = catalogue.clientCatalogueVideo.time;
            // videoType 1 means the next video is in the same horizontal group as the current one;
            // 0 covers every other case.
            if (isInCatalogue) {
                nextVideoInfo.videoType = 1;
            } else {
                nextVideoInfo.videoType = 0;
            }
        }
        return nextVideoInfo;
    }

    /**
     * 是否是当前列表item
     *
     * @param node
     * @param videoId
     * @return
     */
    public static boolean isCurrentItem(ClientAndroidCatalogue node, int videoId) {
        // A null node or a negative id gives false. Otherwise a leaf matches on its own id, and a
        // group matches when any video child has the id.
        if (node != null && videoId >= 0) {
            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                if (node.clientCatalogueVideo.id == videoId) {
                    return true;
                }
            } else if (isHorizontalCatalogue(node)) {
                for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.id == videoId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否在当前目录存在练习
     *
     * @param node
     * @return
     */
    public static boolean isExistExercise(ClientAndroidCatalogue node) {
        boolean hasExercise = false;
        if (node != null) {
            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                // For a leaf the result is exactly its hasTestQuestion flag; for a group it is
                // true when any video child has one; other nodes give false.
                hasExercise = node.clientCatalogueVideo.hasTestQuestion;
            } else if (isHorizontalCatalogue(node)) {
                for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.hasTestQuestion) {
                        hasExercise = true;
                        break;
                    }
                }
            }
        }
        return hasExercise;
    }

    /**
     * 是否有此项的播放记录
     *
     * @param userPlayRecordPojos
     * @param node
     * @return
     */
    public static boolean hasPlayRecord(List<UserPlayRecordPojo> userPlayRecordPojos, ClientAndroidCatalogue node) {
        // Same outcome as isHasPlayRecord for a node, but it searches the records directly and
        // also returns false for a null node.
        if (userPlayRecordPojos != null && !userPlayRecordPojos.isEmpty() && node != null) {
            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                for (UserPlayRecordPojo playRecord : userPlayRecordPojos) {
                    if (playRecord.videoId == node.clientCatalogueVideo.id) {
                        return true;
                    }
                }
            } else if (isHorizontalCatalogue(node)) {
                for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type) {
                        for (UserPlayRecordPojo playRecord : userPlayRecordPojos) {
                            if (playRecord.videoId == catalogue.clientCatalogueVideo.id) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 得到该ID的课程信息
     *
     * @param menuType
     * @param videoId
     * @param courseTreeListsMap
     * @return
     */
    public static ClientCatalogueVideo getClientCatalogueVideo(List<String> menuType, int videoId, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap) {
        // The object returned is the one held in the catalogue list, not a copy, so changes to it
        // show through every map entry that shares that node. Columns are scanned in menuType
        // order and the first match wins.
        ClientCatalogueVideo clientCatalogueVideo = null;
        if (menuType != null && !menuType.isEmpty() && courseTreeListsMap != null && !courseTreeListsMap.isEmpty() && videoId >= 0) {
            List<ClientAndroidCatalogue> courseTreeLists;
            out:
            for (String type : menuType) {
                courseTreeLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue catalogue : courseTreeLists) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type) {
                        if (catalogue.clientCatalogueVideo.id == videoId) {
                            clientCatalogueVideo = catalogue.clientCatalogueVideo;
                            break out;
                        }
                    } else if (isHorizontalCatalogue(catalogue)) {
                        for (ClientAndroidCatalogue node : catalogue.clientAndroidCatalogue) {
                            if (ClientAndroidCatalogue.VIDEO_TYPE == node.type && node.clientCatalogueVideo.id == videoId) {
                                clientCatalogueVideo = node.clientCatalogueVideo;
                                break out;
                            }
                        }
                    }
                }
            }
        }
        return clientCatalogueVideo;
    }


    /**
     * 得到下一个真实学习视频的ID
     *
     * @param courseTreeListsMap
     * @param menuType
     * @param coursePlan
     * @param videoIdIndex
     * @return
     */
    public static int getNextRealStudyVideoId(Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap, List<String> menuType, UserPlanPojo coursePlan, int videoIdIndex) {
        // The result comes only from coursePlan.realStudyVideoId, with 0 when there is no plan.
        if (coursePlan == null) {
            return 0;
        } else {
            return coursePlan.realStudyVideoId;
        }
    }

    /**
     * 根据videoId得到课程名称
     *
     * @param videoId
     * @param clientAndroidCatalogueLists
     * @return
     */
    public static String getExerciseNameByVideoId(int videoId, List<ClientAndroidCatalogue> clientAndroidCatalogueLists) {
        // "" is returned when the inputs are invalid or no video matches.
        String videoName = "";
        if (videoId >= 0 && clientAndroidCatalogueLists != null && !clientAndroidCatalogueLists.isEmpty()) {
            out:
            for (ClientAndroidCatalogue node : clientAndroidCatalogueLists) {
                if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                    if (node.clientCatalogueVideo.id == videoId) {
                        videoName = node.clientCatalogueVideo.shortName;
                        break out;
                    }
                } else if (isHorizontalCatalogue(node)) {
                    for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                        if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.id == videoId) {
                            // The name format is the same as collectVideoName: group name, then
                            // the child's short name in parentheses.
                            videoName = node.name + "(" + catalogue.clientCatalogueVideo.shortName + ")";
                            break out;
                        }
                    }
                }
            }
        }
        return videoName;
    }

    /**
     * 得到视频的补充练习完整路径
     *
     * @param menuType
     * @param videoId
     * @param courseTreeListsMap
     */
    public static String getExerciseNameByVideoId(List<String> menuType, int videoId, Map<String, List<ClientAndroidCatalogue>> courseTreeListsMap) {
        // Searches every column in menuType order and returns the first match, named as in the
        // single-list overload above.
        String videoName = "";
        if (menuType != null && !menuType.isEmpty() && videoId >= 0 && courseTreeListsMap != null && !courseTreeListsMap.isEmpty()) {
            List<ClientAndroidCatalogue> clientAndroidCatalogueLists;
            out:
            for (String type : menuType) {
                clientAndroidCatalogueLists = courseTreeListsMap.get(type);
                for (ClientAndroidCatalogue node : clientAndroidCatalogueLists) {
                    if (ClientAndroidCatalogue.VIDEO_TYPE == node.type) {
                        if (node.clientCatalogueVideo.id == videoId) {
                            videoName = node.clientCatalogueVideo.shortName;
                            break out;
                        }
                    } else if (isHorizontalCatalogue(node)) {
                        for (ClientAndroidCatalogue catalogue : node.clientAndroidCatalogue) {
                            if (ClientAndroidCatalogue.VIDEO_TYPE == catalogue.type && catalogue.clientCatalogueVideo.id == videoId) {
                                videoName = node.name + "(" + catalogue.clientCatalogueVideo.shortName + ")";
                                break out;
                            }
                        }
                    }
                }
            }
        }
        return videoName;
    }


    /**
     * 是否在学习期间或者学习结束后
     *
     * @param coursePlan
     * @param courseTreeLists
     * @param listPosition
     * @return
     */
    public static boolean isCanLearn(UserPlanPojo coursePlan, List<ClientAndroidCatalogue> courseTreeLists, int listPosition) {
        // A null plan always gives false. With a plan, the row at listPosition must be online, so
        // listPosition has to be a valid index into courseTreeLists.
        if (coursePlan != null) {
            if (isNoneOnline(courseTreeLists, listPosition)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
