/*
 * Checks a server for a newer build of the app and, when one exists, downloads its APK and
 * launches the installer. checkUpdate sends a GET with a Bearer token; a JSON reply is handed to
 * updateCheckHandler, which parses the version fields, compares versionCode with the installed
 * package and either reports through the OnTextListener or shows the update dialog. Accepting it
 * calls startDownload, which shows a progress dialog and starts a worker thread that streams
 * versionPath to a file on external storage. The worker shares progress, cancelled and downloadDir
 * with the UI side and reports through downloadHandler, whose install message runs installApk.
 */
package com.obsarex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.listener.OnTextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动更新
 *
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * Message codes sent from the download thread to downloadHandler: progress, finished, failed.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL = 2;
    private static final int MSG_FAILED = 3;
    /**
     * Set by the download thread and read by resolveApkFile, so the path check and install work
     * only once a download has begun.
     */
    private String downloadDir;
    /**
     * Percentage written by the download thread and read by downloadHandler when a progress
     * message is handled, so the dialog shows the latest value rather than the one at send time.
     */
    private int progress;
    /**
     * Set by the dialog's cancel button on the UI thread and polled by the download loop; volatile
     * so the worker sees the change.
     */
    private volatile boolean cancelled = false;

    private Context context;
    private String versionCode;
    private String versionName;
    private String versionDesc;
    private String versionPath;
    private String checkUpdateUrl;
    private String token;


    private OnTextListener callback;

    public void setCallback(OnTextListener callback) {
        this.callback = callback;
    }

    // 检查更新返回的消息值
    private Handler updateCheckHandler = new Handler() {
        // Runs on the Looper of the thread that built this object; any parse failure, including a
        // missing key, is reported as no data, and a newer version first sends a null primary
        // text, then shows the dialog.
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject res_info = new JSONObject(msg.obj.toString());
                parseVersionInfo(res_info);
                if (isNewerVersion()) {
                    if (callback != null)
                        callback.onPrimaryText(null);
                    showUpdateDialog();
                } else {
                    if (callback != null)
                        callback.onPrimaryText(YFHRApplication.getAppContext().getString(R.string.text_message_info_no_update));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onSecondaryText(YFHRApplication.getAppContext().getString(R.string.text_message_info_no_data));
            }
        }
    };

    // 下载更新文件的消息返回值
    private ProgressDialog progressDialog;
    /**
     * Bound like updateCheckHandler to the constructing thread's Looper, so dialog updates from
     * the worker run there; it uses whichever progressDialog startDownload created last.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressDialog.setProgress(progress);
                    break;
                case MSG_INSTALL:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case MSG_FAILED:
                    progressDialog.dismiss();
                    Toast.makeText(context, R.string.text_setting_dialog_download_fail, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * @param c 上下文
     */
    public UpdateManager(Context c) {
        // With a null context the constructor returns at once, leaving the URL and token unset.
        if (c == null)
            return;
        context = c;
        checkUpdateUrl = ApiConfig.appVersionUrl;
        token = PreferenceUtils.getString(YFHRApplication.getAppContext(), "user_token");
    }

    /**
     * 解析服务端返回的版本新信息
     *
     * @param jres
     * @throws JSONException
     */
    protected void parseVersionInfo(JSONObject jres) throws JSONException {
        // All four fields are read as strings; getString throws JSONException for a missing key,
        // which updateCheckHandler catches.
        versionCode = jres.getString("versionCode");
        versionName = jres.getString("versionName");
        versionDesc = jres.getString("versionDesc");
        versionPath = jres.getString("versionPath");
    }

    /**
     * 检测版本
     */
    public void checkUpdate() {

        HttpClientHelper.get(checkUpdateUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A timeout gets its own message; every other failure, status 500 or not, gets the
                // server-error text.
                Logger.t(TAG).d((Object) ("statusCode：" + statusCode + "\nresponseString：" + responseString));
                if (throwable instanceof SocketTimeoutException) {
                    if (callback != null)
                        callback.onSecondaryText(YFHRApplication.getAppContext().getString(R.string.text_network_info_timeOut));
                } else if (statusCode != 500) {
                    if (callback != null)
                        callback.onSecondaryText(YFHRApplication.getAppContext().getString(R.string.text_network_info_server_error));
                } else {
                    if (callback != null)
                        callback.onSecondaryText(YFHRApplication.getAppContext().getString(R.string.text_network_info_server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("statusCode：" + statusCode + "\nresponseString：" + responseString));
                // Non-JSON or empty replies are reported as no data; valid ones are posted to
                // updateCheckHandler rather than parsed here.
                if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                    if (callback != null)
                        callback.onSecondaryText(YFHRApplication.getAppContext().getString(R.string.text_message_info_no_data));
                    return;
                }
                Message msg = Message.obtain();
                msg.obj = responseString;
                updateCheckHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 是否有新可用版本
     *
     * @return
     */
    protected boolean isNewerVersion() {
        try {
            // Compares integer build numbers: server "12" against installed 11 gives true, while
            // an equal or non-numeric value gives false.
            int newVer = Integer.parseInt(versionCode);
            // Any exception here, such as the package not being found, also yields false.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.obsarex.client", 0);
            int curVer = pinfo.versionCode;
            return newVer > curVer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The positive button starts the download; the negative one only dismisses, so the update is
     * offered again only by another check.
     */
    protected void showUpdateDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.CustomAlertDialogTheme);
        builder.setTitle("更新提示");
        builder.setMessage(versionDesc);
        builder.setPositiveButton("立即更新", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startDownload();
            }
        });
        builder.setNegativeButton("以后再说", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void startDownload() {
        // A fresh dialog each call; its maximum of 100 matches the percentage the worker computes.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("下载中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(true);
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
                cancelled = true;
            }
        });
        progressDialog.show();
        // Reset before the thread starts so an earlier cancel does not stop this download.
        cancelled = false;
        downloadApk();
    }

    private void downloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing is downloaded unless external storage is mounted; mkdir creates only
                    // the last folder of the path.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                        downloadDir = sdcardPath + "ExampleAppDownload";
                        File file = new File(downloadDir);
                        if (!file.exists())
                            file.mkdir();

                        // Resolved before connecting, so a versionName that leaves the folder
                        // throws into the outer catch and reports failure with no network traffic.
                        File apkFile = resolveApkFile();
                        URL url = new URL(versionPath);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            conn.connect();
                            is = conn.getInputStream();
                            // 获取文件大小
                            int length = conn.getContentLength();
                            fos = new FileOutputStream(apkFile);

                            byte buf[] = new byte[1024];
                            int bytesRead = -1;
                            int count = 0;
                            // Each pass reads up to 1024 bytes; e.g. count 51200 of a 102400-byte
                            // length gives progress 50. A cancel ends the loop with no install or
                            // failure message, leaving the partial file.
                            while (!cancelled) {
                                bytesRead = is.read(buf);
                                count += bytesRead;
                                // 计算下载进度
                                progress = (int) ((((float) count) / length) * 100);
                                // 更新进度
                                downloadHandler.sendEmptyMessage(MSG_PROGRESS);
                                // Checked before the write so the -1 end-of-stream result never
                                // reaches fos.write; it sends the install message instead.
                                if (bytesRead < 0) {
                                    // 下载结束
                                    downloadHandler.sendEmptyMessage(MSG_INSTALL);
                                    break;
                                }
                                fos.write(buf, 0, bytesRead);
                            }
                        } finally {
                            // The nested finally closes the input stream and connection even if
                            // closing the file throws.
                            try {
                                if (fos != null)
                                    fos.close();
                            } finally {
                                if (is != null)
                                    is.close();
                                conn.disconnect();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception on the worker, from connecting, reading or the path check,
                    // dismisses the dialog through MSG_FAILED.
                    e.printStackTrace();
                    downloadHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }).start();

    }

    /**
     * Builds downloadDir/versionName.apk and requires its canonical path to lie inside the
     * canonical folder; e.g. versionName "../x" resolves outside it and throws IOException.
     */
    private File resolveApkFile() throws IOException {
        File dir = new File(downloadDir);
        File apkFile = new File(dir, versionName + ".apk");
        if (!apkFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid version name: " + versionName);
        }
        return apkFile;
    }

    protected void installApk() {
        File apkfile;
        try {
            apkfile = resolveApkFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Returns silently when the path check fails or the file is absent.
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because context may not be an Activity; the APK is passed as a file URI
        // with the package-archive MIME type.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        if (JsonUtils.isIntentAvailable(intent)) {
            context.startActivity(intent);
            // The app's own process is killed right after the installer starts, and only if
            // JsonUtils.isIntentAvailable accepted the intent.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
