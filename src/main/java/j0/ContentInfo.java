/*
 * Wraps content sent by an input method (a content URI, its ClipDescription and a link URI) behind
 * ContentInfoImpl. From API 25 the data lives in a platform InputContentInfo; below that it is
 * held in plain fields. Callers read the values through impl and call requestPermission before
 * reading the content. unwrap hands out the platform object, which ContentReceiver casts and
 * stores in a Bundle.
 */
package j0;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfo
{
    public final ContentInfoImpl impl;

    public ContentInfo(Uri uri, ClipDescription clipdescription, Uri uri1)
    {
        // The platform InputContentInfo class exists only from API 25, so older versions keep the
        // three values directly.
        if (Build.VERSION.SDK_INT >= 25)
        {
            impl = new ContentInfoApi25(uri, clipdescription, uri1);
            return;
        } else
        {
            impl = new ContentInfoBase(uri, clipdescription, uri1);
            return;
        }
    }

    /**
     * Takes a ready implementation, such as a ContentInfoApi25 built around an existing platform
     * object.
     */
    public ContentInfo(ContentInfoImpl contentinfoimpl)
    {
        impl = contentinfoimpl;
    }

    public interface ContentInfoImpl
    {
        ClipDescription getDescription();
        Object unwrap();
        Uri getLinkUri();
        void requestPermission();
        Uri getContentUri();
    }
    public static final class ContentInfoBase
        implements ContentInfoImpl
    {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        /**
         * Below API 25 there is no platform permission request, so this does nothing.
         */
        @Override
        public final void requestPermission()
        {
        }

        @Override
        public final Object unwrap()
        {
            // Nothing platform-side backs this form, so unwrap gives null and callers must not
            // cast it.
            return null;
        }

        @Override
        public final Uri getLinkUri()
        {
            return linkUri;
        }

        @Override
        public final Uri getContentUri()
        {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription()
        {
            return description;
        }

        public ContentInfoBase(Uri uri, ClipDescription clipdescription, Uri uri1)
        {
            contentUri = uri;
            description = clipdescription;
            linkUri = uri1;
        }
    }
    public static final class ContentInfoApi25
        implements ContentInfoImpl
    {
        public final InputContentInfo info;

        @Override
        public final void requestPermission()
        {
            // Each read goes to the wrapped platform object; no value is cached here.
            info.requestPermission();
        }

        @Override
        public final Object unwrap()
        {
            return info;
        }

        @Override
        public final Uri getLinkUri()
        {
            return info.getLinkUri();
        }

        @Override
        public final Uri getContentUri()
        {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription()
        {
            return info.getDescription();
        }

        /**
         * The argument is cast without a check, so anything other than an InputContentInfo throws
         * ClassCastException here.
         */
        public ContentInfoApi25(Object obj)
        {
            info = (InputContentInfo)obj;
        }

        public ContentInfoApi25(Uri uri, ClipDescription clipdescription, Uri uri1)
        {
            info = new InputContentInfo(uri, clipdescription, uri1);
        }
    }
}
