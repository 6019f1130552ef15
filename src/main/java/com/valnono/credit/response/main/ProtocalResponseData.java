/*
 * Response holder whose string fields start null and whose version defaults to 0.
 */
package com.valnono.credit.response.main;

public class ProtocalResponseData {
    public String protocol_id;
    public String protocol_name;
    public String protocol_content;
    public int version;
}
