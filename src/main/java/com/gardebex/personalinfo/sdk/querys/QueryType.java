/*
 * Twelve distinct int selectors, 0 to 11, naming which account value a query asks for;
 * BaseIntentImpl passes QUERY_GET_LOGINSTATE (8) to AccountSdkLoader.doQuery. Their numbering does
 * not follow BaseQuery's method order, since grade is 4 and school is 5.
 */
package com.gardebex.personalinfo.sdk.querys;

public class QueryType {
    public static final int QUERY_GET_PHOTO = 0;
    public static final int QUERY_GET_TELEPHONE = 1;
    public static final int QUERY_GET_ALIAS = 2;
    public static final int QUERY_GET_SEX = 3;
    public static final int QUERY_GET_GRADE = 4;
    public static final int QUERY_GET_SCHOOL = 5;
    public static final int QUERY_GET_ACCOUNTID = 6;
    public static final int QUERY_GET_USERINFO = 7;
    public static final int QUERY_GET_LOGINSTATE = 8;
    public static final int QUERY_GET_ADDRESS = 9;
    public static final int QUERY_GET_BIRTH = 10;
    public static final int QUERY_GET_QQ = 11;
}
