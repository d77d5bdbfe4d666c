/*
 * Integer codes 0 to 4 naming the five navigations, in the same order that BaseIntent declares its
 * methods.
 */
package com.gardebex.personalinfo.sdk.intents;

public class IntentType {
    public static final int INTENT_LOGIN = 0;
    public static final int INTENT_REGISTER = 1;
    public static final int INTENT_INFO = 2;
    public static final int INTENT_EDIT_PWD = 3;
    public static final int INTENT_FIND_PWD = 4;
}
