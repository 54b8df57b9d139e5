/*
 * Lists the files and external links of one course task, downloads files on tap, opens them once
 * saved, and marks the task finished. onCreate reads the task from the launch intent, builds the
 * list, registers a download updater and asks the presenter for the materials, which come back
 * through setMaterialList. A tap on a file runs checkPermission, then checkNetwork, then
 * startDownload, with the tapped row held in currentFile; a new download first needs a URL from
 * the presenter, delivered to setMaterialUrl. Download callbacks find their row by the file id
 * stored as the task's tag.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.MaterialLessonBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.TaskTypeEnum;
import com.weldemex.kuozhi.clean.module.course.tasks.dragfloat.FloatViewManager;
import com.weldemex.kuozhi.clean.utils.AppSettingUtils;
import com.weldemex.kuozhi.clean.utils.MaterialDownloadManager;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;
import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.LinearSpacingDivider;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.FileUtils;
import utils.ToastUtils;

/**
 * Screen side of the material contract; the presenter answers getMaterialList with setMaterialList
 * and getMaterialUrl with setMaterialUrl.
 */
public class MaterialLessonActivity extends ToolbarBaseActivity<MaterialLessonContract.Presenter> implements MaterialLessonContract.View {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MaterialLessonAdapter mAdapter;
    private Disposable mDisposable;
    private LoadDialog mLoadDialog;
    private RxPermissions mRxPermission;

    private int mCourseId;
    private CourseTask mCourseTask;
    private CourseProject mCourseProject;
    /**
     * Same list object the adapter shows after setMaterialList, so the updater's in-place status
     * and progress changes reach the rows through notifyItemChanged.
     */
    private List<MaterialLessonBean> mList = new ArrayList<>();
    /**
     * Row the permission, network and URL steps act on; a later tap replaces it, so only the most
     * recent request is carried through.
     */
    private MaterialLessonBean currentFile;
    private MaterialDownloadManager.DownloadStatusUpdater mDownloadUpdater;
    private FloatViewManager mFloatViewManager;
    private TaskFinishHelper mTaskFinishHelper;

    /**
     * Extra keys here must match the ones onCreate reads; both objects travel as Serializable
     * extras.
     */
    public static void launch(Context context, int courseId, CourseTask courseTask, CourseProject courseProject) {
        Intent intent = new Intent();
        intent.putExtra("courseId", courseId);
        intent.putExtra("course_task", courseTask);
        intent.putExtra("course_project", courseProject);
        intent.setClass(context, MaterialLessonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_lesson);

        // The presenter is created before initView so the list request at the end of onCreate has
        // a target, and initView runs before initEvent because initEvent sets the listener on the
        // adapter it creates.
        mPresenter = new MaterialLessonPresenter(this);
        mRxPermission = new RxPermissions(this);

        mCourseId = getIntent().getIntExtra("courseId", 0);
        mCourseTask = (CourseTask) getIntent().getSerializableExtra("course_task");
        mCourseProject = (CourseProject) getIntent().getSerializableExtra("course_project");

        initView();
        initEvent();
        // The float view's callback reads mTaskFinishHelper only when it fires, so building it
        // before the helper below is harmless; with no helper it reports false.
        initFloatView();
        // Registers for download callbacks before the list loads; a download already running for a
        // row is matched to it by file id once the list arrives.
        initDownloadManager();

        // Finish tracking needs both the task and the project; without them setTaskFinish and the
        // float view's finish callback do nothing.
        if (mCourseTask != null && mCourseProject != null) {
            mTaskFinishHelper = new TaskFinishHelper.Builder()
                    .setCourseId(mCourseProject.id)
                    .setCourseTask(mCourseTask)
                    .setType(TaskTypeEnum.DISCUSS)
                    .setEnableFinish(mCourseProject.enableFinish)
                    .setActionListener(new TaskFinishActionHelper() {
                        @Override
                        public void onShowFinishDialog(TaskEvent taskEvent) {
                            // Posted sticky so a screen that subscribes later still receives it;
                            // the result is copied onto the task so isFinished reflects it.
                            EventBus.getDefault().postSticky(new MessageEvent<>(mCourseTask, 4));
                            mCourseTask.result = taskEvent.result;
                        }

                        @Override
                        public void onFinish(TaskEvent taskEvent) {
                            mCourseTask.result = taskEvent.result;
                        }
                    }).build(this);
            mTaskFinishHelper.onInvoke(this);
        }

        mPresenter.getMaterialList(mCourseId, mCourseTask.id);
    }

    private void initView() {
        mLoadDialog = LoadDialog.create(mContext);
        mLoadDialog.show();

        setTitle(mCourseTask.title);

        // A zero change duration stops the item animator cross-fading a row on every progress
        // notifyItemChanged.
        rvContent.getItemAnimator().setChangeDuration(0);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new LinearSpacingDivider(
                mContext,
                LinearLayoutManager.VERTICAL,
                AppUtil.dp2px(mContext, 1.0F),
                getResources().getColor(R.color.base_list_line_color)
        ));
        mAdapter = new MaterialLessonAdapter(this);
        rvContent.setAdapter(mAdapter);

    }

    private void initEvent() {
        mAdapter.setOnItemClickListener((view, position, bean) -> {
            // Links need no download: opening one counts as finishing the task, and the URL goes
            // to whatever app handles ACTION_VIEW.
            if ("link".equals(bean.type)) {
                setTaskFinish();

                Uri uri = Uri.parse(bean.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                switch (bean.status) {
                    case MaterialLessonAdapter.DOWNLOADED:
                        // A row marked downloaded can still have lost its file on disk, so
                        // existence is rechecked before opening.
                        File file = new File(getFilePath(bean.fileId), bean.fileName);
                        if (FileUtils.isFileExists(file)) {
                            try {
                                Uri uri = AppSettingUtils.getUriFromFile(file);
                                if ("image".equals(bean.fileType)) {
                                    Intent intent = AppSettingUtils.getOpenImageIntent(this, getString(R.string.select_the_open_method), uri);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // 设置intent的data和Type属性。
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于等于版本24（适配Android 7.0）
                                        // 给目标应用一个临时授权
                                        AppSettingUtils.grantUriPermission(this, intent, uri);
                                    }
                                    intent.setDataAndType(uri, FileUtils.getMIMEType(bean.fileName));
                                    // 跳转
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                ToastUtils.showShort("无应用可打开该格式文件!");
                            }
                        } else {
                            ESAlertDialog.newInstance(null, getString(R.string.file_is_invalid_redownload), getString(R.string.download_now), getString(R.string.cancel))
                                    .setConfirmListener(dialog -> {
                                        dialog.dismiss();

                                        if (!CommonUtil.isExitsSdcard()) {
                                            ToastUtils.showShort(getString(R.string.please_check_sd));
                                            return;
                                        }

                                        // Progress is reset so the row starts from zero instead of
                                        // showing the old count during the redownload.
                                        bean.progress = 0L;
                                        currentFile = bean;
                                        checkPermission();
                                    }).setCancelListener(DialogFragment::dismiss)
                                    .show(getSupportFragmentManager(), "ESAlertDialog");
                        }
                        break;
                    case MaterialLessonAdapter.DOWNLOAD_WAITING:
                    case MaterialLessonAdapter.DOWNLOADING:
                        if (bean.downloadTask != null) {
                            // Cancelling ends the task with a cause other than completed or error,
                            // so downloadEnd keeps the task on the row and a later tap resumes it
                            // through startDownload.
                            bean.downloadTask.cancel();
                        }
                        bean.status = MaterialLessonAdapter.NO_DOWNLOAD;
                        mAdapter.notifyItemChanged(position);
                        break;
                    case MaterialLessonAdapter.NO_DOWNLOAD:
                    case MaterialLessonAdapter.DOWNLOAD_ERROR:
                    // A row that was never downloaded or that failed starts the permission,
                    // network and download chain with itself as currentFile.
                    default:
                        if (!CommonUtil.isExitsSdcard()) {
                            ToastUtils.showShort(getString(R.string.please_check_sd));
                            return;
                        }

                        currentFile = bean;
                        checkPermission();
                }
            }
        });
    }

    private void initFloatView() {
        mFloatViewManager = FloatViewManager.newInstance(this, mCourseId, mCourseTask.id).attach(() -> {
            // Reports true only when a helper exists and its finish call succeeds; the float view
            // is updated to match before the value is returned.
            boolean finish = mTaskFinishHelper != null && mTaskFinishHelper.finish();
            mFloatViewManager.changeTaskStatus(finish);
            return finish;
        });
    }

    private void initDownloadManager() {
        mDownloadUpdater = new MaterialDownloadManager.DownloadStatusUpdater() {
            @Override
            public void downloadStart(DownloadTask task) {
                // The tag is the file id set in setMaterialUrl; only the first row with that id is
                // updated.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).fileId == (int) task.getTag()) {
                        mList.get(i).status = MaterialLessonAdapter.DOWNLOADING;
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void downloadProgress(DownloadTask downloadTask, long offset) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).fileId == (int) downloadTask.getTag()) {
                        mList.get(i).status = MaterialLessonAdapter.DOWNLOADING;
                        mList.get(i).progress = offset;
                        // Attaches the task to a row that lacks one, for example a download that
                        // was already running when the list loaded, so a tap can cancel it.
                        if (null == mList.get(i).downloadTask) {
                            mList.get(i).downloadTask = downloadTask;
                        }
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void downloadEnd(DownloadTask task, EndCause cause) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).fileId == (int) task.getTag()) {
                        // Completed clears the task and marks the task finished; error resets
                        // progress and clears the task so the next tap fetches a fresh URL; any
                        // other cause, such as a cancel, keeps the task so it can resume.
                        if (cause == EndCause.COMPLETED) {
                            mList.get(i).status = MaterialLessonAdapter.DOWNLOADED;
                            mList.get(i).downloadTask = null;

                            setTaskFinish();
                        } else if (cause == EndCause.ERROR) {
                            mList.get(i).progress = 0L;
                            mList.get(i).status = MaterialLessonAdapter.DOWNLOAD_ERROR;
                            mList.get(i).downloadTask = null;
                        } else {
                            mList.get(i).progress = 0L;
                            mList.get(i).status = MaterialLessonAdapter.NO_DOWNLOAD;
                        }
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        };
        // The manager dispatches to every registered updater; onDestroy removes this one.
        MaterialDownloadManager.getImpl().addUpdater(mDownloadUpdater);
    }

    private void checkPermission() {
        // RxPermissions emits a single true only when both storage permissions are granted; the
        // subscription is kept so onDestroy can dispose it.
        mDisposable = mRxPermission
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        checkNetwork();
                    } else {
                        ESAlertDialog.newInstance(null, getString(R.string.permission_write_external_storage), getString(R.string.go_set), getString(R.string.cancel))
                                .setMessageGravity(Gravity.LEFT)
                                .setCancelListener(DialogFragment::dismiss)
                                .setConfirmListener(dialog -> {
                                    dialog.dismiss();
                                    AppSettingUtils.launchPermissionSetting();
                                }).show(getSupportFragmentManager(), "dialog");
                    }
                });
    }

    private void checkNetwork() {
        // Wi-Fi downloads at once, a mobile connection asks for confirmation first, and no
        // connection only shows a toast.
        if (AppUtil.isWiFiConnect(this)) {
            startDownload();
        } else if (AppUtil.isNetConnect(this)) {
            ESAlertDialog.newInstance(null, getString(R.string.play_with_4g_info), getString(R.string.goon), getString(R.string.cancel))
                    .setConfirmListener(dialog -> {
                        dialog.dismiss();
                        startDownload();
                    }).setCancelListener(DialogFragment::dismiss)
                    .show(getSupportFragmentManager(), "ESAlertDialog");
        } else {
            ToastUtils.show(this, "当前无网络连接!");
        }
    }

    private void startDownload() {
        // A row still holding a task, such as one cancelled earlier, restarts that task; otherwise
        // a download URL is requested and the download begins in setMaterialUrl.
        if (currentFile.downloadTask != null) {
            MaterialDownloadManager.getImpl().startDownload(currentFile.downloadTask);
        } else {
            mPresenter.getMaterialUrl(mCourseId, mCourseTask.id, currentFile.materialId);
        }
    }

    private void setTaskFinish() {
        // Runs once per task: when it is already finished nothing is sent, and without a helper
        // nothing happens.
        if (mTaskFinishHelper != null && mCourseTask != null) {
            if (!mCourseTask.isFinished()) {
                mTaskFinishHelper.stickyFinish();
                mFloatViewManager.changeTaskStatus(true);
            }
        }
    }

    @Override
    public void setMaterialList(List<MaterialLessonBean> list) {
        mLoadDialog.dismiss();

        // The bean statuses are computed before the adapter gets the list, so the first bind
        // already shows the right state.
        mList = list;
        initDownloadStatus();
        mAdapter.setData(mList);
    }

    @Override
    public void setMaterialUrl(String url) {
        // Rejects names that carry a directory part or are empty, so the file cannot land outside
        // its folder; for example "docs/a.pdf" fails because its last path part is "a.pdf".
        if (!isPlainFileName(currentFile.fileName)) {
            currentFile.progress = 0L;
            currentFile.status = MaterialLessonAdapter.DOWNLOAD_ERROR;
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Removes any partial or stale copy so the new download writes a fresh file.
        FileUtils.deleteFile(getFilePath(currentFile.fileId) + "/" + currentFile.fileName);
        DownloadTask downloadTask = MaterialDownloadManager.getImpl()
                .startDownload(
                        url,
                        getFilePath(currentFile.fileId),
                        currentFile.fileName);
        // The tag is what the updater callbacks match against each row's fileId.
        downloadTask.setTag(currentFile.fileId);
        currentFile.downloadTask = downloadTask;
        checkPendingStatus(currentFile);
    }

    private void initDownloadStatus() {
        for (MaterialLessonBean item : mList) {
            if (!"link".equals(item.type)) {
                if (!isPlainFileName(item.fileName)) {
                    item.status = MaterialLessonAdapter.NO_DOWNLOAD;
                    continue;
                }
                File file = new File(getFilePath(item.fileId), item.fileName);
                // A file counts as downloaded only when its length on disk equals the expected
                // size: 2048 bytes on disk against a fileSize of 2048 is DOWNLOADED, 1024 against
                // 2048 is NO_DOWNLOAD. Every downloaded file found also tries to mark the task
                // finished.
                if (FileUtils.getFileLength(file) == item.fileSize) {
                    item.status = MaterialLessonAdapter.DOWNLOADED;
                    setTaskFinish();
                } else {
                    item.status = MaterialLessonAdapter.NO_DOWNLOAD;
                }
            }
        }
    }

    private boolean isPlainFileName(String fileName) {
        return fileName != null && !fileName.isEmpty()
                && !".".equals(fileName) && !"..".equals(fileName)
                && fileName.equals(new File(fileName).getName());
    }

    private void checkPendingStatus(MaterialLessonBean item) {
        // A task queued behind others is shown as waiting until the updater's start callback
        // switches it to downloading.
        if (StatusUtil.getStatus(item.downloadTask) == StatusUtil.Status.PENDING) {
            item.status = MaterialLessonAdapter.DOWNLOAD_WAITING;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds workspace/material/domain/userId/taskId/fileId, giving each file its own folder per
     * site, user and task; with no workspace it returns an empty string.
     */
    private String getFilePath(int fileId) {
        File workSpace = WeldemexApp.getWorkSpace();
        if (workSpace == null) {
            return "";
        }
        return workSpace.getAbsolutePath() + "/material/" + WeldemexApp.app.domain + "/" + WeldemexApp.app.loginUser.id + "/" + mCourseTask.id + "/" + fileId;
    }

    /**
     * Removing the updater stops callbacks reaching this screen's rows; running downloads go on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDisposable != null) {
            // Disposing stops a pending permission result from showing a dialog on a destroyed
            // screen.
            mDisposable.dispose();
        }
        if (mDownloadUpdater != null) {
            MaterialDownloadManager.getImpl().removeUpdater(mDownloadUpdater);
        }
    }
}
