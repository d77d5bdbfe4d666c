/*
 * Backs a student's homework exercise screen. It builds the exercise request with the same
 * homework, student and flag parameters, either returning it as a GET URL string or sending it as
 * a JSON request whose result goes to the listener set by setNetListener. Photo uploads,
 * re-uploads and cancellation all go through one ExercisePicUploadManager, which reports to the
 * callback given to the constructor. It also Base64-encodes an image file, deletes directory trees
 * recursively, starts the picture and statistics activities, and shows or hides the no-content,
 * error and loading layouts through View.post.
 */
package com.gardebex.share.android.homework.exercises;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardebex.bfc.util.coder.BASE64Coder;
import com.gardebex.share.android.app.AppManager;
import com.gardebex.share.android.bean.app.HomeWorkVo;
import com.gardebex.share.android.bean.net.HomeWorkExerciseJson;
import com.gardebex.share.android.homework.statistics.ExerciseStatisticsActivity;
import com.gardebex.share.android.util.ExercisePicUploadManager;
import com.gardebex.videoteam.NetWorkService.NetRequestListener;
import com.gardebex.videoteam.NetWorkService.NetWorkRequest;
import com.gardebex.videoteam.NetWorkService.toolbox.GetRequestParams;
import com.gardebex.videoteam.utils.L;
import com.gardebex.videoteam.utils.SDCardTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StudentsExerciseController {
	private static final String TAG = "xsh----> StudentsExerciseController";

	/**
	 * Receives the result of getExerciseData; it stays null until setNetListener is called, so set
	 * it before requesting.
	 */
	private NetRequestListener<HomeWorkExerciseJson> listener;
	private Context context;
	private ExercisePicUploadManager.OnImageUploadDone onImageUploadDone;
	private ExercisePicUploadManager avatarUploadManager;
	private static final String rootPath = SDCardTool.getInternalSdCardPath()
			+ "/名师辅导班/HomeWorkPic/";

	public static final String homeworkId = "3846";
	public static final String studentId = "16848963";

	public StudentsExerciseController(Context c,
			ExercisePicUploadManager.OnImageUploadDone onImageUploadDone) {
		context = c;
		this.onImageUploadDone = onImageUploadDone;
		avatarUploadManager = new ExercisePicUploadManager(c,
				onImageUploadDone);
	}
	
	public void setNetListener(NetRequestListener<HomeWorkExerciseJson> listener){
		this.listener = listener;
	}
	
	private String hasAnalysis = "1";
	private String hasUserAnswer = "1";
	
	/**
	 * Returns the full GET URL with its query parameters instead of sending it. Study state 1
	 * sends both flags as "1" and state 0 sends them as "0"; any other state omits both, so state
	 * 2 yields only homeworkId and studentId. The student id comes from AppManager.getUserId, not
	 * from the HomeWorkVo.
	 */
	public String getExerciseDataNew(HomeWorkVo mHomeWorkVo){
		Map<String, String> params = new HashMap<>();
		params.put("homeworkId", String.valueOf(mHomeWorkVo.getId()));
		params.put("studentId", AppManager.getUserId(context));
		if (mHomeWorkVo.getStudyState() == 1) {
			params.put(HAS_ANALYSIS, "1");
			params.put(HAS_USERANSWER, "1");
		}else if (mHomeWorkVo.getStudyState() == 0) {
			params.put(HAS_ANALYSIS, "0");
			params.put(HAS_USERANSWER, "0");
		}
		GetRequestParams getRequestParams = new GetRequestParams(
				"http://203.0.113.127:8080/teacher/work/exercise/getWebView", params);
		L.d(TAG, " exercise url is ==  " + getRequestParams.toString());
		return getRequestParams.toString();
	}
	
	
	private static final String HAS_ANALYSIS = "hasAnalysis";
	private static final String HAS_USERANSWER = "hasUserAnswer";
	private static final String ANSWER_JSON = "answerJson";
	/**
	 * @param mHomeWorkVo
	 *            获取作业收到的状态
	 */
	public void getExerciseData(HomeWorkVo mHomeWorkVo) {
		// The request is tagged with the context's class name.
		String netTag = context.getClass().getName();
		Map<String, String> params = new HashMap<>();
		params.put("homeworkId", String.valueOf(mHomeWorkVo.getId()));
		params.put("studentId", AppManager.getUserId(context));
		if (mHomeWorkVo.getStudyState() == 1) {
			params.put(HAS_ANALYSIS, "1");
			params.put(HAS_USERANSWER, "1");
		}else if (mHomeWorkVo.getStudyState() == 0) {
			params.put(HAS_ANALYSIS, "0");
			params.put(HAS_USERANSWER, "0");
		}
		L.d(TAG, " HOMEWORK_ID==  " + mHomeWorkVo.getId()
				+ " STUDENT_ID==   " + AppManager.getUserId(context));

		// Uses the same endpoint that getExerciseDataNew builds a URL for; the parsed
		// HomeWorkExerciseJson or failure goes to whatever the listener field holds at this call.
		NetWorkRequest.getInstance(context).getJson(
				"http://203.0.113.127:8080/teacher/work/exercise/getWebView", false, params,
				HomeWorkExerciseJson.class, netTag, listener);
	}

	/** 作业上传相关 **/
	public void uploadPhoto(String filePath, String fileName, String titleNum) {
		L.d(TAG, " 即将要上传的Path==  " + filePath + " fileName==  " + fileName);
		
		// Any re-created manager reuses the constructor's callback, so uploads keep reporting to
		// the same listener.
		if (avatarUploadManager == null) {
			avatarUploadManager = new ExercisePicUploadManager(context,
					onImageUploadDone);
		}
		avatarUploadManager.uploadFile(filePath, fileName, titleNum);
	}

	
	/**
	 * 重新上传图片
	 * @param filePath   Path
	 * @param titleNum   该小题在该阶段 list中是第几道 value [key1, key2, value]
	 */
	public void reloadPhoto(String filePath, String titleNum) {
		if (avatarUploadManager == null) {
			avatarUploadManager = new ExercisePicUploadManager(context,
					onImageUploadDone);
		}
		L.d(TAG, " 要重新上传的 filePath==  " + filePath + " titleNum==  " + titleNum);
		
		// Only an existing file is re-sent, named by its last path segment
		// ("/x/HomeWorkPic/q3.jpg" gives "q3.jpg"); a missing path does nothing and triggers no
		// callback here.
		File file = new File(filePath);
		if (file.exists()) {
			String fileName = file.getName();
			avatarUploadManager.uploadFile(filePath, fileName, titleNum);
		}
	}
	
	/**
	 * The picture JSON is forwarded unchanged under the "pathJson" extra.
	 */
	public void disPlayBigPic(Context activity, String pathJson){
		Intent intent = new Intent(activity, StuExercisePicActivity.class);
		intent.putExtra("pathJson", pathJson);
		activity.startActivity(intent);
	}
	
	/**
	 * 取消所有上传的任务
	 */
	public void cancelUpLoadPhoto(){
		// Makes sure a manager exists so deleteAllUploadTask is never called on null.
		if (avatarUploadManager == null) {
			avatarUploadManager = new ExercisePicUploadManager(context,
					onImageUploadDone);
		}

		avatarUploadManager.deleteAllUploadTask();
	}
	
	/**
	 * 将图片转换成Base64编码 
	 * 
	 * @param picPath
	 * @return
	 */
	public String imgToBase64(String picPath) {
		// Returns "" when the file cannot be opened. The buffer is sized by available() and filled
		// by a single read call. Read, close and encode errors are printed and do not stop the
		// method, and an encoding exception leaves the result as "".
		InputStream in = null;
		byte[] data = null;
		// 读取图片字节数组
		try {
			in = new FileInputStream(picPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (in == null) {
			return "";
		}
		try {
			data = new byte[in.available()];
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 对字节数组Base64编码
		String resultStr = "";
		try {
			resultStr = BASE64Coder.encode(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return resultStr;
	}

	/**
	 * 注销上传监听
	 */
	public void destoryUploadObser(){
		// Unlike the other upload methods, this one does not re-create the manager; it relies on
		// the one built in the constructor.
		avatarUploadManager.unRegistUploadObserver();
	}
	
	/** 
     * 删除单个文件 
     * @param   sPath    被删除文件的文件名 
     * @return 单个文件删除成功返回true，否则返回false 
     */ 
    private boolean deleteFile(String sPath) { 
        // true means the path was an existing file when checked and delete() reported success.
        boolean flag = false; 
        // isFile() is false for missing paths and for directories, so both go to the failure
        // branch and return false.
        File file = new File(sPath); 
        // 路径为文件且存在则进行删除 
        if (file.isFile() && file.exists() && file.delete()) { 
            flag = true; 
            System.out.println("删除单个文件" + sPath + "成功！"); 
        } else {
        	  System.out.println("删除单个文件" + sPath + "失败！"); 
        }
        return flag; 
    } 

    /** 
     * 删除目录（文件夹）以及目录下的文件 
     * @param   sPath 被删除目录的文件路径 
     * @return  目录删除成功返回true，否则返回false 
     */ 
    public boolean deleteDirectory(String sPath) { 
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符 
        if (!sPath.endsWith(File.separator)) { 
            sPath = sPath + File.separator; 
        } 
        File dirFile = new File(sPath); 
        //如果dir对应的文件不存在，或者不是一个目录，则退出 
        if (!dirFile.exists() || !dirFile.isDirectory()) { 
        	System.out.println("删除目录失败" + sPath +"目录不存在！"); 
            return false; 
        } 
        boolean flag = true; 
        //删除文件夹下的所有文件(包括子目录) 
        File[] files = dirFile.listFiles(); 
        // Deletes depth-first: files directly, subdirectories by recursion. The first failure
        // stops the loop, leaving later entries in place, and the method returns false without
        // touching this directory.
        for (int i = 0; i < files.length; i++) { 
            //删除子文件 
            if (files[i].isFile()) { 
                flag = deleteFile(files[i].getAbsolutePath()); 
                if (!flag) break; 
            } //删除子目录 
            else { 
                flag = deleteDirectory(files[i].getAbsolutePath()); 
                if (!flag) break; 
            } 
        } 
        if (!flag) {
        	System.out.println("删除目录失败"); 
        	return false; 
        }
        //删除当前目录 
        return dirFile.delete(); 
    } 

	
    public void gotoStatics(Context context, int classId){
    	Intent intent = new Intent(context , ExerciseStatisticsActivity.class);
    	// classId travels as a String extra (12 becomes "12"), so the receiver must read it as a
    	// String.
    	intent.putExtra("classId", String.valueOf(classId));
    	context.startActivity(intent);
    }
    
    
    public void loadNodata(final RelativeLayout noContentLayout){
    	// Posting queues the visibility change on the view's UI thread, so this can be called from
    	// a network callback thread.
    	noContentLayout.post(new Runnable() {
			@Override
			public void run() {
				noContentLayout.setVisibility(View.VISIBLE);
			}
		});
    }
    
    
    public void loadDataFailed(final RelativeLayout errorLayout){
		errorLayout.post(new Runnable() {
			@Override
			public void run() {
				errorLayout.setVisibility(View.VISIBLE);
			}
		});
    }
    
    public void isShowLoading(final RelativeLayout mLoadingAnim , String isShow){
		// Only the exact string "1" shows the view; any other value hides it 200 ms later, and a
		// null isShow throws here.
		if (isShow.equals("1")) {
			mLoadingAnim.post(new Runnable() {
				@Override
				public void run() {
					mLoadingAnim.setVisibility(View.VISIBLE);
				}
			});
		}else {
			// GONE also removes the view from layout once the delay has passed.
			mLoadingAnim.postDelayed(new Runnable() {
				@Override
				public void run() {
					L.d(TAG, " 动画消失");
					mLoadingAnim.setVisibility(View.GONE);
				}
			}, 200);
		}
    }
       
}
