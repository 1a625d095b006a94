/*
 * PlayerHiltActivity casts its component to this to inject a PlayerActivity.
 */
package app.player;

public interface PlayerActivityInjector {
    void injectActivity(PlayerActivity activity);
}
