/*
 * Extends DownloadController with resource-oriented helpers for tasks that are DownloadInfo
 * records tagged with the extras resId, middleFlag and moduleName. addTask rejects a resId that is
 * already present, then picks a save folder (SD card first, then the internal disk) before handing
 * the task to the controller. Both getTaskByExtras overrides rewrap every result as a
 * DownloadInfo, which the lookup and list methods rely on when they cast. Status checks, pause,
 * resume and reserver updates go straight to the inherited DownloadManager, mDownLoadManager.
 */
package com.gardebex.bfc.sdk.downloadmanager.compatible;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.gardebex.bfc.sdk.download.share.DownloadConstants;
import com.gardebex.bfc.sdk.downloadmanager.DownloadController;
import com.gardebex.bfc.sdk.downloadmanager.DownloadManager;
import com.gardebex.bfc.sdk.downloadmanager.ITask;
import com.gardebex.bfc.sdk.downloadmanager.Query;
import com.gardebex.bfc.sdk.downloadmanager.util.LogUtil;
import com.gardebex.bfc.sdk.downloadmanager.util.SDCardFileUtils;
import com.gardebex.bfc.util.exception.VersionException;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * description: 下载辅助类，数据库接口为统一和共有的，所以写个工具类。 </br>
 */
public class DownloadCommond extends  DownloadController {
/****************************************************************************
 * 下载属性
 ***************************************************************************/
public static final String BASE_URI = "content://bbk_downloads/all_downloads";
	
	
	
	private static final String TAG = "DownloadCommond";
    private static final int MIN_SPACE = 10;
	// MIDDLE_FLAG属性
	public static final int JUNIOR_GRADE = 1; // 小学
	public static final int MIDDLE_GRADE = 2; // 中学
	
	
	/**
	 * Shown as a long toast by setSavePath when neither storage root has enough free space.
	 */
	public static final String ERROR_FULL = "哎呀，空间不足,下载不了啦！  整理下文件吧...";
	
	/****************************************************************************
	 * 请求数据库中数据种类
	 ***************************************************************************/
	public static final int LOAD_ALL = 0;
	/**
	 * Type codes for getDownloadListByModule: LOAD_ALL applies no status filter, LOAD_LOADING
	 * keeps everything except success, and LOAD_LOADED keeps only success.
	 */
	public static final int LOAD_LOADING = 1;
	public static final int LOAD_LOADED = 2;

	public DownloadCommond(Context context) throws VersionException {
		super(context);
	}


	public DownloadManager getLoadManager() {
        return mDownLoadManager;
    }
	
	
	
	
	/**
	 * Returns false for a negative id or when there is no manager; otherwise true only when the
	 * manager's detailed status equals the MD5-error status. The status is fetched twice, once for
	 * the log and once for the test.
	 */
	public boolean isMD5Error(long downloadID) {
		if(downloadID < 0  || mDownLoadManager == null ){
			return false;
		}
		
		Log.d(TAG, "isMD5Error id ==== " + downloadID + "  reallystatus ==== "+ mDownLoadManager.getReallyStatus(downloadID));
		
		// 470: file MD5 check failed
		if(DownloadConstants.STATUS_HTTP_MD5_ERROR == mDownLoadManager.getReallyStatus(downloadID)){
			
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Builds root/gradeFolder/moduleName, trying the SD card first and the internal disk second,
	 * each only if isAvaiableSpace accepts it with MIN_SPACE. The grade folder is 小学 for
	 * middleFlag 1, 中学 for 2 and 中小学通用 for any other value; for example, middleFlag 2 with module
	 * math on a card that has space gives SDCARD_PATH/中学/math. Returns false and shows ERROR_FULL
	 * when both roots fail.
	 */
	private boolean setSavePath(DownloadInfo downInfo) {
		boolean bRet = true;
		String savaPath = null;
		String tempSavePath = null;
        String middleString;
        if(JUNIOR_GRADE == downInfo.getMiddleFlag()){
            middleString = "小学";
        }else if(MIDDLE_GRADE == downInfo.getMiddleFlag()){
            middleString = "中学";
        }else{
            middleString = "中小学通用";
        }
        if (SDCardFileUtils.isSDCardExsist()) { // 如果sd卡存在，优先放在sd卡上
            boolean isSpaceAva = SDCardFileUtils.isAvaiableSpace(SDCardFileUtils.SDCARD_PATH + File.separator,MIN_SPACE);
            if(isSpaceAva){
                tempSavePath = SDCardFileUtils.SDCARD_PATH + File.separator + middleString;
                savaPath = SDCardFileUtils.SDCARD_PATH + File.separator + middleString + File.separator + downInfo
                        .getModulename();
            }

        }

        if (null == savaPath) { // 内存充足，放在内存中
            boolean isSpaceAva = SDCardFileUtils.isAvaiableSpace(SDCardFileUtils.DISK_B_PATH + File.separator, MIN_SPACE);
            if(isSpaceAva){
                tempSavePath = SDCardFileUtils.DISK_B_PATH + File.separator + middleString;
                savaPath = SDCardFileUtils.DISK_B_PATH + File.separator + middleString + File.separator + downInfo
                        .getModulename();
            }

        }

        if ((null == savaPath) || savaPath.isEmpty()) {

            bRet = false;
            Log.e(TAG, "addTask false dist have none space！");

            Toast.makeText(mContext, ERROR_FULL, Toast.LENGTH_LONG).show();

        } else {
            //create directories if they do not exist
            File file;

            // The grade and module folders are each created if missing; a failed mkdirs is only
            // logged, and the path is still stored and true is returned.
            if(!SDCardFileUtils.isFileExist(tempSavePath)){
                file = new File(tempSavePath);

                if(!file.mkdirs()){
                    Log.e(TAG, "file.mkdirs() fail");
                }
            }

            if (!SDCardFileUtils.isFileExist(savaPath)) {

                file = new File(savaPath);

                if(!file.mkdirs()){
                    Log.e(TAG, "file.mkdirs() fail");
                }
            }
            downInfo.setSavePath(savaPath);
        }
        return bRet;
    }

    /**
     * Returns false if any task already carries this resId. Otherwise the save path must be set
     * before super.addTask so that the stored task includes it; success means the controller
     * returned a positive value.
     */
    public boolean addTask(DownloadInfo downInfo) {
		boolean retVal = false;

		if (!isResourceAdded(downInfo.getResId())) {
			// 设置存放路径
			if(setSavePath(downInfo)){
				//允许文件按系统默认逻辑设置文件存放路径
				downInfo.setAllowAdjustSavePath(true);
				
				if (super.addTask(downInfo) > 0) {
					retVal = true;
				}
			}
		}
		 
		 
		return retVal;
	}



    /**
     * Factory hook from DownloadController; returning DownloadInfo lets tasks created through it
     * be cast to DownloadInfo.
     */
    @Override
    protected ITask makeTask() {
        return new DownloadInfo();
    }

    /**
	 * description: 此ResourceID是否加过下载队列.  <br>
	 */
	public boolean isResourceAdded(int resId) {
		// Matches on the extras key resId with the id written as a decimal string; one or more
		// matches count as added, and a null result counts as not added.
		ArrayList<ITask> tasks = getTaskByExtras(new String[]{"resId"},
                new String[]{Integer.toString(resId)});
		return !(tasks == null || tasks.isEmpty());

	}

	public DownloadInfo getDownloadInfoByResid(int resId) {
		ArrayList<ITask> tasks = getTaskByExtras(new String[]{"resId"},
                new String[]{Integer.toString(resId)});
		// When several tasks share the resId, the first one returned is used; null when there are
		// none.
		return (tasks == null || tasks.isEmpty() ? null : (DownloadInfo)tasks.get(0));
	}

	public DownloadInfo getDownloadInfoByDownloadId(long id) {
		ITask tasks = super.getTaskById(id);
		return (tasks != null ? (DownloadInfo)tasks : null);
	}
	/**
	 * description: 中小学标记获取下载列表 <br>
	 * @param middleFalg
	 * @param type 试LOAD_ALL、 或者 LOAD_LOADING、 LOAD_LOADED
	 * @return 
	 */
	public ArrayList<DownloadInfo> getDownloadInfoByMiddleFlag(int middleFalg, int type) {
		// A null module name makes getDownloadListByModule filter by middleFlag alone.
		return getDownloadListByModule(null, middleFalg, type);
	}
	
	
	public ArrayList<DownloadInfo> getDownloadList(String moduleName, int middleFalg, int type) {
		return getDownloadListByModule(moduleName, middleFalg, type);
	}

	/**
	 * 更新dlList
	 * @param dlList
	 */
	public void updateDownloadList(ArrayList<DownloadInfo> dlList) {
		
		// A null list does nothing; otherwise each entry is refreshed in list order through
		// refreshData.
		if(null == dlList){
			return;
		}
		
		int size = dlList.size();
		for (int i=0; i<size; i++) {
			DownloadInfo loadinfo = dlList.get(i);
			
			updateOneLoadinfo(loadinfo);
		}
	}
	

	public void updateOneLoadinfo(DownloadInfo loadinfo) {
		super.refreshData(loadinfo);
	}
	
	
	/**
	 * Running, paused, pending and failed all count as still downloading; success and any other
	 * status return false.
	 */
	public static boolean isDownloading(int downloadManagerStatus) {

        return downloadManagerStatus == DownloadConstants.STATUS_RUNNING
                || downloadManagerStatus == DownloadConstants.STATUS_PAUSED
                || downloadManagerStatus == DownloadConstants.STATUS_PENDING
                || downloadManagerStatus == DownloadConstants.STATUS_FAILED;
    }


	
	public void resumeDownload(DownloadInfo loadinfo) {
		mDownLoadManager.resumeDownload(loadinfo.getId());
	}
	
	/**
     * @param query
     * @param keys
     * @param values
     * @return
     */
	@Override
	public ArrayList<ITask> getTaskByExtras(Query query, String[] keys, String[] values) {
        // Each result is replaced by a new DownloadInfo built from it, so every element is a
        // DownloadInfo and the casts and instanceof checks in this class succeed; a null result is
        // returned as null.
        ArrayList<ITask> tasklist = super.getTaskByExtras(query, keys, values);

        if (tasklist != null) {
            for (int i = 0; i < tasklist.size(); i++) {
                tasklist.set(i, new DownloadInfo(tasklist.get(i)));
            }
        }
        return tasklist;
    }
	
	@Override
	public ArrayList<ITask> getTaskByExtras(String[] keys, String[] values) {
        ArrayList<ITask> tasklist = super.getTaskByExtras(keys, values);

        if (tasklist != null) {
            for (int i = 0; i < tasklist.size(); i++) {
                tasklist.set(i, new DownloadInfo(tasklist.get(i)));
            }
        }
        return tasklist;
    }
	
	public void pauseDownload(DownloadInfo loadinfo) {
		mDownLoadManager.pauseDownload(loadinfo.getId());
	}
	
	/*************************************************************************************************************
	 ******************************
	 * 查询相关的方法(中小学状态标志) LOAD_ALL, LOAD_LOADING, LOAD_LOADED
	 ***************************************************************************************************************
	 *******************************************/

	public  ArrayList<DownloadInfo> getDownloadListByModule(String moduleName, int middleFlag, int type) {
        Query query = new Query();

        // Type values other than the three codes fall to default and behave like LOAD_ALL.
        switch (type) {
            case LOAD_ALL:
                break;
            case LOAD_LOADING:
                // every status except success (8)
                query.setFilterByStatus(~DownloadConstants.STATUS_SUCCESSFUL);
                break;
            case LOAD_LOADED:
                query.setFilterByStatus(DownloadConstants.STATUS_SUCCESSFUL);
                break;
            default:
                break;
        }

        ArrayList<ITask> tasks = null;
        // A null moduleName drops the moduleName key, so the match is on middleFlag only.
        if (null == moduleName) {
            tasks = getTaskByExtras(query, new String[]{"middleFlag"}, new String[]{Integer
                    .toString(middleFlag)});
        } else {
            tasks = getTaskByExtras(query, new String[]{"middleFlag", "moduleName"},
                    new String[]{Integer.toString(middleFlag), moduleName});
        }

        // Returns null rather than an empty list when no task matches.
        ArrayList<DownloadInfo> list = null;
        if (tasks != null && !tasks.isEmpty()) {
            list = new ArrayList<DownloadInfo>();
            for (ITask itask : tasks) {
                if (itask instanceof DownloadInfo) {
                    list.add((DownloadInfo) itask);
                }
            }
        }

        return list;
    }

	/**
	 * Like the three-argument form but with no status filter, always matching on both middleFlag
	 * and moduleName; it also returns null when nothing matches.
	 */
	public  ArrayList<DownloadInfo> getDownloadListByModule(String moduleName, int middleFlag) {

        ArrayList<ITask> tasks = getTaskByExtras(new String[]{"middleFlag", "moduleName"},
                new String[]{Integer.toString(middleFlag), moduleName});

        ArrayList<DownloadInfo> list = null;
        if (tasks != null && !tasks.isEmpty()) {
            list = new ArrayList<DownloadInfo>();
            for (ITask itask : tasks) {
                if (itask instanceof DownloadInfo) {
                    list.add((DownloadInfo) itask);
                }
            }
        }

        return list;
    }

	
	/**
	 * Resolves the resource id to its task first and writes nothing if no task carries that resId;
	 * the manager is then addressed by download id.
	 */
	public  void updateReserver(int resId, String reserver) {

        DownloadInfo downInfo = getDownloadInfoByResid(resId);

        if(null != downInfo){
            mDownLoadManager.updateReserve(downInfo.getId(), reserver);
        }
    }

	
	public void reloadDowninfo(DownloadInfo downInfo){
		LogUtil.d("download reload downloadInfo :" + downInfo.toString());

		super.reloadTask(new ITask[]{downInfo});
	}
	
	
	/**
	 * Passes the tasks straight to deleteTask and returns its result; a DownloadInfo array is
	 * accepted where ITask elements are expected.
	 */
	public int deleteDowninfo(DownloadInfo ... downList) {
		return super.deleteTask(downList);
	}

	
}
