/*
 * Builds a full-width share dialog anchored to the bottom of the screen, with four share targets
 * and a cancel button, and sends each tap to ShareController. The constructor first inflates the
 * dialog and registers this object as the click listener of every button. It then creates the
 * controller and checks once which client apps are installed, storing the result in four flags.
 * Callers should hand over the content through setShareMessage before the dialog is shown, because
 * clicks forward whatever message is held, including null. The hosting activity must pass its
 * results to onActivityResult so the controller receives replies from the share flows.
 */
package com.gardebex.share.android.shares;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.videoteam.utils.T;

import java.util.List;

public class SharePopup  implements View.OnClickListener
{
    private TextView wechat,wechatmoments,qq,qZone;
    private Button cancelBtn;
    private Dialog mDlg;
    private Activity mActivity;
    /**
     * The install flags start true and only checkInstall clears them, during construction, so an
     * app installed or removed while this popup exists is not noticed.
     */
    private boolean isInstallWechat = true;
    private boolean isInstallWechatmoments = true;
    private boolean isInstallQQ = true;
    private boolean isInstallQzone = true;
    private ShareController shareController;
    private ShareMessage shareMessage;


    public SharePopup(Activity activity)
    {
        this.mActivity = activity;
        initView();
        initAllCourseController();
        checkInstall();
    }

    private void initView()
    {
        mDlg = new Dialog(mActivity, R.style.MyDialog);
        mDlg.setContentView(R.layout.activity_share);
        Window window = mDlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width with bottom gravity lays the dialog along the bottom edge of the
        // screen; clearing the decor view padding lets the content reach the side edges, which the
        // width setting alone would not do.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        wechat = (TextView) mDlg.findViewById(R.id.share_wechattext);
        wechatmoments = (TextView) mDlg.findViewById(R.id.share_wechatmomentstext);
        qq = (TextView) mDlg.findViewById(R.id.share_qqtext);
        qZone = (TextView) mDlg.findViewById(R.id.share_qZonetext);
        cancelBtn = (Button) mDlg.findViewById(R.id.share_cancel_btn);

        wechat.setOnClickListener(this);
        wechatmoments.setOnClickListener(this);
        qq.setOnClickListener(this);
        qZone.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void show()
    {
        if (mDlg != null)
        {
            mDlg.show();
        }
    }

    public void dismiss()
    {
        if (mDlg != null)
        {
            mDlg.dismiss();
        }
    }

    public boolean isShowing(){
       // mDlg is assigned in the constructor, so this can be called at any time after
       // construction.
       return mDlg.isShowing();
    }

    private void initAllCourseController()
    {
        shareController = new ShareController(mActivity);
    }


    private void checkInstall()
    {
        //检查是否安装了第三方app
        if (!isAvilible(mActivity, "com.tencent.mm"))
        {
            this.wechat.setSelected(true);
            this.wechatmoments.setSelected(true);
            isInstallWechat = false;
            isInstallWechatmoments = false;
        }

        if (!isAvilible(mActivity, "com.tencent.mobileqq"))
        {
            this.qq.setSelected(true);
            this.qZone.setSelected(true);
            isInstallQQ = false;
            isInstallQzone = false;
        }
    }


    public void setShareMessage(ShareMessage msg){
        this.shareMessage = msg;
    }
    @Override
    public void onClick(View v)
    {
        // The cancel button falls to the default branch, so it only dismisses; every other tap
        // either shares or shows the install prompt, and then also dismisses.
        switch (v.getId() )
        {
            case R.id.share_wechattext:
                shareToWechat(shareMessage);
                break;

            case R.id.share_wechatmomentstext:
                shareToWechatMom(shareMessage);
                break;

            case R.id.share_qqtext:
                shareToQQ(shareMessage);
                break;
            case R.id.share_qZonetext:
                shareToQzone(shareMessage);
                break;

            default:
                break;
        }

        dismiss();
    }

    /**
     * Each shareTo method follows the same pattern: if its flag is set, the message goes to the
     * matching ShareController method; otherwise the install prompt string is passed to T and
     * nothing is shared.
     */
    private void shareToQzone(ShareMessage msg)
    {
        if (isInstallQzone)
        {
            shareController.onShareToQzone(msg);
        }
        else
        {
            T.getInstance(mActivity).s("请先安装手机QQ客户端");
        }
    }

    private void shareToQQ(ShareMessage msg)
    {
        if (isInstallQQ)
        {
            shareController.onShareToQQ(msg);
        }
        else
        {
            T.getInstance(mActivity).s("请先安装手机QQ客户端");
        }
    }

    private void shareToWechat(ShareMessage msg)
    {
        if (isInstallWechat)
        {

            shareController.onShareToWechat(msg);
        }
        else
        {
            T.getInstance(mActivity).s("请先安装微信客户端");
        }
    }

    private void shareToWechatMom(ShareMessage msg)
    {
        if (isInstallWechatmoments)
        {
            shareController.onShareToWechatMom(msg);
        }
        else
        {
            T.getInstance(mActivity).s("请先安装微信客户端");
        }
    }

    private boolean isAvilible(Context context, String packageName)
    {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        // Scans the whole installed-package list and compares names without regard to case; it
        // returns false when no entry matches, including when the list is empty.
        for (int i = 0; i < pinfo.size(); i++)
        {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
            {
                return true;
            }
        }
        return false;

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        shareController.onActivityResult(requestCode, resultCode, data);
    }

}
