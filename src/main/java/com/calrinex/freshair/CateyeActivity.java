/*
 * Shows the live view of the cat-eye device stored in FreshAirApp and drives it through a
 * PlayerController. onCreate parses the device config, creates the controller with the base class
 * handler and starts player setup behind a progress dialog. The controller reports back through
 * onMessage, whose codes update the play, talk and record controls and show toasts. Polling
 * follows the visible lifecycle: it is started in onResume and stopped in onPause, and the player
 * is paused in onDestroy.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Source.TAlarmFrame;
import com.calrinex.freshair.model.DeviceInfo;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.PlayerController;

/**
 * 监控界面
 */
public class CateyeActivity extends BaseActivity {

    /**
     * Parsed once in onCreate; it supplies host and port for setup, and the accounts and password
     * for each play press.
     */
    private DeviceInfo cameraConfig;

    private ImageView liveView;
    private TextView stateText, recText;
    private ImageButton playButton, talkButton, snapButton, recButton;

    private PlayerController player;

    int availableSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cateye);
        setTopBar(true, R.string.cateye, -1);

        liveView = (ImageView) findViewById(R.id.iv_live);
        stateText = (TextView) findViewById(R.id.tv_state);
        recText = (TextView) findViewById(R.id.tv_rec);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        talkButton = (ImageButton) findViewById(R.id.btnTalk);
        snapButton = (ImageButton) findViewById(R.id.btnSnap);
        recButton = (ImageButton) findViewById(R.id.btnRec);
        
        cameraConfig = DeviceInfo.parse(FreshAirApp.getInstance().getCateyeDevice());
        playButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        recButton.setOnClickListener(this);
        findViewById(R.id.btnLook).setOnClickListener(this);
        
        // 为了获取控件的大小进行的操作
        View layoutAva = findViewById(R.id.layout_avaspace);
        layoutAva.getViewTreeObserver().addOnPreDrawListener(new CateyeLayoutListener(this));

        showProgress(getString(R.string.waitting));
        // The controller is given the base class handler; onMessage below handles the codes it
        // sends.
        player = new PlayerController(handler);
        player.initPlayer(this, liveView, cameraConfig.getHost(), cameraConfig.getPort());
    }

    @Override
    protected void onResume() {
        // Polling runs only while the screen is in the foreground; onPause stops it again.
        player.startPolling();
        super.onResume();
    }

    @Override
    protected void onPause() {
        player.stopPolling();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onDestroy pauses playback; polling was already stopped in onPause.
        player.pause();
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            case R.id.btnPlay:
                playButton.setEnabled(false); // 无论是暂停还是播放都要等待状态更新
                // The same call serves both play and pause; the button stays disabled until a code
                // 5 message, or a code 2 message with arg1 equal to 2, arrives.
                player.play(cameraConfig.getDeviceAccount(), cameraConfig.getUserAccount(), cameraConfig.getDevicePwd());
                break;
            case R.id.btnTalk:
                player.togglePpt();
                break;
            case R.id.btnSnap:
                player.takeSnapshot();
                break;
            case R.id.btnRec:
                player.toggleRecording();
                break;
            case R.id.btnLook:
                startActivity(new Intent(this, FolderExplorer.class));
                break;
                
        }
    }

    // 处理来自播放器的消息
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {

            // Code 1 ends the progress dialog shown in onCreate.
            case 1:
                sendDismissProgress();
                break;

            // Code 4 switches to the pause icon but leaves the button disabled.
            case 4:
                playButton.setImageResource(R.drawable.ic_pause);
                break;

            case 5:
                playButton.setEnabled(true); // 播放和暂停都等待状态更新才能点击
                playButton.setImageResource(R.drawable.ic_play);
                break;

            // A state update: msg.obj must be non-null because its text is shown, and an arg2 of 1
            // shows the recording label while any other value hides it.
            case 2:
                if (msg.arg1 == 2) {
                    playButton.setEnabled(true);
                }
                stateText.setText(msg.obj.toString());
                recText.setVisibility(msg.arg2 == 1 ? View.VISIBLE : View.GONE);
                break;

            case 6:
                talkButton.setImageResource(R.drawable.ic_talk_on);
                break;

            case 7:
                talkButton.setImageResource(R.drawable.ic_talk_off);
                break;

            case 3:
                // Code 3 carries an alarm frame; a null frame is ignored.
                TAlarmFrame alarm = (TAlarmFrame) msg.obj;
                if (alarm != null) {
                    showToast("Alarm:"+alarm.AlarmInfo);
                }
                break;

            case 101:
                showToast(getString(R.string.param_null));
                break;
                
            case 8:	
            	showToast(getString(R.string.has_snap));
            	break;
		}
	}

}
