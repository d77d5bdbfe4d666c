package com.gardebex.share.android.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.gardebex.share.android.R;
import com.gardebex.share.android.course.CourseServer;
import com.gardebex.share.android.home.HomeServer;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** The detail's comments tab: the course's comments, and a signed-in learner publishing one. */
@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {

	private static int shown(CourseDetailActivity activity) {
		PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.detail_comment_list_view);
		RecyclerView.Adapter<?> adapter = list == null ? null : list.getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getItemCount();
	}

	@Test
	public void aLearnerPublishesACommentThatTheServerKeepsAndTheListLeadsWith() throws Exception {
		StubServer server = CourseServer.start();
		String userId = HomeServer.signIn(server);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
		intent.putExtra("intent_course_package_id", "101");
		intent.putExtra("intent_course_package_putawaytime", "1700000000000");
		intent.putExtra("intent_is_joined", true);
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		HomeServer.waitFor(() -> activity.findViewById(R.id.course_detail_viewpager_id) != null
				&& ((ViewPager) activity.findViewById(R.id.course_detail_viewpager_id)).getAdapter() != null);
		((ViewPager) activity.findViewById(R.id.course_detail_viewpager_id)).setCurrentItem(2);
		HomeServer.waitFor(() -> shown(activity) == 2);

		activity.findViewById(R.id.detail_comment_title_layout).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		((EditText) popup.findViewById(R.id.detail_comment_popup_edit)).setText("例题讲得好");
		((RatingBar) popup.findViewById(R.id.detail_comment_popup_rate)).setRating(4);
		popup.findViewById(R.id.detail_comment_popup_submit).performClick();

		List<JSONObject> comments = CourseServer.stored(server, "comments");
		HomeServer.waitFor(() -> comments.size() == 3);
		JSONObject mine = comments.get(2);
		assertEquals(userId, mine.getString("userId"));
		assertEquals("例题讲得好", mine.getString("content"));
		assertEquals(4, mine.getIntValue("score"));
		HomeServer.waitFor(() -> shown(activity) == 3);
		assertTrue(!popup.isShowing());
	}
}
