/*
 * Thin wrappers over Glide. Each call ties the request to a Context or a Fragment, loads the given
 * model (url, resource or file) and sets the result on the ImageView. Some calls also give a
 * drawable that shows while loading and when the load fails.
 */
package sellano.goldeye.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sellano.goldeye.R;

/**
 * 用 Glide 加载网络图片（url、资源或文件）到 ImageView。Fragment 的加载随它的生命周期停止。
 */
public class ImageLoader {

    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void load(Fragment fragment, Object model, ImageView imageView) {
        Glide.with(fragment).load(model).into(imageView);
    }

    /**
     * The default avatar shows while loading and when there is no picture.
     */
    public static void loadAvatar(Fragment fragment, String url, ImageView imageView) {
        // The same drawable serves as both placeholder and error image, so a failed load ends on
        // the default avatar as well.
        Glide.with(fragment).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.head_defaul).error(R.drawable.head_defaul))
                .into(imageView);
    }

    /**
     * placeholderRes is used both while loading and after a failure. This works like loadAvatar,
     * but the request is bound to a Context instead of a Fragment.
     */
    public static void loadWithPlaceholder(Context context, Object model, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
