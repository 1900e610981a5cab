/*
 * Hosts the game page in a full-screen WebView and connects it to an SDK that handles login,
 * switching accounts, logout, payment, role reporting and exit. onCreate registers the SDK
 * notifiers, initialises the SDK and LocalAssets, then loads the page with this activity exposed
 * to scripts as "android". Login starts only after two events have both happened: the SDK init
 * callback and the page's sdkLogin call. Each event sets its flag on the UI thread. SDK results
 * return through the notifier fields and go to the page as calls to global JavaScript functions
 * carrying JSON text. Page calls such as sdkRecharge and sdkRoleInfo parse JSON into SDK objects,
 * and every lifecycle and input callback is forwarded to the SDK singleton.
 */
package com.torsavo.ymzx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.notifier.ExitNotifier;
import com.ixnofen.sdk.notifier.InitNotifier;
import com.ixnofen.sdk.notifier.LoginNotifier;
import com.ixnofen.sdk.notifier.LogoutNotifier;
import com.ixnofen.sdk.notifier.PayNofitier;
import com.ixnofen.sdk.notifier.SwitchAccountNotifier;
import com.ixnofen.sdk.plugin.JZPay;
import com.ixnofen.sdk.plugin.JZRole;
import com.ixnofen.sdk.plugin.JZUser;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.DynamicResource;
import com.torsavo.ymxt.LocalAssets;
import com.torsavo.ymxt.XDLWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	public static final String TAG = "MainActivity";

	/**
	 * Set in startLauncher at the end of onCreate; every result reaches the page by loading a
	 * javascript: URL into this view.
	 */
	private WebView webView;
	/**
	 * The current user: set by login and switch-account success, cleared by logout success, and
	 * read by sdkGetLoginInfo, which reports res 0 while it is null.
	 */
	private UserInfo myInfo;
	/**
	 * Set once by sdkInitFun after SDK init succeeds; loginLimit needs both this and pageLoadEnd.
	 */
	private Boolean isInitEnd = false;
	/**
	 * Set when the page calls sdkLogin.
	 */
	private Boolean pageLoadEnd = false;
	/**
	 * Top cutout inset in pixels; stays 0 unless onCreate finds both the manufacturer match and a
	 * positive inset, and is sent to the page as "liuhai" by sdkGetLoginInfo.
	 */
	private int liuhaitop=0;

	// 刘海高度
	private int heightForDisplayCutout() {
		// 取不到状态栏高度时的默认值
		int height = 96;
		// getIdentifier returns 0 when no resource has this name, so the 96 fallback is kept in
		// that case.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			height = getResources().getDimensionPixelSize(resourceId);
		}
		return height;
	}

	// 判断是否有刘海
	private int isDisplayCutout(Window window) {
		// Returns the top safe inset in pixels, or 0 in several cases: below API P, when no insets
		// are available, or when the cutout has no bounding rects or no top inset.
		int top = 0;
		@SuppressLint("InlinedApi")
		WindowInsets windowInsets = null;
		View decorView = window.getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// getRootWindowInsets exists only from M and can return null while the view is not
			// attached; a null value falls through to 0.
			windowInsets = decorView.getRootWindowInsets();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null) {
			DisplayCutout cutout = windowInsets.getDisplayCutout();
			if (cutout != null) {
				// A cutout only at a side or the bottom has a zero top inset, so it also yields 0.
				if (cutout.getBoundingRects() != null && cutout.getBoundingRects().size() > 0
						&& cutout.getSafeInsetTop() > 0) {
					top = cutout.getSafeInsetTop();
				}
			}
		}
		return top;
	}

	private boolean isOppoPh() {
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer != null && manufacturer.length() > 0) {
			// The whole lowercased manufacturer string must equal the literal, so a value with
			// extra text does not match.
			return manufacturer.toLowerCase().equals("oppo");
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window _window = getWindow();
		// Full screen is set before setContentView, so the layout fills a window without a status
		// bar.
		_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕常亮
		_window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 有刘海的oppo手机上，应用界面伸入到刘海区
		int cutoutTop = isDisplayCutout(_window);
		// Both conditions are required; on any other device the cutout mode is left alone and
		// liuhaitop stays 0.
		if(isOppoPh() && cutoutTop>0) {
			liuhaitop  = cutoutTop;
			WindowManager.LayoutParams params  = _window.getAttributes();
			// SHORT_EDGES lets content extend into the cutout area, and the page can learn the
			// inset height through sdkGetLoginInfo.
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			_window.setAttributes(params);
		}
		// The layout here and the view id in startLauncher are looked up by name through
		// DynamicResource.
		setContentView(DynamicResource.layout(this, "activity_main"));

		// All notifiers are registered before init, so the init callback and later results have a
		// receiver.
		JZSDK.getInstance().setInitNotifier(initNotifier);
		JZSDK.getInstance().setLoginNotifier(loginNotifier);
		JZSDK.getInstance().setLogoutNotifier(logoutNotifier);
		JZSDK.getInstance().setSwitchAccountNotifier(switchAccountNotifier);
		JZSDK.getInstance().setPayNotifier(payNofitier);
		JZSDK.getInstance().setExitNotifier(exitNotifier);
		// SDK init and onCreate come before the page loads; sdkLogin can therefore reach
		// loginLimit only after the notifiers exist.
		JZSDK.getInstance().init(this);
		JZSDK.getInstance().onCreate();
		LocalAssets.getInstance().init(this);
		this.startLauncher();
	}

	/**
	 * Called on the UI thread from the init success notifier. It marks init done and tries to log
	 * in, which succeeds only if the page has already called sdkLogin.
	 */
	public void sdkInitFun() {
		this.isInitEnd = true;
		loginLimit();
	}

	// SDK初始化完成且页面加载完成后才登录
	private void loginLimit() {
		// Whichever event comes second triggers login. For example, init succeeds first (isInitEnd
		// true, pageLoadEnd false), so nothing happens; later the page calls sdkLogin and login
		// starts. Both flags are written through runOnUiThread, so this check never sees them
		// change halfway.
		if (isInitEnd && pageLoadEnd) {
			JZUser.getInstance().login();
		}
	}

	private void startLauncher() {
		// 启动游戏页面
		webView = this.findViewById(DynamicResource.id(this, "web_view"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new XDLWebViewClient());
		// Page scripts reach this activity as window.android. Only methods marked
		// @JavascriptInterface can be called this way, and they run on a bridge thread, not the UI
		// thread.
		webView.addJavascriptInterface(this, "android");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		// The page loads last, after the settings and the bridge are in place, so both apply to
		// this load.
		webView.loadUrl("https://game.example/Game/jz/cid/2-10007");
	}



	// ==========================按键监听、生命周期、事件响应=============================
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// Back starts the exit flow but the event is still passed on; the SDK's return value
		// decides whether the system also handles the key.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			sdkExitGame();
		}
		return JZSDK.getInstance().onKeyDown(KeyCode, event);
	}

	/**
	 * The callbacks below each forward the event to the SDK. The SDK call comes before super in
	 * every case except onNewIntent, where super runs first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		JZSDK.getInstance().onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		JZSDK.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		JZSDK.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JZSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		JZSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/* ----------------------生命周期実装---------------------- */

	@Override
	public void onDestroy() {
		JZSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		JZSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		JZSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		JZSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		JZSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		JZSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		JZSDK.getInstance().onWindowFocusChanged(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	InitNotifier initNotifier = new InitNotifier() {
		@Override
		public void onFailed(String message, String trace) {
			Log.d(TAG, "init onFailed message = " + message + "trace=" + trace);
		}

		@Override
		public void onSuccess() {
			Log.d(TAG, "init onSuccess");
			// The flag is set through runOnUiThread, the same thread that sets pageLoadEnd, so
			// loginLimit reads both consistently.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sdkInitFun();
				}
			});
		}

	};

	/**
	 * Cancel or failure shows a dialog offering another login attempt or closing the activity;
	 * success stores the user and passes it to the page.
	 */
	LoginNotifier loginNotifier = new LoginNotifier() {

		@Override
		public void onCancel() {
			Log.d(TAG, "onCancel");
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle("登录取消");
					builder.setMessage("是否重新登录?");
					// On cancel the positive button quits and the negative button logs in again,
					// the reverse of the failure dialog below.
					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MainActivity.this.finish();
						}
					});
					builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							JZUser.getInstance().login();
						}
					});
					builder.show();
				}
			});
		}

		@Override
		public void onFailed(String message, String trace) {
			Log.d(TAG, "onFailed:message=" + message + ";trace=" + trace);
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle("登录失败");
					builder.setMessage("是否重新登录?");
					builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							JZUser.getInstance().login();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MainActivity.this.finish();
						}
					});
					builder.show();
				}
			});
		}

		@Override
		public void onSuccess(final UserInfo loginInfo) {
			//登录成功,可以获取一部分，用户信息
			Log.d(TAG, "onSuccess:userInfo=" + loginInfo);
			// Stored for sdkGetLoginInfo, which reads it later when the page asks.
			MainActivity.this.myInfo = loginInfo;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The payload has the keys res 1, message, token, userId and userName.
						// JSONObject.quote turns the JSON text into a JavaScript string literal,
						// so sdkLoginResult receives a string it must parse itself. For example,
						// {"res":1} arrives as "{\"res\":1}".
						JSONObject json = new JSONObject();
						json.put("res", 1);
						json.put("message", loginInfo.getExtension());
						json.put("token", loginInfo.getToken());
						json.put("userId", loginInfo.getUserid());
						json.put("userName", loginInfo.getUseraccount());
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkLoginResult(" + JSONObject.quote(dataStr) + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

	};

	/**
	 * Logout results go to sdkLogoutResult with res 0 for failure and 1 for success. The JSON has
	 * only the res key, so wrapping it in single quotes without escaping still gives a valid
	 * literal.
	 */
	LogoutNotifier logoutNotifier = new LogoutNotifier() {
		@Override
		public void onFailed(String message, String trace) {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 0);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkLogoutResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onSuccess() {
			Log.d(TAG, "logoutNotifier onSuccess");
			// Clearing the user makes later sdkGetLoginInfo replies report res 0.
			MainActivity.this.myInfo = null;
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 1);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkLogoutResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}

	};

	/**
	 * Switch-account results go to sdkSwitchAccountResult: res 2 for cancel, 0 for failure, and 1
	 * with the same user fields as login for success.
	 */
	SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {

		@Override
		public void onCancel() {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 2);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkSwitchAccountResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onFailed(String message, String trace) {
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 0);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkSwitchAccountResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		}

		@Override
		public void onSuccess(final UserInfo info) {
			//登录成功
			Log.d(TAG, "switchAccountNotifier onSuccess");
			// The new account replaces the stored user, so sdkGetLoginInfo reports it from now on.
			MainActivity.this.myInfo = info;
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 1);
						json.put("message", info.getExtension());
						json.put("token", info.getToken());
						json.put("userId", info.getUserid());
						json.put("userName", info.getUseraccount());
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkSwitchAccountResult(" + JSONObject.quote(dataStr) + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

	};

	/**
	 * Exit success from the SDK finishes the activity; failure does nothing, so the game keeps
	 * running.
	 */
	ExitNotifier exitNotifier = new ExitNotifier() {

		@Override
		public void onFailed(String message, String trace) {

		}

		@Override
		public void onSuccess() {
			MainActivity.this.finish();
		}

	};

	/**
	 * Payment outcomes reach sdkRechargeResult as res 2 for cancel, 0 for failure and 1 for
	 * success; the order id and messages are only logged, not sent to the page.
	 */
	PayNofitier payNofitier = new PayNofitier() {

		@Override
		public void onCancel(String orderid) {
			Log.d(TAG, "payNofitier onCancel:" + orderid);
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 2);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkRechargeResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onFailed(String order, String message, String trace) {
			Log.d(TAG, "payNofitier onFailed:" + order + "message:" + message);
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 0);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkRechargeResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void onSuccess(final String order, String message, String trace) {
			Log.d(TAG, "payNofitier onSuccess:" + order);
			MainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject json = new JSONObject();
						json.put("res", 1);
						String dataStr = json.toString();
						webView.loadUrl("javascript:sdkRechargeResult('" + dataStr + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	/*------------------------------*
	 * 页面函数定义
	 *------------------------------*/
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkLogin() {//游戏加载完成，状态改为true
		// Called by the page on the JavaScript bridge thread once the game has loaded. The flag is set
		// on the UI thread, where sdkInitFun sets the other one and where login must run.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pageLoadEnd = true;
				loginLimit();
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkSwitchAccount() {
		// Without SDK switch-account support, nothing happens and no sdkSwitchAccountResult follows.
		if (JZUser.getInstance().isSupport("switchLogin")) {
			JZUser.getInstance().switchLogin();
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkLogout() {

		// Without SDK logout support, only a log line is written and the page receives no
		// sdkLogoutResult.
		if (JZUser.getInstance().isSupport("logout")) {
			Log.d("JZSDK", "进入SDK帐号注销的流程");
			JZUser.getInstance().logout();
		} else {
			Log.d("JZSDK", "进行游戏的帐号注销的流程");
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkExitGame() {
		// Reached from the page and from the Back key in onKeyDown. The SDK path ends in
		// exitNotifier; the other path shows a confirmation dialog.
		if (JZUser.getInstance().isSupport("exit")) {
			JZUser.getInstance().exit();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出确认");
			builder.setMessage("主公，现在还早，要不要再玩一会？");
			builder.setCancelable(true);
			// The positive button only closes the dialog and keeps the game open; the neutral
			// button finishes the activity and ends the process.
			builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.finish();
					System.exit(0);
				}
			});
			// The page calls this on the bridge thread, and a dialog can only be shown on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkRecharge(String dataStr) {
		//支付结果通过payNofitier回调
		try {
			// Every key is required. getString and getInt throw JSONException when a key is
			// missing or a value cannot become an int, and the catch only prints the trace, so no
			// payment starts and no sdkRechargeResult is sent.
			JSONObject json = new JSONObject(dataStr);
			String productId = json.getString("productId");
			String productName = json.getString("productName");
			String productDesc = json.getString("productDesc");
			int price = json.getInt("price");
			int ratio = json.getInt("ratio");
			int buyNum = json.getInt("buyNum");
			int coinNum = json.getInt("coinNum");
			String serverId = json.getString("serverId");
			String serverName = json.getString("serverName");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			int roleLevel = json.getInt("roleLevel");
			String payNotifyUrl = json.getString("payNotifyUrl");
			String vip = json.getString("vip");
			String extension = json.getString("extension");
			String union = json.getString("union");
			String orderID = json.getString("orderID");
			PayParams pp = new PayParams();
			pp.setBuyNum(buyNum);
			pp.setCoinNum(coinNum);
			pp.setExtension(extension);
			pp.setPrice(price);
			pp.setProductId(productId);
			pp.setProductName(productName);
			pp.setProductDesc(productDesc);
			pp.setRoleId(roleId);
			pp.setRoleLevel(roleLevel);
			pp.setRoleName(roleName);
			pp.setServerId(serverId);
			pp.setServerName(serverName);
			pp.setVip(vip);
			pp.setOrderID(orderID);
			pp.setRatio(ratio);
			pp.setPayNotifyUrl(payNotifyUrl);
			pp.setUnion(union);
			// The outcome arrives later through payNofitier.
			JZPay.getInstance().pay(pp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkRoleInfo(String dataStr) {
		try {
			// Parsing is all or nothing: one missing key skips the submission without telling the
			// page. Every value, levels and times included, is read as a string, and the key names
			// must match the page's exactly as spelled here.
			JSONObject json = new JSONObject(dataStr);
			String roletype = json.getString("roletype");
			String serverID = json.getString("serverID");
			String serverName = json.getString("serverName");
			String gameRoleName = json.getString("gameRoldName");
			String gameRoleID = json.getString("gameRoleID");
			String gameRoleBalance = json.getString("gameRoleBalance");
			String vipLevel = json.getString("vipLevel");
			String gameRoleLevel = json.getString("gameRoleLevel");
			String partyName = json.getString("partyName");
			String partyId = json.getString("patyId");
			String roleCreateTime = json.getString("roleCreateTime");
			String gameRoleGender = json.getString("gameRoleGender");
			String gameRolePower = json.getString("gameRolePower");
			String partyRoleId = json.getString("partyRoleID");
			String partyRoleName = json.getString("partyRoleName");
			String professionId = json.getString("professionId");
			String profession = json.getString("profession");
			String chapter = json.getString("chapter");
			String friendlist = json.getString("friendlist");
			String pointValue = json.getString("pointValue");
			RoleInfo roleInfo = new RoleInfo();
			roleInfo.setRoletype(roletype);
			roleInfo.setFriendlist(friendlist);
			roleInfo.setGameRoleBalance(gameRoleBalance);
			roleInfo.setGameRoleGender(gameRoleGender);
			roleInfo.setGameRoleID(gameRoleID);
			roleInfo.setGameRoleLevel(gameRoleLevel);
			roleInfo.setGameRoleName(gameRoleName);
			roleInfo.setGameRolePower(gameRolePower);
			roleInfo.setPartyId(partyId);
			roleInfo.setPartyName(partyName);
			roleInfo.setPartyRoleId(partyRoleId);
			roleInfo.setPartyRoleName(partyRoleName);
			roleInfo.setProfession(profession);
			roleInfo.setProfessionId(professionId);
			roleInfo.setRoleCreateTime(roleCreateTime);
			roleInfo.setServerID(serverID);
			roleInfo.setServerName(serverName);
			roleInfo.setVipLevel(vipLevel);
			roleInfo.setPointValue(pointValue);
			roleInfo.setChapter(chapter);
			JZRole.getInstance().submitGameRoleInfo(roleInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkSetLocalRes(String dataStr) {
		try {
			JSONObject json = new JSONObject(dataStr);
			// Only resUrl is read; it replaces any earlier value in the LocalAssets singleton.
			LocalAssets.getInstance().resUrl = json.getString("resUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkSysMsg() {
		// Replies asynchronously through sdkSysMsgResult with a quoted JSON string holding brand,
		// model, lan, ver and imei.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("brand", DataSdkUtils.getDeviceBrand());
					json.put("model", DataSdkUtils.getSystemModel());
					json.put("lan", DataSdkUtils.getSystemLanguage());
					json.put("ver", DataSdkUtils.getSystemVersion());
					json.put("imei", DataSdkUtils.getIMEI(getApplicationContext()));

					String dataStr = json.toString();
					webView.loadUrl("javascript:sdkSysMsgResult(" + JSONObject.quote(dataStr) + ")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void sdkGetLoginInfo() {
		Log.d("MainActivity", "getLoginInfo");
		// Replies asynchronously through sdkLoginInfoResult. With no stored user the reply is res
		// 0 plus liuhai; otherwise it is res 1, the user fields and liuhai. For example, on a
		// device that skipped the cutout path with no user, the page gets
		// "{\"res\":0,\"liuhai\":0}".
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					if(myInfo == null){
						json.put("res", 0);
					}else{
						json.put("res", 1);
						json.put("message", myInfo.getExtension());
						json.put("token", myInfo.getToken());
						json.put("userId", myInfo.getUserid());
						json.put("userName", myInfo.getUseraccount());
					}

					json.put("liuhai", liuhaitop);

					String dataStr = json.toString();

					webView.loadUrl("javascript:sdkLoginInfoResult(" + JSONObject.quote(dataStr) + ")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
