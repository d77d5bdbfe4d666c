/*
 * Describes one video in a catalogue, with names, an id, flags for the extras it offers and two
 * durations; every field is public and set directly.
 */
package com.gardebex.share.android.bean.app;

import java.io.Serializable;

public class ClientCatalogueVideo implements Serializable {
  private static final long serialVersionUID = 1L;

  public String name;

  public String shortName;

  public int id;

  public boolean hasSheets;

  public boolean hasInteractQuestion;

  public boolean hasNewVideoOnline;

  public boolean hasIntroduction;

  public boolean hasTestQuestion;

  public boolean exercise;

  public int time;

  public int expectTime;// 课时时间

  public String imageUrl;
}
