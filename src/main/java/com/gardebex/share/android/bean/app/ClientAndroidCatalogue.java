/*
 * Describes one node of a catalogue tree: child nodes nest in clientAndroidCatalogue, type holds
 * one of the *_TYPE codes, and a node may carry a ClientCatalogueVideo and a layout string next to
 * the TOP and HORIZONTAL constants.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;
import java.util.List;

public class ClientAndroidCatalogue implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int CHAPTER_TYPE = 1;

  public static final int SECTION_TYPE = 2;

  public static final int CLASS_TYPE = 3;

  public static final int VIDEO_TYPE = 6;

  public static final String TOP = "top";

  public static final String HORIZONTAL = "horizontal";

  public int id;

  public String name;

  public int type;

  public List<ClientAndroidCatalogue> clientAndroidCatalogue;

  public ClientCatalogueVideo clientCatalogueVideo;

  public String layout;
}
