/*
 * Runs the login request and joins its outcome with a second result before the game is entered.
 * login makes a handler on the main looper and calls loginCheck, which posts device details from
 * AppData as a form to the login address on a background thread and sends message 0 with the body,
 * or -1 on any failure. The handler passes that to setLoginData as resultType 0; a resultType 1
 * call supplies the other result, and only when both are in do startGame or enterGameActivity run.
 * initGameData hands the parsed user object to JNIHelper and updates ad settings in Common.
 */
package com.jalnedex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jalnedex.util.AppData;
import com.jalnedex.util.JNIHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLoginUtil {
	
	private static final int SOCKET_CONNECTION_TIMEOUT = 3000;
	private Handler mHandler = null;
	/**
	 * Shared by the single instance; changed in setLoginData and set to 1 by loginCheck.
	 */
	private static int loginState = 0;  //0 未开始 1 登录请求中 2 登录请求失败 3 得到登录数据 4 渠道结果先到达 5 进入游戏
	private static String loginResult = "";
	
	private static final PlatformLoginUtil instance = new PlatformLoginUtil();
	private PlatformLoginUtil() {
		
	}

	public static PlatformLoginUtil getInstance() {
		return instance;
	}

	public void login(){
		Log.d("login","start login");
		if(mHandler == null)
			mHandler = new MyHandler();
		loginCheck("", "", mHandler);
	}
	
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		public MyHandler() {
			super(Looper.getMainLooper());
		}
		@Override
		public void dispatchMessage(Message msg) {
			int type = msg.what;
			// Only what 0 and -1 are handled; both pass resultType 0, and a missing body becomes
			// null, which setLoginData treats as a failed login.
			switch (type) {
			case 0:{
				Bundle b = msg.getData();
				if(b != null){
					String data = b.getString("data");
					setLoginData(data,0);
					Log.e("login", "Login  success ...");
				}else
					setLoginData(null,0);
				break;
			}
			case -1:{
				setLoginData(null,0);
				Log.e("login", "Login  failed ...");
				break;
			}

			}
		}
		
	}
	
	// 两路结果都到达后才进入游戏
	public synchronized void setLoginData(String login_data,int resultType){
		// resultType 1 is the second result: in state 1 it waits as 4; after a failed request (2)
		// the game is entered unverified; after data (3) the stored body goes to startGame. In
		// states 0 and 5 it does nothing.
		if (resultType == 1){
			if (loginState == 1){
				loginState = 4;
			}else if (loginState == 2){
				enterGameActivity(false,"");
				loginState = 5;
			}else if (loginState == 3){
				startGame(loginResult);
				loginState = 5;
			}
		}else{
			// Example: loginCheck sets 1, a resultType 1 call makes it 4, then a non-empty body
			// here calls startGame at once and ends in 5; had the body come first, state 3 waits
			// for that call. Null or empty data counts as failure.
			if (login_data != null && login_data.length() > 0){
				loginResult = login_data;
				if (loginState == 4){
					startGame(login_data);
					loginState = 5;
				}else{
					loginState = 3;
				}
			}else{
				if (loginState == 4){
					enterGameActivity(false,"");
					loginState = 5;
				}else{
					loginState = 2;
				}
			}
		}
	}

	private void enterGameActivity(boolean verifyLogin, String loginData) {
		// JNIHelper.onLoginCallBack receives verifyLogin unchanged, including when loginData fails
		// to parse and the user info is zeroed.
		if (verifyLogin){
			try {
				initGameData(new JSONObject(loginData));
			} catch (JSONException e) {
				initGameData(null);
				e.printStackTrace();
			}
		}else{
			initGameData(null);
		}
		JNIHelper.onLoginCallBack(verifyLogin);
	}
	private void startGame(String login_data){
		if(login_data != null && login_data.length()>0){
			try{
				Log.i("login","login data = "+login_data);
				JSONObject jsonObject = new JSONObject(login_data);
				// Only resultCode 1001 verifies, passing its resultMsg object on as text; other
				// codes, a missing resultMsg or malformed JSON all enter unverified through the
				// else or the catch.
				if(jsonObject.getInt("resultCode") == 1001){//登陆成功
					enterGameActivity(true,jsonObject.getJSONObject("resultMsg").toString());
					Log.e("login", "goToGame success ...");
				}else{
					enterGameActivity(false,"");
					Log.e("login", "goToGame failed ...json result code = "+jsonObject.getInt("resultCode"));
				}
			}catch(Exception e){
				Log.e("login", "goToGame exception ...");
				enterGameActivity(false,"");
				e.printStackTrace();
			}
		}else{
			enterGameActivity(false,"");//登录数据为空
			Log.e("login", "login data is null");
		}
	}
	
	/**
	 * A null object zeros the user info sent to JNIHelper.
	 */
	public void initGameData(JSONObject obj){
		//在此解析网络返回的登录信息。
		if(obj==null)
			JNIHelper.setUserInfo(0L,"",0,0,0,0,0);
		else{
			try{
				Log.i("login obj",""+obj);
				// Keys id, n, b, p, i, s, ac, wp, dp, ad and md are required; a missing or
				// mistyped one throws and zeros the user info, but a setEntries call and Common
				// changes made before it are not undone.
				long uid = obj.getLong("id");
				String notice = obj.getString("n");
				int enterRoom = obj.getInt("b");
				int port = obj.getInt("p");
				String ip = obj.getString("i");
				JNIHelper.setEntries(port,ip);
				String sex = obj.getString("s");
				// s maps m to 1, f to 2 and anything else to 3.
				int ssex = 3;
				if(sex.equals("m"))
					ssex = 1;
				else if(sex.equals("f"))
					ssex= 2; 
				int ac = obj.getInt("ac");
				int wp = obj.getInt("wp");
				int dp = obj.getInt("dp");

				int ad = obj.getInt("ad");
				int md = obj.getInt("md");
				// Only positive ad and md values override the flags; 0 or less keeps the current
				// flag values.
				if (ad > 0) {
					Common.AD_FLAG = ad;
				}
				if (md > 0) {
					Common.MODULE_FLAG = md;
				}
				// bid, iid and sid are optional, and an empty string keeps the current id.
				if (obj.has("bid")) {
					String bid = obj.getString("bid");
					if (bid != null && bid.length() > 0) {
						Common.TT_BANNER_ID  = obj.getString("bid");
					}
				}

				if (obj.has("iid")) {
					String iid = obj.getString("iid");
					if (iid != null && iid.length() > 0) {
						Common.TT_INTERSTITIAL_ID  = obj.getString("iid");
					}
				}
				if (obj.has("sid")) {
					String sid = obj.getString("sid");
					if (sid != null && sid.length() > 0) {
						Common.TT_SPLASH_ID  = obj.getString("sid");
					}
				}
				// A positive adr rolls the user group again and is handed to AppHandler;
				// LoginActivity chose this launch's splash before the login thread started.
				if (obj.has("adr")) {
					int adr = obj.getInt("adr");
					if (adr > 0) {
						Common.AD_RANDOM_RATE = adr;
						Common.initAdUserFlag();
						AppHandler.setLocalAdRandomRateInit(adr);
					}
				}

				JNIHelper.setUserInfo(uid,notice,ssex,enterRoom,ac,wp,dp);
			}catch(JSONException e){
				JNIHelper.setUserInfo(0L,"",0,0,0,0,0);
				e.printStackTrace();
			}
		}
	}
	
	private DefaultHttpClient createHttpClient()
	{
	    DefaultHttpClient ret = new DefaultHttpClient();
	    // Connect and socket read both time out after 3000 ms, which ends in message -1.
	    ret.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, SOCKET_CONNECTION_TIMEOUT);
	    ret.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,SOCKET_CONNECTION_TIMEOUT);
	    return ret;
	}
	
	public void loginCheck(final String  token,final String ssoid,final Handler  mHandler){
		// Set before the thread starts, so a resultType 1 call made during the request finds state
		// 1 and waits as 4.
		loginState = 1;
		Thread th = new Thread(new Runnable() {
            public void run() {
            	DefaultHttpClient client = createHttpClient();
        		HttpPost request = new HttpPost();
        		try{
        			Log.e("login", "login request params: sd="+ssoid+", ver="+AppData.getInstance().getVer()
        					+", did="+AppData.getInstance().getDid());
        			request.setURI(new URI(Common.getLoginAddr()));
        			List <NameValuePair> param = new ArrayList <NameValuePair>();
        			param.add(new BasicNameValuePair("tn", token));
        			param.add(new BasicNameValuePair("sd", ssoid)); 
        			param.add(new BasicNameValuePair("did", AppData.getInstance().getDid()));
        			param.add(new BasicNameValuePair("ver", ""+ AppData.getInstance().getVer()));
        			param.add(new BasicNameValuePair("ch", ""+ AppData.getInstance().getCh()));
        			param.add(new BasicNameValuePair("aid", ""+AppData.getInstance().getAid()));
        			param.add(new BasicNameValuePair("md", AppData.getInstance().getModel()));
        			param.add(new BasicNameValuePair("mc", AppData.getInstance().getMac()));
        			param.add(new BasicNameValuePair("ii", AppData.getInstance().getImsi()));
        			param.add(new BasicNameValuePair("bd", AppData.getInstance().getBrand()));
        			param.add(new BasicNameValuePair("avc", ""+AppData.getInstance().getAver()));
        			param.add(new BasicNameValuePair("avn", AppData.getInstance().getAvername()));
        			request.setEntity(new UrlEncodedFormEntity(param,"UTF-8"));  
        			HttpResponse response = client.execute(request);
        			int status = response.getStatusLine().getStatusCode();
        			Log.e("login", "login status = "+status);
        			// Any 2xx status forwards the body as message 0 even if its JSON reports
        			// failure; startGame checks the code later.
        			if(status>=200 && status<300){
        				HttpEntity entity = response.getEntity();				
        				String result = EntityUtils.toString(entity);
        				Bundle b = new Bundle();
        				b.putString("data", result);
        				Message msg = new Message();
        				msg.setData(b);
        				msg.what = 0;
        				mHandler.sendMessage(msg);
        				Log.e("login", "login resp success: "+result);
        			}else {
        				Message msg = new Message();
         				msg.what = -1;
         				mHandler.sendMessage(msg);
         				Log.e("login", "login  resp failed");
        			}
        			
        		}catch(Exception e){
        			Message msg = new Message();
     				msg.what = -1;
     				if(mHandler!=null)
     					mHandler.sendMessage(msg);
     				else
     					Log.e("debug","mhandler is null ..");
     				Log.e("login", "login  resp failed 2"+e.toString());
        		}finally{
        			// A new client is made per call, so it is shut down on every path here.
        			client.getConnectionManager().shutdown();
        		}
            }
        });
        th.start();
	}
	
}
