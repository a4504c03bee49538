/*
 * Notified when the settings load starts and ends; SplashActivity treats result "1" as success.
 */
package app.listener;

public interface AppDetailsListener {
    void onStart();

    void onEnd(String result, String successCode, String message);
}
