/*
 * Callbacks to the mini player's host: onVideoClose on a return press outside fullscreen or on a
 * play error, and onVideoEnd on completion.
 */
package com.gardebex.share.android.play.minivideoctrl;

import com.gardebex.share.android.bean.app.TeacherDetails;
import com.gardebex.share.android.bean.app.TeacherPraiseVo;

public interface MiniVideoPlayerListener {

	public void onVideoClose();
	
	public boolean onVideoEnd();
	
	public void onGetDetailInfo(TeacherDetails teacherDetails);
	
	public void onGetPraiseInfo(TeacherPraiseVo teacherPraiseVo);
}
