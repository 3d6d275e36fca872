/*
 * Connects DiscussReleaseActivity's fields to views in the given source. Clicks on the release
 * text, close icon, content-type row and invite row go through debouncing listeners to
 * target.bindClickEvent. The release text is both a field and a click target, so one lookup feeds
 * both, while the other three clickables are held here only for their listeners. unbind nulls the
 * five fields, detaches the four listeners and clears target, so a second call throws.
 */
package sellano.goldeye.ui.community.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sellano.goldeye.R;

public class DiscussReleaseActivity_ViewBinding<T extends DiscussReleaseActivity> implements Unbinder {
  protected T target;

  private View viewRelease;

  private View viewClose;

  private View viewContentType;

  private View viewInviteAnswer;

  public DiscussReleaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'bindClickEvent'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    viewRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    // These four views are only read or updated by the activity, so they get fields but no
    // listener.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tvContentType'", TextView.class);
    target.tv_invite_answer = Utils.findRequiredViewAsType(source, R.id.tv_invite_answer, "field 'tv_invite_answer'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'bindClickEvent'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_type, "method 'bindClickEvent'");
    viewContentType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_answer, "method 'bindClickEvent'");
    viewInviteAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRelease = null;
    target.etTitle = null;
    target.tvContentType = null;
    target.tv_invite_answer = null;
    target.etContent = null;

    // Each stored view loses its listener before the reference is dropped, so no view keeps a path
    // back to the activity.
    viewRelease.setOnClickListener(null);
    viewRelease = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewContentType.setOnClickListener(null);
    viewContentType = null;
    viewInviteAnswer.setOnClickListener(null);
    viewInviteAnswer = null;

    this.target = null;
  }
}
