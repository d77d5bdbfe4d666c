/*
 * Holds one note entry as shown in a note list, together with UI state (edit mode, batch-delete
 * selection, send state) and the owning user's info. getNoteInfo copies the data fields into a new
 * NoteInfo and takes only the avatar and alias from the nested UserInfo. Ordering, equality and
 * hashing all rest on localtionTime alone: compareTo parses it as a long and puts larger values
 * first, while equals and hashCode compare the raw string. clone makes a shallow copy but gives
 * the copy its own UserInfo, so changes to the clone's user info leave the original untouched.
 */
package com.gardebex.share.android.note.play.info;

import com.gardebex.share.android.bean.app.UserInfo;

import java.io.Serializable;

/**
 * Instances placed in sorted or hashed collections need a non-null localtionTime, and sorting also
 * needs it to be numeric. Two entries with the same localtionTime count as the same element even
 * when their noteId or content differ.
 */
public class NoteListGetInfo implements Serializable, Cloneable, Comparable<NoteListGetInfo> {

	/**
	 * Kept fixed so that instances serialized earlier can still be read back; changing it makes
	 * those streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * getNoteInfo does not copy this flag, nor isSelect, isDelete or sendState, so this UI state
	 * stays on this object and is lost in the converted NoteInfo.
	 */
	private boolean hasEdit;// 获取笔记页面是否是编辑状态
	private boolean isSelect = false;// 获取笔记是否是点击状态，操作控制批量删除

	/**
	 * isShare, isDelete and hasDiscuss are kept as raw strings; this class never parses or checks
	 * their values.
	 */
	private String isShare;

	private String isDelete;

	private String hasDiscuss;

	private String noteId;// 笔记ID
	private String oldNoteId;
	private String imgUrl;// 笔记图片地址
	private String content;// 笔记文字内容
	private String module;// 保存笔记来源
	private String machineId;// 提交笔机ID
	private String coursePackageId;// 讲次id
	private String coursePackageName;// 讲次名称
	private String coursePackageCoverUrl;// 商品封面地址
	private String coursePackageSubject;// 视频科目
	private String videoId;// 课程id
	private String videoName;// 课程名称
	private String videoRealName;// 小高点实用名称
	private String videoPlayPoint;// 视频播放时间
	private String createTime;// 笔记创建时间
	private String putAwayTime;// 商品上架时间
	private String soldOutTime;// 商品下架时间
	private String localImgName;// 存在笔的本地图片名称
	/**
	 * This field drives compareTo, equals and hashCode: compareTo needs a value that
	 * Long.parseLong accepts, and equals and hashCode need it to be non-null.
	 */
	private String localtionTime;// 存储在笔里数据库中时间
	private String userId;
	private String userName;// 用户姓名
	private String uploadFlag;// 网络请求接口返回的标志,如上传、同步
	private String downloadFlag;// 下载标志（是否下载笔记图片到本地）
	private String deleteFlag;// 是否需要在服务器上删除的标志
	private String imgFlag;// 是否自由书写的标志
	private String textFlag;// 是否有文字内容的标志
	private String localNoteFlag;// 是否是本地笔记标志
	private String isReprint;// 是否转载过该笔记
	private String reprintNumber;// 该笔记总转载数
	private String isPraise;// 本人是否给该笔记点过赞
	private String praiseNumber;// 该笔记总点赞数

	// 笔记所属用户的信息
	private UserInfo userInfoVo = new UserInfo();

	public boolean isHasEdit() {
		return hasEdit;
	}

	public void setHasEdit(boolean hasEdit) {
		this.hasEdit = hasEdit;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getHasDiscuss() {
		return hasDiscuss;
	}

	public void setHasDiscuss(String hasDiscuss) {
		this.hasDiscuss = hasDiscuss;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getOldNoteId() {
		return oldNoteId;
	}

	public void setOldNoteId(String oldNoteId) {
		this.oldNoteId = oldNoteId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public String getCoursePackageId() {
		return coursePackageId;
	}

	public void setCoursePackageId(String coursePackageId) {
		this.coursePackageId = coursePackageId;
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

	public String getCoursePackageSubject() {
		return coursePackageSubject;
	}

	public void setCoursePackageSubject(String coursePackageSubject) {
		this.coursePackageSubject = coursePackageSubject;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoRealName() {
		return videoRealName;
	}

	public void setVideoRealName(String videoRealName) {
		this.videoRealName = videoRealName;
	}

	public String getVideoPlayPoint() {
		return videoPlayPoint;
	}

	public void setVideoPlayPoint(String videoPlayPoint) {
		this.videoPlayPoint = videoPlayPoint;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPutAwayTime() {
		return putAwayTime;
	}

	public void setPutAwayTime(String putAwayTime) {
		this.putAwayTime = putAwayTime;
	}

	public String getSoldOutTime() {
		return soldOutTime;
	}

	public void setSoldOutTime(String soldOutTime) {
		this.soldOutTime = soldOutTime;
	}

	public String getLocalImgName() {
		return localImgName;
	}

	public void setLocalImgName(String localImgName) {
		this.localImgName = localImgName;
	}

	public String getLocaltionTime() {
		return localtionTime;
	}

	public void setLocaltionTime(String localtionTime) {
		this.localtionTime = localtionTime;
	}

	public String getUploadFlag() {
		return uploadFlag;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	public String getDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(String downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getImgFlag() {
		return imgFlag;
	}

	public void setImgFlag(String imgFlag) {
		this.imgFlag = imgFlag;
	}

	public String getTextFlag() {
		return textFlag;
	}

	public void setTextFlag(String textFlag) {
		this.textFlag = textFlag;
	}

	public String getLocalNoteFlag() {
		return localNoteFlag;
	}

	public void setLocalNoteFlag(String localNoteFlag) {
		this.localNoteFlag = localNoteFlag;
	}

	public String getIsReprint() {
		return isReprint;
	}

	public void setIsReprint(String isReprint) {
		this.isReprint = isReprint;
	}

	public String getReprintNumber() {
		return reprintNumber;
	}

	public void setReprintNumber(String reprintNumber) {
		this.reprintNumber = reprintNumber;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getPraiseNumber() {
		return praiseNumber;
	}

	public void setPraiseNumber(String praiseNumber) {
		this.praiseNumber = praiseNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The field starts as a fresh UserInfo, so getNoteInfo and clone can read it without any
	 * setter call first.
	 */
	public UserInfo getUserInfoVo() {
		return userInfoVo;
	}

	/**
	 * Passing null here makes later getNoteInfo and clone calls throw NullPointerException,
	 * because both read through this field.
	 */
	public void setUserInfoVo(UserInfo userInfoVo) {
		this.userInfoVo = userInfoVo;
	}

	/**
	 * 笔记的发送状态
	 */
	private int sendState = STATE_DONE;
	/**
	 * sendState starts at STATE_DONE; setSendState accepts any int and does not check that it is
	 * one of these three constants.
	 */
	public static final int STATE_DONE = 1;
	public static final int STATE_SENDING = 2;
	public static final int STATE_FAILED = 3;

	/**
	 * 获取笔记的发送状态
	 */
	public int getSendState() {
		return sendState;
	}

	/**
	 * 设置笔记的发送状态
	 */
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	/**
	 * 转换为笔记的数据
	 */
	public NoteInfo getNoteInfo() {
		// Builds a new NoteInfo on every call, so edits to the result do not write back here. The
		// String references are shared, which has no effect on this object because String is
		// immutable.
		NoteInfo mNoteInfo = new NoteInfo();
		mNoteInfo.setContent(content);
		mNoteInfo.setCoursePackageCoverUrl(coursePackageCoverUrl);
		mNoteInfo.setCoursePackageId(coursePackageId);
		mNoteInfo.setCoursePackageSubject(coursePackageSubject);
		mNoteInfo.setCoursePackageName(coursePackageName);
		mNoteInfo.setCreateTime(createTime);
		mNoteInfo.setImgUrl(imgUrl);
		mNoteInfo.setLocalImgName(localImgName);
		mNoteInfo.setLocaltionTime(localtionTime);
		mNoteInfo.setNoteId(noteId);
		mNoteInfo.setPutAwayTime(putAwayTime);
		mNoteInfo.setSoldOutTime(soldOutTime);
		mNoteInfo.setUserId(userId);
		mNoteInfo.setUserName(userName);
		mNoteInfo.setVideoId(videoId);
		mNoteInfo.setVideoName(videoName);
		mNoteInfo.setVideoRealName(videoRealName);
		mNoteInfo.setVideoPlayPoint(videoPlayPoint);
		mNoteInfo.setMachineId(machineId);
		mNoteInfo.setModule(module);
		mNoteInfo.setUploadFlag(uploadFlag);
		mNoteInfo.setDownloadFlag(downloadFlag);
		mNoteInfo.setDeleteFlag(deleteFlag);
		mNoteInfo.setImgFlag(imgFlag);
		mNoteInfo.setTextFlag(textFlag);
		mNoteInfo.setLocalNoteFlag(localNoteFlag);
		mNoteInfo.setTextFlag(textFlag);
		// Only headPortrait and userAlias come from userInfoVo; no other UserInfo field is carried
		// over.
		mNoteInfo.setHeadPortrait(userInfoVo.headPortrait);
		mNoteInfo.setIsReprint(isReprint);
		mNoteInfo.setReprintNumber(reprintNumber);
		mNoteInfo.setIsPraise(isPraise);
		mNoteInfo.setPraiseNumber(praiseNumber);
		mNoteInfo.setUserAlias(userInfoVo.userAlias);
		mNoteInfo.setHasDiscuss(hasDiscuss);
		mNoteInfo.setIsShare(isShare);
		mNoteInfo.setOldNoteId(oldNoteId);

		return mNoteInfo;
	}

	/**
	 * 按存储时间比较，时间较新的排在前面
	 * @param another
	 * @return -1表示本笔记较新，1表示本笔记较旧，0表示时间相同
	 */
	@Override
	public int compareTo(NoteListGetInfo another) {
		// Long.parseLong throws NumberFormatException if either localtionTime is null or
		// non-numeric. Example: this is "200" and another is "150", so index is 50, the result is
		// -1 and this entry sorts first; "150" against "200" gives 1.
		final long index = Long.parseLong(localtionTime) - Long.parseLong(another.localtionTime);
		if (index == 0) {
			return 0;
		}

		// Only the sign of the difference is used, so the result is always -1, 0 or 1.
		return index > 0 ? -1 : 1;
	}

	@Override
	public boolean equals(Object o) {
		// Compares the strings, not the parsed numbers, and needs this.localtionTime to be
		// non-null; noteId and every other field are ignored.
		if (o instanceof NoteListGetInfo) {
			// 真实类型转换
			NoteListGetInfo temp = (NoteListGetInfo)o;
			// 比较
			return this.localtionTime.equals(temp.localtionTime);
		}
		// Any object that is not a NoteListGetInfo, null included, goes to Object.equals, which is
		// an identity check and therefore returns false here.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Hashes the same field that equals compares, so equal entries land in the same HashMap
		// bucket; it throws NullPointerException when localtionTime is null.
		return localtionTime.hashCode();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field by reference, including userInfoVo.
		final NoteListGetInfo result = (NoteListGetInfo)super.clone();
		// Gives the copy its own UserInfo; without this step, edits made through either object's
		// userInfoVo would show up in both.
		result.userInfoVo = (UserInfo)result.userInfoVo.clone();
		return result;
	}

}
