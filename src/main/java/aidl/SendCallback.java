/*
 * Callback interface that reports a request's outcome as a Boolean.
 */
package aidl;

public interface SendCallback {
    public void sendBack(Boolean result);
}
