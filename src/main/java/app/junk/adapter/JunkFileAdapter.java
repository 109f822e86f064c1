/*
 * Backs an animated expandable list of junk items in which each group row shows a name, a total
 * size and a checkbox, and each child row shows a name, a formatted size, a type-dependent icon
 * and a checkbox. The row views read from the groups list given to the constructor, but the click
 * listeners read and change the activity reached through the callback, using its groupItems list,
 * selectedSize running total, adapter and list view. That list is indexed with the same positions
 * as the adapter's own groups, so the two must stay in step. Each checkbox click updates the
 * checked flags and selectedSize, then rebinds every row and tells the activity that the selection
 * changed.
 */
package app.junk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrator.mobile.R;
import com.velrator.mobile.model.GroupItem;
import com.velrator.mobile.screen.junkfile.JunkFileActivity;
import com.velrator.mobile.widget.AnimatedExpandableListView;

import java.util.List;

import cleaner.ui.junk.model.JunkChildItem;
import app.screen.junkfile.ads.JunkFileRefHolder;
import app.util.misc.AppUtils;

public class JunkFileAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    public JunkActionCallback callback;
    public LayoutInflater inflater;
    public Context context;
    public List<GroupItem> groups;

    public JunkFileAdapter(Context context, List<GroupItem> groups, JunkActionCallback callback) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public long getChildId( int groupPosition, int childPosition ) {
        return childPosition;
    }

    @Override
    public long getGroupId( int groupPosition ) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild( int groupPosition, int childPosition ) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public Object getGroup( int groupPosition ) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getRealChildView( final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent ) {
        // Fetched from the adapter's groups list by position, while the checkbox listener below
        // reads the activity's groupItems at the same positions.
        final JunkChildItem childItem = groups.get(groupPosition).children.get(childPosition);
        final ChildViewHolder holder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run once
        // per inflated view.
        if( convertView == null ) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_junk, parent, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            holder.nameView.setSelected(true);
            holder.sizeView = (TextView)convertView.findViewById(R.id.tvSize);
            holder.appIcon = (ImageView)convertView.findViewById(R.id.imgIconApp);
            holder.iconContainer = (RelativeLayout)convertView.findViewById(R.id.viewIconFile);
            holder.fileIcon = (ImageView)convertView.findViewById(R.id.imgFileApk);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.ckItem);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }

        holder.nameView.setText(childItem.name);
        holder.sizeView.setText(AppUtils.formatFileSize(childItem.size));
        // The listener is an OnClickListener, so setting the checked state here while binding does
        // not change selectedSize.
        holder.checkBox.setChecked(childItem.checked);

        // Set again on every bind so that a recycled view acts on its current positions and not
        // the row it showed before. When it runs, the checkbox has already toggled, so isChecked()
        // is the new state. For example, checking a 300-byte child adds 300 to selectedSize, and
        // unchecking it takes 300 away.
        holder.checkBox.setOnClickListener((view) -> {
            boolean isChecked = holder.checkBox.isChecked();
            JunkFileActivity activity = ((JunkFileRefHolder)callback).activity;
            JunkChildItem child = activity.groupItems.get(groupPosition).children.get(childPosition);
            if( isChecked ) {
                activity.selectedSize += child.size;
            } else {
                activity.selectedSize -= child.size;
            }
            child.checked = isChecked;
            // the group stays checked only while all of its children are checked
            boolean allChecked = false;
            for( JunkChildItem item : activity.groupItems.get(groupPosition).children ) {
                allChecked = item.checked;
                if( !allChecked ) {
                    break;
                }
            }
            if( allChecked ) {
                activity.groupItems.get(groupPosition).checked = true;
            } else {
                activity.groupItems.get(groupPosition).checked = false;
            }
            // Rebinds all rows so the group checkbox shows the flag worked out above.
            activity.adapter.notifyDataSetChanged();
            activity.onSelectionChanged();
        });

        // the child item type selects which icon is shown
        switch( childItem.type ) {
            // Types 0, 2 and 3 show the fixed drawable in fileIcon and hide appIcon with GONE.
            case 0:
                holder.iconContainer.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.fileIcon
                        .setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_apk));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.iconContainer.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.fileIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.mipmap.icon_ache));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            // Uses the item's own drawable. fileIcon is INVISIBLE rather than GONE here, so it
            // still keeps its space in the layout.
            case 1:
                holder.iconContainer.setVisibility(View.VISIBLE);
                holder.fileIcon.setVisibility(View.INVISIBLE);
                holder.appIcon.setVisibility(View.VISIBLE);
                holder.appIcon.setImageDrawable(childItem.icon);
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.iconContainer.setVisibility(View.VISIBLE);
                holder.appIcon.setVisibility(View.GONE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.fileIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_description_white_24dp));
                holder.checkBox.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount( int groupPosition ) {
        // Child count comes from the adapter's groups, not the activity's groupItems.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public View getGroupView( final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
        final GroupItem group = groups.get(groupPosition);
        final GroupViewHolder holder;
        if( convertView == null ) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_junk_header, parent, false);
            holder.sizeView = (TextView)convertView.findViewById(R.id.tvHeaderSize);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_header_name);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.ckHeader);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }

        // Clicking anywhere on the header toggles the group, checking the list view's current
        // expansion state so that each click does the opposite of it.
        convertView.setOnClickListener((view) -> {
            JunkFileRefHolder refHolder = (JunkFileRefHolder)callback;
            if( refHolder.activity.mRecyclerView.isGroupExpanded(groupPosition) ) {
                refHolder.activity.mRecyclerView.collapseGroupWithAnimation(groupPosition);
            } else {
                refHolder.activity.mRecyclerView.expandGroupWithAnimation(groupPosition);
            }
        });

        // Adds or subtracts the size of the children whose state changes, then forces every child
        // to the same state.
        holder.checkBox.setOnClickListener(view -> {
            boolean isChecked = holder.checkBox.isChecked();
            JunkFileActivity activity = ((JunkFileRefHolder)callback).activity;
            long groupSize = 0;
            // Children whose flag already equals the new state add 0. For example, with children
            // of 100 (checked), 200 and 50 bytes, checking the group adds only 250 to
            // selectedSize, so nothing is counted twice.
            for( JunkChildItem child : activity.groupItems.get(groupPosition).children ) {
                groupSize += child.checked == isChecked ? 0 : child.size;
            }
            if( isChecked ) {
                activity.selectedSize += groupSize;
            } else {
                activity.selectedSize -= groupSize;
            }
            // Both flags are set only after the sum has been taken, since the sum depends on the
            // old child flags.
            activity.groupItems.get(groupPosition).checked = isChecked;
            for( JunkChildItem child : activity.groupItems.get(groupPosition).children ) {
                child.checked = isChecked;
            }
            activity.adapter.notifyDataSetChanged();
            activity.onSelectionChanged();
        });

        holder.nameView.setText(group.name);
        holder.sizeView.setText(AppUtils.formatFileSize(group.size));
        // Sets the header checkbox from the group flag that the child listener keeps up to date.
        holder.checkBox.setChecked(group.checked);

        return convertView;
    }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition ) {
        // Every child row can be selected.
        return true;
    }

    /**
     * Caches a child row's views on the row's tag so that rebinding skips findViewById.
     */
    public static class ChildViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageView appIcon;
        public RelativeLayout iconContainer;
        public ImageView fileIcon;
        public CheckBox checkBox;
    }

    /**
     * Caches the header row's views in the same way for group rows.
     */
    public static class GroupViewHolder {
        public TextView sizeView;
        public TextView nameView;
        public CheckBox checkBox;
    }

    // Implemented by JunkFileRefHolder, which the click listeners cast it to.
    public interface JunkActionCallback {
    }

}
