package com.gardebex.share.android.course.my;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.bean.app.PlayVo;
import com.gardebex.share.android.bean.app.UserVideoVo;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.course.my.graduation.GraduationCourseActivity;
import com.gardebex.share.android.course.my.honor.MyHonorActivity;
import com.gardebex.share.android.course.my.plan.PlanOfflineUtil;
import com.gardebex.share.android.home.HomeServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Learnt-over courses with their edit mode, and the honor ladder. */
@RunWith(RobolectricTestRunner.class)
public class GraduationAndHonorTest {

	@Test
	@SuppressWarnings("unchecked")
	public void aLearntOverCourseIsListedAndDeletingItRemovesThePlanOnTheServer() {
		StubServer server = CourseServer.start();
		JSONObject plan = new JSONObject();
		plan.put("userPlanId", 9);
		plan.put("coursePackageId", 103);
		plan.put("status", 1);
		plan.put("isUserPlan", 1);
		List<JSONObject> plans = Collections.synchronizedList(new ArrayList<JSONObject>(Collections.singletonList(plan)));
		((Map<String, List<JSONObject>>) server.store.get("course.plans")).put(HomeServer.userId(), plans);

		GraduationCourseActivity activity = Robolectric.buildActivity(GraduationCourseActivity.class).setup().get();
		RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.graduation_course_recycler_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

		activity.findViewById(R.id.graduation_edit_id).performClick();
		activity.findViewById(R.id.graduation_all_select_btn).performClick();
		activity.findViewById(R.id.graduation_del_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choice_yes).performClick();
		HomeServer.waitFor(() -> plans.isEmpty());
		HomeServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aCourseIsLearntOverOnlyWhenEveryVideoWasPlayedToTheEnd() {
		StubServer server = CourseServer.start();
		JSONObject plan = new JSONObject();
		plan.put("userPlanId", 9);
		plan.put("coursePackageId", 103);
		plan.put("status", 0);
		((Map<String, List<JSONObject>>) server.store.get("course.plans")).put(HomeServer.userId(),
				Collections.synchronizedList(new ArrayList<JSONObject>(Collections.singletonList(plan))));
		Context app = RuntimeEnvironment.getApplication();
		// every video of course 103 begun (isFinish 1), then every one played to its end (2)
		for (int finish = 1; finish <= 2; finish++) {
			PlayVo record = new PlayVo();
			record.userId = HomeServer.userId();
			record.coursePackageId = 103;
			record.userVideoVo = new ArrayList<UserVideoVo>();
			for (int videoId : new int[] {10301, 10302, 10303, 10304, 10305, 10307, 10308}) {
				UserVideoVo video = new UserVideoVo();
				video.videoId = videoId;
				video.isFinish = finish;
				record.userVideoVo.add(video);
			}
			PlanOfflineUtil.saveSinglePlayRecord(app, HomeServer.userId(), record);
			Robolectric.buildActivity(GraduationCourseActivity.class).setup();
			HomeServer.waitFor(() -> PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()) == null
					|| PlanOfflineUtil.getPlayRecord(app, HomeServer.userId()).isEmpty());
			assertEquals(finish - 1, plan.getIntValue("status"));
		}
	}

	@Test
	public void theLadderShowsThirteenLevels() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHonorActivity.class);
		intent.putExtra("intent_sign_day", 1200);
		MyHonorActivity activity = Robolectric.buildActivity(MyHonorActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.my_honor_list_view_id)).getRefreshableView();
		HomeServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(13, list.getAdapter().getCount());
	}
}
