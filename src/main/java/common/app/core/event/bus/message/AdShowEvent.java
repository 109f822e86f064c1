/*
 * An empty marker type: the class itself is the message, with no data.
 */
package common.app.core.event.bus.message;

public class AdShowEvent {
}
