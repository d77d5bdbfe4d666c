/*
 * Loads a photo from either a camera file ("path", deleted once decoded) or a gallery file
 * ("path_tu"), shows it, and lets the user rotate it in 90-degree steps. On confirm, it writes the
 * image as a JPEG on a worker thread and returns the file path and title number. The bm field is
 * the shared working image: getBitmap sets it, rotateImage replaces it, the save thread compresses
 * it, and onDestroy recycles it unless a save is flagged. initView must run before getBitmap,
 * which fills iv_crop.
 */
package com.gardebex.share.android.homework.TakePic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gardebex.share.android.R;
import com.gardebex.share.android.app.AppConstant;
import com.gardebex.share.android.base.BaseActivity;
import com.gardebex.share.android.util.BitmapUtils;
import com.gardebex.share.android.util.CameraUtils;
import com.gardebex.videoteam.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪界面
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
	// 文件路径
	private String pic_path;
	// 对应的题目ID
	private String titleNum;
	// 拍照写入文件名
	private String picName;
	private String TAG="xsh-->  CropActivity";
	// 取消
	private Button btnCropCancle;
	// 确定
	private Button btnCropOk;
	// 旋转
	private Button btnCropRotate;
	// 返回
	private Button btnCropBack;
	private ImageView iv_crop;
	private Bitmap bm;
	// 保存线程是否仍在使用 bm
	private volatile boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		initView();
		//显示图片
		getBitmap();
		//注册监听
		registerListener();
		
	}

	private void getBitmap() {
		titleNum = getIntent().getStringExtra("title_num");
		pic_path = getIntent().getStringExtra("path");
		picName=getIntent().getStringExtra("picName");
		// The camera file is deleted only when it decodes, so a failed decode leaves it on disk.
		if (pic_path != null) {//拍照
			// 加载这个图片
			bm = BitmapFactory.decodeFile(pic_path);
			// 之前拍照的图片删除
			File file = new File(pic_path);
			if (bm != null) {
				file.delete();
			}
		} else {
			// For gallery images, pic_path stays as the source path, so the save thread writes the
			// result back over that same file.
			pic_path = getIntent().getStringExtra("path_tu");//图库拿到的文件路径
			L.d(TAG, " pic_path tu--->   "+pic_path);
			bm = BitmapFactory.decodeFile(pic_path);
		}
			
			// Finishing without setResult gives the caller RESULT_CANCELED.
			if (bm == null) {
				finish();
				return;
			}
			// 显示指定的大小
			Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, Math.min(bm.getWidth(), 1080), Math.min(bm.getHeight(), 1532));
			// The view shows at most a 1080x1532 region from the top-left corner. bm keeps the full
			// image, which is what rotate and save use.
			iv_crop.setImageBitmap(bitmap);
	
	}

	private void registerListener() {
		btnCropCancle.setOnClickListener(this);
		btnCropOk.setOnClickListener(this);
		btnCropRotate.setOnClickListener(this);
		btnCropBack.setOnClickListener(this);
		
	}

	// 按钮 可点击与不可点击
	private void setButtonEnable(boolean b) {
		btnCropOk.setEnabled(b);
		btnCropRotate.setEnabled(b);

	}

	private void initView() {
		btnCropCancle = (Button) findViewById(R.id.btn_crop_cancle);
		btnCropOk = (Button) findViewById(R.id.btn_crop_ok);
		btnCropRotate = (Button) findViewById(R.id.btn_crop_rotate);
		btnCropBack = (Button) findViewById(R.id.btn_crop_back);
		iv_crop = (ImageView) findViewById(R.id.iv_crop);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_crop_back:
			finish();
			break;
		// 取消
		case R.id.btn_crop_cancle:
			finish();
			break;
		// 确定
		case R.id.btn_crop_ok:
			// Disabling rotate as well stops bm from being replaced while the worker thread
			// compresses it.
			setButtonEnable(false);
			//保存图片|然后发送广播 | 再finish掉
			saveScalePhoto(bm);
			break;
		// 旋转
		case R.id.btn_crop_rotate:
			rotateImage(90);
			break;
		default:
			break;

		}
	}

	// 旋转
	public void rotateImage(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Each tap rotates the previous result, and the width and height swap, so 4000x3000
		// becomes 3000x4000. From then on, the view shows the whole bm, not the clipped region.
		bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
				matrix, true);
		iv_crop.setImageBitmap(bm);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//设置按钮可使用
		setButtonEnable(true);
		L.d(TAG, " CameraUtils.getWith==  "+CameraUtils.getScreenWH(this));
		
	}

	// 图片压缩
	private void saveScalePhoto(Bitmap bitmap) {
		// The flag is set on the UI thread before the thread starts, so it is already visible to
		// onDestroy.
		saving = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fileOut = null;
				// Camera shots get a path from BitmapUtils.getPhotopath(picName), while gallery
				// images reuse pic_path.
				if (getIntent().getStringExtra("path_tu") == null) {//拍照
					
					pic_path=BitmapUtils.getPhotopath(picName);
				}
				try {
					fileOut = new FileOutputStream(pic_path);
					/**
					 * jpg的质量参数范围是0~100，100是质量最好
					 */
					bm.compress(Bitmap.CompressFormat.JPEG, 80, fileOut);
					//更新 画廊
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pic_path)));
					Intent intent = new Intent();
					intent.putExtra("picName", pic_path);
					intent.putExtra("title_num", titleNum);
					// setResult and finish are called from the worker thread, after the file has
					// been written.
					setResult(RESULT_OK, intent);
					finish();

				} catch (FileNotFoundException e) {
					// Only a file that can't be opened re-enables the buttons, and this is posted
					// to the UI thread because views must change there.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setButtonEnable(true);
						}
					});
				} finally {
					// The flag is cleared in finally, so it resets whether the save succeeds or
					// fails.
					saving = false;
					try {
						if (fileOut != null) {
							fileOut.flush();
							fileOut.close();
						}
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();

	}
	
	// 销毁界面
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bm holds the latest rotated image and is released once the screen is destroyed, unless a save is still running.
		if (bm != null && !bm.isRecycled() && !saving) {
			bm.recycle();
			bm = null;
		}
		
	}

}
