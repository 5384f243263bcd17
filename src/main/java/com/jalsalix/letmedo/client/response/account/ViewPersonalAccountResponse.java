/*
 * Carries one UserAccount and a list of UserRedPackage entries. Only the account field is marked
 * needDecrypt; the red package list has no ApiField annotation. The account setter clears the
 * password before storing the account, so getUserAccount returns an account whose password was
 * nulled when it was set.
 */
package com.jalsalix.letmedo.client.response.account;

import com.jalsalix.letmedo.client.bean.account.UserAccount;
import com.jalsalix.letmedo.client.bean.account.UserRedPackage;
import com.jalsalix.letmedo.client.internal.mapping.ApiField;
import com.jalsalix.letmedo.client.response.ClientResponse;

import java.util.List;

/***
 * 查看用户账户信息
 * 
 *
 */


public class ViewPersonalAccountResponse extends ClientResponse {

    private static final long serialVersionUID = -8000230723393295921L;



    @ApiField(needDecrypt = true)
    private UserAccount userAccount;

    private List<UserRedPackage> resultList;

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        // The password is nulled on the caller's own object, not on a copy, so the caller's
        // reference loses it too. A null account skips this step and is stored as null.
        if(userAccount !=null){
            userAccount.setPassword(null);
        }
        this.userAccount = userAccount;
    }

    public List<UserRedPackage> getResultList() {
        return resultList;
    }

    public void setResultList(List<UserRedPackage> resultList) {
        this.resultList = resultList;
    }

    public UserAccount returnUserAccount(){

        UserAccount result = new UserAccount();
        result.setUsreId(52L);
        result.setAccountId("5200000000");
        result.setTotalCash(10000);
        result.setFrozenTotalCash(20);
        result.setDeposit(0);
        result.setTotalScore(0);
        result.setUsableTotalCase(9980);



        return null;
    }

}
