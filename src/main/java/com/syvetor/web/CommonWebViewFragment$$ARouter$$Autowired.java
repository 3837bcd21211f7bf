/*
 * Fills the fragment's routed fields from its arguments Bundle when ARouter injects it. inject
 * casts the target to CommonWebViewFragment and copies two strings and two booleans out of
 * getArguments(), each under a key produced by StringDecryptor.
 */
package com.syvetor.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecryptor;

public class CommonWebViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewFragment substitute = (CommonWebViewFragment)target;
    // The target's arguments must already be set, because getArguments() is dereferenced directly.
    substitute.mRedirecturl = substitute.getArguments().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    substitute.mTabName = substitute.getArguments().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    // Bundle.getBoolean returns false for an absent key, so both flags default to off.
    substitute.mIsLazyInit = substitute.getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    substitute.gameMode = substitute.getArguments().getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
  }
}
