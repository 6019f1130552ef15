/*
 * Loads an image from any source Glide accepts into an ImageView. Each method builds
 * RequestOptions with one drawable for both the placeholder and the error image, plus a scale
 * mode, then runs Glide.with(context).load(source).apply(options).into(img). General images use
 * replace_holder and avatars use default_head. Every method does nothing when the context is null.
 * Only the four-argument centerCrop loader, which the two shorter loaders call, also skips a null
 * path or the string "0".
 */
package com.valnono.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * 加载图片
     */
    public static void loadImageView(Context mContext, Object path, ImageView img) {
        // Goes through the centerCrop loader with replace_holder, so it gets the same scale mode
        // and the same null and "0" checks.
        loadImageViewCenterCrop(mContext, path, R.drawable.replace_holder, img);
    }

    public static void loadImageViewCenterCrop(Context mContext, Object path, ImageView img) {
        loadImageViewCenterCrop(mContext, path, R.drawable.replace_holder, img);
    }

    /**
     * loadImagePath is a drawable resource id, used for both the placeholder and the error image;
     * it is not a path.
     */
    public static void loadImageViewCenterCrop(Context mContext, Object path, int loadImagePath,
                                               ImageView img) {
        if (mContext != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(loadImagePath)   //加载成功之前占位图
                    .error(loadImagePath)    //加载错误之后的错误图
                    .centerCrop()//指定图片的缩放类型为centerCrop （等比例缩放图片，直到图片的宽高都 大于等于 ImageView的宽度，然后截取中间的显示。）
                    ;
            // This returns before Glide runs, so no placeholder is set and the ImageView keeps
            // what it already showed. Only a String "0" matches here; an Integer 0 still goes on
            // to load.
            if (path == null || path.equals("0")) return;
            Glide.with(mContext).load(path).apply(options).into(img);
        }
    }

    /**
     * The options use fitCenter, which scales the image to fit while keeping its aspect ratio.
     */
    public static void loadImageViewFitXy(Context mContext, Object path, ImageView img) {
        if (mContext != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.replace_holder)   //加载成功之前占位图
                    .error(R.drawable.replace_holder)    //加载错误之后的错误图
                    .fitCenter()//指定图片的缩放类型为fitCenter
                    ;
            // There is no null or "0" check here, so the path goes to Glide unchanged.
            Glide.with(mContext).load(path).apply(options).into(img);
        }
    }

    public static void loadImageViewCenterInside(Context mContext, Object path, ImageView img) {
        if (mContext != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.replace_holder)   //加载成功之前占位图
                    .error(R.drawable.replace_holder)    //加载错误之后的错误图
                    .centerInside()//指定图片的缩放类型为centerInside
                    ;
            Glide.with(mContext).load(path).apply(options).into(img);
        }
    }

    /**
     * 加载头像
     */
    public static void loadheadImage(Context mContext, String str, ImageView img) {
        if (mContext != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_head)   //加载成功之前占位图
                    .error(R.drawable.default_head)    //加载错误之后的错误图
                    .centerCrop()//指定图片的缩放类型为centerCrop
                    ;
            Glide.with(mContext).load(str).apply(options).into(img);
        }
    }

    /**
     * Loads a resource id with the same avatar placeholder, error image and centerCrop as the
     * String overload.
     */
    public static void loadheadImage(Context mContext, int resId, ImageView img) {
        if (mContext != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_head)   //加载成功之前占位图
                    .error(R.drawable.default_head)    //加载错误之后的错误图
                    .centerCrop()//指定图片的缩放类型为centerCrop
                    ;
            Glide.with(mContext).load(resId).apply(options).into(img);
        }
    }

}
