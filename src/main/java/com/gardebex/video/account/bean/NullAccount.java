/*
 * Placeholder Account whose isNull always reports true.
 */
package com.gardebex.video.account.bean;

public class NullAccount extends Account {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isNull() {
        return true;
    }
}
