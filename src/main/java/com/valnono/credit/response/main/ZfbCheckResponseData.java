/*
 * Response holder of two string fields, img and taskId, each empty by default.
 */
package com.valnono.credit.response.main;

public class ZfbCheckResponseData {
    public String img =  "";
    public String taskId =  "";
}
