/*
 * Response holder of three string fields; reportCount is a String, not a number.
 */
package com.valnono.credit.response.main;

public class PersonInfoResponseData {
    public String nickName = "";
    public String img = "";
    public String reportCount = "";
}
