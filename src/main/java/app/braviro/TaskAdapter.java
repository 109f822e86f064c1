/*
 * Binds each TaskInfo in the shared list to a row inflated from item_task, showing its icon, its
 * title and a check box. onCreateViewHolder inflates a row, and Holder looks up the row's three
 * views once. onBindViewHolder then fills those views for a position. Ticking the box writes back
 * into that list element through setChceked, so the list itself carries the user's choices to any
 * code that reads it later.
 */
package app.braviro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.mobile.R;
import com.velrator.mobile.model.TaskInfo;

import java.util.List;

/**
 * The boost screen's rows: an app's icon and name, and a box that marks it to be stopped.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    /**
     * Kept by reference, not copied, so ticks made in the rows show up in any code that holds the
     * same list.
     */
    public final List<TaskInfo> tasks;

    public TaskAdapter(List<TaskInfo> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskInfo task = tasks.get(position);
        holder.icon.setImageDrawable(task.icon);
        holder.title.setText(task.title);
        // A recycled holder still carries the listener of the row it showed before. Clearing it
        // first stops setChecked from writing this task's state into that earlier task.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(task.checked);
        holder.box.setOnCheckedChangeListener((box, checked) -> task.setChceked(checked));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final CheckBox box;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.im_icon);
            title = view.findViewById(R.id.tv_title);
            box = view.findViewById(R.id.cb_task);
        }
    }
}
