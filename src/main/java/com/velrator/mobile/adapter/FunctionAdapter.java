/*
 * Binds a list of Config.FUNCTION entries to item_function rows. Each row shows the entry's icon,
 * title and description resources, and a tap reports that entry to functionClickListener when one
 * is set. The list reference is stored as given, and getItemCount reads its current size.
 */
package com.velrator.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.mobile.R;
import com.velrator.mobile.utils.Config;

import java.util.List;

/**
 * The Home tab's function tiles: icon, title and description; a tap hands the function to the
 * listener.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.Holder> {

    public interface OnFunctionClickListener {
        void onItemClick(Config.FUNCTION function);
    }

    public final List<Config.FUNCTION> functions;
    /**
     * May stay null, and taps are then ignored; it can be set after binding because the click
     * lambda reads the field at tap time.
     */
    public OnFunctionClickListener functionClickListener;

    // HORIZOLTAL, the only display type, is the 2-column grid that the list's layout sets.
    public FunctionAdapter(List<Config.FUNCTION> functions, Config.TYPE_DISPLAY_ADAPTER type) {
        this.functions = functions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Config.FUNCTION function = functions.get(position);
        holder.icon.setImageResource(function.icon);
        holder.title.setText(function.title);
        holder.description.setText(function.description);
        // The click listener is replaced on every bind, so a recycled row reports the function of
        // its current position, not its earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (functionClickListener != null) {
                functionClickListener.onItemClick(function);
            }
        });
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    /**
     * Holds the row's three views, looked up once when the row is inflated, so binding needs no
     * findViewById calls.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.im_icon);
            title = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_description);
        }
    }
}
