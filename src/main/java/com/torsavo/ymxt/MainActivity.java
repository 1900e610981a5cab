/*
 * Hosts a web game page in a full-screen WebView and bridges it to the JZSDK platform SDK for
 * init, login, logout, account switching, payment, role reporting and exit. In onCreate the
 * notifiers are registered, the SDK is initialised and the page is loaded with this activity
 * exposed to its scripts as "android". The page calls the @JavascriptInterface methods, some with
 * JSON strings. The SDK answers through the notifier fields, which build a small JSON object and
 * hand it back by loading a javascript: URL that calls a named page function. Login starts
 * automatically only once SDK init success and the page's sdkLogin call have both set their flags,
 * in either order. Result objects use res 1 for success, 0 for failure and 2 for cancel.
 */
package com.torsavo.ymxt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    public static final String TAG = "MainActivity";
    /**
     * Looked up in startLauncher from the layout set in onCreate; every reply to the page goes
     * through this view on the UI thread.
     */
    private WebView webView;
    /**
     * Last user reported by the login or switch-account notifier, or null before any login and
     * after a successful logout; sdkGetLoginInfo reports res 0 while it is null.
     */
    private UserInfo myInfo;

    /**
     * Set only through sdkInitFun after SDK init success; a failed init leaves it false, so
     * automatic login never starts.
     */
    private Boolean isInitEnd = false;
    /**
     * Set when the page calls sdkLogin; neither flag is ever reset in this class.
     */
    private Boolean pageLoadEnd = false;

    /**
     * Called after either flag changes, always on the UI thread, so whichever call comes second
     * sees both true and starts login. For example, init success first leaves pageLoadEnd false
     * and does nothing, then the page's sdkLogin makes both true and logs in. Because the flags
     * stay set, any further sdkLogin call starts login again.
     */
    private void loginLimit() {
        if (isInitEnd && pageLoadEnd) {
            JZUser.getInstance().login();
        }
    }

    /**
     * Must run after setContentView, since it looks up the WebView in the activity's layout.
     */
    private void startLauncher() {
        webView = this.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new XDLWebViewClient());
        // Page scripts reach this activity as window.android, for example calling
        // android.sdkLogin().
        webView.addJavascriptInterface(this, "android");
        // Local files may be loaded, but scripts in pages loaded from file URLs get no access to
        // other file URLs or to other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Loading starts the page, whose scripts then drive login, payment and the other bridge
        // calls.
        webView.loadUrl("https://launcher.example/Game/jz/cid/2-10007");
    }

    /**************************************RKSDK初始化、登陆、支付、回调**********************************************/

    @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The SDK sees each result before the framework; this SDK-then-super order holds for most
      // forwarded callbacks below, while onCreate and onNewIntent call super first.
      JZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      JZSDK.getInstance().onConfigurationChanged(newConfig);
      super.onConfigurationChanged(newConfig);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      // 是否全屏
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // 保持屏幕常亮
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      // 设置回调
      JZSDK.getInstance().setInitNotifier(initNotifier);
      // Every notifier is registered before init, so the init result and later callbacks find
      // their handler; the notifier fields are already assigned because field initialisers run
      // when the activity is constructed.
      JZSDK.getInstance().setLoginNotifier(loginNotifier);
      JZSDK.getInstance().setLogoutNotifier(logoutNotifier);
      JZSDK.getInstance().setSwitchAccountNotifier(switchAccountNotifier);
      JZSDK.getInstance().setPayNotifier(payNofitier);
      JZSDK.getInstance().setExitNotifier(exitNotifier);

      // SDK初始化
      JZSDK.getInstance().init(this);
      // The SDK gets init and then its onCreate call; the init outcome arrives later through
      // initNotifier, which is what sets isInitEnd.
      JZSDK.getInstance().onCreate();
      // 加载资源
      LocalAssets.getInstance().init(this);

      // The page is loaded here at the end of onCreate, after the layout exists; its sdkLogin call
      // and SDK init success may come in either order, which is why login waits on both flags.
      startLauncher();
   }

   @Override
   public void onDestroy() {
      JZSDK.getInstance().onDestroy();
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back first runs the exit flow, which either hands off to the SDK's exit or shows the
      // confirm dialog; every key, back included, is still passed to the SDK and its return value
      // decides whether the event counts as handled.
      if (keyCode == KeyEvent.KEYCODE_BACK){
         sdkExitGame();
      }
      return JZSDK.getInstance().onKeyDown(keyCode, event);
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      JZSDK.getInstance().onNewIntent(intent);
   }

   @Override
   public void onPause() {
      JZSDK.getInstance().onPause();
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      JZSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void onRestart() {
      JZSDK.getInstance().onRestart();
      super.onRestart();
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      JZSDK.getInstance().onRestoreInstanceState(savedInstanceState);
      super.onRestoreInstanceState(savedInstanceState);
   }

   @Override
   public void onResume() {
      JZSDK.getInstance().onResume();
      super.onResume();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      JZSDK.getInstance().onSaveInstanceState(outState);
      super.onSaveInstanceState(outState);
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

   /**************************************RKSDK初始化、登陆、支付、回调**********************************************/


   /**************************************js与android交互的回调**********************************************/

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkExitGame(){
       // With SDK exit support the decision is left to the SDK, and only exitNotifier.onSuccess
       // closes the activity.
       if (JZUser.getInstance().isSupport("exit")){
           JZUser.getInstance().exit();
       }else {
           // Without SDK exit support a local confirm dialog is built; it is cancelable, so the
           // back key simply closes it.
           AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
           builder.setTitle("退出确认");
           builder.setMessage("主公，现在还早，要不要再玩一会？");
           builder.setCancelable(true);
           // The handler is empty: pressing this button only closes the dialog, since AlertDialog
           // buttons dismiss it, and play continues.
           builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {

               }
           });
           // The neutral button is the only way out of this dialog.
           builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   MainActivity.this.finish();
                   // finish alone would leave the process running; System.exit(0) ends it at once
                   // instead of waiting for the activity to be torn down.
                   System.exit(0);
               }
           });
           // The page calls this on the bridge thread, and a dialog can only be shown on the UI thread.
           MainActivity.this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   builder.show();
               }
           });
       }
   }

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkGetLoginInfo(){
       Log.d(TAG, "getLoginInfo");
       // The reply is sent by loading a javascript: URL, which must happen on the UI thread, so
       // the JSON is built there too and reads myInfo at that moment.
       this.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               try {
                   JSONObject msgObj = new JSONObject();
                   // With no user only res 0 is sent; otherwise res 1 and the same four user
                   // fields that sdkLoginResult carries.
                   if (myInfo != null) {
                       msgObj.put("res", 1);
                       msgObj.put("message", myInfo.getExtension());
                       msgObj.put("token", myInfo.getToken());
                       msgObj.put("userId", myInfo.getUserid());
                       msgObj.put("userName", myInfo.getUseraccount());
                   } else {
                       msgObj.put("res", 0);
                   }
                   String msg = msgObj.toString();
                   // JSONObject.quote turns the JSON text into an escaped JavaScript string
                   // literal, so the page function receives a string to parse, not an object; with
                   // no user the call becomes sdkLoginInfoResult("{\"res\":0}").
                   webView.loadUrl("javascript:sdkLoginInfoResult(" + JSONObject.quote(msg) + ")");
               } catch (JSONException e) {
                   e.printStackTrace();
               }

           }
       });
   }

   /**
    * Not exposed to the page; only initNotifier.onSuccess calls it, on the UI thread, so it and
    * sdkLogin do not race on the two flags.
    */
   public void  sdkInitFun() {
       isInitEnd = true;
       this.loginLimit();
   }

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkLogin(){
       // The page calls this on the bridge thread once it is ready for login. The flag is set on the
       // UI thread, where sdkInitFun sets the other one and where login must run.
       this.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               pageLoadEnd = true;
               loginLimit();
           }
       });
   }

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkLogout(){
       // 如果当前SDK支持账号注销接口，游戏可以选择其经过SDK接口来进行游戏本身的账号注销流程
       if(JZUser.getInstance().isSupport("logout")) {
           // The outcome reaches the page through logoutNotifier as sdkLogoutResult; when logout
           // is unsupported only a log line is written and the page gets no result call.
           Log.d("JZSDK", "进入SDK帐号注销的流程");
           JZUser.getInstance().logout();
       } else {
           // 游戏可以走游戏本身的帐号注销流程，或者不提供账号注销功能
           Log.d("JZSDK", "进行游戏的帐号注销的流程");
       }
   }

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkRecharge(String json){

       // Every key is required: getString and getInt throw JSONException when a key is missing or
       // getInt cannot coerce the value, and the catch only prints the trace, so no payment starts
       // and the page gets no sdkRechargeResult.
       try {
           JSONObject payInfo = new JSONObject(json);
           String productId = payInfo.getString("productId");

           String productName = payInfo.getString("productName");
           String productDesc = payInfo.getString("productDesc");
           // getInt also coerces numeric strings, so a price sent as "600" arrives as 600.
           int price = payInfo.getInt("price");
           int ratio = payInfo.getInt("ratio");
           int buyNum = payInfo.getInt("buyNum");
           int coinNum = payInfo.getInt("coinNum");

           String serverId = payInfo.getString("serverId");
           String serverName = payInfo.getString("serverName");
           String roleId = payInfo.getString("roleId");
           String roleName = payInfo.getString("roleName");
           int roleLevel = payInfo.getInt("roleLevel");
           String payNotifyUrl =payInfo.getString("payNotifyUrl");
           String vip = payInfo.getString("vip");
           String extension = payInfo.getString("extension");
           String union = payInfo.getString("union");
           String orderID = payInfo.getString("orderID");

           // No value is checked or converted before it is handed to the SDK; ranges and units are
           // whatever the page sent.
           PayParams params = new PayParams();
           params.setBuyNum(buyNum);
           params.setCoinNum(coinNum);
           params.setExtension(extension);
           params.setPrice(price);
           params.setProductId(productId);
           params.setProductName(productName);
           params.setProductDesc(productDesc);
           params.setRoleId(roleId);
           params.setRoleLevel(roleLevel);
           params.setRoleName(roleName);
           params.setServerId(serverId);
           params.setServerName(serverName);
           params.setVip(vip);

           //后台下单获取订单号后传递给SDK付款
           params.setOrderID(orderID);
           params.setRatio(ratio);
           params.setPayNotifyUrl(payNotifyUrl);
           params.setUnion(union);

           // The outcome comes back asynchronously through payNofitier as sdkRechargeResult.
           JZPay.getInstance().pay(params);

       } catch (JSONException e) {
           e.printStackTrace();
       }

   }

   @JavascriptInterface
   @SuppressLint("JavascriptInterface")
   public void sdkRoleInfo(String json){

       // Each of the twenty keys is required and read with getString, which turns numbers into
       // text, so a level sent as 30 becomes "30"; any missing key aborts the report with only a
       // printed trace.
       try {
           JSONObject roleInfo = new JSONObject(json);
           String roletype = roleInfo.getString("roletype");
           String serverID = roleInfo.getString("serverID");
           String serverName = roleInfo.getString("serverName");
           // Key names must match what the page sends exactly, including gameRoldName here and
           // patyId and partyRoleID below, even where they differ from the setter names.
           String gameRoleName = roleInfo.getString("gameRoldName");
           String gameRoleID = roleInfo.getString("gameRoleID");

           String gameRoleBalance = roleInfo.getString("gameRoleBalance");
           String vipLevel = roleInfo.getString("vipLevel");
           String gameRoleLevel = roleInfo.getString("gameRoleLevel");
           String partyName = roleInfo.getString("partyName");
           String partyId = roleInfo.getString("patyId");

           String roleCreateTime = roleInfo.getString("roleCreateTime");
           String gameRoleGender = roleInfo.getString("gameRoleGender");
           String gameRolePower = roleInfo.getString("gameRolePower");
           String partyRoleId = roleInfo.getString("partyRoleID");
           String partyRoleName = roleInfo.getString("partyRoleName");

           String professionId = roleInfo.getString("professionId");
           String profession = roleInfo.getString("profession");
           String chapter = roleInfo.getString("chapter");
           String friendlist = roleInfo.getString("friendlist");
           String pointValue = roleInfo.getString("pointValue");

           RoleInfo params = new RoleInfo();
           params.setRoletype(roletype);
           params.setFriendlist(friendlist);
           params.setGameRoleBalance(gameRoleBalance);
           params.setGameRoleGender(gameRoleGender);
           params.setGameRoleID(gameRoleID);
           params.setGameRoleLevel(gameRoleLevel);
           params.setGameRoleName(gameRoleName);
           params.setGameRolePower(gameRolePower);
           params.setPartyId(partyId);
           params.setPartyName(partyName);
           params.setPartyRoleId(partyRoleId);
           params.setPartyRoleName(partyRoleName);
           params.setProfession(profession);
           params.setProfessionId(professionId);
           params.setRoleCreateTime(roleCreateTime);
           params.setServerID(serverID);
           params.setServerName(serverName);
           params.setVipLevel(vipLevel);
           params.setPointValue(pointValue);
           params.setChapter(chapter);

           // Nothing is sent back to the page for this call.
           JZRole.getInstance().submitGameRoleInfo(params);

       } catch (JSONException e) {
           e.printStackTrace();
       }
   }
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void sdkSetLocalRes(String json){

        try {
            JSONObject resInfo = new JSONObject(json);
            // Only resUrl is read and written straight into the shared LocalAssets instance
            // initialised in onCreate; a missing key leaves the previous value in place.
            LocalAssets.getInstance().resUrl = resInfo.getString("resUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void sdkSwitchAccount(){
        // 如果当前SDK支持切换账号接口，走SDK的切换账号流程
        if(JZUser.getInstance().isSupport("switchLogin")) {
            // When switching is unsupported nothing happens and the page receives no
            // sdkSwitchAccountResult.
            JZUser.getInstance().switchLogin();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void sdkSysMsg(){
        // As in sdkGetLoginInfo, the device details are gathered and returned on the UI thread,
        // where the javascript: URL must be loaded.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject msgObj = new JSONObject();
                    msgObj.put("brand", DataSdkUtils.getDeviceBrand());
                    msgObj.put("model", DataSdkUtils.getSystemModel());
                    msgObj.put("lan", DataSdkUtils.getSystemLanguage());
                    msgObj.put("ver", DataSdkUtils.getSystemVersion());
                    msgObj.put("imei", DataSdkUtils.getIMEI(getApplicationContext()));
                    String msg = msgObj.toString();
                    // Sent as a quoted string like the login info, so the page must parse it.
                    webView.loadUrl("javascript:sdkSysMsgResult(" + JSONObject.quote(msg) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

   /**************************************js与android交互的回调**********************************************/


   /*----------------------SDK各种回调------------------------*/

    public void showToast(final String msg){
        // Callable from any thread, including SDK callback threads; msg is final so the posted
        // Runnable can capture it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this,msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On init failure only a toast and a log line appear; isInitEnd stays false, so automatic
     * login never starts and the page is told nothing.
     */
    InitNotifier initNotifier = new InitNotifier() {

        @Override
        public void onFailed(String message, String trace) {
            Log.d(TAG, "init onFailed message = " + message + "trace=" + trace);
            showToast("初始化失败");
        }

        @Override
        public void onSuccess() {
            // The flag is set on the UI thread, the same thread sdkLogin uses, so loginLimit sees
            // a consistent pair of flags.
            Log.d(TAG, "init onSuccess");
            showToast("初始化成功");
            // init端部
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkInitFun();
                }
            });
        }

    };

    /**
     * Only success is reported to the page; cancel and failure keep the player in a native
     * retry-or-leave dialog.
     */
    LoginNotifier loginNotifier = new LoginNotifier() {

        @Override
        public void onCancel() {

            Log.d(TAG, "onCancel");
            showToast("登录取消");

            // 登录取消
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The buttons are the reverse of onFailed: positive finishes the activity and
                    // negative retries login, and neither calls System.exit. The dialog keeps the
                    // default cancelable setting, so back closes it with neither retry nor exit.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("登录取消");
                    builder.setMessage("是否重新登录?");
                    builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.this.finish();
                        }
                    });
                    builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 调用SDK登陆接口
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
            showToast("登录失败");
            // 登录失败
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Here positive retries login and negative finishes the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("登录失败");
                    builder.setMessage("是否重新登录?");
                    builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 调用SDK登陆接口
                            JZUser.getInstance().login();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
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
        public void onSuccess(UserInfo userInfo) {
            // myInfo is stored on the callback thread before the page is told, so a later
            // sdkGetLoginInfo call returns this user.
            Log.d(TAG, "onSuccess:userInfo=" + userInfo);
            showToast("登录成功");
            // 登录成功
            myInfo = userInfo;
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 1);
                        msgObj.put("message", userInfo.getExtension());
                        msgObj.put("token", userInfo.getToken());
                        msgObj.put("userId", userInfo.getUserid());
                        msgObj.put("userName", userInfo.getUseraccount());
                        String msg = msgObj.toString();
                        // The page receives sdkLoginResult with the same quoted JSON string that
                        // sdkGetLoginInfo sends for a logged-in user.
                        webView.loadUrl("javascript:sdkLoginResult(" + JSONObject.quote(msg) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    };

    /**
     * Logout results go to sdkLogoutResult with the JSON text placed inside single quotes without
     * JSONObject.quote, giving for example sdkLogoutResult('{"res":1}'); that literal holds only
     * while the object contains just the res number.
     */
    LogoutNotifier logoutNotifier = new LogoutNotifier() {

        @Override
        public void onFailed(String message, String trace) {
            // 帐号注销SDK端部失败
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 0);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkLogoutResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onSuccess() {
            // 帐号注销SDK端部成功
            Log.d(TAG, "logoutNotifier onSuccess");
            // Clearing the user means sdkGetLoginInfo reports res 0 from here on.
            myInfo = null;
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 1);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkLogoutResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Switch results go to sdkSwitchAccountResult: res 2 on cancel and 0 on failure, single-quoted
     * like the logout result, and res 1 with the new user's fields on success, escaped with
     * JSONObject.quote.
     */
    SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
        @Override
        public void onCancel() {
            // 取消切换账号
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 2);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkSwitchAccountResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailed(String message, String trace) {
            // 切换账号SDK端部失败
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 0);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkSwitchAccountResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            // 切换账号成功，登录状态改变
            Log.d(TAG, "switchAccountNotifier onSuccess");
            // The new user replaces myInfo, so sdkGetLoginInfo reflects the switched account.
            myInfo = userInfo;
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 1);
                        msgObj.put("message", userInfo.getExtension());
                        msgObj.put("token", userInfo.getToken());
                        msgObj.put("userId", userInfo.getUserid());
                        msgObj.put("userName", userInfo.getUseraccount());
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkSwitchAccountResult(" + JSONObject.quote(msg) + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Used only when the SDK handles exit: failure does nothing and keeps the game open, success
     * finishes the activity without ending the process.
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
     * Payment results for sdkRecharge reach the page as sdkRechargeResult carrying only res: 2 on
     * cancel, 0 on failure, 1 on success. The SDK's code, message and data are at most logged,
     * never passed to the page.
     */
    PayNofitier payNofitier = new PayNofitier() {
        @Override
        public void onCancel(String message) {
            // 支付取消
            Log.d(TAG, "payNofitier onCancel:" + message);
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 2);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkRechargeResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailed(String code, String message, String data) {

            Log.d(TAG, "payNofitier onFailed:" + code+ "message:"+message);
            // 支付失败
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 0);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkRechargeResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onSuccess(String code, String message, String data) {
            // 支付成功
            Log.d(TAG, "payNofitier onSuccess:" + code);
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("res", 1);
                        String msg = msgObj.toString();
                        webView.loadUrl("javascript:sdkRechargeResult('" + msg + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /*----------------------SDK各种回调------------------------*/


}
