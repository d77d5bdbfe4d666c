/*
 * Receives the adapter's praise and row taps, each with its list position.
 */
package com.gardebex.share.android.course.my.rank;

import android.view.View;

public interface WeekRankAdapterListener {

    void onClickPraise(View view, int position);

    void onClickWeekRankItem(int position);
}
