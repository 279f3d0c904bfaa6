/*
 * Turns content committed by an input method into a ClipData payload and offers it to the view
 * through ViewContentHelper.receiveContent. On API 25 and later, with bit 1 set in the flags, it
 * first requests read permission and adds the platform InputContentInfo to a copied Bundle. It
 * returns true only when receiveContent returns null.
 */
package j0;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import g0.ContentData;
import g0.ViewContentHelper;

public final class ContentReceiver
    implements ContentListener
{
    public final View view;

    public final boolean onReceive(ContentInfo contentinfo, int i, Bundle bundle)
    {
        int sdk = Build.VERSION.SDK_INT;
        boolean flag = false;
        // bit 1 asks for read access to the content before it is handed over
        if (sdk >= 25 && (i & 1) != 0)
        {
            try
            {
                contentinfo.impl.requestPermission();
            }
            catch (Exception exception)
            {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                // A failed permission request ends here with false, so nothing is handed to the
                // view.
                return flag;
            }
            InputContentInfo inputcontentinfo = (InputContentInfo)contentinfo.impl.unwrap();
            if (bundle == null)
            {
                bundle = new Bundle();
            } else
            {
                // The caller's bundle is copied rather than changed before the content info is
                // added to it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputcontentinfo);
        }
        // The clip holds one item, the content URI, under the wrapper's ClipDescription.
        ClipData clipdata = new ClipData(contentinfo.impl.getDescription(), new ClipData.Item(contentinfo.impl.getContentUri()));
        ContentData.Builder builder;
        // Both builders get the same clip and the same second argument, 2; from API 31 the
        // platform builder is used, below it the compat one.
        if (sdk >= 31)
        {
            builder = new ContentData.PlatformBuilder(clipdata, 2);
        } else
        {
            builder = new ContentData.CompatBuilder(clipdata, 2);
        }
        builder.setLinkUri(contentinfo.impl.getLinkUri());
        builder.setExtras(bundle);
        if (ViewContentHelper.receiveContent(view, builder.build()) == null)
        {
            flag = true;
        }
        return flag;
    }

    public ContentReceiver(View view1)
    {
        view = view1;
    }
}
