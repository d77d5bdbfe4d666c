/*
 * Lets a note fragment call into the video-playback screen: query its name and status, open a
 * note's detail or hot view, and report edit touches, screenshots and scrawls.
 */
package com.gardebex.share.android.note.play.all;

import com.gardebex.share.android.note.course.CourseNoteListInfo;

/** 
 * 视频播放界面回调接口
 *  
 */
public interface AllNoteFragmentCallback {
     void onNoteGetVideoShowName();

     void onNoteGetVideoStatus();

     void onNoteDetail(CourseNoteListInfo noteInfo, int position, int section);

     void onNoteHot(CourseNoteListInfo noteInfo);

     void onNoteEditTouch(boolean isTouch);

     void onNoteScreenShot();

     void onNoteScrawlPicture(String s);
}
