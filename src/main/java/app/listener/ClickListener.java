package app.listener;

/**
 * Receives a list tap once AdManager has shown, or skipped, its interstitial.
 */
public interface ClickListener {
    void onItemClick(int position, String type);
}
