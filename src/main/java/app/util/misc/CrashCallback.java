/*
 * Single-method callback that receives a crash type plus an optional message and thread.
 */
package app.util.misc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.tea.crash.c;

public interface CrashCallback {
  /**
   * Implementations must accept a null message and a null thread; crashType is never null.
   */
  void onCrash(@NonNull c crashType, @Nullable String message, @Nullable Thread thread);
}
