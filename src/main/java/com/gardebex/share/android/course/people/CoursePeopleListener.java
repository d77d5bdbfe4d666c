/*
 * Callbacks from CoursePeopleController, giving a success, no-data or failure outcome for the
 * first page and for each later page.
 */
package com.gardebex.share.android.course.people;

public interface CoursePeopleListener {
    public void onReqMoreSuccess();

    public void onReqMoreNoData();

    public void onReqMoreFailed();

    public void onReqFirstSuccess();

    public void onReqFirstNoData();

    public void onReqFirstFailed();
}
