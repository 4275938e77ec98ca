/*
 * Supplies VideoEditorViewModel objects, which need no dependencies. Each get builds a new view
 * model, while create always hands out one shared factory.
 */
package uk.co.syvito.camviewer.viewmodel;

import dagger.internal.Factory;

public final class VideoEditorViewModel_Factory implements Factory<VideoEditorViewModel> {
  @Override
  public VideoEditorViewModel get() {
    return provideInstance();
  }

  public static VideoEditorViewModel provideInstance() {
    return new VideoEditorViewModel();
  }

  public static VideoEditorViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Holder idiom: INSTANCE is built once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final VideoEditorViewModel_Factory INSTANCE = new VideoEditorViewModel_Factory();
  }
}
