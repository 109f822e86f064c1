package app.core.common.event.bus.message;

// Tells the main screen the Home tab is shown again.
public class HomeShowEvent {
}
