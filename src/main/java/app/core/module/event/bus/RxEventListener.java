/*
 * Adds no methods; implementers only provide what EventListener declares.
 */
package app.core.module.event.bus;

import app.core.common.event.bus.EventListener;

public interface RxEventListener extends EventListener {
}
