/*
 * Result of deleting a note. The code and data are strings, not an int code, and no success check
 * is defined here.
 */
package com.gardebex.share.android.bean.net;

/**
 * 笔记删除封装类
 * 
 */
public class NoteDeleteJson {

    public String resultCode;// (String, optional): 操作码(TFAILURE:失败,TSUCCESS：成功,TVERIFYFAILURE:验证失败,XKS_FAILURE:学科商店失败),
    public String resultData;// (String, optional): 数据对象 {"成功":true/false} ,
    public String resultMessage;// (String, optional): 描述说明(TFAILURE:操作失败,TSUCCESS:保存所有修改成功,TVERIFYFAILURE:类成员属性验证失败,XKS_FAILURE失败描述) 

    @Override
    public String toString() {
        // The printed prefix is NoteInfoJson, the same prefix NoteInfoJson.toString uses, so
        // output from the two classes starts alike.
        return "NoteInfoJson [resultCode=" + resultCode + ", resultData=" + resultData + ", resultMessage=" + resultMessage + "]";
    }

}
