/*
 * Passes every touch event on the attached view to the activity's tap and pinch detectors and
 * consumes it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import de.gallafen.stencilart.MainActivity;

/**
 * Leitet Berührungen an die Gesten-Erkenner der Activity weiter.
 */


public final class TouchForwardListener implements View.OnTouchListener {

    public final MainActivity activity;

    public TouchForwardListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Both detectors receive each event, tap first, so a gesture can be recognized by either.
        activity.tapDetector.onTouchEvent(event);
        activity.pinchDetector.onTouchEvent(event);

        // Returning true consumes the event, which keeps the following move and up events coming
        // here and stops the view's own touch handling.
        return true;
    }
}
//Ende Klasse TouchForwardListener
