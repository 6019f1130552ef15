/*
 * Response holder of three string fields, each empty by default.
 */
package com.valnono.credit.response.main;

public class PayOrderResponseData {
    public String orderNo = "";
    public String status = "";
    public String taskId = "";
}
