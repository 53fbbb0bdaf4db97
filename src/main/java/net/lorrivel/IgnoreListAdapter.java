/*
 * Shows the ignore groups as one flat RecyclerView list. Each group takes one header row followed
 * by one row per file, so a position is mapped back to a group and a file index by walking the
 * groups in order. getItemCount, getItemViewType and onBindViewHolder all rely on that walk, so
 * each group's getCount must match the size of its getFiles list. A file row's remove button calls
 * IgnoreGroup.removeFile and redraws the whole list when that call returns true.
 */
package net.lorrivel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.BigFileIgnoreListActivity;

import java.util.List;

/**
 * Lists the ignore groups: each group's header (title and count) followed by its files. A file's
 * remove button takes it off the ignore list through IgnoreGroup.removeFile.
 */
public class IgnoreListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FILE = 1;

    private final Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes to it or to its groups show at the
     * next refresh.
     */
    private final List<BigFileIgnoreListActivity.IgnoreGroup> groups;

    public IgnoreListAdapter(Context context, List<BigFileIgnoreListActivity.IgnoreGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BigFileIgnoreListActivity.IgnoreGroup group : groups) {
            // Each group adds its header plus its files: groups of 2 and 1 files give 3 + 2 = 5
            // rows.
            count += 1 + group.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A header maps to -1: in the 5-row example, positions 0 and 3 are headers and 1, 2 and 4
        // are files.
        return positionInGroup(position) < 0 ? TYPE_GROUP : TYPE_FILE;
    }

    /** The group the adapter position falls in. */
    private BigFileIgnoreListActivity.IgnoreGroup groupAt(int position) {
        for (BigFileIgnoreListActivity.IgnoreGroup group : groups) {
            // Within a group, 0 is its header and 1 to count are its files, so any position up to
            // count belongs here.
            if (position <= group.getCount()) {
                return group;
            }
            // Skips this group's header and files so the position becomes relative to the next
            // group: in the example, 3 becomes 0, the second header.
            position -= 1 + group.getCount();
        }
        return null;
    }

    /** The file's index inside its group, or -1 for the group's header. */
    private int positionInGroup(int position) {
        for (BigFileIgnoreListActivity.IgnoreGroup group : groups) {
            if (position <= group.getCount()) {
                // Subtracts the header, so position 1 is file 0.
                return position - 1;
            }
            position -= 1 + group.getCount();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.item_ignore_group, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.item_ignore_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BigFileIgnoreListActivity.IgnoreGroup group = groupAt(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.title.setText(group.getTitle());
            groupHolder.count.setText(String.valueOf(group.getCount()));
            return;
        }
        // Only file rows reach this line, so positionInGroup returns 0 or more here.
        final BigFileItem file = group.getFiles().get(positionInGroup(position));
        FileViewHolder fileHolder = (FileViewHolder) holder;
        fileHolder.name.setText(file.getName());
        fileHolder.size.setText(Formatter.formatFileSize(context, file.getSize()));
        fileHolder.path.setText(file.getPath());
        // The listener captures this row's group and file, so a recycled holder gets a fresh
        // listener on each bind.
        fileHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group.removeFile(file)) {
                    // The whole list is redrawn because removing one row shifts every later
                    // position and changes the group's header count.
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView count;

        GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bf_ignore_group_title);
            count = itemView.findViewById(R.id.bf_ignore_group_count);
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView size;
        private TextView path;
        private TextView remove;

        FileViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bf_ignore_file_name);
            size = itemView.findViewById(R.id.bf_ignore_file_size);
            path = itemView.findViewById(R.id.bf_ignore_file_path);
            remove = itemView.findViewById(R.id.bf_ignore_file_remove);
        }
    }
}
