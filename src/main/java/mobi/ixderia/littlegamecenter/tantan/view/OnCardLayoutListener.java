/*
 * Callback interface for a card layout's state changes, swipe progress as x and y percentages, and
 * its adapter being about to empty.
 */
package mobi.ixderia.littlegamecenter.tantan.view;

public interface OnCardLayoutListener {
    void onStateChanged(CardLayoutHelper.State state);

    void onSwipe(float percentX, float percentY);

    void onAdapterAboutToEmpty();
}
