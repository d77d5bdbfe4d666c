/*
 * Callback that receives the list position of a tapped hot question row.
 */
package com.gardebex.share.android.feedback;

public interface OnHotQuestionItemClickListener {

    void onHotQuestionItemClick(int position);
}
