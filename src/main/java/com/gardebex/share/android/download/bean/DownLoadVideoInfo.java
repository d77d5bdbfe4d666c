/*
 * Plain holder of a video's name, download URL, size text and MD5, and toString prints each field
 * on its own labelled line.
 */
package com.gardebex.share.android.download.bean;

public class DownLoadVideoInfo {
    public String videoName;//视频名称
    public String downUrl;//视频下载地址
    public String videoSize;//视频大小
    public String md5;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("videoName: ").append(videoName).append("\n");
        sb.append(" downUrl: ").append(downUrl).append("\n");
        sb.append(" videoSize: ").append(videoSize).append("\n");
        sb.append(" md5: ").append(md5);
        return sb.toString();
    }
}
