/*
 * Holds one video entry for homework or course review: the video's identity, timing and playback
 * progress, plus course package details and lists of teachers and video files. All state sits in
 * private fields reached through plain accessors, and the whole object is Serializable because
 * ClientTeacher and ClientVideoFile are too.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class HomeWorkVideoInfo implements Serializable {

  private static final long serialVersionUID = 1L;
  private int id;
  /**
   * Defaults to -1 instead of 0, so a reader can check for -1 to see that no video id was set.
   */
  private int videoId = -1;
  private String videoName;//视频名称
  private String videoShortName;
  private int videoTime;//视频时长
  private long videoPlayTime;//播放时间
  private int videoPlayPoint;//播放到的位置，需转成百分比才有用
  private String videoCoverUrl;

  //课程复习用到的属性
  private String coursePackageId;
  private String coursePackageTypeName;
  private String coursePackageSubject;
  private String coursePackageName;
  private String coursePackageCoverUrl;
  private String courseAddedTime;
  private String courseRemovedTime;
  /**
   * Both lists are stored by reference, and their List implementation must itself be serializable
   * for this object to serialize.
   */
  private List<ClientTeacher> teacherList;
  private List<ClientVideoFile> videoFile;

  /**
   * id is separate from videoId and defaults to 0.
   */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getVideoId() {
    return videoId;
  }

  /**
   * Setting -1 again restores the unset marker.
   */
  public void setVideoId(int videoId) {
    this.videoId = videoId;
  }

  public String getVideoName() {
    return videoName;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public String getVideoShortName() {
    return videoShortName;
  }

  public void setVideoShortName(String videoShortName) {
    this.videoShortName = videoShortName;
  }

  public int getVideoTime() {
    return videoTime;
  }

  public void setVideoTime(int videoTime) {
    this.videoTime = videoTime;
  }

  public long getVideoPlayTime() {
    return videoPlayTime;
  }

  public void setVideoPlayTime(long videoPlayTime) {
    this.videoPlayTime = videoPlayTime;
  }

  public int getVideoPlayPoint() {
    return videoPlayPoint;
  }

  /**
   * Stores the raw position unchanged; no percentage is computed anywhere in this class.
   */
  public void setVideoPlayPoint(int videoPlayPoint) {
    this.videoPlayPoint = videoPlayPoint;
  }

  public String getVideoCoverUrl() {
    return videoCoverUrl;
  }

  public void setVideoCoverUrl(String videoCoverUrl) {
    this.videoCoverUrl = videoCoverUrl;
  }

  /**
   * coursePackageId is a String here, the same type as ClientCoursePackage.id.
   */
  public String getCoursePackageId() {
    return coursePackageId;
  }

  public void setCoursePackageId(String coursePackageId) {
    this.coursePackageId = coursePackageId;
  }

  public String getCoursePackageTypeName() {
    return coursePackageTypeName;
  }

  public void setCoursePackageTypeName(String coursePackageTypeName) {
    this.coursePackageTypeName = coursePackageTypeName;
  }

  public String getCoursePackageSubject() {
    return coursePackageSubject;
  }

  public void setCoursePackageSubject(String coursePackageSubject) {
    this.coursePackageSubject = coursePackageSubject;
  }

  public String getCoursePackageName() {
    return coursePackageName;
  }

  public void setCoursePackageName(String coursePackageName) {
    this.coursePackageName = coursePackageName;
  }

  public String getCoursePackageCoverUrl() {
    return coursePackageCoverUrl;
  }

  public void setCoursePackageCoverUrl(String coursePackageCoverUrl) {
    this.coursePackageCoverUrl = coursePackageCoverUrl;
  }

  public List<ClientTeacher> getTeacherList() {
    return teacherList;
  }

  /**
   * Keeps the caller's list, so later edits to that list show through getTeacherList.
   */
  public void setTeacherList(List<ClientTeacher> teacherList) {
    this.teacherList = teacherList;
  }

  public String getCourseAddedTime() {
    return courseAddedTime;
  }

  public void setCourseAddedTime(String courseAddedTime) {
    this.courseAddedTime = courseAddedTime;
  }

  public String getCourseRemovedTime() {
    return courseRemovedTime;
  }

  public void setCourseRemovedTime(String courseRemovedTime) {
    this.courseRemovedTime = courseRemovedTime;
  }

  public List<ClientVideoFile> getVideoFile() {
    return videoFile;
  }

  /**
   * Works like setTeacherList: the given list itself is kept, and null is accepted.
   */
  public void setVideoFile(List<ClientVideoFile> videoFile) {
    this.videoFile = videoFile;
  }
}
