/*
 * Expands a string into every pinyin spelling it could have, separated by spaces. toPinYin turns
 * each character into an array of candidate readings (lowercase, no tone marks, ü kept as ü), or
 * into the character itself when it is not in the CJK range. getAll then builds the cross product
 * by calling getTwo once for each later position. HanzitoPinyin ties the two together and returns
 * "" for empty input.
 */
package com.gardebex.personalinfo.sdk.utils;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 描述:拼音工具类
 */

public class PinyinUtil {
    /**
     * 中文转拼音
     * @param word
     * @return
     */
    public static String HanzitoPinyin(String word){
        ArrayList<String[]> all=toPinYin(word);
        // This return is required because getAll reads alls.get(0) without checking the list size.
        if(all.isEmpty()){
            return "";
        }
        String p=getAll(all);
        return p;
    }
    /**
     * Every combination is followed by one space, including the last, so the result ends with a
     * space. Example: readings [A,B] then [C] give "AC BC ".
     */
    public static String getAll(ArrayList<String[]> alls){
        String strs="";

        ArrayList<String> sone=new ArrayList<String>();
        for(int ii=0;ii<alls.get(0).length;ii++){
            sone.add(alls.get(0)[ii]);
        }

        // Each round appends the readings of position ij+1 to every prefix so far, so the final
        // count is the product of all array lengths. Duplicate readings in an array are kept and
        // produce repeated combinations.
        for(int ij=0;ij<alls.size()-1;ij++){
            sone=getTwo(sone,ij,alls);
        }

        for(int ix=0;ix<sone.size();ix++){
            strs=strs+sone.get(ix)+" ";
        }

        return strs;

    }

    /**
     * Returns a new list and leaves ones unchanged. Order is prefix first: ones [A,B] with next
     * readings [C,D] give [AC, AD, BC, BD].
     */
    public static ArrayList<String> getTwo(ArrayList<String> ones,int i,ArrayList<String[]> all){
        ArrayList<String> res=new ArrayList<String>();
        for(int ik=0;ik<ones.size();ik++){

            int adap=i+1;
            for(int im=0;im<all.get(adap).length;im++){
                String str=ones.get(ik)+all.get(adap)[im];
                res.add(str);
            }
        }
        return res;

    }

    public static ArrayList<String[]> toPinYin(String hanziStr) {
        HanyuPinyinOutputFormat hanyuPinyin = new HanyuPinyinOutputFormat();
        hanyuPinyin.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 小写
        hanyuPinyin.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 没有音标
        hanyuPinyin.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);// u:输出为ü

        ArrayList<String[]> alls = new ArrayList<>();

        for (int i = 0; i < hanziStr.length(); i++) {

            char hanzi = hanziStr.charAt(i);
            String[] pinyinArray;
            try {
                if (hanzi >= 0x4E00 && hanzi <= 0x9FA5) { // the unicode
                    // between
                    // 0X4E00 and
                    // 0X9FA5
                    // represents
                    // Chinese
                    // characters.
                    // 汉字
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(hanzi, hanyuPinyin);
                    // A character in range with no known reading keeps its own text, so every kept
                    // position contributes at least one string.
                    if (pinyinArray == null) {
                        pinyinArray = new String[]{String.valueOf(hanzi)};
                    }
                } else {
                    pinyinArray = new String[]{String.valueOf(hanzi)};
                }

                alls.add(pinyinArray);

            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }

        return alls;
    }
}
