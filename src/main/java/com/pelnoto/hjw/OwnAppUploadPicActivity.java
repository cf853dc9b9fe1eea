/*
 * Lets the user attach pictures for an OwnAppTask received as the extra "currentTask" and sends
 * them to the server in two steps. Tapping any grid cell opens the system picker. Each image
 * picked is scaled down and written as a JPEG under external storage, the file goes into files,
 * and its URI string goes into datalist for the GridAdapter. The upload button asks for the user's
 * phone number or email. uploadPic then posts every file as multipart fields, joins the server
 * paths that come back, and posts them with the task id and the typed text to a save endpoint.
 * When that second request succeeds, the screen finishes and passes the detail activity's class
 * string to removeActivity.
 */
package com.pelnoto.hjw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelnoto.hjw.adapter.GridAdapter;
import com.pelnoto.hjw.entity.OwnAppTask;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.StringUtils;
import com.pelnoto.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 上传图片
public class OwnAppUploadPicActivity extends CommonActivity {
	@ViewInject(R.id.main_gd)
	private GridView main_gd;
	@ViewInject(R.id.des_tv)
	TextView des_tv;
	@ViewInject(R.id.name_tv)
	TextView name_tv;
	@ViewInject(R.id.icon_iv)
	ImageView icon_iv;
	/**
	 * Holds the URI strings shown in the grid; an entry is added together with files only after
	 * compression succeeds, so both lists keep the same length and order.
	 */
	private LinkedList<String> datalist = new LinkedList<String>();
	GridAdapter adapter;
	AlertDialog dialog;
	boolean flag = false;
	/**
	 * Holds the compressed JPEG files; uploadPic sends this list, not datalist.
	 */
	List<File> files = new ArrayList<File>();
	/**
	 * Created in onCreate by createProgressBar; upload progress shows it, and failure or a
	 * response hides it.
	 */
	ProgressBar mProgressBar;
	/**
	 * Must be in the starting intent, since onCreate reads its logo, name and description at once.
	 */
	OwnAppTask currentTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_own_app_uploadpic);
		context0 = this;
		ViewUtils.inject(this);
		init();
		// createProgressBar attaches to android.R.id.content, which holds the layout once
		// setContentView has run.
		mProgressBar = createProgressBar(this, null);

		currentTask = (OwnAppTask) getIntent().getSerializableExtra(
				"currentTask");

		BitmapUtils b = new BitmapUtils(context0);
		b.display(icon_iv, "http://www.app-server.example/goldhome/"
				+ currentTask.getAppLogo());
		name_tv.setText(currentTask.getAppname());
		// The description is rendered as HTML, so markup sent by the server shows as formatting.
		des_tv.setText(Html.fromHtml("上传说明：" + currentTask.getDescription()));
		initListView();
		putInitData(); // 加载初始数据
	}

	private void putInitData() {
	
	}

	void initListView() { // 初始化list item
		adapter = new GridAdapter(context0, datalist);
		main_gd.setAdapter(adapter);
	}

	private void init() {
		SysApp.addActivity(this); // 往会员回收栈中添加该Activity
		title = "应用详情";
		super.initTitleBar();
		// Every cell, whatever its position, starts a new pick; the result arrives in
		// onActivityResult with request code 1.
		main_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1); // 异步
			}
		});
	}

	@OnClick({ R.id.open_tv })
	public void openApp(View v) {
	
	}

	@OnClick(R.id.upload_btn)
	public void uploadpic(View v) throws FileNotFoundException {
		// Checks datalist, the images shown; with an empty grid the dialog never opens.
		if (datalist.size() < 1) {
			ToastUtils.show(context0, "请至少选择一张图片。");
		} else {
			final EditText editText = new EditText(context0);
			AlertDialog.Builder inputDialog = new AlertDialog.Builder(context0);
			inputDialog.setTitle("请填写您在该应用中的手机号或者邮箱：");
			inputDialog.setIcon(android.R.drawable.ic_dialog_info);
			inputDialog.setView(editText);
			inputDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Blank input makes the button do nothing further; the typed text
							// becomes the symbol parameter later.
							if (!StringUtils.isEmpty(editText.getText()
									.toString())) {
								dialog.dismiss();
								try {
									uploadPic(editText.getText().toString());
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					});
			inputDialog.setNegativeButton("取消", null);
			dialog = inputDialog.create();
			dialog.show();
		}
	}

	private void uploadPic(final String nickname) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		if (datalist.size() < 1) {
			ToastUtils.show(context0, "请至少选择一张图片。");
		} else {
			// Field names are indexed, so three files give file0, file1 and file2.
			for (int i = 0; i < files.size(); i++) {
				System.out.println(files.get(i));
				params.addBodyParameter("file" + i, files.get(i));
			}
			String url = "http://www.app-server.example/goldhome/servlet/manyPictureUploadServlet";

			SysApp.httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						// Shows the bar on every progress callback; only onFailure and onSuccess
						// hide it.
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
							mProgressBar.setVisibility(View.VISIBLE);
						};

						@Override
						public void onFailure(HttpException error, String msg) {
							error.printStackTrace();
							LogUtils.e(msg);
							ToastUtils.show(context0, "链接服务器失败，请重试。");// 不输出详细错误
							mProgressBar.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							mProgressBar.setVisibility(View.GONE);
							LogUtils.d("网络请求结果：" + responseInfo.result);
							try {
								JSONObject result = new JSONObject(
										responseInfo.result);
								// Expects {"success": boolean, "obj": [paths]}; getBoolean and
								// getJSONArray throw on missing keys, and the catch below turns
								// that into the failure toast.
								if (result.getBoolean("success")) { // 上传成功，进行下一步图片上传提交
									JSONArray ja = result.getJSONArray("obj");
									if (ja != null && ja.length() >= 1) { // 有服务器上的图片地址
										// Paths are joined with a trailing comma: "a.jpg" and
										// "b.jpg" give "a.jpg,b.jpg,".
										String imagePaths ="";
										for (int i = 0; i < ja.length(); i++) {
											imagePaths += ja.get(i)+",";
										}
										// The typed phone number or email is URL-encoded as UTF-8,
										// so characters such as @ become %40 in the query.
										String url = "http://www.app-server.example/goldhome/otherImageController.do?save"
												+ "&imagePath="
												+ imagePaths
												+ "&taskid="
												+ currentTask.getId()
												+ "&symbol=" + URLEncoder.encode(nickname, "UTF-8");
										SysApp.http(HttpRequest.HttpMethod.POST, url, null,
												new MyCallBack() {
											@Override
													public void doWork(
															JSONObject result)
															throws JSONException {
												         // Runs in the callback of the second request, after
												         // the save call, not after the file upload.
												         ToastUtils.show(context0, "上传成功");
												         finish();
												         removeActivity(OwnAppDetail2Activity.class.toString());
											}
										});
									} else { // 上传失败
										ToastUtils.show(context0, "上传失败，请重试");
									}
								} else { // 上传失败
									ToastUtils.show(context0, "上传失败，请重试。");

								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils.show(context0, "上传失败，请重试。");
							}
						}
					});
		}
	}

	// 选择图片返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled and the request code is not checked; a cancelled pick changes
		// nothing.
		if (resultCode == RESULT_OK) { // 获得图片的uri

			Uri uri = data.getData();

			try {
				// If compression fails, FileNotFoundException is thrown before either list
				// changes, so the pick is dropped with only a stack trace.
				File f = compressImageFromFile(uri.toString());

				files.add(f);
				datalist.add(uri.toString());
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();// 提示数据发生变化
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	private File compressImageFromFile(String uri)
			throws FileNotFoundException {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first pass decodes only the bounds, which gives width and height without loading
		// pixels; the used-up stream is closed and reopened for the real decode.
		newOpts.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
		BitmapFactory.decodeStream(in, null, newOpts);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float maxHeight = 800f;
		float maxWidth = 480f;
		int sampleSize = 1;
		// The sample factor compares the longer side with 480x800. A 1920x1080 landscape image
		// gives 1920/480 = 4, and a 1080x1920 portrait gives 1920/800 = 2.4, truncated to 2;
		// images inside those limits keep 1.
		if (w >= h && w > maxWidth) {
			sampleSize = (int) (newOpts.outWidth / maxWidth);
		} else if (w < h && h > maxHeight) {
			sampleSize = (int) (newOpts.outHeight / maxHeight);
		}
		if (sampleSize <= 0)
			sampleSize = 1;
		newOpts.inSampleSize = sampleSize;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		in = getContentResolver().openInputStream(Uri.parse(uri));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, newOpts);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// decodeStream returns null for data it cannot decode; that becomes FileNotFoundException,
		// so callers handle one checked exception.
		if (bitmap == null) {
			throw new FileNotFoundException("not an image: " + uri);
		}
		// The name comes from the URI's last segment, slash included. For example, ".../media/42"
		// gives "/42.jpg" directly under the external storage root, so two picks with the same
		// last segment write the same file.
		String fileName = uri.substring(uri.lastIndexOf("/")) + ".jpg";
		File file = new File(Environment.getExternalStorageDirectory() + fileName);
		// If createNewFile fails, only its message is toasted, and the write below then decides
		// the outcome.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				ToastUtils.show(context0, e.getMessage());
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// Writes JPEG at quality 80; a false return or any exception deletes the partial file
			// and is rethrown as FileNotFoundException.
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
			fOut.close();
			if (!written) {
				throw new IOException("not written: " + file);
			}
		} catch (Exception e) {

			e.printStackTrace();
			file.delete();
			throw new FileNotFoundException(e.getMessage());
		}

		System.out.println(file.length());
		return file;
	}

	/**
	 * Builds a hidden, centered indeterminate ProgressBar over the activity's content frame; a
	 * null drawable falls back to wy_progressbar_circle_big.
	 */
	private ProgressBar createProgressBar(Activity activity,
			Drawable customIndeterminateDrawable) {

		// The content root is cast to FrameLayout, so the bar sits on top of the layout instead of
		// taking a place in it.
		FrameLayout rootContainer = (FrameLayout) activity

				.findViewById(android.R.id.content);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(

		FrameLayout.LayoutParams.WRAP_CONTENT,



		FrameLayout.LayoutParams.WRAP_CONTENT);

		lp.gravity = Gravity.CENTER;

		ProgressBar progressBar = new ProgressBar(activity);

		progressBar.setVisibility(View.GONE);

		progressBar.setLayoutParams(lp);
		if (customIndeterminateDrawable != null) {
			progressBar.setIndeterminateDrawable(customIndeterminateDrawable);
		} else {
			progressBar.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.wy_progressbar_circle_big));
		}
		rootContainer.addView(progressBar);
		return progressBar;
	}
}
