/*
 * Holds one teacher's profile as public values; ClientCoursePackage and HomeWorkVideoInfo keep
 * lists of these and serialize them along with themselves.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class ClientTeacher implements Serializable {
  private static final long serialVersionUID = 1L;

  public int id; // "id" 老师ID

  public String number;// 统一编号

  public String name; // "name" 老师姓名

  public String imageUrl; // 老师头像图片地址

  public String record;// "record" 学历

  public String videoUrl; // "videoUrl" 老师视频讲解全路径

  public String tag;// "tag" 老师标签（如优秀教师）

  public String imageUrlHD;// HD图片连接

  /**
   * toString omits imageUrlHD, so the HD image link never appears in the logged output.
   */
  @Override
  public String toString() {
    return "ClientTeacher [id=" + id + ", number=" + number + ", name=" + name + ", imageUrl="
        + imageUrl + ", record=" + record + ", videoUrl=" + videoUrl + ", tag=" + tag + "]";
  }
}
