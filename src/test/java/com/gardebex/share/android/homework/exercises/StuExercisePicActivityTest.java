package com.gardebex.share.android.homework.exercises;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.gardebex.share.android.R;
import com.gardebex.share.android.homework.HomeworkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;
import uk.co.senab.photoview.PhotoView;

/** The big picture of a photo answer: fetched from its address and shown, the spinner gone. */
@RunWith(RobolectricTestRunner.class)
public class StuExercisePicActivityTest {

	@Test
	public void theAnswerPhotoIsFetchedAndShown() throws Exception {
		StubServer server = HomeworkServer.start();
		try (FileOutputStream out = new FileOutputStream(new File(server.files, "homework-answer-9003.png"))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuExercisePicActivity.class);
		intent.putExtra("pathJson", "{\"n_1\":\"" + server.fileUrl("homework-answer-9003.png") + "\",\"n_2\":\"\",\"current\":\"n_1\"}");
		StuExercisePicActivity activity = Robolectric.buildActivity(StuExercisePicActivity.class, intent).setup().get();

		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.view_pager);
		HomeworkServer.waitFor(() -> pager.getChildCount() > 0
				&& ((PhotoView) pager.getChildAt(0).findViewById(R.id.stu_exercise_photo)).getDrawable() != null);
		assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.load_anim_view).getVisibility());
	}
}
