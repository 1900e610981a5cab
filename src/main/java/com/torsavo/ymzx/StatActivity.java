/*
 * Shows a full-screen splash image from the assets for three seconds, then opens MainActivity and
 * finishes itself. On Android 6.0 and above, if permission to write external storage is missing,
 * it asks first. In that case the game starts from the permission result instead, whatever the
 * user chose. onDestroy drops any pending delayed start.
 */
package com.torsavo.ymzx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class StatActivity extends Activity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 为了使闪屏界面为全屏，需要加上
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        try {
            // If the asset cannot be opened, the trace is printed and the splash shows with no
            // background image.
            InputStream is = getResources().getAssets().open("layabox.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);
            layout.setBackgroundDrawable(new BitmapDrawable(bmp));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layout);
        // 显示几秒钟闪屏，再进入下一个界面
        handler = new Handler();
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                // Build.VERSION_CODES 6.0加入的权限管理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        final String[] PERMISSIONS = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        final int REQUEST_PERMISSION_CODE = 888666;
                        // The runnable stops here; startGame then runs from
                        // onRequestPermissionsResult.
                        requestPermissions(PERMISSIONS, REQUEST_PERMISSION_CODE);
                        return;
                    }
                }
                startGame();
            }
        };
        handler.postDelayed(runable, 3 * 1000); // 设置的时间，单位毫秒


    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the splash: this instance must not open the game.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("StatActivity", "onRequestPermissionsResult requestCode = " + requestCode);
        // Any result with this code starts the game, so a denial still proceeds.
        if (requestCode == 888666) { // 对应调用权限提示的 int REQUEST_PERMISSION_CODE = 888666;
            startGame();
        }
    }

    private void startGame() {
        // 跳进MainActivity页面
        Intent intent = new Intent(StatActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the game does not return
        // here.
        StatActivity.this.finish();
    }
}
