/*
 * Wraps a list of ClientVideoLite into VideoSelect rows that each carry a selection flag and a
 * download-state code, for the video download list. The constructor starts every row unselected
 * and in DL_CHECKING, and callers then set each row's real state by position through
 * setVideoDownLoadState. selectNums and isNotSelect only look at rows whose state is
 * DL_NO_TASK_NO_EXIST, so rows still checking, already local or with a task count for neither.
 */
package com.gardebex.share.android.download.bean;

import com.gardebex.share.android.bean.app.ClientVideoLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示视频下载list
 */
public class ClientVideoSelectLite {

    private List<VideoSelect> mVideoSelectList;

    public ClientVideoSelectLite(List<ClientVideoLite> clientVideoLites) {
        // A null argument fails here at size(), while an empty list gives zero rows and a non-null
        // list.
        mVideoSelectList = new ArrayList<>(clientVideoLites.size());
        for (ClientVideoLite video : clientVideoLites) {
            VideoSelect vs = new VideoSelect();
            vs.select = false;
            vs.download = DownloadConstant.DL_CHECKING;
            vs.video = video;
            mVideoSelectList.add(vs);
        }
    }

    public List<VideoSelect> getVideoSelectList() {
        return mVideoSelectList;
    }

    public VideoSelect getItem(int position) {
        if (mVideoSelectList != null) {
            // A position at or past the end returns null instead of throwing, and
            // setVideoDownLoadState relies on that to ignore such positions.
            if (position < mVideoSelectList.size()) {
                return mVideoSelectList.get(position);
            }
        }
        return null;
    }

    public int getSize() {
        return (mVideoSelectList != null ? mVideoSelectList.size() : 0);
    }

    public void setVideoDownLoadState(int position, int state) {
        VideoSelect vs = getItem(position);
        if (vs != null) {
            vs.download = state;
        }
    }

    public void selectAll() {
        if (mVideoSelectList != null) {
            for (VideoSelect vs : mVideoSelectList) {
                // Rows whose video has a null or empty videoFile are set to false, not left as
                // they were.
                vs.select = (vs.video.videoFile != null && !vs.video.videoFile.isEmpty());
            }
        }
    }

    public void selectNone() {
        if (mVideoSelectList != null) {
            for (VideoSelect vs : mVideoSelectList) {
                vs.select = false;
            }
        }
    }

    public int selectNums() {
        int selects = 0;
        if (mVideoSelectList != null) {
            for (VideoSelect vs : mVideoSelectList) {
                // Counts only selected rows that have no task and no local file.
                if (vs.select && vs.download == DownloadConstant.DL_NO_TASK_NO_EXIST) {
                    selects++;
                }
            }
        }
        return selects;
    }

    public boolean isNotSelect() {
        boolean bRes = false;
        if (mVideoSelectList != null) {
            for (VideoSelect vs : mVideoSelectList) {
                // Stops at the first unselected row that still has no task and no local file.
                if (!vs.select && vs.download == DownloadConstant.DL_NO_TASK_NO_EXIST) {
                    bRes = true;
                    break;
                }
            }
        }
        return bRes;
    }

}
