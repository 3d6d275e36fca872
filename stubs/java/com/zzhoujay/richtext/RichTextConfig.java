// Stand-in for RichText's RichTextConfig: the HTML text and how to show it (owner tag, image size
// fix, placeholder and error drawables), built with RichText.from(html)...into(textView).
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.DrawableGetter;

public class RichTextConfig {
    final String source;
    final Object tag;
    final boolean autoFix;
    final DrawableGetter placeHolder;
    final DrawableGetter errorImage;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        tag = build.tag;
        autoFix = build.autoFix;
        placeHolder = build.placeHolder;
        errorImage = build.errorImage;
    }

    public static class RichTextConfigBuild {
        private final String source;
        private Object tag;
        private boolean autoFix = true;
        private DrawableGetter placeHolder;
        private DrawableGetter errorImage;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** The owner whose RichText.clear(tag) stops this text's image loads. */
        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        /** true scales images to the TextView's width; false keeps their own size. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild placeHolder(DrawableGetter placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public RichTextConfigBuild errorImage(DrawableGetter errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this), textView);
            richText.render();
            return richText;
        }
    }
}
