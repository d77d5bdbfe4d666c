/*
 * Reports the mount state and the free or total space, in megabytes, of the primary shared
 * storage, an external card and the /data/data directory. Sizes come from StatFs as a block count
 * times the block size, divided by 1024 twice, and -1 means that StatFs rejected the path. The
 * writable checks require both a mounted state and at least MIN_AVAILABLE_SIZE_MB megabytes free.
 */
package com.gardebex.videoteam.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardTool {
    /**
     * Compared with the megabyte values from the size getters, so 5 means 5 MB of free space.
     */
    public static final long MIN_AVAILABLE_SIZE_MB = 5;

    private SDCardTool () {
        // Throwing here blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    /**
     * 判断SD卡存储是否存在可读写的状态。
     * 
     * @return 是否可读写
     */
    public static boolean isInternalSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(getInternalSdCardState());
    }

    /**
     * 判断外置SD卡是否存在
     * 
     * @return 是否存在外置SD卡。
     */
    public static boolean isExternalSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(getSdcardPathState());
    }

    /**
     * 是否可写内置SD卡
     * 
     * @return 是否可写内置SD卡
     */
    public static boolean isInternalSdCardWritable() {
        // Short-circuits: when the storage is not mounted, the size query is skipped and the
        // result is false.
        return isInternalSdCardExist() && getInternalSdCardAvailableSize() >= MIN_AVAILABLE_SIZE_MB;
    }

    /**
     * 是否可写外置SD卡
     * 
     * @return 是否可写外置SD卡
     */
    public static boolean isExternalSdCardWritable() {
        return isExternalSdCardExist() && getExternalSdCardAvailableSize() >= MIN_AVAILABLE_SIZE_MB;
    }
    
    /**
     * 获取内置SD卡的可使用空间大小
     * 
     * @return 内置SD卡的可使用空间大小(MB)。如果返回-1则说明内置SD卡不存在或不能读写。
     */
    public static double getInternalSdCardAvailableSize() {
        // Starts at -1 so that a StatFs failure returns -1; this method does not check the mount
        // state first.
        double result = -1;
        File file = getInternalSdCardFile();
        try {
            StatFs sf = new StatFs(file.getPath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            // The long product is computed before the division as doubles. For example, 2560 free
            // blocks of 4096 bytes give 10485760 bytes, which is 10.0 MB.
            result = freeBlocks * blockSize / 1024.0 / 1024.0;
        } catch (IllegalArgumentException e) {
            L.e(e);
        }
        return result;
    }

    /**
     * 获取data/data/的可使用空间大小
     * 
     * @return data/data/的可使用空间大小(MB)。如果返回-1则说明无法读取。
     */
    public static double getDataAvailableSize() {
        File file = new File("/data/data");
        double result = -1;
        try {
            // A failure here is not logged, unlike the internal-card variant; an unreadable path
            // just yields -1.
            StatFs sf = new StatFs(file.getPath());
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            result = freeBlocks * blockSize / 1024.0 / 1024.0;
        } catch (IllegalArgumentException e) {
        }
        return result;
    }
    
    /**
     * 获取外置SD卡的可使用空间大小
     * 
     * @return 外置SD卡的可使用空间大小(MB)。如果返回-1则说明外置SD卡不存在或不能读写。
     */
    public static double getExternalSdCardAvailableSize() {
        double result = -1;
        // Returns -1 without calling StatFs when the external card is not mounted.
        if (isExternalSdCardExist()) {
            File file = getExternalSdCardFile();
            try {
                StatFs sf = new StatFs(file.getPath());
                long blockSize = sf.getBlockSize();
                long freeBlocks = sf.getAvailableBlocks();
                result = freeBlocks * blockSize / 1024.0 / 1024.0;
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }
    
    public static boolean isFileExist(String filePath) {
        boolean mIsExist = false;
        // Only paths containing a dot are checked, so null or a dot-less path such as a bare
        // directory name returns false without touching the file system.
        if (filePath != null && filePath.contains(".")) {
            File mFile = new File(filePath);
            mIsExist = mFile.exists();
        }
        return mIsExist;
    }
    
    /**
     * 获取内置SD卡的总空间大小
     * 
     * @return 内置SD卡的总空间大小(MB)。如果返回-1则说明内置SD卡不存在或不能读写。如果返回0则说明内置SD卡不存在。
     */
    public static double getInternalSdCardTotalSize() {
        // There are three outcomes: 0 when the storage is not mounted, -1 when StatFs throws for
        // mounted storage, and otherwise the total size in MB.
        double result = 0;
        if (isInternalSdCardExist()) {
            result = -1;
            File file = getInternalSdCardFile();
            try {
                StatFs sf = new StatFs(file.getPath());
                long blockSize = sf.getBlockSize();
                long allBlocks = sf.getBlockCount();
                result = allBlocks * blockSize / 1024.0 / 1024.0;
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }
    
    /**
     * 获取外置SD卡的总空间大小
     * 
     * @return 外置SD卡的总空间大小(MB)。如果返回-1则说明外置SD卡不存在或不能读写。如果返回0则说明外置SD卡不存在。
     */
    public static double getExternalSdCardTotalSize() {
        // Gives the same three-way result as the internal total: 0 when unmounted, -1 on a StatFs
        // failure, and otherwise the size in MB.
        double result = 0;
        if (isExternalSdCardExist()) {
            result = -1;
            File file = getExternalSdCardFile();
            try {
                StatFs sf = new StatFs(file.getPath());
                long blockSize = sf.getBlockSize();
                long allBlocks = sf.getBlockCount();
                result = allBlocks * blockSize / 1024.0 / 1024.0;
            } catch (IllegalArgumentException e) {
            }
        }
        return result;
    }
    
    
    /**
     * 获取外置SD卡的根目录路径
     * 
     * @return 外置SD卡的根目录路径
     */
    public static String getExternalSdCardPath() {
        String path = null;
        File sdCardFile = getExternalSdCardFile();
        // The null check makes this return null instead of throwing when no external card File is
        // available.
        if (sdCardFile != null) {
            path = getExternalSdCardFile().toString();
        }
        return path;
    }

    /**
     * 获取外置SD卡的File类
     * 
     * @return 外置SD卡的File类
     */
    public static File getExternalSdCardFile() {
        return null;
    }

    /**
     * 获取外置SD卡的状态
     * 
     * @return 外置SD卡的状态
     */
    public static String getSdcardPathState() {
        return null;
    }

    /**
     * 获取内置SD卡的根目录路径
     * 
     * @return 内置SD卡的根目录路径
     */
    public static String getInternalSdCardPath() {
        return getInternalSdCardFile().toString();
    }

    /**
     * 获取内置SD卡的File类
     * 
     * @return 内置SD卡的File类
     */
    public static File getInternalSdCardFile() {
        // The primary shared storage is what this class calls the internal SD card.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获取内置SD卡的状态
     * 
     * @return 内置SD卡的状态
     */
    public static String getInternalSdCardState() {
        return Environment.getExternalStorageState();
    }

    /**
     * 是否连接到PC
     * 判断方式是通过内置SD卡是否是mounted状态来判断的
     * 
     * @return 是否连接到PC
     */
    public static boolean isConnectUsb() {
        // Any state other than mounted counts as connected, including removed, unmounted or
        // shared.
        boolean isMount = getInternalSdCardState().equals(Environment.MEDIA_MOUNTED);

        return !isMount;
    }
}
