/*
 * Callbacks through which the controller reports question loading, countdown updates and expiry,
 * and submission outcomes.
 */
package com.gardebex.share.android.pretest.exercise;

public interface PretestExerciseListener {
    void onGetPretestExerciseSucceed();

    void onGetPretestExerciseFailed();

    void onGetPretestExerciseEmpty();

    void onTickTimeChange(String timeStr);

    void onTickTimeEnd();

    void onSubmitAnswerSucceed();

    void onSubmitAnswerFailed();
}
