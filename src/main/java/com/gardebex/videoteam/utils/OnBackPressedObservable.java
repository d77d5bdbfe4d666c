/*
 * Broadcasts back presses to observers; setChanged must come before notifyObservers, or nothing is
 * sent.
 */
package com.gardebex.videoteam.utils;

import java.util.Observable;

public class OnBackPressedObservable extends Observable {
    public void onBackPressed(){
        setChanged();
        notifyObservers(this);
    }
}
