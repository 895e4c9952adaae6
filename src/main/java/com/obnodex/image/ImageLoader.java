/*
 * Static helpers that start Glide requests into an ImageView: plain, circle-cropped, or with
 * rounded corners after a center crop. Requests started with the view are tied to that view's host
 * lifecycle, and those started with a Context to that context.
 */
package com.obnodex.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载（Glide）。圆角半径都是像素值。
 */
public final class ImageLoader {

    private ImageLoader() {}

    /** 地址为空或加载失败时保留控件原来的图片（如按性别设置的默认头像） */
    public static void loadImage(ImageView view, String url) {
        // The error drawable is captured from the view now, so a failed or null load shows what
        // the view held before the call.
        Glide.with(view).load(url).error(view.getDrawable()).into(view);
    }

    /**
     * @param model 网络地址或 drawable 资源 id
     */
    public static void loadImage(Context context, ImageView view, Object model) {
        Glide.with(context).load(model).into(view);
    }

    public static void loadCircleImage(ImageView view, String url) {
        Glide.with(view).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(view);
    }

    public static void loadRoundImage(ImageView view, String url, float radius) {
        Glide.with(view).load(url)
                .apply(roundOptions(radius))
                .into(view);
    }

    public static void loadRoundImage(Context context, ImageView view, String url, float radius) {
        Glide.with(context).load(url)
                .apply(roundOptions(radius))
                .into(view);
    }

    /**
     * 只圆 cornerType 指定的角，例如 TOP 只圆上边两个角
     */
    public static void loadRoundImage(Context context, ImageView view, String url, int radius,
                                      RoundedCornersTransformation.CornerType cornerType) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0, cornerType)))
                .into(view);
    }

    private static RequestOptions roundOptions(float radius) {
        // RoundedCorners 要求半径大于 0
        int r = Math.max(1, Math.round(radius));
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(r));
    }
}
