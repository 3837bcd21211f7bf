package com.telmeno.core.privacyAgreement;

/**
 * 隐私协议弹窗的结果
 */
public interface PrivacyAgreementCallback {
    /**
     * 隐私协议同意了（已同意过时立即回调）
     */
    void onAgreed();

    /**
     * 弹窗的结果：0 = 弹出，1 = 同意，2 = 不同意
     */
    void onResult(int code);
}
