package com.gardebex.bfc.mobile.sdk.behavior;

import com.gardebex.bfc.mobile.sdk.behavior.share.ApplicationAttr;
import com.gardebex.bfc.mobile.sdk.behavior.share.MachineAttr;

/**
 * 获取设备属性和应用属性
 */
public interface IGetter {

    MachineAttr getMachineAttr();

    ApplicationAttr getApplicationAttr() throws Exception;
}
