package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

/**
 * Catalogue tree node. Children nest through auditionCatalogues, and a node without a video keeps
 * clientVideoLite null.
 */
public class AuditionCatalogue implements Serializable {

  private static final long serialVersionUID = 1L;

  public int                id;            // int 【“id”】 【非空】 目录ID
  public String             name;          // String 【"name" 】 【非空】 名称
  public int                type;          // int 【"type"】 【非空】 目录类型
  public String             layout;        // String【“layout”】 【为空】 表现类型

  /**
   * Same type as the parent, so the tree can nest to any depth.
   */
  public List<AuditionCatalogue> auditionCatalogues;

  public ClientVideoLite         clientVideoLite;       // 没有则为null
}
