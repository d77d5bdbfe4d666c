/*
 * Static factories that build the app's prompt dialogs. Each factory returns null for a null
 * context. Otherwise it reads a width and height from dimension resources and creates a ChoiceDlg,
 * which gets left and right button texts, or a SingleBtnDlg, which gets only a right text. It then
 * sets the shared background, makes the dialog cancelable, sets the message and places it centred
 * at that size. No method here shows a dialog, so callers receive the configured object and
 * display it themselves.
 */
package com.gardebex.share.android.view;

import android.content.Context;
import android.view.Gravity;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.L;

/**
 * 一些公共习惯对话框集合
 * @Description: 一些公共习惯对话框集合
 *
 */
public class DialogUtils {
    
    /**
     * 安全的获取指定资源ID的尺寸
     * @param context       上下文
     * @param resID         资源ID
     * @param defaultDimen  默认尺寸
     * @return              尺寸
     */
    public static final float getDimensionSafely(final Context context, final int resID, final float defaultDimen) {
        // Starting from the fallback means the caller's default is returned whenever the lookup
        // throws, for example when resID names no dimension resource.
        float dimen = defaultDimen;
        
        try {
            // 此操作有感染资源错误的风险，所以通过try..cache来捕获异常，保证程序不闪退
            dimen = context.getResources().getDimension(resID);
        } catch (Exception e) {
            // Catching Exception also covers a null context, whose getResources call throws a
            // NullPointerException, so that case too returns defaultDimen.
            L.e(e.toString());
        }
        
        return dimen;
    }
    
    /**
     * 删除对话框
     * @param context 上下文
     * @return  对话框
     */
    public static final ChoiceDlg delDialog(final Context context) {
        // dlg stays null when context is null, so callers must check the result before using it.
        ChoiceDlg dlg = null;
        
        if(context != null) {
            // getDimension returns pixels as a float that is already scaled for the screen
            // density, and the int cast truncates, so 423.9 becomes 423. These lookups do not go
            // through getDimensionSafely, so a missing resource throws from here.
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(-1); // 无图片提示
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("确认");
            // The message is a playful plea asking whether the user really means to abandon the
            // item, and the right button confirms.
            dlg.setMessage("说好的不抛弃不放弃呢，你真心要抛弃我么？");
            // Every factory in this class passes the same centred placement with dimen_848px by
            // dimen_446px, except openParentPayBack, which uses dimen_800px by dimen_400px.
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 设置为已毕业提示框
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg setGraduationDialog(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            // Unlike delDialog, this factory makes no setTipsImage call.
            dlg.setBackground(R.drawable.dialog_background);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("确定");
            // Asks whether a course that is not yet finished should be moved to the
            // finished-courses list, and the right button confirms.
            dlg.setMessage("本课程还未学完，是否转移至已学完课程？");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 学习计划加入课程提示框
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg joinCourseDialog(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("确定");
            // Tells the user that the course cannot fit into the weekly plan for lack of time, and
            // asks whether to add the course anyway.
            dlg.setMessage("时间有限无法纳入周计划管理，是否加入课程？");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 应当安装步步高基础运行库
     * @param context   上下文
     * @return  对话框
     */
    public static final SingleBtnDlg shouldInstallBfc(final Context context) {
        SingleBtnDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new SingleBtnDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            // All three single-button factories pass dialog_delete_icon as their tips image.
            dlg.setTipsImage(R.drawable.dialog_delete_icon);
            
            dlg.setCancelable(true);
            dlg.setRightText("安装");
            // Asks the user to install a newer base runtime library before continuing, with the
            // single button labelled Install.
            dlg.setMessage("您需要安装最新的步步高基础运行库才能继续使用哦,是否安装？");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 系统空间不足对话框
     * @param context   上下文
     * @return  对话框
     */
    public static final SingleBtnDlg sizeTooSmall(final Context context) {
        SingleBtnDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new SingleBtnDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(R.drawable.dialog_delete_icon);
            
            dlg.setCancelable(true);
            dlg.setRightText("确定");
            // Says that system storage is too low to use the app and asks the user to free space
            // and retry.
            dlg.setMessage("您的系统空间不足,无法使用本应用,请释放空间后重试!");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 外部存储空间不足对话框
     * @param context   上下文
     * @return  对话框
     */
    public static final SingleBtnDlg getExternalIsTooSmall(final Context context) {
        SingleBtnDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new SingleBtnDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(R.drawable.dialog_delete_icon);
            
            dlg.setCancelable(true);
            dlg.setRightText("确定");
            // Unlike sizeTooSmall, this message speaks of storage in general and sends the user to
            // the file manager to free space.
            dlg.setMessage("存储空间不足，请去文件管理释放更多空间！");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 4G环境播放提示对话框
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg net4GPlayDlg(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(-1);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消观看");
            dlg.setRightText("继续观看");
            // Warns that playback over mobile data may cost extra and suggests Wi-Fi. The left
            // button stops watching and the right one continues.
            dlg.setMessage("你正在使用手机流量，继续观看可能产生超额费用，建议在WIFI环境下观看。");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 网络设置提示对话框
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg netSettingDlg(final Context context, final String message) {
        // The caller supplies the message text, unlike the fixed messages of the other factories.
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(-1);
            
            dlg.setCancelable(true);
            // The button order is reversed here: the left button is Settings and the right is
            // Cancel. A handler wired for the right button as "confirm" would therefore receive
            // the cancel choice from this dialog.
            dlg.setLeftText("设置");
            dlg.setRightText("取消");
            dlg.setMessage(message);
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 4G情况下下载提示
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg net4GDownDlg(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            dlg.setTipsImage(-1);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消下载");
            dlg.setRightText("继续下载");
            // Download counterpart of net4GPlayDlg. The left button cancels the download and the
            // right one continues it.
            dlg.setMessage("你正在使用手机流量，继续下载可能产生超额费用，建议在WIFI环境下下载。");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * 4G环境下，首次使用的提示对话框
     * @param context   上下文
     * @return  对话框
     */
    public static final ChoiceDlg open4GDialog(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("开启");
            // Asks the user to turn on playing and downloading over non-Wi-Fi networks, noting
            // possible data charges. The right button turns it on.
            dlg.setMessage("非wifi网络下播放/下载视频可能产生超额流量费用，确认开启！");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * Asks whether to leave although payment is not complete. The right button confirms leaving.
     */
    public static final ChoiceDlg openOrderNoPayDialog(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_848px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_446px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("确定");
            dlg.setMessage("支付未完成，确定要离开吗？");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * Confirm-to-leave prompt like openOrderNoPayDialog, but it asks the user to confirm that they
     * pressed payment complete, and it is sized from the smaller dimension pair.
     */
    public static final ChoiceDlg openParentPayBack(final Context context) {
        ChoiceDlg dlg = null;
        
        if(context != null) {
            final int DLG_WIDTH  = (int)context.getResources().getDimension(R.dimen.dimen_800px);
            final int DLG_HEIGHT = (int)context.getResources().getDimension(R.dimen.dimen_400px);
            
            dlg = new ChoiceDlg(context);
            dlg.setBackground(R.drawable.dialog_background);
            
            dlg.setCancelable(true);
            dlg.setLeftText("取消");
            dlg.setRightText("确定");
            dlg.setMessage("请确认点击支付完成,确定要离开吗?");
            dlg.setPosition(Gravity.CENTER, 0, 0, DLG_WIDTH, DLG_HEIGHT);
        }
        
        return dlg;
    }
    
    /**
     * The private constructor keeps the class a holder of static factories that cannot be
     * instantiated from outside.
     */
    private DialogUtils() {
        
    }
}
