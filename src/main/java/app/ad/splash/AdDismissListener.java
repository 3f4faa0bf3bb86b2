/*
 * Callback pair for a splash that is dismissed or fails.
 */
package app.ad.splash;

public interface AdDismissListener {
    void onADDismissed();
    void onError();
}
