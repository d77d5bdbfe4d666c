/*
 * Interface whose setDuration and withNumber overloads return RiseNumberTextView, so settings can
 * be chained before start().
 */
package com.gardebex.share.android.view;

public interface RiseNumberBase {

    public void start();

    public RiseNumberTextView setDuration(long d);

    public void setOnEnd(RiseNumberTextView.EndListener callback);

    public RiseNumberTextView withNumber(int number);

    public RiseNumberTextView withNumber(float number);

    public RiseNumberTextView withNumber(int number, int value);
}
