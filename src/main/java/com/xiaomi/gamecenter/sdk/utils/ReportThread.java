/*
 * Runs on its own thread to build and send one login-type report. It fills the report from the
 * platform's app info, the cached service token, the channel read from the reporter's context, the
 * md5 IMEI held by AppUtils, and the count and index handed in by the constructor. Optional fields
 * are set only when their source has a value. Any exception while building or sending is caught
 * and printed, so a failed report only ends the thread.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.EXT;
import com.wali.gamecenter.report.model.XmsdkReport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.ProDefine;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;

class ReportThread extends Thread {

    /**
     * Supplies the context used for the report, the channel lookup and the package name.
     */
    final ReporterUtils reporter;
    final int num;
    final String index;

    ReportThread(ReporterUtils reporter, int num, String index) {
        this.reporter = reporter;
        this.num = num;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            final MiAppInfo miAppInfo = MiCommplatform.getInstance().getMiAppInfo();
            XmsdkReport loginReport = new XmsdkReport(reporter.context);
            loginReport.setClient("misdkoauthjar");
            ServiceToken serviceToken = ServiceToken.loadCached();
            // The uid field carries the cached token's user id, and is left unset when nothing is
            // cached.
            if (serviceToken != null) {
                loginReport.setUid(serviceToken.getUserId());
            }
            loginReport.ver = ProDefine.sdkVersion;
            if (miAppInfo != null) {
                loginReport.setAppid(miAppInfo.getAppId());
            }
            String cid = AppUtils.getChannel(reporter.context);
            // The same channel value fills both the CID and the CP channel fields.
            loginReport.setCID(cid);
            loginReport.setCpChannel(cid);
            loginReport.setType(ReportType.LOGIN);
            String md5imei = AppUtils.md5Imei;
            if (!TextUtils.isEmpty(md5imei)) {
                loginReport.setMd5imei(md5imei);
            }
            // A num of -1 means no count, and the num field is then left unset.
            if(num!=-1){
                loginReport.setNum("" + num);
            }
            loginReport.index = index;
            loginReport.jarver = "470400";
            EXT ext = loginReport.getExt();
            if (ext != null) {
                String sext = ReporterUtils.getSext(null);
                if (!TextUtils.isEmpty(sext)) {
                    ext.sext = sext;
                }
                // The package name is recorded only when app info was also found.
                if (miAppInfo != null && !TextUtils.isEmpty(reporter.context.getPackageName())) {
                    ext.packageName = reporter.context.getPackageName();//记录CP的包名
                }
                //source
                ext.from = "misdkoauthjar";
            }
            loginReport.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
