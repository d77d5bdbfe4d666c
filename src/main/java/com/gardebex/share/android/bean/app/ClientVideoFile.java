/*
 * Describes one encoded copy of a video and turns its text attributes into numbers. Each getter
 * strips every non-digit from its field, parses what is left, and falls back to its own default
 * when the field is null.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.regex.Pattern;

public class ClientVideoFile implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Matches any single non-digit, so replacing all matches with nothing keeps only the digits.
   */
  private static final String regEx = "[^0-9]";

  public int id; // int "id" 分辨率id

  public String frame;// String "frame" 帧尺寸

  public String resolution;// String "resolution" 分辨率

  public String speed;// String "speed" 码率

  public String size;// String "size" 视频大小M

  public String type;// String "type" 视频类型

  public String md5;// String "md5" 视频MD5

  public String url;// String "url" 实际视频链接

  /**
   * A null speed gives 300. Otherwise "800kbps" becomes 800, a value with no digits gives 0, and
   * more digits than an int can hold make parseInt throw NumberFormatException.
   */
  public int getSpeedInt() {
    int speedInt = 0;

    if (this.speed == null) {
      speedInt = 300;
    } else {
      Pattern p = Pattern.compile(regEx);
      String str = p.matcher(this.speed).replaceAll("").trim();

      if (str != null && str.length() > 0) {
        speedInt = Integer.parseInt(str);
      }

    }

    return speedInt;
  }

  /**
   * Uses the same digit extraction as getSpeedInt, but a null resolution falls back to 576; for
   * example "720P" gives 720.
   */
  public int getResolutionInt() {
    int resolutionInt = 0;
    if (resolution == null) {
      resolutionInt = 576;
    } else {
      Pattern p = Pattern.compile(regEx);
      String str = p.matcher(resolution).replaceAll("").trim();

      if (str != null && str.length() > 0) {
        resolutionInt = Integer.parseInt(str);
      }
    }

    return resolutionInt;
  }

  /**
   * A null size and a size with no digits both give 0.
   */
  public int getSizeInt() {
    int sizeInt = 0;
    if (size == null) {
      sizeInt = 0;
    } else {

      Pattern p = Pattern.compile(regEx);
      String str = p.matcher(size).replaceAll("").trim();
      if (str != null && str.length() > 0) {
        sizeInt = Integer.parseInt(str);
      }
    }

    return sizeInt;
  }

}
