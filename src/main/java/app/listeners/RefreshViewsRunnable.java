/*
 * Rebuilds the main screen: a new toolbar in the bottom bar, a new leftPanel from
 * createCanvasLayout, and a fresh render in previewImage. contentContainer ends up holding
 * contentFrame over bottomBarContainer, and screenState becomes "dapp".
 */
package app.listeners;

import de.gallafen.stencilart.MainActivity;

public final class RefreshViewsRunnable
    implements Runnable
{
    public final MainActivity activity;

    @Override
    public final void run()
    {
        activity.bottomBarContainer.removeAllViews();
        activity.bottomBarContainer.addView(activity.buildToolbar());
        // leftPanel is replaced before it goes into contentFrame, so the old panel is dropped.
        activity.leftPanel = MainActivity.createCanvasLayout(activity);
        activity.resultBitmap = activity.renderPattern();
        activity.previewImage.setImageBitmap(activity.resultBitmap);
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(activity.leftPanel);
        // contentFrame is added before bottomBarContainer, which fixes their order in the
        // container.
        activity.contentContainer.removeAllViews();
        activity.contentContainer.addView(activity.contentFrame);
        activity.contentContainer.addView(activity.bottomBarContainer);
        activity.screenState = "dapp";
    }

    public RefreshViewsRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }
}
