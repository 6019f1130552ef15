/*
 * Response codes matched against Result.code in BaseSubsribe.onNext: LOAD_SUCCESS_CODE means
 * success and CLEARLOGIN triggers re-login.
 */
package com.valnono.credit.base.net.subscribe;

public class MySP {

    //////////////////////////msg code//////////////////////////////
    public static final int TOKEN_EMPTY = 102;//token为空

    public static final int LOAD_SUCCESS_CODE = 0;

    public static final int CLEARLOGIN = 9999;


}
