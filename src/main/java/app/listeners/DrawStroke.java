package app.listeners;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Zeichenstrich mit Pfad und Stift-Eigenschaften.
 */
public final class DrawStroke {
    /**
     * Path and paint are public and stay null until a caller sets them.
     */
    public Path path;
    public Paint paint;
}
