// Stand-in for the ad SDK network stack's pluggable client type (only held and handed on here).
package sdk.component.support.network.request.client;

public interface NetworkClient {
}
