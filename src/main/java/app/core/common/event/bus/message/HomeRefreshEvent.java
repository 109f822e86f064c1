package app.core.common.event.bus.message;

// Marks the Home tab's interstitial to show on its next resume.
public class HomeRefreshEvent {
}
