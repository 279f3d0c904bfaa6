/*
 * Confirms a reset from a dialog: renders a new pattern into the preview, rebuilds the toolbar in
 * the bottom bar, puts leftPanel back into contentFrame and sets screenState to "dapp". The which
 * argument is ignored, so every dialog button wired to this listener does the same.
 */
package app.listeners;

import android.content.DialogInterface;

import de.gallafen.stencilart.MainActivity;

public final class ResetDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ResetDialogConfirmListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.resultBitmap = this.activity.renderPattern();
        this.activity.previewImage.setImageBitmap(this.activity.resultBitmap);
        this.activity.previewImage.invalidate();
        this.activity.bottomBarContainer.removeAllViews();
        this.activity.bottomBarContainer.addView(this.activity.buildToolbar());
        // leftPanel goes into contentFrame here, so it must not still be attached to another
        // parent.
        this.activity.contentFrame.removeAllViews();
        this.activity.contentFrame.addView(this.activity.leftPanel);
        this.activity.screenState = "dapp";
    }
}
