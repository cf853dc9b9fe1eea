package com.pelnoto.hjw.listener;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pelnoto.hjw.entity.TaskNow;
import com.pelnoto.sys.AppUtils;
import com.pelnoto.sys.MyCallBack;
import com.pelnoto.sys.SysApp;
import com.pelnoto.utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMonitorService extends Service{ 
	  
    Context context;
	int currentTime=6;
	Handler handler=new Handler(){
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            if(msg.what==1){
            	 String packageName=AppUtils.getRunningForegroupdPackageName(context);
          	     LogUtils.e("-----packageName-----"+packageName);
          	     if(SysApp.appMap.containsKey(packageName)){
          	    	 // count a tick for the foreground task app, reset all others
          	    	 Iterator<String> keys=SysApp.appMap.keySet().iterator();
          	    	 while(keys.hasNext()){
          	    		 String key=keys.next();
            	    	 if(packageName.equals(key)){
            	    		 TaskNow task=SysApp.appMap.get(packageName);
            	    		 int count= task.getCount()	;
            	    		 LogUtils.e( "packageName:"+packageName+",count:"+count+"-->time:"+task.getTime());
            	    		 count++;
            	    		 task.setCount(count);
            	    		 SysApp.appMap.put(packageName, task);
            	    	 }else{
            	    		 TaskNow task=SysApp.appMap.get(key);
          	    			 task.setCount(0);
              	    		 SysApp.appMap.put(key, task);
            	    	 }
          	    	}
          	    	int count=SysApp.appMap.get(packageName).getCount();
          	    	int time=SysApp.appMap.get(packageName).getTime();
          	    	System.out.println(".......count...."+count);
          	    	if(count>time){
          	    		uploadResult(packageName);
          	    	}
          	     }else{
          	    	Iterator<String> keys=SysApp.appMap.keySet().iterator();
          	    	 while(keys.hasNext()){
          	    		 String key=keys.next();
          	    		 TaskNow task=SysApp.appMap.get(key);
          	    		 task.setCount(0);
          	    		 SysApp.appMap.put(key, task);
          	    	 }
          	     }
            }
        }  
    };
    
    TimerTask task = new TimerTask() { 
        public void run() { 
            Message message = new Message(); 
            message.what = 1; 
            handler.sendMessage(message); 
        } 
    }; 
    
    void uploadResult(final String packageName){
    	String url="http://api.tasks.example/goldhome/otherAppMyTaskController.do?updateMyTaskStatus&packageName="+packageName+"&userId="+SysApp.userinfo.getId();
    	SysApp.http(HttpRequest.HttpMethod.GET,url , null, new MyCallBack() {
			@Override
			public void doWork(JSONObject result) throws JSONException {
				if(result.getBoolean("success")){
					SysApp.appMap.remove(packageName);
					ToastUtils.show(getApplicationContext(), "任务完成，奖励已经到账！");
				}else{
					TaskNow task=SysApp.appMap.get(packageName);
					if(task!=null){
						task.setCount(0);
						SysApp.appMap.put(packageName, task);
					}
					ToastUtils.show(getApplicationContext(), "任务完成失败，请重新打开任务！");					
					LogUtils.e(".....任务提交失败。。。。"+result.getString("msg"));
				}
				
			}
		});
    }
    
	@Override  
    public IBinder onBind(Intent intent) {  
        return null;  
    } 
	
	@Override
	public void onDestroy() {
		if(SysApp.timer!=null){
			SysApp.timer.cancel();
			SysApp.timer=null;
		}
		super.onDestroy();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {  
        int retVal= super.onStartCommand(intent, flags, startId);
        context= this;
        if(SysApp.timer==null){
	        SysApp.timer=new Timer();
			SysApp.timer.schedule(task, 0, 1000 * 10);
        }
        if(SysApp.appMap==null){
        	SysApp.appMap=new HashMap<String,TaskNow>();
        }
        new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtils.e("=======加载今天的任务！==========");
				SysApp.http(HttpRequest.HttpMethod.GET,"http://api.tasks.example/goldhome/otherAppMyTaskController.do?getMyTodayTask&userId="+SysApp.userinfo.getId(),null,new MyCallBack(){
					
					@SuppressLint("NewApi")
					@Override
					public void doWork(JSONObject result) throws JSONException {
						try{
							JSONArray ja=new JSONArray(result.getString("obj"));
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jsonObj = ja.getJSONObject(i);
								String packageName=jsonObj.getString("packageName");
								String longtime=jsonObj.getString("longtime");
								// required number of 10-second timer ticks
								try{
								  currentTime=Integer.parseInt(longtime)*6;
								}catch(NumberFormatException  e){
									currentTime=6;
								}
								if(!SysApp.appMap.containsKey(packageName)){
									System.out.println("....新增任务....."+packageName);
									SysApp.appMap.put(packageName,new TaskNow(0,currentTime));
								}
							} 
							
						}catch(JSONException e){
							System.out.println("......请求自己的当天任务失败......."+e.getMessage());
						}
						
					}
				});
				
			}
		  }).start();
        return retVal;  
    }  
}
