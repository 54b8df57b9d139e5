/*
 * Renders material rows for a RecyclerView: an icon picked by file type, a title, an optional
 * description, and for files a state icon, a circular progress bar and a subtitle that follow the
 * row's download status. The activity owns the list and mutates each bean's status and progress,
 * then asks for a rebind of that position; onBindViewHolder only reads the bean. A tap on a row
 * goes to the listener set by setOnItemClickListener along with the position and bean.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.v3.util.FormatFileSizeUtils;

import java.util.List;

public class MaterialLessonAdapter extends RecyclerView.Adapter<MaterialLessonAdapter.ViewHolder> {

    /**
     * Status codes held in each bean's status field; they are matched by value, so their numeric
     * order has no meaning.
     */
    public static final int NO_DOWNLOAD = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOAD_ERROR = 4;
    public static final int DOWNLOAD_WAITING = 3;
    public static final int DOWNLOADED = 2;

    /**
     * Held by reference from setData; the caller changes beans in place and notifies the rows
     * itself.
     */
    private List<MaterialLessonBean> mList;
    private Context mContext;

    private OnRecyclerViewItemClickListener mOnClickListener;

    MaterialLessonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every row; a null list shows zero rows.
     */
    public void setData(List<MaterialLessonBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MaterialLessonBean materialLessonBean = mList.get(position);

        holder.tvTitle.setText(materialLessonBean.title);
        // Hides the description view when empty, so recycled rows never show text left from
        // another bean.
        if (TextUtils.isEmpty(materialLessonBean.description)) {
            holder.tvDescription.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(materialLessonBean.description);
        }

        // A switch on a String requires a non-null fileType; unknown types and "other" get the
        // default icon.
        switch (materialLessonBean.fileType) {
            case "link":
                holder.ivIcon.setImageResource(R.drawable.icon_material_link);
                break;
            case "video":
                holder.ivIcon.setImageResource(R.drawable.icon_material_video);
                break;
            case "audio":
                holder.ivIcon.setImageResource(R.drawable.icon_material_audio);
                break;
            case "image":
                holder.ivIcon.setImageResource(R.drawable.icon_material_img);
                break;
            case "package":
                holder.ivIcon.setImageResource(R.drawable.icon_material_zip);
                break;
            case "txt":
                holder.ivIcon.setImageResource(R.drawable.icon_material_txt);
                break;
            case "pdf":
                holder.ivIcon.setImageResource(R.drawable.icon_material_pdf);
                break;
            case "doc":
                holder.ivIcon.setImageResource(R.drawable.icon_material_word);
                break;
            case "xls":
                holder.ivIcon.setImageResource(R.drawable.icon_material_xslx);
                break;
            case "ppt":
                holder.ivIcon.setImageResource(R.drawable.icon_material_ppt);
                break;
            case "other":
            default:
                holder.ivIcon.setImageResource(R.drawable.icon_material_def);
                break;
        }
        // The link check uses the bean's type, while the icon above uses fileType; links show no
        // state icon or progress, only a label.
        if ("link".equals(materialLessonBean.type)) {
            holder.ivState.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.font_3));
            holder.tvSubtitle.setText(mContext.getString(R.string.external_links));
        } else {
            switch (materialLessonBean.status) {
                case NO_DOWNLOAD:
                    holder.ivState.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.drawable.icon_material_download);
                    holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.font_3));
                    holder.tvSubtitle.setText(FormatFileSizeUtils.formatFileSize(mContext, materialLessonBean.fileSize));
                    break;
                case DOWNLOADING:
                    holder.ivState.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The progress drawable is replaced on each bind and given the old drawable's
                    // bounds so the new ring takes the same size and position.
                    holder.progressBar.setBackgroundResource(R.drawable.icon_material_downloading);
                    Drawable layerDrawable = mContext.getResources().getDrawable(R.drawable.oval_green_1_progress);
                    layerDrawable.setBounds(holder.progressBar.getProgressDrawable().getBounds());
                    holder.progressBar.setProgressDrawable(layerDrawable);
                    // Percent done as a whole number: 512000 of 2048000 bytes is 0.25 times 100,
                    // which is 25. With a fileSize of 0 the division gives NaN or infinity, which
                    // casts to 0 or the int maximum.
                    holder.progressBar.setProgress((int) ((materialLessonBean.progress / (materialLessonBean.fileSize * 1.0)) * 100));
                    // downloaded size in the primary color, total size in grey
                    String finish = FormatFileSizeUtils.formatFileSize(mContext, materialLessonBean.progress);
                    // Builds "done/total" as one string; the first span covers the done part and
                    // the second covers the slash and the total.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(finish + "/" + FormatFileSizeUtils.formatFileSize(mContext, materialLessonBean.fileSize));
                    ForegroundColorSpan finishSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_color));
                    ForegroundColorSpan totalSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_3));
                    spannableString.setSpan(finishSpan, 0, finish.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(totalSpan, finish.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvSubtitle.setText(spannableString);
                    break;
                case DOWNLOADED:
                    holder.ivState.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.primary_color));
                    holder.tvSubtitle.setText(mContext.getString(R.string.downloaded));
                    break;
                case DOWNLOAD_WAITING:
                    holder.ivState.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setBackgroundResource(R.drawable.icon_material_downloading);
                    Drawable layerDrawable2 = mContext.getResources().getDrawable(R.drawable.oval_green_1_progress);
                    layerDrawable2.setBounds(holder.progressBar.getProgressDrawable().getBounds());
                    holder.progressBar.setProgressDrawable(layerDrawable2);
                    // Waiting always shows an empty ring, whatever progress the bean holds.
                    holder.progressBar.setProgress(0);
                    holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.font_3));
                    holder.tvSubtitle.setText(mContext.getString(R.string.waiting_download));
                    break;
                case DOWNLOAD_ERROR:
                    holder.ivState.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setBackgroundResource(R.drawable.icon_material_download_error);
                    Drawable layerDrawable3 = mContext.getResources().getDrawable(R.drawable.oval_red_1_progress);
                    layerDrawable3.setBounds(holder.progressBar.getProgressDrawable().getBounds());
                    holder.progressBar.setProgressDrawable(layerDrawable3);
                    // The failed ring keeps the same percent formula, though the activity sets
                    // progress to 0 when a download errors.
                    holder.progressBar.setProgress((int) ((materialLessonBean.progress / (materialLessonBean.fileSize * 1.0)) * 100));
                    holder.tvSubtitle.setTextColor(mContext.getResources().getColor(R.color.secondary_color));
                    holder.tvSubtitle.setText(mContext.getString(R.string.download_error_redownload));
                    break;
                default:
                    break;
            }
        }
        // The position is captured at bind time; rows rebind after each notify, so it stays
        // current for the activity's notifyItemChanged calls. A listener must be set before any
        // tap.
        holder.clItem.setOnClickListener(view -> mOnClickListener.onItemClick(view, position, materialLessonBean));
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clItem;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvSubtitle;
        private TextView tvDescription;
        private ImageView ivState;
        private ProgressBar progressBar;

        /**
         * Looks up all views once per holder so binding does no view searches.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.cl_item);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivState = itemView.findViewById(R.id.iv_state);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Gets the bean as well as the position, so the activity can change the bean's status directly
     * and then notify that position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, MaterialLessonBean materialLessonBean);
    }
}
