/*
 * Builds and caches Universal Image Loader display options for each image category. create looks
 * up the category's ordinal in a static map and calls getOptions only on the first request, so
 * each category's options object is built once and then shared by every later caller. getOptions
 * picks a placeholder drawable for the category and uses it for empty URIs and failures. It also
 * turns on memory and disk caching, EXIF rotation and RGB_565 decoding, then adds per-category
 * changes to scaling and to the loading image.
 */
package com.gardebex.share.android.util.factory;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.gardebex.share.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 配置ImageLoader工厂
 */
public class ImageOptionsFactory {

    /**
     * Keyed by DisPlayImageType ordinal, filled lazily by create and never cleared, so each entry
     * lasts as long as the class stays loaded.
     */
    private static SparseArray<DisplayImageOptions> mOptionMap = new SparseArray<>();


    /**
     * 创建DisplayImageOptions.
     * @param type 图片类型
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions create(DisPlayImageType type) {
        // A hit returns the same instance handed out before; null means this category has not been
        // built yet.
        DisplayImageOptions displayImageOptions = mOptionMap.get(type.ordinal());
        if (null == displayImageOptions) {
            displayImageOptions = getOptions(type);
            mOptionMap.put(type.ordinal(), displayImageOptions);
        }
        return displayImageOptions;
    }

    /**
     * @param type 图片类型
     * @return DisplayImageOptions
     */
    private static DisplayImageOptions getOptions(DisPlayImageType type) {
        // The drawable chosen here is the empty-URI and failure image, and for most categories the
        // loading image as well; several categories share course_item_cover_default.
        int circular = 0;
        switch (type) {
            case IMAGE_AVATAR:// 用户头像
                circular = R.drawable.mine_head_default;
                break;
            case IMAGE_NOTE_COURSE:// 笔记课程封面
                circular = R.drawable.course_item_cover_default;
                break;
            case IMAGE_VIDEO_COVER:// 视屏封面
                circular = R.drawable.course_item_cover_default;
                break;
            case IMAGE_COURSE_COVER:// 课程列表封面
                circular = R.drawable.course_item_cover_default;
                break;
            case IMAGE_ICON:// 课程八大消息封面
                circular = R.drawable.message_icon_loading_bg;
                break;
            case IMAGE_NOTE:// 笔记显示图片
                circular = R.drawable.note_note_picture;
                break;
            case IMAGE_BANNER:// banner
                circular = R.drawable.banner_loading_default;
                break;
            case IMAGE_NULL:// null
                circular = R.drawable.image_null_default;
                break;
            case IMAGE_GRADUAT_COURSE_COVER://毕业季课程封面
                circular = R.drawable.course_item_cover_default;
                break;
            case IMAGE_COLLECT_COURSE: // 收藏课程
                circular = R.drawable.course_item_cover_default;
                break;
            case IMAGE_DOWNLOAD_COURSE: // 下载课程封面
                circular = R.drawable.download_video_local_folder;
                break;
            case IMAGE_COVER: // 模板树的课程封面
                circular = R.drawable.home_page_cover_default;
                break;
            case IMAGE_ALL_TEACHER:
                circular = R.drawable.teacher_default_head;
                break;
            case IMAGE_TEACHER_COVER:
                circular = R.drawable.teacher_default_head;
                break;
            case IMAGE_VIDEO_BANNER_COVER:
                circular = R.drawable.videoplayer_default;
                break;
            // Each current constant has its own case, so only a constant without a case reaches
            // this branch.
            default:
                circular = R.drawable.message_icon_loading_bg;
                break;
        }




        // 图片显示配置
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                                                                            .showImageForEmptyUri(circular)  // 找不到图片时显示
                                                                            .showImageOnFail(circular)  // 加载图片失败时显示
                                                                            .cacheInMemory(true)    //default false启用内存缓存
                                                                            .cacheOnDisk(true)     // 启用磁盘缓存
                                                                            .considerExifParams(true) // 开启exif参数（0、90、180、270度）
                                                                            // RGB_565代表:每个像素在内存中只占2byte.
                                                                            // ARGB_8888代表：每个像素在内存中占4byte.
                                                                            // ARGB_4444代表：每个像素在内存中占2byte.
                                                                            // ALPHA_8代表：每个像素在内存中占1byte.
                                                                            .bitmapConfig(Bitmap.Config.RGB_565);// default ARGB_8888
        // Teacher homepage avatars keep their full decoded size, so with 2 bytes per pixel a
        // 1080×1080 image takes about 2.3 MB (1080 × 1080 × 2 bytes).
        if(type == DisPlayImageType.IMAGE_TEACHER_COVER){//原始图片不缩放
            builder.imageScaleType(ImageScaleType.NONE);//default IN_SAMPLE_POWER_OF_2
        }

        // These six categories get no loading image and only use the drawable for empty URIs and
        // failures; every other category also shows it while loading.
        if (type != DisPlayImageType.IMAGE_AVATAR &&
                type != DisPlayImageType.IMAGE_COLLECT_COURSE&&
                type != DisPlayImageType.IMAGE_NOTE_COURSE &&
                type != DisPlayImageType.IMAGE_GRADUAT_COURSE_COVER&&
                type != DisPlayImageType.IMAGE_NULL &&
                type!=DisPlayImageType.IMAGE_TEACHER_COVER) {
            builder.showImageOnLoading(circular);// 在网络未加载完成时用这张图片来代替
        }


        DisplayImageOptions config = builder.build();

        return config;
    }

    /**
     * ImageLoader
     */
    public enum DisPlayImageType {
        IMAGE_AVATAR, // 用户头像
        IMAGE_COURSE_COVER, // 课程列表封面
        IMAGE_VIDEO_COVER, // 视频封面
        IMAGE_ICON, // 课程八大消息封面
        IMAGE_NOTE, // 笔记显示图片
        IMAGE_NOTE_COURSE, // 笔记课程封面
        IMAGE_BANNER, // banner
        IMAGE_NULL, // null
        IMAGE_GRADUAT_COURSE_COVER,//毕业季课程封面
        IMAGE_COLLECT_COURSE, // 收藏课程封面
        IMAGE_DOWNLOAD_COURSE, // 下载课程封面
        IMAGE_COVER, // 模板树的课程封面
        IMAGE_ALL_TEACHER,//所有老师界面的头像
        IMAGE_TEACHER_COVER,//老师主页的头像
        IMAGE_VIDEO_BANNER_COVER;


    }
}
