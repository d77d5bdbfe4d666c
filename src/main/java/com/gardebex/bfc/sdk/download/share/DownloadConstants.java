package com.gardebex.bfc.sdk.download.share;

public interface DownloadConstants {

  /**
   * 日志标签
   */
  String TAG = "Download_debug";

  /**
   *是否打开的log的开关
   */
  boolean LOGD = true;

  /**
   * An identifier for a particular download.
   */
  String COLUMN_ID = android.provider.BaseColumns._ID;

  /**
   * The client-supplied title for this download.
   */
  String COLUMN_TITLE = "title";

  /**
   * The client-supplied description of this download.
   */
  String COLUMN_DESCRIPTION = "description";

  /**
   * URI to be downloaded.
   */
  String COLUMN_URI = "uri";

  /**
   * Internet Media Type of the downloaded file.
   */
  String COLUMN_MEDIA_TYPE = "media_type";

  /**
   * Total size of the download in bytes.
   */
  String COLUMN_TOTAL_SIZE_BYTES = "total_size";

  /**
   * Uri where downloaded file will be stored.
   */
  String COLUMN_LOCAL_URI = "local_uri";

  /**
   * Filename where downloaded file will be stored.
   */
  String COLUMN_LOCAL_FILENAME = "local_filename";

  /**
   * Current status of the download, as one of the STATUS_* constants.
   */
  String COLUMN_STATUS = "status";

  /**
   * The initial status of a download.
   */
  int STATUS_INIT = 0;

  /**
   * This download is fully prepared, and waiting to start.
   * @hide
   */
  int STATUS_PENDING = 1 << 0;

  /**
   * This download has started and is running.
   * @hide
   */
  int STATUS_RUNNING = 1 << 1;

  /**
   * This download has stopped, and may resume in the future.
   * @hide
   */
  int STATUS_PAUSED = 1 << 2;

  /**
   * This download is paused because the device is connected to a mobile network.
   * @hide
   */
  int STATUS_PAUSED_FOR_CONNECTED_TO_MOBILE = 1 << 5;

  /**
   * This download failed the MD5 check
   * @hide
   */
  int STATUS_HTTP_MD5_ERROR = 470;

  /**
   * This download has completed successfully.
   * @hide
   */
  int STATUS_SUCCESSFUL = 1 << 3;

  /**
   * This download has failed.
   * @hide
   */
  int STATUS_FAILED = 1 << 4;

  /**
   * Paused reason: waiting to retry.
   * @hide
   */
  int PAUSED_WAITING_TO_RETRY = 1;
  /**
   * Paused reason: waiting for network.
   * @hide
   */
  int PAUSED_WAITING_FOR_NETWORK = 2;
  /**
   * Paused reason: queued for Wi-Fi.
   * @hide
   */
  int PAUSED_QUEUED_FOR_WIFI = 3;
  /**
   * Paused reason: unknown.
   * @hide
   */
  int PAUSED_UNKNOWN = 4;
  /**
   * Paused reason: paused by the app.
   * @hide
   */
  int PAUSED_BY_APP = 5;

  /**
   * Paused reason: insufficient space.
   * @hide
   */
  int PAUSED_INSUFFICIENT_SPACE_ERROR = 6;
  /**
   * Paused reason: external device not found.
   * @hide
   */
  int PAUSED_EXTERNAL_DEVICE_NOT_FOUND_ERROR = 7;
  /**
   * Paused reason: device not found.
   * @hide
   */
  int PAUSED_DEVICE_NOT_FOUND_ERROR = 8;

  /**
   * Unknown reason.
   * @hide
   */
  int REASON_UNKNOWN = 0;

  /**
   * Broadcast intent action for a completed download.
   */
  String ACTION_DOWNLOAD_COMPLETE =
          "android.intent.action.DOWNLOAD_COMPLETE";

  /**
   * Broadcast intent action for a clicked download notification.
   * @hide
   */
  String ACTION_NOTIFICATION_CLICKED =
          "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";

  /**
   * Intent action to display all downloads.
   * @hide
   */
  String ACTION_VIEW_DOWNLOADS = "android.intent.action.VIEW_DOWNLOADS";

  /**
   * Intent extra included with {@link #ACTION_DOWNLOAD_COMPLETE} intents, indicating the ID of the
   * download that just completed.
   */
  String EXTRA_DOWNLOAD_ID = "extra_download_id";

  /**
   * Intent extras included with {@link #ACTION_NOTIFICATION_CLICKED} intents, containing the
   * IDs of the clicked downloads.
   * @hide
   */
  String EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS = "extra_click_download_ids";




  /**
   * The client-supplied priority for this download.
   * @hide
   */
  String COLUMN_PRIORITY = "priority";
  /**
   * Download lowest priority
   * @hide
   */
  int PRIORITY_LOW = 0;

  /**
   * Download normal priority.
   * @hide
   */
  int PRIORITY_NORMAL = 1 << 0;

  /**
   * Download highest priority
   * @hide
   */
  int PRIORITY_HIGH = 1 << 1;


  /**
   * The client-file size for this file.
   * @hide
   */
  String COLUMN_FILE_SIZE = "file_size";

  /**
   * The client-file extension for this file.
   * @hide
   */
  String COLUMN_FILE_EXTENSION = "fill_extension";


  /**
   * The reserved data for other aim.
   * @hide
   */
  String COLUMN_RESERVE = "reserve";


  /**
   * The client-current speed for this download.
   * @hide
   */
  String COLUMN_CURRENT_SPEED = "current_speed";


  /**
   * The client-download bytes so far
   * @hide
   */

  String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";

  /**
   * this download  last modified  time stamp
   * @hide
   */

  String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";

  /**
   * The reason for the current status.
   * @hide
   */

  String COLUMN_REASON = "reason";
  /**
   * Mediaprovider 's uri of this download
   * @hide
   */

  String COLUMN_MEDIAPROVIDER_URI = "mediaprovider_uri";

  /**
   * the origin status of this download
   * @hide
   */

  String COLUMN_ORIGIN_STATUS = "colume_origin_status";
  /**
   * this download extra json string, use to store other params
   * @hide
   */

  String COLUMN_EXTRAS = "extras";

  /**
   * the columns store all  sub key of this download
   * @hide
   */
  String[] UNDERLYING_COLUMNS = new String[]{
          "_id",
          "_data AS local_filename",
          "mediaprovider_uri",
          "destination",
          "title",
          "description",
          "uri",
          "status",
          "hint",
          "mimetype AS media_type",
          "total_bytes AS total_size",
          "lastmod AS last_modified_timestamp",
          "current_bytes AS bytes_so_far",
          "'placeholder' AS colume_origin_status",
          "'placeholder' AS local_uri",
          "'placeholder' AS reason",
          "priority",
          "file_size",
          "fill_extension",
          "reserve",
          "current_speed",
          "extras",
          "md5",
          "allow_adjust_save_path",
          "visibility",
          "need_queue",
          "allowed_network_types"
  };

  /**
   * This download was blocked for some reason.
   * @hide
   */
  int ERROR_BLOCKED = 1010;

  /**
   * This download has completed with an unknown error.
   */
  int ERROR_UNKNOWN = 1000;

  /**
   * This download has completed with a file error.
   */
  int ERROR_FILE_ERROR = 1001;

  /**
   * This download has completed with an unhandled HTTP code.
   */
  int ERROR_UNHANDLED_HTTP_CODE = 1002;

  /**
   * This download has completed with an HTTP data error.
   */
  int ERROR_HTTP_DATA_ERROR = 1004;

  /**
   * This download was interrupted because of insufficient device storage and
   * can't resumed.
   * @hide
   */
  int ERROR_INSUFFICIENT_SPACE = 1006;

  /**
   * This download was interrupted because of too many redirects.
   * @hide
   */
  int ERROR_TOO_MANY_REDIRECTS = 1005;

  /**
   * This download was interrupted because of external device not found.
   * @hide
   */
  int ERROR_DEVICE_NOT_FOUND = 1007;

  /**
   * This download cannot be resumed.
   * @hide
   */
  int ERROR_CANNOT_RESUME = 1008;

  /**
   * The file of this download already exists.
   * @hide
   */
  int ERROR_FILE_ALREADY_EXISTS = 1009;

  /**
   * Intent extra included with {@link #ACTION_DOWNLOAD_COMPLETE} intents, indicating the absolute
   * downloaded file path.
   */
  String EXTRA_DOWNLOADED_PATH = "download_complete_path";


  /**
   * The extras key used internally for sorting by size.
   */
  String INTENT_EXTRAS_SORT_BY_SIZE = "com.gardebex.bfc.sdk.downloadmanager.DownloadManager.extra_sortBySize";

}
