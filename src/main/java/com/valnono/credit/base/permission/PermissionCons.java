/*
 * Request codes and Android permission names, single and grouped, that PermissionDialogUtils uses
 * to request permissions and to match each result back to its request. The grouped arrays are
 * positional, because result handlers read grantResults by index. So perImage[0] must stay camera
 * and perImage[1] storage write.
 */
package com.valnono.credit.base.permission;

import android.Manifest;

public class PermissionCons {

    public static final int PERARRAY_REQUEST=300;
    public static final int IMAGE_REQUEST=301;
    public static final int CONTACTCARD_REQUEST=302;

    /**
     * Both result handlers in PermissionDialogUtils switch on these codes, so every code used
     * there must keep a distinct value.
     */
    public static final int REQUEST_CONTACT = 1001;
    public static final int REQUEST_STORAGE = 1002;
    public static final int REQUEST_CAMERA = 1003;


    public static String perCall = Manifest.permission.CALL_PHONE;
    public static String perContact = Manifest.permission.READ_CONTACTS;
    public static String perStorageWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String perStorageRead = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static String perCamera = Manifest.permission.CAMERA;

    public static String[] perArray=new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final int REQUEST_STORAGE_READ = 1022;
    public static final int REQUEST_STORAGE_WRITE = 1023;

    public static final int REQUEST_PHONE = 1004;



    public static String[] perImage=new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] perContactCard=new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Write comes before read; onSdcardPermissionResult's REQUEST_STORAGE case relies on index 0
     * being write and index 1 read.
     */
    public static String[] perSdcard=new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };




    public static final int REQUEST_STORAGE_UPDATA = 1102;
}
