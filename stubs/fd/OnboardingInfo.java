// Stand-in for the premium service's offer details.
package fd;

public final class OnboardingInfo {
    public final String productId;

    public OnboardingInfo(String productId) {
        this.productId = productId;
    }
}
