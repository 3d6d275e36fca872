// Stand-in for zzhoujay's RichText: shows HTML in a TextView with clickable links; each <img> shows
// the placeholder drawable while Glide loads it, then the loaded image (or the error drawable).
// RichText.clear(tag) stops the loads of the texts bound to that tag.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.DrawableGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RichText {

    private static Context appContext;
    private static final Map<Object, List<RichText>> BOUND = new HashMap<>();

    private final RichTextConfig config;
    private final TextView textView;
    private final Map<String, Drawable> loaded = new HashMap<>();
    private final Set<String> started = new HashSet<>();
    private final Set<String> failed = new HashSet<>();
    private final List<CustomTarget<Drawable>> targets = new ArrayList<>();

    /** Images are cached by Glide; this keeps the application context their loads run in. */
    public static void initCacheDir(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Stops the image loads of every text bound to the tag. */
    public static void clear(Object tag) {
        List<RichText> texts = BOUND.remove(tag);
        if (texts != null) {
            for (RichText text : texts) {
                text.cancel();
            }
        }
    }

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
        if (config.tag != null) {
            List<RichText> texts = BOUND.get(config.tag);
            if (texts == null) {
                texts = new ArrayList<>();
                BOUND.put(config.tag, texts);
            }
            texts.add(this);
        }
    }

    void render() {
        textView.setText(Html.fromHtml(config.source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return imageFor(source);
            }
        }, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Drawable imageFor(String source) {
        Drawable drawable = loaded.get(source);
        if (drawable == null) {
            ImageHolder holder = new ImageHolder(source);
            DrawableGetter getter;
            if (source == null || failed.contains(source)) {
                getter = config.errorImage;
            } else {
                load(source);
                getter = config.placeHolder;
            }
            drawable = getter != null ? getter.getDrawable(holder, config, textView) : null;
        }
        if (drawable == null) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        int width = Math.max(0, drawable.getIntrinsicWidth());
        int height = Math.max(0, drawable.getIntrinsicHeight());
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (config.autoFix && width > 0 && available > 0) {
            height = height * available / width;
            width = available;
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private void load(final String source) {
        if (!started.add(source)) {
            return;
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                loaded.put(source, resource);
                render();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                failed.add(source);
                render();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        targets.add(target);
        Glide.with(loadContext()).asDrawable().load(source).into(target);
    }

    private Context loadContext() {
        return appContext != null ? appContext : textView.getContext();
    }

    private void cancel() {
        for (CustomTarget<Drawable> target : targets) {
            Glide.with(loadContext()).clear(target);
        }
        targets.clear();
    }
}
