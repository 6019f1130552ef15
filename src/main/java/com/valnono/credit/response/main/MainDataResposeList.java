/*
 * Serializable item of string fields, each empty by default, so it can be put into an Intent or
 * Bundle.
 */
package com.valnono.credit.response.main;

import java.io.Serializable;

public class MainDataResposeList implements Serializable {
    public String type = "";
    public String name = "";
    public String pic = "";
    public String content = "";
    public String sort = "";
    public String b_enable = "";
}
