// Stand-in for the ads SDK's paid-event listener; ads.client.OnPaidEventListenerStub does the reporting.
package mobileads;

public interface PaidEventCallback {
}
