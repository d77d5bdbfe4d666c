/*
 * Lists image files from the external MediaStore that are larger than 1024 bytes in a grid.
 * Tapping an image opens CropActivity with "path_tu", "picName" and "title_num", and a RESULT_OK
 * from CropActivity is passed on to this activity's caller. Each onResume reloads the list on a
 * worker thread and delivers it through NotifyHandler. Each load is tagged with loadId, so only
 * the newest load replaces mPathList.
 */
package com.gardebex.share.android.homework.TakePic;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.adapter.AdaterGridViewTakePic;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图库，显示图片
 */
public class PhotoGalleryActivity extends BaseActivity{
	//传递到cropActivity
	private static final int CROP=0;
	private Button btn_pt_back;
	/**
	 * The adapter holds this same list object, so it must be changed in place with clear and
	 * addAll, never replaced.
	 */
	private List<String> mPathList=new ArrayList<String>();
	private GridView gv_pt;
	private AdaterGridViewTakePic adapter;
	private ProgressDialog dialog;
	private String titleNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the handler is created on the UI thread, handleMessage runs there too.
		handler=new NotifyHandler(this);
		titleNum = getIntent().getStringExtra("title_num");
		setContentView(R.layout.activity_photo_gallery);
		initView();
		registerListener();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	private void registerListener() {
		//gridview 监听
		gv_pt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(PhotoGalleryActivity.this,CropActivity.class);
				//进入下个界面  图片的名字  一样的东西
				intent.putExtra("path_tu", mPathList.get(position));
				L.d("xsh"," path_tu--->  "+mPathList.get(position));
				// picName is passed through from this activity's own starting intent.
				intent.putExtra("picName", getIntent().getStringExtra("picName"));
				intent.putExtra("title_num", titleNum);
				startActivityForResult(intent, CROP);
					
			}
		});
		//注册返回按钮
		btn_pt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}

	static class NotifyHandler extends Handler{

		/**
		 * The SoftReference keeps the handler from holding the activity strongly, and if the
		 * reference is cleared, the message is dropped.
		 */
		private SoftReference<PhotoGalleryActivity> photoGalleryActivitySoftReference = null;

		public NotifyHandler(PhotoGalleryActivity photoGalleryActivity) {
			photoGalleryActivitySoftReference = new SoftReference<>(photoGalleryActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			PhotoGalleryActivity photoGalleryActivity = photoGalleryActivitySoftReference.get();

			// For example, two quick resumes start loads 1 and 2. If load 1 finishes last, its
			// arg1 of 1 doesn't match loadId 2, so it is ignored.
			if(photoGalleryActivity != null && msg.arg1 == photoGalleryActivity.loadId){
				photoGalleryActivity.mPathList.clear();
				// msg.obj is the paths list built by the loading thread.
				photoGalleryActivity.mPathList.addAll((List<String>) msg.obj);
				photoGalleryActivity.adapter.notifyDataSetChanged();
			}
		}
	}
	private NotifyHandler handler=null;
	/**
	 * This is incremented only in initData, which runs on the UI thread.
	 */
	private int loadId;

	private void initView() {
		gv_pt = (GridView) findViewById(R.id.gv_pt);
		btn_pt_back = (Button) findViewById(R.id.btn_pt_back);
		dialog = new ProgressDialog(this);
		// 弹出一个进度框
		dialog.setTitle("提示");
		dialog.setMessage("正在加载,请稍后...");
		dialog.setCancelable(false);
		// 绑定数据必须要是已有的数据对象
		adapter = new AdaterGridViewTakePic(this, mPathList);
		

	}

	private void initData() {
		//绑定数据
		gv_pt.setAdapter(adapter);
		dialog.show();
		// The list is cleared and refilled on the UI thread once the query ends, and only the
		// latest load is applied.
		final int id = ++loadId;
		// Each load builds its own paths list, so concurrent loads never share state until the
		// handler applies one of them.
		new Thread() {
			@Override
			public void run() {
				final List<String> paths = new ArrayList<String>();
				// 用来封装了查询到的所有的列名
				String[] projection = new String[] {
						// 媒体的存储路径 sdcard0/xxx.jpg
						MediaStore.Images.Media.DATA
				};
				// 查询所有媒体文件夹
				// 内容解析者
				ContentResolver resolver = getContentResolver();
				// 内容提供者
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// With no selection and no sort order, the query returns every image row in the
				// provider's default order.
				Cursor cursor = resolver.query(uri, projection, null, null,
						null);
				while (cursor.moveToNext()) {
					// 获取图片在sd卡卡的路径
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					//声明一个文件  
					File file=new File(path);
					// File.length returns 0 for a missing file, so stale MediaStore entries fail
					// the size check.
					long size = file.length();
					//1kb以上的图片才显示
					if (size>1024) {
						paths.add(path);	
					}
					
				}
				// 必须和开启成对出现！
				cursor.close();
				// 关闭进度框
				dialog.dismiss();
				// arg1 carries the load id, and what is 0.
				handler.obtainMessage(0, id, 0, paths).sendToTarget();//通知界面刷新
				
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result other than OK also finishes this activity, so backing out of cropping returns
		// straight to the caller.
		if(requestCode == CROP){
            if (resultCode == RESULT_OK) {
            	// The crop result intent is forwarded unchanged, holding the saved path as
            	// "picName" plus "title_num".
            	setResult(RESULT_OK, data);
            	finish();
			}else{
				finish();
			}
        }
	}


}
