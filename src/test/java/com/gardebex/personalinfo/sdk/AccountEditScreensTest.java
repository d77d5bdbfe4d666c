package com.gardebex.personalinfo.sdk;

import static com.gardebex.personalinfo.sdk.AccountTests.account;
import static com.gardebex.personalinfo.sdk.AccountTests.click;
import static com.gardebex.personalinfo.sdk.AccountTests.context;
import static com.gardebex.personalinfo.sdk.AccountTests.login;
import static com.gardebex.personalinfo.sdk.AccountTests.newPhone;
import static com.gardebex.personalinfo.sdk.AccountTests.users;
import static com.gardebex.personalinfo.sdk.AccountTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.gardebex.disabuse.util.MyPhotoalbumActivity;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditBirth;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditGrade;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditPhoto;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditQq;
import com.gardebex.personalinfo.sdk.editinfo.SdkPersonEditSex;
import com.gardebex.personalinfo.sdk.pojo.ConstData;
import com.gardebex.personalinfo.sdk.services.AccountSdkLoader;
import com.gardebex.personalinfo.sdk.uploadmanage.upload.share.Query;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.ITask;
import com.gardebex.personalinfo.sdk.uploadmanage.uploadmanager.UploadController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The profile edit screens: photo (presets, album, upload), sex, grade, QQ, birthday. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountEditScreensTest {
	private AccountSdkLoader loader;
	private String phone;

	@Before
	public void setUp() throws Exception {
		loader = AccountTests.freshSdk();
		phone = newPhone();
		account(phone);
		assertNull(login(loader, phone));
	}

	private Intent start(Class<?> screen) {
		return new Intent(context(), screen).putExtra("telephone", phone)
				.putExtra("account_id", users().get(phone).getLongValue("accountId"));
	}

	@Test
	public void photoScreenReturnsAPresetOrAnAlbumPicture() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonEditPhoto.class,
				start(SdkPersonEditPhoto.class).putExtra("headPortrait", ConstData.DEFAULT_PHOTO_URL[0])).setup().get();
		click(activity.findViewById(R.id.sdk_defaultphoto_b_id));
		click(activity.findViewById(R.id.sdk_topbar_submit_id));
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(ConstData.DEFAULT_PHOTO_URL[1], result.getStringExtra("headPortrait"));
		assertEquals(1, result.getIntExtra("isDefaultPhoto", 0));

		Activity again = Robolectric.buildActivity(SdkPersonEditPhoto.class, start(SdkPersonEditPhoto.class)).setup().get();
		click(again.findViewById(R.id.sdk_go_album_id));
		Intent album = shadowOf(again).getNextStartedActivityForResult().intent;
		assertEquals(MyPhotoalbumActivity.class.getName(), album.getComponent().getClassName());
		File picture = new File(context().getCacheDir(), "picked.jpg");
		shadowOf(again).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		click(again.findViewById(R.id.sdk_topbar_submit_id));
		assertEquals(picture.getPath(), shadowOf(again).getResultIntent().getStringExtra("headPortrait"));
		assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("isDefaultPhoto", 1));
	}

	@Test
	public void profileSavesAPresetPhotoAndAnUploadedOne() throws Exception {
		com.gardebex.bfc.BfcDevice.setUp();
		Activity profile = Robolectric.buildActivity(SdkPersonInfoActivity.class).setup().get();
		click(profile.findViewById(R.id.sdk_personal_info_photo));
		Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(SdkPersonEditPhoto.class.getName(), edit.getComponent().getClassName());
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent()
				.putExtra("headPortrait", ConstData.DEFAULT_PHOTO_URL[2]).putExtra("isDefaultPhoto", 1));
		waitFor("preset saved", () -> ConstData.DEFAULT_PHOTO_URL[2].equals(users().get(phone).getString("headPortrait")));

		// a picture of one's own goes to the upload service first
		File picture = new File(context().getCacheDir(), "me.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] {1, 2, 3, 4});
		}
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent()
				.putExtra("headPortrait", picture.getPath()).putExtra("isDefaultPhoto", 0));
		ArrayList<ITask> tasks = new UploadController(context()).getTaskByExtras(new Query(),
				new String[] {"SdkPersonInfoActivity"}, new String[] {"userhead.jpg"});
		assertEquals(1, tasks.size());
		assertEquals(picture.getPath(), tasks.get(0).getFileUri("userhead.jpg"));

		// the BFC upload service sends it to the file server and writes the address back
		String url = com.gardebex.bfc.BfcDevice.await(() -> {
			String saved = users().get(phone).getString("headPortrait");
			return saved != null && saved.startsWith("http") && !saved.equals(ConstData.DEFAULT_PHOTO_URL[2]) ? saved : null;
		});
		waitFor("stored", () -> url.equals(loader.doQuery(0, null)));
		assertEquals(0, new UploadController(context()).getTaskByExtras(new Query(),
				new String[] {"SdkPersonInfoActivity"}, new String[] {"userhead.jpg"}).size());
	}

	@Test
	public void profileSavesAddressGradeAndSchool() throws Exception {
		Activity profile = Robolectric.buildActivity(SdkPersonInfoActivity.class).setup().get();
		waitFor("profile", () -> "小明".equals(((android.widget.TextView) profile.findViewById(R.id.sdk_nicheng_text_id)).getText().toString()));
		click(profile.findViewById(R.id.sdk_personal_info_area));
		Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent()
				.putExtra("province", "湖南省").putExtra("city", "长沙市").putExtra("district", "岳麓区"));
		waitFor("address saved", () -> "岳麓区".equals(users().get(phone).getString("district")));
		waitFor("address stored", () -> "湖南省-长沙市-岳麓区".equals(loader.doQuery(9, null)));

		click(profile.findViewById(R.id.sdk_personal_info_grade));
		edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("grade", "高一"));
		waitFor("grade saved", () -> "高一".equals(users().get(phone).getString("grade"))
				&& "高一".equals(((android.widget.TextView) profile.findViewById(R.id.sdk_nianji_text_id)).getText().toString()));

		click(profile.findViewById(R.id.sdk_personal_info_xuexiao));
		waitFor("school screen", () -> shadowOf(profile).peekNextStartedActivityForResult() != null);
		edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		// the school screen is asked for the schools of the stored area and grade
		assertEquals("430104", edit.getStringExtra("areaId"));
		assertEquals("高一", edit.getStringExtra("grade"));
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("school", "长郡梅溪湖中学"));
		waitFor("school saved", () -> "长郡梅溪湖中学".equals(users().get(phone).getString("school")));
		waitFor("school stored", () -> "长郡梅溪湖中学".equals(loader.doQuery(5, null)));
	}

	@Test
	public void sexAndGradeScreensReturnTheChoice() throws Exception {
		Activity sex = Robolectric.buildActivity(SdkPersonEditSex.class, start(SdkPersonEditSex.class).putExtra("sex", "男")).setup().get();
		click(sex.findViewById(R.id.sdk_female_layout));
		assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("sex"));

		Activity grade = Robolectric.buildActivity(SdkPersonEditGrade.class, start(SdkPersonEditGrade.class).putExtra("grade", "三年级")).setup().get();
		ListView list = grade.findViewById(R.id.sdk_grade_listview);
		waitFor("grades", () -> list.getAdapter().getCount() > 0);
		assertEquals(ConstData.GRADE_LIST.length, list.getAdapter().getCount());
		AccountTests.freshSdk();
		list.performItemClick(null, 6, 6);
		assertEquals("初一", shadowOf(grade).getResultIntent().getStringExtra("grade"));
	}

	@Test
	public void qqScreenSavesTheNumber() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonEditQq.class, start(SdkPersonEditQq.class)).setup().get();
		((EditText) activity.findViewById(R.id.sdk_input_qq_id)).setText("987654");
		click(activity.findViewById(R.id.sdk_topbar_submit_id));
		waitFor("saved", activity::isFinishing);
		assertEquals("987654", users().get(phone).getString("qq"));
		assertEquals("987654", loader.doQuery(11, null));
		assertEquals("987654", shadowOf(activity).getResultIntent().getStringExtra("qqNumber"));
	}

	@Test
	public void birthdayScreenSavesThePickedDate() throws Exception {
		Activity activity = Robolectric.buildActivity(SdkPersonEditBirth.class,
				start(SdkPersonEditBirth.class).putExtra("userBirth", "2010-05-01")).setup().get();
		com.gardebex.timepickview.scroll.ScrollDatePicker picker = activity.findViewById(R.id.sdk_date_picker);
		// the user turns the year wheel to 2011
		picker.setTime(2011, 0);
		((com.gardebex.timepickview.scroll.ScrollBaseTimePicker.TimeChangeListener) activity).onTimeChanged(picker, 2010, 2011, 0);
		click(activity.findViewById(R.id.sdk_topbar_submit_id));
		waitFor("saved", activity::isFinishing);
		String saved = users().get(phone).getString("birthday");
		assertEquals(saved, loader.doQuery(10, null));
		assertEquals("2011-05-01", saved);
	}

	@Test
	public void profileShowsTheSavedBirthdayAndItsStarSign() throws Exception {
		Activity profile = Robolectric.buildActivity(SdkPersonInfoActivity.class).setup().get();
		waitFor("profile", () -> "小明".equals(((android.widget.TextView) profile.findViewById(R.id.sdk_nicheng_text_id)).getText().toString()));
		click(profile.findViewById(R.id.sdk_personal_info_birth));
		Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity birth = Robolectric.buildActivity(SdkPersonEditBirth.class, edit).setup().get();
		((android.widget.TextView) birth.findViewById(R.id.sdk_input_birth_id)).setText("2011-05-01");
		click(birth.findViewById(R.id.sdk_topbar_submit_id));
		waitFor("saved", birth::isFinishing);
		shadowOf(profile).receiveResult(edit, shadowOf(birth).getResultCode(), shadowOf(birth).getResultIntent());
		assertEquals("2011-05-01", ((android.widget.TextView) profile.findViewById(R.id.sdk_birth_text_id)).getText().toString());
		assertEquals("金牛座", ((android.widget.TextView) profile.findViewById(R.id.sdk_xingzuo_text_id)).getText().toString());
	}
}
