package app.core.common.event.bus.message;

// Asks the main screen to load the Home tab's interstitial.
public class HomeAdEvent {
}
