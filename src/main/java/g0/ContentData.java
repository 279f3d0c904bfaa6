/*
 * Wraps an androidx ContentInfoCompat in a holder whose field is final. The nested builders
 * forward the link URI and extras to a ContentInfoCompat.Builder and wrap what it builds. Both
 * concrete builders pass their arguments straight to the shared base, so they produce the same
 * result.
 */
package g0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Content handed to a view, held as the androidx ContentInfoCompat.
 */
public final class ContentData {
    /**
     * Exposed directly; ViewContentHelper hands it to ViewCompat.performReceiveContent.
     */
    public final ContentInfoCompat info;

    public ContentData(ContentInfoCompat info) {
        this.info = info;
    }

    /**
     * Builds the content through ContentInfoCompat.Builder, which itself picks the platform or
     * the compat way.
     */
    public abstract static class Builder {
        public final ContentInfoCompat.Builder builder;

        public Builder(ClipData clipdata, int source) {
            builder = new ContentInfoCompat.Builder(clipdata, source);
        }

        public void setLinkUri(Uri uri) {
            builder.setLinkUri(uri);
        }

        public void setExtras(Bundle bundle) {
            builder.setExtras(bundle);
        }

        /**
         * Each call builds a new ContentInfoCompat from the builder's current settings and wraps
         * it in a fresh holder.
         */
        public ContentData build() {
            return new ContentData(builder.build());
        }
    }

    public static final class PlatformBuilder extends Builder {
        public PlatformBuilder(ClipData clipdata, int source) {
            super(clipdata, source);
        }
    }

    public static final class CompatBuilder extends Builder {
        public CompatBuilder(ClipData clipdata, int source) {
            super(clipdata, source);
        }
    }
}
