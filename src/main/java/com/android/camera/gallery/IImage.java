package com.android.camera.gallery;

/**
 * 图库中的一张图像
 */
public interface IImage {

    /** 图像文件的路径 */
    String getDataPath();
}
