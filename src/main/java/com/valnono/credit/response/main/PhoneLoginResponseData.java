/*
 * Response holder with a single string field, reqId, empty by default.
 */
package com.valnono.credit.response.main;

public class PhoneLoginResponseData {
    public String reqId = "";
}
