/*
 * Requests camera and storage permissions and, after a denial the user asked not to see again,
 * offers a dialog leading to a settings screen. The check methods look at current grants and
 * request what they need under a code that records which grant was missing. They return false
 * whenever a request went out. The Activity's permission-result callback must then pass that code
 * and grantResults to onImageRequestPermissionsResult or onSdcardPermissionResult. These read
 * grantResults by position and call neverAskForSetting for a denial whose rationale is no longer
 * shown.
 */
package com.valnono.credit.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.valnono.credit.R;
import com.valnono.utils.LogUtil;

import static com.valnono.credit.base.permission.PermissionCons.perImage;
import static com.valnono.credit.base.permission.PermissionCons.perSdcard;
import static com.valnono.credit.base.permission.PermissionCons.perStorageRead;
import static com.valnono.credit.base.permission.PermissionCons.perStorageWrite;

public class PermissionDialogUtils {

    /**
     * Pairs with checkImageStoragePermission; any other request code falls through the switch with
     * no effect.
     */
    public static void onImageRequestPermissionsResult(Activity c, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionCons.REQUEST_CAMERA:
                // After a denial, shouldShowRequestPermissionRationale returning false means
                // Android will no longer show the system prompt, so the settings dialog is the
                // remaining route. A granted or empty result shows nothing.
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perCamera)) {
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_camera);
                    }

                }


                break;
            case PermissionCons.REQUEST_STORAGE:

                // A lone storage request from checkImageStoragePermission asks for perImage[1],
                // the write permission, so index 0 holds its result.
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perStorageRead))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);


                }


                break;

            case PermissionCons.IMAGE_REQUEST:
                // Index 0 is camera and index 1 storage, following perImage; each denial is
                // checked on its own, so two dialogs can be opened.
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            perImage[0]))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_camera);


                }

                // Index 1 exists only for IMAGE_REQUEST, where both permissions were asked.
                if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            perImage[1]))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);
                }


                break;
        }
    }

    /**
     * Since user checked "Never ask request", here we need to open setting page.
     * 提示并去设置权限
     *
     * @param c                uses needing this permission
     * @param permissionResStr what permission you request
     */
    public static void neverAskForSetting(final Activity c, int permissionResStr) {
        // The permission's string resource becomes the title, so the caller chooses the message
        // per permission.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(permissionResStr);
        // The cancel button only dismisses the dialog.
        builder.setNegativeButton("取消", (dialog, which) -> {

        });

        builder.setPositiveButton("设置", (dialog, which) -> PermissionSetting.execute(c));

        builder.create().show();
    }



    /**
     * Checks and requests only perStorageWrite, under REQUEST_STORAGE_READ, and returns nothing,
     * so callers learn the outcome only through onSdcardPermissionResult.
     */
    public  static void checkSDCardReadPermission(Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mActivity,
                PermissionCons.perStorageWrite)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{PermissionCons.perStorageWrite},
                    PermissionCons.REQUEST_STORAGE_READ);
        }

    }


    /**
     * Returns true only when write and read are both granted; otherwise it requests the whole
     * perSdcard pair again and returns false. The code records what was missing: both gives
     * REQUEST_STORAGE, only read gives REQUEST_STORAGE_WRITE, only write gives
     * REQUEST_STORAGE_READ.
     */
    public static boolean checkSdcardPermission(Activity c) {
        if (ContextCompat.checkSelfPermission(c,
                perStorageWrite)
                != PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(c,
                perStorageRead)
                != PackageManager.PERMISSION_GRANTED) {

            LogUtil.i("iiiiiiiiifsdaf","00000000000");
            ActivityCompat.requestPermissions(c,
                    perSdcard,
                    PermissionCons.REQUEST_STORAGE);
            LogUtil.i("iiiiiiiiifsdaf","11111111111");
            return false;
        } else  if (ContextCompat.checkSelfPermission(c,
                perStorageWrite)
                == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(c,
                perStorageRead)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.i("iiiiiiiiifsdaf","2222222");
            ActivityCompat.requestPermissions(c,
                    perSdcard,
                    PermissionCons.REQUEST_STORAGE_WRITE);
            LogUtil.i("iiiiiiiiifsdaf","3333333333");
            return false;
        }else if (ContextCompat.checkSelfPermission(c,
                perStorageWrite)
                != PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(c,
                perStorageRead)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtil.i("iiiiiiiiifsdaf","444444444");
            ActivityCompat.requestPermissions(c,
                    perSdcard,
                    PermissionCons.REQUEST_STORAGE_READ);
            LogUtil.i("iiiiiiiiifsdaf","555555555555");
            return false;
        }

        // The three branches above cover every other combination, so this is reached only with
        // both granted.
        return true;
    }



    /**
     * 检测权限
     *
     * @param c
     */
    public static boolean checkImageStoragePermission(Activity c) {
        // Returns true only when camera and storage are both granted. When exactly one is missing,
        // only that one is requested, under REQUEST_CAMERA or REQUEST_STORAGE; when both are,
        // both are, under IMAGE_REQUEST. The result then goes to onImageRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(c, PermissionCons.perImage[0]) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(c, PermissionCons.perImage[1]) ==
                PackageManager.PERMISSION_GRANTED) {

            return true;

        } else if (ContextCompat.checkSelfPermission(c, PermissionCons.perImage[0]) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(c, PermissionCons.perImage[1]) !=
                PackageManager.PERMISSION_GRANTED
                ) {

            // One permission is requested, so the REQUEST_STORAGE result has a single entry at
            // index 0.
            ActivityCompat.requestPermissions(c,
                    new String[]{PermissionCons.perImage[1]},
                    PermissionCons.REQUEST_STORAGE);

            return false;
        } else if (ContextCompat.checkSelfPermission(c, PermissionCons.perImage[0]) !=
                PackageManager.PERMISSION_GRANTED

                && ContextCompat.checkSelfPermission(c, PermissionCons.perImage[1]) ==
                PackageManager.PERMISSION_GRANTED) {

            // Likewise a single entry, the camera result, for REQUEST_CAMERA.
            ActivityCompat.requestPermissions(c,
                    new String[]{PermissionCons.perImage[0]},
                    PermissionCons.REQUEST_CAMERA);

            return false;
        } else {
            ActivityCompat.requestPermissions(c, perImage, PermissionCons.IMAGE_REQUEST);
            return false;
        }
    }




    /**
     * 存储与相机权限申请结果处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void  onSdcardPermissionResult(Activity c,int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles the codes from checkSdcardPermission and checkSDCardReadPermission, plus
        // REQUEST_CAMERA; any other code does nothing.
        switch (requestCode) {
            case PermissionCons.REQUEST_CAMERA:
                // This if has no braces; the nested if is its only statement, so the dialog opens
                // only after a camera denial.
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED)

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perCamera))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_camera);

                break;
            // Only grantResults[0] is read; for both checkSDCardReadPermission and
            // checkSdcardPermission, the first requested permission is perStorageWrite.
            case PermissionCons.REQUEST_STORAGE_READ:
                LogUtil.i("iiiiiiiiifsdaf","777777777");
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perStorageRead))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);
                }
                break;
            // Only the first entry is read here as well, which follows perSdcard order.
            case PermissionCons.REQUEST_STORAGE_WRITE:
                LogUtil.i("iiiiiiiiifsdaf","6666666666");
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perStorageWrite))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);
                }
                break;

            case PermissionCons.REQUEST_STORAGE:
                LogUtil.i("iiiiiiiiifsdaf","8888888888");
                // Index 0 follows perSdcard, so it is write; index 1 is read.
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perStorageWrite))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);

                }

                // Both denials use the same message, so the user can see two identical settings
                // dialogs.
                if (grantResults.length >= 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(c,
                            PermissionCons.perStorageRead))
                        PermissionDialogUtils.neverAskForSetting(c, R.string.permission_sdcard);
                }
                break;

        }
    }
}
