// Stand-in for the GroMore mediation SDK's ad request description (closed SDK, not served).
package com.bytedance.msdk.api;

public class AdSlot {
    public int width;
    public int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
