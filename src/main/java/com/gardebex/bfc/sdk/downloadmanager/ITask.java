/*
 * Defines the contract for one download task record: its identity and state, where the file comes
 * from and where it is saved, size and progress figures, delivery settings, a free-form reserver
 * string, and a string-keyed set of typed extras.
 */
package com.gardebex.bfc.sdk.downloadmanager;

import java.util.HashMap;

public interface ITask {

    long getId();

    void setId(long id);

    int getState();

    void setState(int state);

    long getLoadedSize();

    void setLoadedSize(long loadedSize);

    String getUrl();

    void setUrl(String url);

    String getRealUrl();

    String getFileName();

    void setFileName(String fileName);

    String getFileExtension();

    void setFileExtension(String fileExtension);

    String getSavePath();

    void setSavePath(String savePath);

    /**
     * DownloadCommond.addTask sets this to true only after it has chosen and stored a save folder.
     */
    boolean hasAllowAdjustSavePath();

    void setAllowAdjustSavePath(boolean allowAdjustSavePath);

    int getPriority();

    void setPriority(int priority);

    String getSpeed();

    void setSpeed(String speed);

    String getNeedtime();

    void setNeedtime(String needtime);

    String getMD5();

    void setMD5(String MD5);

    long getFileSize();

    void setFileSize(long fileSize);

    /**
     * BaseReserverUtils keeps a Gson-serialized BaseReserver here, with compress status and
     * picture path; null means nothing has been stored yet.
     */
    String getReserver();

    void setReserver(String reserver);

    /**
     * DownloadCommond finds tasks by extras, with numbers such as resId and middleFlag written as
     * decimal strings, so extras must use those keys and that text form to match its searches.
     */
    void putExtra(String key, String value);

    String getStringExtra(String key);

    void putExtra(String key, boolean value);

    boolean getBooleanExtra(String key, boolean defaultValue);

    void putExtra(String key, int value);

    int getIntExtra(String key, int defaultValue);

    void putExtra(String key, float value);

    float getFloatExtra(String key, float defaultValue);

    void putExtra(String key, double value);

    double getDoubleExtra(String key, double defaultValue);

    void putExtra(String key, byte value);

    byte getByteExtra(String key, byte defaultValue);

    void putExtra(String key, short value);

    short getShortExtra(String key, short defaultValue);

    void putExtra(String key, char value);

    char getCharExtra(String key, char defaultValue);

    void putExtra(String key, byte[] value);

    byte[] getByteArrayExtra(String key);

    void addExtras(String key, String value);

    HashMap<String, String> getExtras();

    void setExtras(HashMap<String, String> extras);

    void setNetworkTypes(int networkTypes);

    int getNetworkTypes();

    boolean getNeedQueue();

    void setNeedQueue(boolean needQueue);

    void setNotificationVisibility(int visibility);

    int getNotificationVisibility();

    public void setOriginState(int originState);

    public int getOriginState();

    public int getReasonCode();

    public void setReasonCode(int reasonCode);
}
