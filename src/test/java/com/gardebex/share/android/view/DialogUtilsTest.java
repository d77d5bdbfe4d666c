package com.gardebex.share.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gardebex.share.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The two-button dialog the app asks before deleting: its words and which button does what. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	@Test
	public void theDeleteDialogCancelsLeftAndConfirmsRight() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> clicks = new ArrayList<String>();
		ChoiceDlg dlg = DialogUtils.delDialog(activity);
		dlg.setLeftClickListener(v -> clicks.add("cancel"));
		dlg.setRightClickListener(v -> clicks.add("confirm"));
		dlg.show();

		assertTrue(dlg.isShowing());
		assertEquals("说好的不抛弃不放弃呢，你真心要抛弃我么？",
				((TextView) dlg.findViewById(R.id.dialog_choice_delete_msg)).getText().toString());
		TextView left = (TextView) dlg.findViewById(R.id.dialog_choice_no);
		TextView right = (TextView) dlg.findViewById(R.id.dialog_choice_yes);
		assertEquals("取消", left.getText().toString());
		assertEquals("确认", right.getText().toString());
		assertEquals(View.GONE, dlg.findViewById(R.id.dialog_tips_image).getVisibility());

		left.performClick();
		right.performClick();
		assertEquals(2, clicks.size());
		assertEquals("cancel", clicks.get(0));
		assertEquals("confirm", clicks.get(1));
	}
}
