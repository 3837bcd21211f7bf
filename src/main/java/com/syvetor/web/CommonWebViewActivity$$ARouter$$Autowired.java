/*
 * Copies launch extras from the activity's intent into the matching fields of a
 * CommonWebViewActivity, each looked up under a key produced by StringDecryptor. Boolean and int
 * fields are read with getBooleanExtra or getIntExtra using the field's current value as the
 * default, so a missing extra leaves the field unchanged. String fields first check that the
 * extras bundle exists and otherwise also keep their current value. Only fields the activity
 * exposes to this package can be assigned this way.
 */
package com.syvetor.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecryptor;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up from ARouter afresh on each inject call.
   */
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // getBooleanExtra falls back to the default when there is no bundle at all, so booleans need
    // no null check; with no extras, hideLine stays false.
    substitute.hideLine = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.hideLine);
    // A null bundle keeps the field as it is, and Bundle.getString with a default also returns
    // that default when the key is missing or maps to null.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.title);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.url);
    substitute.pageUrl = substitute.getIntent().getExtras() == null ? substitute.pageUrl : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.pageUrl);
    substitute.withHead = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.withHead);
    substitute.usePost = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.usePost);
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.takeOverBackPressed);
    substitute.callbackWhenResumAndPause = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.callbackWhenResumAndPause);
    substitute.whenLoginReloadPage = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.whenLoginReloadPage);
    substitute.isFullScreen = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.isFullScreen);
    substitute.isHideNavBar = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.isHideNavBar);
    substitute.showTitle = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.showTitle);
    substitute.postData = substitute.getIntent().getExtras() == null ? substitute.postData : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.postData);
    substitute.controlPageBack = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.controlPageBack);
    substitute.reloadWhenLogin = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.reloadWhenLogin);
    substitute.reloadWhenLogout = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.reloadWhenLogout);
    // An absent int extra keeps the prior value, which is 0 on a fresh instance.
    substitute.pushId = substitute.getIntent().getIntExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.pushId);
    substitute.injectJS = substitute.getIntent().getExtras() == null ? substitute.injectJS : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.injectJS);
    substitute.pathId = substitute.getIntent().getExtras() == null ? substitute.pathId : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.pathId);
    substitute.isZeroBuy = substitute.getIntent().getBooleanExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.isZeroBuy);
    substitute.pushArriveId = substitute.getIntent().getExtras() == null ? substitute.pushArriveId : substitute.getIntent().getExtras().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), substitute.pushArriveId);
  }
}
