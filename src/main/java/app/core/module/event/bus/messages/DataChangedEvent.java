package app.core.module.event.bus.messages;

// The function list's data changed; the Home tab redraws its tiles.
public class DataChangedEvent {
}
