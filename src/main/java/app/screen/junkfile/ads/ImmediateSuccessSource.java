package app.screen.junkfile.ads;

import OOo0O0o0o0o0o0.oo0o0o0o0o0O.O0Oooooo0000oooOOO;
import OOo0O0o0o0o0o0.oo0o0o0o0o0O.o0o0oooo0000ooOOO;

// Emits 0 as soon as it is subscribed to.
public final class ImmediateSuccessSource implements o0o0oooo0000ooOOO {

    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final ImmediateSuccessSource INSTANCE = new ImmediateSuccessSource();

    private ImmediateSuccessSource() {
    }

    @Override
    public final void oo0o0o0o0o0O(O0Oooooo0000oooOOO s) {
        // Succeeds synchronously inside the subscribe call and never reports an error.
        s.onSuccess(0);
    }

}
