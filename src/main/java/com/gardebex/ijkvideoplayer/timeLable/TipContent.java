/*
 * Holds one timeline tip: its label text, a time point and a practice flag.
 */
package com.gardebex.ijkvideoplayer.timeLable;

public class TipContent {
    public String tipContent;
    public int timePoint;
    public boolean isPractice;
}
