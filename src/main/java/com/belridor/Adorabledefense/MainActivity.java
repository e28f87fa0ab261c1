/*
 * Hosts the Unity player and bridges it to a payment SDK and its exit and "more" screens. onCreate
 * initializes the payment SDK; onPause and onResume forward the lifecycle to the SDK's analytics
 * agent. OnExit, OnMore and Pay each post their SDK call to the UI thread. A successful payment is
 * reported back to the Unity object GameManager through its OnPay method.
 */
package com.belridor.Adorabledefense;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate so the anonymous runnables and listeners can pass this activity to the SDK.
	 */
	Activity myActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myActivity = this;
		
		// 支付SDK初始化
		EgamePay.init(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EgameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameAgent.onResume(this);
	}
	
	
	public void OnExit() {
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				CheckTool.exit(myActivity,new ExitCallBack() {
					@Override
					public void exit() {
						// finish alone would leave the process alive, so System.exit ends it too.
						finish();  
						System.exit(0);  
					}

					// Left empty, so dismissing the exit prompt simply returns to the game.
					@Override
					public void cancel() {
						
					}
				});
			}
		});
	}
	
	public void OnMore(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				CheckTool.more(myActivity);
			}
		});
	}
	
	public void Pay(String code){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				HashMap<String, String> payParams = new HashMap<String, String>();
				// The item code is the only parameter sent, under the key "toolsAlias".
				payParams.put("toolsAlias", code);
				EgamePay.pay(myActivity, payParams, new EgamePayListener() {
					// Only success notifies Unity; failure and cancel just show a toast.
					@Override
					public void paySuccess(Map<String, String> params) {
						Toast.makeText(myActivity, "支付成功", Toast.LENGTH_SHORT).show();
						//充值支付完成
						UnityPlayer.UnitySendMessage("GameManager", "OnPay", "");
					}
					
					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						Toast.makeText(myActivity, "支付失败：错误代码：" + errorInt, Toast.LENGTH_SHORT).show();
						//支付失败
					}
					
					@Override
					public void payCancel(Map<String, String> params) {
						Toast.makeText(myActivity, "取消支付", Toast.LENGTH_SHORT).show();
						//支付取消
					}
				});
			}
		});
	}
}
