/*
 * Supplies the header cards of a ViewPager, one page per CourseItem, each showing a chapter or
 * unit title and a count summary. mCourseItems and mViews are parallel lists: addItem grows both,
 * instantiateItem inflates, binds and records a page, and destroyItem clears its slot. As a result
 * getCardViewAt and setSelectedViewState see only pages that currently exist. Tapping a page makes
 * it the pager's current item. The unit and chapter display names are read from preferences once,
 * when the adapter is built.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItem;

import java.util.ArrayList;
import java.util.List;

import utils.SharedPreferencesUtils;

public class CourseTaskHeaderAdapter extends PagerAdapter implements CourseItemViewAdapter {

    /**
     * Same length as mCourseItems; a null entry means that page's view is not currently
     * instantiated.
     */
    private List<View> mViews = new ArrayList<>();
    private List<CourseItem> mCourseItems = new ArrayList<>();
    private String mUnitCustomName;
    private String mChapterCustomName;

    CourseTaskHeaderAdapter(Context context) {
        // Both names are read once here, so a later change to the course_setting preferences does
        // not reach this adapter.
        mUnitCustomName = SharedPreferencesUtils.getInstance(context).open("course_setting").getString("part_name_key");
        mChapterCustomName = SharedPreferencesUtils.getInstance(context).open("course_setting").getString("chapter_name_key");
    }

    public void addItem(CourseItem courseItem) {
        // A null placeholder keeps mViews index-aligned with mCourseItems until the pager creates
        // the page.
        mViews.add(null);
        mCourseItems.add(courseItem);
    }

    @Override
    public int getCount() {
        return mCourseItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_course_task_header, container, false);
        container.addView(view);
        // The container is cast to ViewPager, so this adapter must be attached to one; position is
        // captured per page, so a tap selects the page that was tapped.
        view.setOnClickListener((View v) -> {
            ((ViewPager) container).setCurrentItem(position);
        });
        bind(mCourseItems.get(position), view);
        mViews.set(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps setSelectedViewState and getCardViewAt from handing out a view
        // the pager has removed.
        mViews.set(position, null);
    }

    @Override
    public View getCardViewAt(int position) {
        // Returns null for a page that has not been instantiated or has been destroyed, so callers
        // must handle null.
        return mViews.get(position);
    }

    @Override
    public void setSelectedViewState(int position) {
        // bind sets no colors, so a page instantiated after this call keeps its inflated colors
        // until this method runs again.
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            // 未创建或已销毁的页面没有 view
            if (view == null) {
                continue;
            }
            // The cast relies on the ViewHolder tag that bind stores, and instantiateItem always
            // calls bind before recording the view.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (position == i) {
                viewHolder.tvHeader.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_title_selected));
                viewHolder.tvContent.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content_selected));
                viewHolder.esivNoChapter.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content_selected));
                viewHolder.tvNoChapter.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content_selected));
                view.setBackgroundResource(R.color.course_task_list_header_bg_selected);
                continue;
            }
            viewHolder.tvHeader.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_title));
            viewHolder.tvContent.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content));
            viewHolder.esivNoChapter.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content));
            viewHolder.tvNoChapter.setTextColor(view.getContext().getResources().getColor(R.color.course_task_header_content));
            view.setBackgroundResource(R.color.course_task_list_header_bg);
        }
    }

    private void bind(CourseItem courseItem, View view) {
        ViewHolder viewHolder;
        // instantiateItem inflates a fresh view each time, so the tag is normally empty here; the
        // reuse branch applies only when bind gets a view that was bound before.
        if (view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            viewHolder.tvHeader = view.findViewById(R.id.tv_header);
            viewHolder.tvContent = view.findViewById(R.id.tv_content);
            viewHolder.llNoChapter = view.findViewById(R.id.ll_no_chapter);
            viewHolder.esivNoChapter = view.findViewById(R.id.esiv_no_chapter);
            viewHolder.tvNoChapter = view.findViewById(R.id.tv_no_chapter);
            view.setTag(viewHolder);
        }
        // A chapter or unit with isExist 0 shows only the placeholder block and skips the title
        // and counts; the visibility is reset below so that a later rebind of the view shows the
        // title again.
        if ((CourseItemEnum.CHAPTER.toString().equals(courseItem.type) || CourseItemEnum.UNIT.toString().equals(courseItem.type)) && courseItem.isExist == 0) {
            viewHolder.llNoChapter.setVisibility(View.VISIBLE);
            viewHolder.tvHeader.setVisibility(View.GONE);
            viewHolder.tvContent.setVisibility(View.GONE);
            return;
        }
        viewHolder.llNoChapter.setVisibility(View.GONE);
        viewHolder.tvHeader.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        // Any type other than CHAPTER, UNIT included, uses the unit format string with
        // mUnitCustomName.
        if (CourseItemEnum.CHAPTER.toString().equals(courseItem.type)) {
            viewHolder.tvHeader.setText(String.format(view.getContext().getString(R.string.course_project_chapter),
                    courseItem.number, mChapterCustomName, courseItem.title));
        } else {
            viewHolder.tvHeader.setText(String.format(view.getContext().getString(R.string.course_project_unit),
                    courseItem.number, mUnitCustomName, courseItem.title));
        }

        viewHolder.tvContent.setText(getContent(courseItem));
    }

    private String getContent(CourseItem courseItem) {
        int chapterCount = 0;
        int lessonCount = 0;
        int taskCount = 0;
        // For a chapter, the direct children are counted by isExist and their own children are the
        // lessons; for any other type, the direct children are the lessons. Example: a chapter
        // with one existing child holding lessons of 4, 2 and 1 tasks yields 节(1) 课时(3) 学习任务(4),
        // since the tasks add up to 3 + 1 + 0.
        if (CourseItemEnum.CHAPTER.toString().equals(courseItem.type)) {
            if (courseItem.children != null && courseItem.children.size() > 0) {
                for (CourseItem childrenCourseItem : courseItem.children) {
                    if (childrenCourseItem.isExist == 1) {
                        chapterCount++;
                    }
                    // A child with no lessons still counts toward chapterCount but adds no lessons
                    // or tasks.
                    if (childrenCourseItem.children == null || childrenCourseItem.children.size() == 0) {
                        continue;
                    }
                    lessonCount += childrenCourseItem.children.size();
                    for (CourseItem lesson : childrenCourseItem.children) {
                        // 每个课时少计一个任务
                        taskCount += (lesson.tasks.size() - 1);
                    }
                }
            }
        } else {
            if (courseItem.children != null && courseItem.children.size() > 0) {
                lessonCount += courseItem.children.size();
                for (CourseItem lesson : courseItem.children) {
                    // 每个课时少计一个任务
                    taskCount += (lesson.tasks.size() - 1);
                }
            }
        }
        if (CourseItemEnum.CHAPTER.toString().equals(courseItem.type)) {
            return String.format("节(%d) 课时(%d) 学习任务(%d)", chapterCount, lessonCount, taskCount);
        } else {
            return String.format("课时(%d) 学习任务(%d)", lessonCount, taskCount);
        }
    }

    /**
     * Stored in the page view's tag by bind and read back by setSelectedViewState.
     */
    public static class ViewHolder {
        TextView tvHeader;
        TextView tvContent;
        View llNoChapter;
        TextView esivNoChapter;
        TextView tvNoChapter;
    }

}
