/*
 * One callback that takes a ContentInfo, an int and a Bundle and returns a boolean.
 */
package j0;

import android.os.Bundle;

/**
 * Receives content that an input method commits.
 */
public interface ContentListener {

    boolean onReceive(ContentInfo contentinfo, int i, Bundle bundle);
}
