/*
 * Event with an integer type and an optional payload; the int constructor boxes the code into obj
 * as an Integer.
 */
package com.valnono.credit.constant;

public class BusMessage {
    public int what;
    public Object obj;
    public static final int TELESECONDVERIFYCODE = 10001;


    public BusMessage(int what) {
        this.what = what;
    }

    public BusMessage(int what, int code) {
        this.what = what;
        obj = code;
    }

    public BusMessage(int type, String url) {
        what = type;
        obj = url;
    }
}
