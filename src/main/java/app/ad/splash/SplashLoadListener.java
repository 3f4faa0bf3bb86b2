/*
 * Splash outcome: a platform id on success, or an error code and message.
 */
package app.ad.splash;

public interface SplashLoadListener {
    void onSuccess(Integer platformId);
    void onError(int errorCode, String errorMsg);


}
