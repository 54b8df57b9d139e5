/*
 * Feeds a RecyclerView with a flat list of catalog items. An item that has a task becomes a task
 * row, and any other item becomes a unit header. Task rows also get a state label chosen from the
 * finished, free, lock and try-look rules. setData swaps in the list and course details and
 * redraws every row. setCurrentClickItem records the highlighted task id, redraws, and returns
 * that task's position.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItem;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.utils.biz.CourseTaskUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The task list of a catalog: units as headers (view type 1) and tasks (view type 2) with their
 * state; the clicked task is highlighted.
 */
public class CourseTaskGammaAdapter extends RecyclerView.Adapter<CourseTaskGammaAdapter.ViewHolder>
        implements CourseTaskAllocation {
    /**
     * A row is a task when its item has a task; otherwise it is a unit header.
     */
    private static final int TYPE_UNIT = 1;
    static final int TYPE_TASK = 2;

    private Context mContext;
    private CourseProject mCourseProject;
    private List<CourseItem> mItems;
    private boolean isJoin;
    /**
     * Holds the id of the highlighted task, or -1 when no task is highlighted.
     */
    private int mCurrentTaskId = -1;

    public CourseTaskGammaAdapter(Context context, CourseProject courseProject, List<CourseItem> items, boolean isJoin) {
        mContext = context;
        setData(items, courseProject, isJoin);
    }

    public void setData(List<CourseItem> items, CourseProject courseProject, boolean isJoin) {
        // A null list becomes an empty one, so counts and lookups work before any data arrives.
        mItems = items == null ? new ArrayList<>() : items;
        mCourseProject = courseProject;
        this.isJoin = isJoin;
        notifyDataSetChanged();
    }

    public CourseItem getItem(int position) {
        // Returns null instead of throwing for a position out of range, so callers must check the
        // result.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).task != null ? TYPE_TASK : TYPE_UNIT;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int setCurrentClickItem(CourseTask courseTask) {
        // Redraws all rows, then returns the first row whose task id matches. It returns 0 when
        // nothing matches or when the task is null.
        mCurrentTaskId = courseTask == null ? -1 : courseTask.id;
        notifyDataSetChanged();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).task != null && mItems.get(i).task.id == mCurrentTaskId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TASK ? R.layout.item_course_task : R.layout.item_course_unit;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseItem item = mItems.get(position);
        holder.tvTitle.setText(item.title);
        // A row whose layout has no tv_state view is treated as a unit header and gets only its
        // title.
        if (holder.tvState == null) {
            return;
        }
        CourseTask task = item.task;
        // The highlighted task's title takes the primary color, and every other task title is
        // reset. The reset is needed because row holders are reused.
        holder.tvTitle.setTextColor(mContext.getResources().getColor(
                task.id == mCurrentTaskId ? R.color.primary_color : R.color.course_task_header_title));
        // The first matching rule wins: finished, then free, then locked but try-lookable, then
        // locked. An unlocked, unfinished, non-free task gets no label. For example, a locked task
        // with isFree 1 shows as free.
        if (task.isFinished()) {
            holder.tvState.setText(R.string.task_finished);
        } else if (task.isFree == 1) {
            holder.tvState.setText(R.string.task_free);
        } else if (task.lock && CourseTaskUtils.isTryLookable(task, isJoin, mCourseProject)) {
            holder.tvState.setText(R.string.task_try_look);
        } else if (task.lock) {
            holder.tvState.setText(R.string.task_locked);
        } else {
            holder.tvState.setText("");
        }
    }

    /**
     * Looks up both text views once per holder. tvState is null when the inflated layout lacks it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
