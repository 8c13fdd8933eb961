/*
 * Declares the injection of the NanApplication, which BaseApplication requests during onCreate.
 */
package com.jalvetor.mutter.base.app;

public interface ApplicationInjector {

  void inject(NanApplication nanApplication);
}
