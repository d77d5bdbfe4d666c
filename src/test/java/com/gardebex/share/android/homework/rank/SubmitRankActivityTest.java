package com.gardebex.share.android.homework.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.homework.HomeworkServer;
import com.gardebex.share.android.homework.exercises.StudentsExerciseActivity;
import com.gardebex.share.android.homework.play.HomeWorkPlayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The homework detail opened from the list: title, the classmates' ranking, and the button that starts it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitRankActivityTest {

	@Before
	public void startServer() {
		HomeworkServer.start();
	}

	static HomeWorkVo homework(int id, int type) {
		HomeWorkVo vo = new HomeWorkVo();
		vo.setId(id);
		vo.setClassId(1001);
		vo.setType(type);
		vo.setHomeWorkTitle(type == 1 ? "观看：1.1 概念讲解 / 1.2 例题精讲" : "第一章 有理数 课后作业");
		vo.setSubjectName("数学");
		vo.setStartDate("1765497600000");
		vo.setStopDate("1765756800000");
		vo.setCoursePackageId(101);
		vo.setVideoId(10101);
		return vo;
	}

	private SubmitRankActivity open(HomeWorkVo vo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitRankActivity.class);
		intent.putExtra("intent_homework_data", vo);
		return Robolectric.buildActivity(SubmitRankActivity.class, intent).setup().get();
	}

	@Test
	public void aPassedHomeworkShowsItsRankingAndStartsTheQuestions() {
		SubmitRankActivity activity = open(homework(501, 0));
		assertEquals("第一章 有理数 课后作业", ((TextView) activity.findViewById(R.id.submit_rank_chapter_name_id)).getText().toString());
		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.submit_rank_recycler_view_id);
		// two classmates finished homework 501 (seed); the teacher's message may add one more row
		HomeworkServer.waitFor(() -> list.getRefreshableView().getAdapter() != null
				&& list.getRefreshableView().getAdapter().getItemCount() >= 2);

		activity.findViewById(R.id.submit_rank_start_do_working_layout_id).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(StudentsExerciseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(501, ((HomeWorkVo) started.getSerializableExtra("intent_homework_data")).getId());
	}

	@Test
	public void aVideoHomeworkStartsThePlayer() {
		SubmitRankActivity activity = open(homework(502, 1));
		activity.findViewById(R.id.submit_rank_start_do_working_layout_id).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeWorkPlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("play_video", started.getStringExtra("click_button"));
	}
}
