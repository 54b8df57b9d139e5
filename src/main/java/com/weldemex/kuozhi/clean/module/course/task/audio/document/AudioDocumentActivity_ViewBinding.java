/*
 * Wires an AudioDocumentActivity to its layout: the constructor looks up seventeen views under a
 * root view and stores them in the activity's fields. Six of them (the switch, mode, back,
 * forward, play and speed controls) get a debouncing click listener that forwards to the
 * activity's single onClick. unbind reverses this by nulling every field and detaching those
 * listeners, and it may run only once per binding, since a second call throws. Both constructors
 * run on the UI thread and need the layout holding these ids to be in place already.
 */
package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

public class AudioDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AudioDocumentActivity target;

  /**
   * Kept apart from the activity's ivAudioSwitch so that unbind can still detach the listener
   * after it has nulled the activity fields; the five view fields below follow the same rule.
   */
  private View switchView;

  private View modeView;

  private View backView;

  private View forwardView;

  private View playView;

  private View speedView;

  @UiThread
  public AudioDocumentActivity_ViewBinding(AudioDocumentActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content view is
    // found; setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDocumentActivity_ViewBinding(final AudioDocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted description names the field in that error message.
    target.tvAudioDocument = Utils.findRequiredViewAsType(source, R.id.tv_audio_document, "field 'tvAudioDocument'", TextView.class);
    target.svAudioDocument = Utils.findRequiredViewAsType(source, R.id.sv_audio_document, "field 'svAudioDocument'", ScrollView.class);
    target.rlNoAudioDoc = Utils.findRequiredViewAsType(source, R.id.rl_no_audio_doc, "field 'rlNoAudioDoc'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split, so the untyped view can be stored for
    // unbind and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_audio_switch, "field 'ivAudioSwitch' and method 'onClick'");
    target.ivAudioSwitch = Utils.castView(view, R.id.iv_audio_switch, "field 'ivAudioSwitch'", ImageView.class);
    switchView = view;
    // Every clickable view routes to the same target.onClick, which gets the tapped view as its
    // argument to tell the controls apart; the debouncing wrapper keeps a quick burst of taps from
    // reaching it repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbControllerProgress = Utils.findRequiredViewAsType(source, R.id.sb_controller_progress, "field 'sbControllerProgress'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'ivPlayMode' and method 'onClick'");
    target.ivPlayMode = Utils.castView(view, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_back, "field 'ivPlayBack' and method 'onClick'");
    target.ivPlayBack = Utils.castView(view, R.id.iv_play_back, "field 'ivPlayBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_forward, "field 'ivPlayForward' and method 'onClick'");
    target.ivPlayForward = Utils.castView(view, R.id.iv_play_forward, "field 'ivPlayForward'", ImageView.class);
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onClick'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAudioControllerPanel = Utils.findRequiredViewAsType(source, R.id.rl_audio_controller_panel, "field 'rlAudioControllerPanel'", RelativeLayout.class);
    target.rlAudioPanel = Utils.findRequiredViewAsType(source, R.id.rl_audio_panel, "field 'rlAudioPanel'", RelativeLayout.class);
    // ivBack is bound as a TextView, so the view with id iv_back must be a TextView or a subclass
    // of it, or binding throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFinishTask = Utils.findRequiredViewAsType(source, R.id.tv_finish_task, "field 'tvFinishTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDocumentActivity target = this.target;
    // target is read and then cleared before anything else, so a second unbind fails at once
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioDocument = null;
    target.svAudioDocument = null;
    target.rlNoAudioDoc = null;
    target.ivAudioSwitch = null;
    target.sbControllerProgress = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivPlayMode = null;
    target.ivPlayBack = null;
    target.ivPlayForward = null;
    target.ivPlay = null;
    target.tvSpeed = null;
    target.rlAudioControllerPanel = null;
    target.rlAudioPanel = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvFinishTask = null;

    // Removing each listener drops the anonymous listener object, which captures the activity,
    // from the view.
    switchView.setOnClickListener(null);
    switchView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    backView.setOnClickListener(null);
    backView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    playView.setOnClickListener(null);
    playView = null;
    speedView.setOnClickListener(null);
    speedView = null;
  }
}
