/*
 * Talks to the invite server for the invite screens. checkInvite sends the device IMEI with a
 * typed code and reports acceptance or rejection through the InviteCheckInterface given to the
 * constructor. checkImeiInvite needs no instance; it asks whether this device already has a code
 * and reports through ImeiInviteCheckInterface. saveInvite records an accepted code in
 * UserPreferences and clears the first-open flag.
 */
package com.gardebex.share.android.invite;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.gardebex.share.android.bean.net.ImeiInviteJson;
import com.gardebex.share.android.bean.net.InviteJson;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.utils.UserPreferences;

import java.util.HashMap;

public class InviteController {
    Context mContext;
    private NetRequestListener<InviteJson> mInviteJsonNetRequestListener = null;
    /**
     * Receives every result of checkInvite; set once in the constructor.
     */
    private InviteCheckInterface mInviteCheckInterface = null;

    public InviteController(Context context, InviteCheckInterface checkInterface){
        mContext = context;
        mInviteCheckInterface = checkInterface;
    }

    public void checkInvite(String inviteCode){
        // Built on the first call and reused afterwards, so every request reports to the same
        // callback.
        initRequestListener();
        final String INVITE_SDV_URL = "http://test.app-server.example/onlinelessonS/salePointAdmin/sale/saleScan";
        HashMap<String, String> map = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
        // Reading the IMEI needs the Android phone-state permission; the value identifies the
        // device to the server.
        String imei = tm.getDeviceId();
        map.put("imei", imei);
        map.put("inviteCode", inviteCode);
        // The request is tagged with the class name of the context passed to the constructor.
        NetWorkRequest.getInstance(mContext).getJson(INVITE_SDV_URL, true,
                3600, map, InviteJson.class, 0,
                mContext.getClass().getName(), mInviteJsonNetRequestListener);
    }

    public void initRequestListener() {
        if (mInviteJsonNetRequestListener == null) {
            mInviteJsonNetRequestListener = new NetRequestListener<InviteJson>() {
                @Override
                public void onFailed(String message) {
                    // Network or request failures go straight to the screen with the listener's
                    // message.
                    mInviteCheckInterface.inviteFail(message);
                }

                @Override
                public void onSuccess(InviteJson response) {
                    // 101002: invite code accepted
                    if(101002 == response.getResultCode()){
                        mInviteCheckInterface.inviteSuccess();
                    }else {
                        // Any other result code counts as a rejection and passes on the server's
                        // message.
                        mInviteCheckInterface.inviteFail(response.getResultMessage());
                    }

                }
            };
        }
    }

    public static void saveInvite(Context context, String inviteCode) {
        // Clears the first-open flag and stores the code, so both keys change together after a
        // successful check.
        UserPreferences.saveBoolean(context, "PREFERENCE_IS_FIRST_OPEN_APP",
                false);
        UserPreferences.saveString(context, "PREFENCE_INVITE_CODE",
                inviteCode);
    }

    public static void checkImeiInvite(Context context, final ImeiInviteCheckInterface imeiInviteCheckInterface) {
        final String INVITE_SDV_URL = "http://test.app-server.example/onlinelessonS/salePointAdmin/sale/isExistInvite";
        HashMap<String, String> map = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        map.put("imei", imei);
        // Uses a fresh listener for each call, since this method is static and keeps no state.
        NetWorkRequest.getInstance(context).getJson(INVITE_SDV_URL, true,
                3600, map, ImeiInviteJson.class, 0,
                context.getClass().getName(), new NetRequestListener<ImeiInviteJson>() {
                    @Override
                    public void onFailed(String message) {
                        imeiInviteCheckInterface.inviteFail(message);
                    }

                    @Override
                    public void onSuccess(ImeiInviteJson response) {
                        // 104001: this device already has an invite code
                        if(response.getResultCode() == 104001){
                            imeiInviteCheckInterface.inviteHasInvite(response.getResultData().getInviteCode());
                        }else {
                            // Any result code other than the one above is reported as having no
                            // code yet, including other server errors.
                            imeiInviteCheckInterface.inviteNotInvite();
                        }
                    }
                });
    }
}
