/*
 * FrameLayout base whose presenter lives only while the view is attached to a window. Attaching
 * asks the subclass to build the presenter and then calls its onCreate. Detaching calls its
 * onDestroy after the superclass has finished its own detach work.
 */
package one.equinox.android.mvp.mvpviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MVPFrameLayout extends FrameLayout implements MVPView {
  public MVPFrameLayout(@NonNull Context context) {
    super(context);
  }

  public MVPFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MVPFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
  public MVPFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs on every attach, so a view that is detached and reattached gets a fresh
    // initializePresenter call before onCreate runs again.
    initializePresenter();
    getPresenter().onCreate();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getPresenter().onDestroy();
  }

  protected abstract void initializePresenter();
}
