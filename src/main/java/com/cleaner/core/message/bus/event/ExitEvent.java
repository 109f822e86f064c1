/*
 * Marker event without payload; subscribers react to its type alone.
 */
package com.cleaner.core.message.bus.event;

public class ExitEvent {
}
