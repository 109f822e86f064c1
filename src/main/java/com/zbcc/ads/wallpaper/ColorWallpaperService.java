/*
 * A live wallpaper whose engine fills the whole surface with the app's primary colour each time
 * the system asks for a redraw; it keeps no state between draws.
 */
package com.zbcc.ads.wallpaper;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.velrator.mobile.R;

/**
 * The app's live wallpaper: the whole screen in the app's colour.
 */
public class ColorWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ColorEngine();
    }

    class ColorEngine extends Engine {
        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            // lockCanvas may return null while the surface is not ready, and that redraw is
            // skipped; the colour shows only after unlockCanvasAndPost.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(ContextCompat.getColor(ColorWallpaperService.this, R.color.color_primary));
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
