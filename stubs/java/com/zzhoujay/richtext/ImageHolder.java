// Stand-in for RichText's ImageHolder: one image of the rich text, by its source URL.
package com.zzhoujay.richtext;

public class ImageHolder {
    private final String source;

    ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
