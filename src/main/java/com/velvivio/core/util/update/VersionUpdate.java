package com.velvivio.core.util.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velvivio.core.data.LogManager;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.model.VersionInfo;
import com.velvivio.core.util.ToastUtil;

/** Offers a new version and downloads and installs its apk; a forced update cannot be declined. */
public class VersionUpdate {

	private final Context context;
	private final VersionInfo info;
	private final String baseUrl;

	public VersionUpdate(Context context, VersionInfo info, String baseUrl) {
		this.context = context;
		this.info = info;
		this.baseUrl = baseUrl;
	}

	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + (info.getVersionName() == null ? "" : info.getVersionName()))
				.setMessage(info.getVersionNote() == null ? "" : info.getVersionNote())
				.setCancelable(!info.isForced())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				});
		if (!info.isForced())
			builder.setNegativeButton("以后再说", null);
		builder.show();
	}

	private void download() {
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);
		progress.show();
		final File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
		SwitchThreadManager.getInstance().runInBackground(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + info.getApkFileUrl()).openConnection();
					InputStream in = null;
					OutputStream out = null;
					try {
						int total = conn.getContentLength();
						in = conn.getInputStream();
						out = new FileOutputStream(apk);
						byte[] buf = new byte[8192];
						int n, done = 0;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							if (total > 0)
								progress.setProgress((int) ((long) done * 100 / total));
						}
						out.close();
						in.close();
						ok = true;
					} finally {
						try { if (out != null) out.close(); } catch (Exception ignored) {}
						try { if (in != null) in.close(); } catch (Exception ignored) {}
						conn.disconnect();
					}
				} catch (Exception e) {
					LogManager.e(VersionUpdate.this, "download failed: " + e);
				}
				final boolean success = ok;
				SwitchThreadManager.getInstance().runOnUiThread(new Runnable() {
					public void run() {
						progress.dismiss();
						if (success) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							ToastUtil.toast("下载失败");
						}
					}
				});
			}
		});
	}
}
