/*
 * Shows one rich-text part of an activity detail in a single TextView. newInstance packs the
 * detail object under "data" and a selector under "id", and initData reads both back. Selector 1
 * renders the detail's content, 2 its agenda and 3 its address URL, each through RichText with the
 * same loading drawable as placeholder and error image. Any other selector, a null detail or a
 * null chosen field leaves the text empty. onDestroy clears the RichText work bound to this
 * fragment.
 */
package sellano.goldeye.ui.community.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import sellano.goldeye.R;
import sellano.goldeye.data.community.DataComActivityDetail;
import sellano.goldeye.ui.base.BaseFragment;

import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.io.Serializable;

public class FragmentActivityContent extends BaseFragment {

  @BindView(R.id.content_text)
  TextView contentText;
  @BindView(R.id.parent_view)
  LinearLayout view;

  /**
   * serializable must be a DataComActivityDetail, since initData casts it back; from chooses the
   * part shown.
   */
  public static FragmentActivityContent newInstance(Serializable serializable,int from) {
    FragmentActivityContent content = new FragmentActivityContent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", serializable);
    bundle.putInt("id",from);

    content.setArguments(bundle);
    return content;
  }

  private DataComActivityDetail detail;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_activity_content;
  }

  @Override
  protected void initViews(View view) {

  }

  @Override
  protected void initData() {
    // Any other Serializable type stored under "data" would throw ClassCastException at this cast.
    detail = (DataComActivityDetail) getArguments().getSerializable("data");
    int  id = getArguments().getInt("id");
    if (detail != null) {
      // The cache directory is set before any branch renders.
      RichText.initCacheDir(getContext());

      // Example: from = 2 renders getAgenda(), while from = 4 matches no branch and nothing is
      // drawn.
      if (id == 1){

        if (detail.getContent() == null) return;

        // Placeholder and error image are both ic_img_loading, so an image that fails to load
        // keeps showing the loading icon.
        RichText.from(detail.getContent())
            .bind(this)
            .autoFix(false)
            .placeHolder(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .errorImage(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .into(contentText);
      }else if (id == 2){

        // Same pipeline as the content branch, applied to the agenda text.
        if (detail.getAgenda() == null) return;

        RichText.from(detail.getAgenda())
            .bind(this)
            .autoFix(false)
            .placeHolder(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .errorImage(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .into(contentText);
      }else if (id == 3){

        // The address URL goes through the same RichText pipeline as the other two parts.
        if (detail.getAddr_url() == null) return;

        RichText.from(detail.getAddr_url())
            .bind(this)
            .autoFix(false)
            .placeHolder(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .errorImage(new DrawableGetter() {
              @Override
              public Drawable getDrawable(ImageHolder bitmapSource, RichTextConfig richTextConfig, TextView textView) {
                return getResources().getDrawable(R.drawable.ic_img_loading);
              }
            })
            .into(contentText);
      }



    }
  }

  /**
   * Clearing on destroy drops RichText work tied to this fragment once its view is gone.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Called with this fragment, the same object each branch passes to .bind(this).
    RichText.clear(this);
  }
}
