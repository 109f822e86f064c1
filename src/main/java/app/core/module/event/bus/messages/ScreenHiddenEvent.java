package app.core.module.event.bus.messages;

// A screen was hidden.
public class ScreenHiddenEvent {
}
