// Stand-in for the ad service's interstitial request: the manager and the delay to show it with.
package ads;

public final class AdRequest {
    public final AdManager manager;
    public final int delay;

    public AdRequest(AdManager manager, int delay) {
        this.manager = manager;
        this.delay = delay;
    }
}
