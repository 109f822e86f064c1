/*
 * Provides one shared, stateless Single source with a private constructor, so callers can start a
 * timed Rx chain without doing any real work.
 */
package app.screen.junkfile.ads;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

// Emits 0 as soon as it is subscribed to.
public final class ImmediateSuccessSource implements SingleOnSubscribe {

    public static final ImmediateSuccessSource INSTANCE = new ImmediateSuccessSource();

    private ImmediateSuccessSource() {
    }

    @Override
    public final void subscribe(SingleEmitter s) {
        s.onSuccess(0);
    }

}
