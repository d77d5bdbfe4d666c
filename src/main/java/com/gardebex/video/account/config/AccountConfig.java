/*
 * Holds the current Account in a lazily created singleton and starts with a NullAccount
 * placeholder.
 */
package com.gardebex.video.account.config;

import com.gardebex.video.account.bean.Account;
import com.gardebex.video.account.bean.NullAccount;
import com.gardebex.videoteam.utils.L;

/**
 * 临时账户信息配置. TODO:重新设计单例模式
 * 
 */
public class AccountConfig {

    private static AccountConfig instance;
    private Account account;

    private AccountConfig() {
        account = new NullAccount();
    }

    /**
     * 返回一个AccountConfig的单例实例. 该类中提供了一个默认的空的Account,因而可以保证返回值不为空.
     * 
     * @return AccountConfig实例，方便其调用。
     */
    public static AccountConfig getInstance() {
        if (instance == null) {
            instance = new AccountConfig();
        }
        return instance;
    }

    /**
     * 获得Account实例的时候调用这里进行设置
     * 
     * @param act 要保存的账户信息
     */
    public void setAccount(Account act) {
        // A null argument is accepted here, and getAccount replaces it with a new NullAccount on
        // the next read.
        account = act;
        L.e("AManager", "Account info have been set to AccountConfig " + account);
    }

    /**
     * 取得存储的AccountConfig实例的Account实例
     * 
     * @return account 存储的账户信息，为空时返回一个空的Account。此接口为配置类接口，内部不进行UI业务处理。
     */
    public Account getAccount() {
        // Replacing null here means callers never receive null, only a placeholder whose isNull is
        // true.
        if (account == null) {
            account = new NullAccount();
        }
        return account;
    }

}
