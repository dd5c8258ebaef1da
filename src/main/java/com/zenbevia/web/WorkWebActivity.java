/*
 * Shows a web page in a WebView and exposes a JavaScript bridge named "gk" through which the page
 * opens native screens, reads and writes cached values, starts uploads, and asks for sharing or
 * phone calls. initData picks the URL, registers a listener that closes the screen on the
 * FINISH_ACTIVITY event, installs the bridge, and then loads the page. Native results go back to
 * the page by loading "javascript:" URLs built from a callback name and the data. These URLs come
 * from onActivityResult, from the RequestInterface callbacks for uploads and detail requests, and
 * from AddImgFiles on a worker thread. The listener registered in initData is unregistered in
 * onDestroy.
 */
package com.zenbevia.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkWebActivity extends BaseWebActivity implements RequestInterface, View.OnClickListener {
	/**
	 * Event name matched by the listener built in initData; notifying it through EventManager
	 * closes this screen.
	 */
	public static final String FINISH_ACTIVITY = "finish_activity";
	/**
	 * Path of the image last passed to AddImgFile; onRequestSucesss reads it for request 23 to
	 * send a Base64 preview to the page together with the uploaded file id.
	 */
	String fileName;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that initData registered.
	 */
	EventManager.OnNotifyListener onNotifyListener;

	@Override
	protected void initData() {
		// Without a "url" extra the default tools page is loaded.
		if (getIntent().getStringExtra("url") != null) {
			url = getIntent().getStringExtra("url");
		} else {
			url = WebUrl.TOOLS_WEB;
		}
		//监听关闭页面事件
		onNotifyListener = (sender, event) -> {
			// Only FINISH_ACTIVITY has an effect; any other event is ignored.
			switch (event) {
				case FINISH_ACTIVITY:
					finish();
					break;
				default:
					break;
			}
		};
		EventManager.getInstance().registerListener(onNotifyListener);

		// Methods called from page script may run off the UI thread, so the ones that touch the
		// WebView or show dialogs post their work with webView.post.
		webView.addJavascriptInterface(new CommonWebInter.MainWorkjs() {
			//页面跳转html
			@Override
			@JavascriptInterface
			public void jumpMainPage() {
				Intent intent = new Intent(mcontext, MainActivity.class);
				// The main screen opens on tab index 2 when WebUrl.isControl is set, otherwise on
				// index 1.
				intent.putExtra("index", WebUrl.isControl ? 2 : 1);
				startActivity(intent);
			}

			//强制重新登陆
			@Override
			@JavascriptInterface
			public void reLogin() {
				EventManager.getInstance().notify("", "other_device_login");
			}

			//显示分享弹窗
			@Override
			@JavascriptInterface
			public void showShareView(final String imageUrl, final String content, final String title) {
				// The first argument is fixed to "工作间", while showShareViewLink passes content,
				// title, imageUrl and desc instead.
				webView.post(() -> showShareDialog("工作间", content, title, imageUrl, false));
			}

			@Override
			@JavascriptInterface
			public void showShareViewLink(final String imageUrl, final String content, String title, String desc) {
				webView.post(() -> showShareDialog(content, title, imageUrl, desc, false));
			}

			//跳转到医院授权列表
			@Override
			@JavascriptInterface
			public void startHospital() {
				startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
			}

			@Override
			@JavascriptInterface
			public void getPhotoCallback(String callback) {
				// The dialog mode is 4 when the loaded url contains "entryId=Kf" and 0 otherwise.
				webView.post(() -> showPhotoDialog(true, url.contains("entryId=Kf") ? 4 : 0));
			}

			//缓存数据
			@Override
			@JavascriptInterface
			public void saveCache(String tools, String key, String data) {
				webView.post(() -> {
					// Stored under tools and key joined as one string, so tools "a" with key "b"
					// gives the key "ab"; nothing is written unless isOwnPage() is true.
					if (isOwnPage()) SharedPreferencesUtil.saveString(mcontext, tools + key, data.toString());
				});
			}

			//获取缓存数据
			@Override
			@JavascriptInterface
			public void getCache(String tools, String key) {
				webView.post(() -> {
					if (!isOwnPage()) return;
					// Reads the same joined key with an empty default and passes the value to a
					// page function named after key, so key "loadDraft" runs
					// javascript:loadDraft('value').
					String helpInfor = "javascript:" + key + "('" + SharedPreferencesUtil.getString(mcontext, tools + key, "") + "')";
					webView.loadUrl(helpInfor);
				});
			}

			//监督书目列表跳转
			@Override
			@JavascriptInterface
			public void goToSupervisorBook(String toolId) {
				Intent intent;
				// An isPdcaVersion value of 1 selects the Xh reminder list; either screen gets
				// toolId as "toolsShort".
				if (tools.getValue_int("isPdcaVersion") == 1) {
					intent = new Intent(mcontext, ProblemRemindXhActivity.class);
				} else {
					intent = new Intent(mcontext, ProblemRemindActivity.class);
				}
				intent.putExtra("toolsShort", toolId);
				startActivity(intent);
			}

			//监督书详情跳转
			@Override
			@JavascriptInterface
			public void goToSupervisorBookDtail(String entryId, String toolsId) {
				webView.post(() -> {
					// In PDCA mode the flow detail is fetched from the server instead, and the
					// result comes back through this activity's RequestInterface callbacks, which
					// also dismiss the progress dialog.
					if (tools.getValue_int("isPdcaVersion") == 1) {
						showprocessdialog();
						ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(entryId), WorkWebActivity.this);
						return;
					}
					Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
					ProblemDataVo problemDataVo = new ProblemDataVo();
					// entryId is parsed with AbStrUtil.getNotNullInt before it is stored as the
					// supervision book id.
					problemDataVo.setId(AbStrUtil.getNotNullInt(entryId));//监督书ID
					intent.putExtra("data", problemDataVo);
					startActivity(intent);
				});
			}

			//这里实现调用客服电话
			@Override
			@JavascriptInterface
			public void onTell(String telephone) {
				webView.post(() -> {
					// Dials only when isOwnPage() is true.
					if (isOwnPage()) onCallPhone(telephone);
				});
			}

			//返回上一页
			@Override
			@JavascriptInterface
			public void showBack() {
				finish();
			}

			//生成手卫生任务
			@Override
			@JavascriptInterface
			public void generateReport(String jsonStr) {
				// There are three outcomes. Without an "indexLibId" key, HandHygieneActivity opens
				// in report mode with toolCode "WHOHH". A positive id opens a task list. A present
				// but zero, negative or non-numeric id, which optInt reads as 0, sets RESULT_OK
				// and finishes. Malformed JSON is only logged.
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (!jsonObject.has("indexLibId")) {
						Intent intent = new Intent();
						intent.setClass(mcontext, HandHygieneActivity.class);
						intent.putExtra("toolsId", jsonObject.optString("toolsId"));
						intent.putExtra("toolCode", "WHOHH");
						intent.putExtra("report", 1);
						startActivity(intent);
						return;
					}
					// For example, {"indexLibId":5} falls to the else branch, giving taskType 1
					// and HandWashTasksActivity, while 2 and 3 pick the other two screens.
					if (jsonObject.optInt("indexLibId") > 0) {
						Intent intent = new Intent();
						if (jsonObject.optInt("indexLibId") == 2) {
							intent.putExtra("taskType", 2);
							intent.setClass(WorkWebActivity.this, HandApplyRoomActivity.class);
						} else if (jsonObject.optInt("indexLibId") == 3) {
							intent.putExtra("taskType", 3);
							intent.setClass(WorkWebActivity.this, HandWashTasksAllHosActivity.class);
						} else {
							intent.putExtra("taskType", 1);
							intent.setClass(WorkWebActivity.this, HandWashTasksActivity.class);
						}
						intent.putExtra("title", jsonObject.optString("indexLibName"));
						startActivity(intent);
						return;
					}
					setResult(Activity.RESULT_OK);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			//手卫生任务跳转
			@Override
			@JavascriptInterface
			public void startWhohh(String jsonObject) {
				try {
					JSONObject jsonObjecj = new JSONObject(jsonObject);
					TaskVo taskVo = new TaskVo();
					taskVo.setDeptId(jsonObjecj.optString("departmentId"));
					taskVo.setDeptName(jsonObjecj.optString("departmentName"));
					taskVo.setWardId(jsonObjecj.optInt("wardId", 0));
					taskVo.setWardName(jsonObjecj.optString("wardName"));
					// The key is read exactly as "taskTYpe"; if it is missing, the type is 0.
					taskVo.setTasktype(jsonObjecj.optInt("taskTYpe", 0));
					taskVo.setTasktypeName(jsonObjecj.optString("title"));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", taskVo);
					intent.putExtras(bundle);
					// For any type other than 1 to 3, no class is set, so starting the intent
					// throws and the catch below only logs it.
					switch (taskVo.getTasktype()) {
						case 1:
							intent.setClass(WorkWebActivity.this, HandWashTasksActivity.class);
							break;
						case 2:
							intent.setClass(WorkWebActivity.this, HandApplyRoomActivity.class);
							break;
						case 3:
							intent.setClass(WorkWebActivity.this, HandWashTasksAllHosActivity.class);
							break;

					}
					startActivityForResult(intent, 119);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			//显示大图
			@Override
			@JavascriptInterface
			public void showImgs(int position, String[] imgs) {
				showImages(position, imgs);
			}

			//设置工具评分
			@Override
			@JavascriptInterface
			public void setToolsReport(String toolsId, String report) {
				webView.post(() -> {
					// The report is stored under toolsId, and getToolsReport reads it back from
					// there.
					if (isOwnPage()) tools.putValue(toolsId, report);
				});
			}

			//获取工具评分
			@Override
			@JavascriptInterface
			public void getToolsReport(String toolsId) {
				webView.post(() -> {
					if (!isOwnPage()) return;
					// The page function called is named after toolsId and receives the stored
					// report as its single string argument.
					String helpInfor = "javascript:" + toolsId + "('" + tools.getValue(toolsId) + "')";
					webView.loadUrl(helpInfor);
				});
			}

			@Override
			@JavascriptInterface
			public void generateSupervisorBook(String toolId) {
				// The raw argument is forwarded as "json"; onActivityResult handles request code 0
				// by refreshing the page when this screen returns without RESULT_OK.
				Intent intent = new Intent(mcontext, GuideActivity.class);
				intent.putExtra("json", toolId);
				startActivityForResult(intent, 0);
			}


			@Override
			@JavascriptInterface
			public void showRightButton(final String title, final String click) {
			}


			@Override
			@JavascriptInterface
			public void getGradeWithTotal() {

			}


			@Override
			@JavascriptInterface
			public void setNavTitle(final String str) {
			}


			//进入答题页面
			@Override
			@JavascriptInterface
			public void startCH(int id, String str, String data) {
				Intent intent = new Intent();
				intent.setClass(mcontext, CheckSheetActivity.class);
				intent.putExtra("toolsId", id);
				intent.putExtra("toolCode", str);
				intent.putExtra("title", data);
				// The color extra is added only when ModuUtils.getHansMap() has an entry for the
				// tool code; that value is cast to int.
				if (ModuUtils.getHansMap().get(str) != null)
					intent.putExtra("color", (int) ModuUtils.getHansMap().get(str));
				startActivity(intent);

			}

			@Override
			@JavascriptInterface
			public void showBack(boolean finish) {
				finish();
			}

			@Override
			@JavascriptInterface
			public void showBack(boolean finish, boolean deafulit) {
				finish();
			}

			@Override
			@JavascriptInterface
			public void showIsAuth(String callback) {
				// When isShowWelcomeDialog returns true, the page callback is skipped; otherwise
				// the named callback is called with no arguments.
				if (isShowWelcomeDialog(mcontext, tools.getValue("hospital"), tools.getValue("hospital_name"), false))
					return;
				webView.post(() -> {
					String helpInfor = "javascript:" + callback + "()";
					webView.loadUrl(helpInfor);
				});

			}

			//获取数据的方法
			@Override
			@JavascriptInterface
			public void request(String callback) {
				webView.post(() -> {
					// The result of getData() is inserted as a single quoted string argument to
					// the named callback.
					String helpInfor = "javascript:" + callback + "('" + getData() + "')";
					webView.loadUrl(helpInfor);
				});

			}

			@Override
			@JavascriptInterface   // 整改记录
			public void startProblemAcivity(int id) {
				// This is the same PDCA branch as goToSupervisorBookDtail, but the id arrives
				// already as an int.
				if (tools.getValue_int("isPdcaVersion") == 1) {
					showprocessdialog();
					ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(id, WorkWebActivity.this);
					return;
				}
				Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
				ProblemDataVo problemDataVo = new ProblemDataVo();
				problemDataVo.setId(id);//监督书ID
				intent.putExtra("data", problemDataVo);
				startActivity(intent);
			}

			//适用科室页面
			@Override
			@JavascriptInterface
			public void selectTheUnit(String codes, String name, String size, boolean isradio) {
				Intent intent = new Intent(WorkWebActivity.this, SelectedCellActivity.class);
				intent.putExtra("is_radio", isradio);
				// Only multi-select mode sends preselected departments: codes is parsed as a JSON
				// list of ChildrenBean and attached only when it is not empty. The answer for
				// request code 272 goes to chooseKs.
				if (!isradio) {
					List<NewDepartVos.DataBean.ChildrenBean> lists = GsonUtils.getList(codes, NewDepartVos.DataBean.ChildrenBean.class);
					if (!AbStrUtil.isEmpty(codes)) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("isSeleted", (Serializable) lists);
						intent.putExtras(bundle);
					}
				}
				startActivityForResult(intent, 272);
			}

			//友盟统计
			@Override
			@JavascriptInterface
			public void mobclickAgentOnevent(String eventid, String str) {
				// Forwards the event id and value to MobclickAgent analytics, with this activity
				// as context.
				MobclickAgent.onEvent(WorkWebActivity.this, eventid, str);
			}

			//显示加分提示
			@Override
			@JavascriptInterface
			public void showGL(String score, String message) {
				AddScoreToast.showToast(message, score);

			}
		}, "gk");
		// The load is queued after the bridge is added, so page scripts can reach "gk" as soon as
		// they run.
		webView.post(() -> webView.loadUrl(url));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 calls refreshResult on any result except RESULT_OK, including cancel. Request
		// 272 with RESULT_OK sends the chosen departments, and request 120 with RESULT_OK calls
		// refreshComplianceMonitor.
		if (requestCode == 0 && resultCode != Activity.RESULT_OK) {
			webView.post(() -> webView.loadUrl("javascript:refreshResult()"));
		} else if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
			webView.post(() -> {
				List<NewDepartVos.DataBean.ChildrenBean> lists = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
				// The list from "radio_unit_list" and the "isRadio" flag, which defaults to false,
				// are turned into JSON by toJson and passed as one string.
				String helpInfor = "javascript:chooseKs('" + toJson(lists, data.getBooleanExtra("isRadio", false)) + "')";
				webView.loadUrl(helpInfor);
			});
		} else if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
			webView.post(() -> webView.loadUrl("javascript:refreshComplianceMonitor()"));
		}
	}


	@Override
	public void onDestroy() {
		// The decor view's children are removed after the base teardown, then the event listener
		// is dropped so later events do not reach this finished screen.
		super.onDestroy();
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		EventManager.getInstance().unRegisterListener(onNotifyListener);
	}

	@Override
	public void initView() {
		// The ids come from R.layout.web_activity, the layout returned by getLayoutId.
		webView = findView(R.id.webview_wrong_question);
		mProgressBar = findView(R.id.progressbar);
		fl_web_view = findView(R.id.fl_web_view);
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject obj) {
		// The dialog is dismissed for every request code before the code is checked.
		dismissdialog();
		if (requestCode == 23) {
			webView.post(() -> {
				dismissdialog();
				// Sends the Base64 of the file saved in fileName along with the fileId from the
				// response's "data" object.
				String helpInfor = "javascript:showPhoto('" + AbStrUtil.imageToBase64(fileName) + "','path','" + obj.optJSONObject("data").optString("fileId").toString() + "')";
				webView.loadUrl(helpInfor);
			});

		} else if (requestCode == 131073) {
			ProblemDataXhVo data = (ProblemDataXhVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), ProblemDataXhVo.class);
			int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
			// Three routes follow. If superState is at most 1, superSubState is 102 and postid
			// fails AbStrUtil.isPostId, the consulting screen opens; for example, state 1 with
			// substate 102 goes there. Substates 611 and 621 open a web check page. Anything else
			// opens ProblemProgressXHAcivity with request code 2.
			if (AbStrUtil.getNotNullInt(data.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(data.getSuperSubState()) == 102 && !AbStrUtil.isPostId(postid)) {//等待会诊 && 监督员
				Intent intent = new Intent(this, ConsultingDetailAcivity.class);
				intent.putExtra("id", data.getId());//流程ID
				intent.putExtra("wardId", data.getWardId());//区域
				startActivity(intent);
				return;
			}
			if (AbStrUtil.getNotNullInt(data.getSuperSubState()) == 611 || AbStrUtil.getNotNullInt(data.getSuperSubState()) == 621) {//进入web 核查
				Map<String, String> maps = new HashMap<>();
				maps.put("entryTaskId", data.getId() + "");
				// The flow id is sent as the "entryTaskId" query value of the check page URL.
				String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, maps, false);
				Intent intent = new Intent(this, WebMainActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("id", data.getId() + "");
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, ProblemProgressXHAcivity.class);//直接进入详情
			intent.putExtra("data", data);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onRequestErro(String obj, int requestCode) {
		dismissdialog();
		// Shows the message text the server returned.
		ToastUtils.showToast(this, obj);
	}

	@Override
	public void onRequestFail(int requestCode) {
		dismissdialog();
		// Network failures of any request show the same fixed toast.
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
	}

	@Override
	public void onTitle(WebView webview, String title) {
	}

	@Override
	public void onPageFinish(WebView view, String url) {

	}

	@Override
	public void AddImgFile(String path) {
		// An empty path returns before any dialog is shown or any upload starts.
		if (AbStrUtil.isEmpty(path)) return;
		Log.i("web", path);
		fileName = path;
		showUncacleBleProcessdialog();
		// fileName is set before the upload starts, so the request 23 success callback can build
		// the preview from it.
		MainBizImpl.getInstance().CommonUpload(this, this, 23, path);
	}

	@Override
	public LinearLayout getParentView() {
		return null;
	}

	@Override
	public void AddImgFiles(List<String> list) {
		// The dialog is shown before the network check, which is why the offline branch has to
		// dismiss it.
		showUncacleBleProcessdialog();
		if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
			dmissDialog();
			ToastUtils.showToast(this, "网络连接不顺畅");
			return;
		}
		// Pictures are encoded and uploaded one after another on a worker thread. Each one with a
		// non-empty id gets its own showPhoto call posted to the UI thread. An exception stops the
		// remaining pictures, and finally always dismisses the dialog.
		ThreadPoolUtil.getInstant().execute(() -> {
			try {
				for (String pic : list) {
					final String imageBase64 = AbStrUtil.encodeBase64File(pic);
					final String id = uploadAttachment(pic);
					if (id.length() > 0) {
						webView.post(new Runnable() {
							@Override
							public void run() {
								String helpInfor = "javascript:showPhoto('" + imageBase64 + "','path','" + id + "')";
								webView.loadUrl(helpInfor);
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dmissDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The reset button reloads the current url.
		if (v.getId() == R.id.btn_reset) {
			webView.post(() -> webView.loadUrl(url));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.web_activity;
	}
}
