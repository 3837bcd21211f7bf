package com.syvetor.vipgift.wxapi;

/**
 * 微信支付结果页，微信按 <applicationId>.wxapi.WXPayEntryActivity 查找
 */
public class WXPayEntryActivity extends com.syvetor.business.pay.wxpay.WXPayEntryActivity {
}
