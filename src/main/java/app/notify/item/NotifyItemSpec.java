package app.notify.item;

import android.view.View;

public interface NotifyItemSpec {
    CharSequence title();
    CharSequence actionText();
    String buttonLabel();
    View.OnClickListener clickListener();
    int iconRes();
}
