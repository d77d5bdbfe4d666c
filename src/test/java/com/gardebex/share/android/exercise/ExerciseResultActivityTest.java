package com.gardebex.share.android.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.gardebex.share.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

/** The result after an exercise: the accuracy, and "再做一次" only while the bank has questions left. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultActivityTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static ExerciseResultActivity open(boolean isEnd) {
		ArrayList<ExerciseDataVo> questions = new ArrayList<ExerciseDataVo>();
		for (int i = 0; i < 5; i++) {
			ExerciseDataVo question = new ExerciseDataVo();
			question.questionId = 80101 + i;
			question.questionType = 1;
			question.isAnswered = true;
			question.isRight = i != 1;
			questions.add(question);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseResultActivity.class);
		intent.putExtra("totalQuestionCount", 5);
		intent.putExtra("answerRightCount", 4);
		intent.putExtra("lastRightPercent", 60);
		intent.putExtra("isEnd", isEnd);
		intent.putExtra("questionList", (Serializable) questions);
		return Robolectric.buildActivity(ExerciseResultActivity.class, intent).setup().get();
	}

	@Test
	public void fourOfFiveIsAPassedChallengeAndCanBeDoneAgain() {
		ExerciseResultActivity activity = open(false);
		assertEquals("80", ((TextView) activity.findViewById(R.id.exercise_report_text_accuracy)).getText().toString());

		activity.findViewById(R.id.exercise_report_btn_again).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(304, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isChallengeSucceed", false));
	}

	@Test
	public void aFinishedBankOffersNoOtherRound() {
		ExerciseResultActivity activity = open(true);
		assertFalse(activity.findViewById(R.id.exercise_report_btn_again).isEnabled());
	}
}
