/*
 * Sends a points event when something is shared: share() posts eventCode "SHARE" to
 * "common/addInteral" through MainBizImpl with request id 0 and this object as callback. All three
 * callbacks ignore the result.
 */
package com.zenbevia.work.problems;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此工具类主要用于 分享时的接口请求. 目前主要用于积分使用
 */
public class ShareInterfaceUtil implements RequestInterface{
    /**
     * Created on the first getInstance call. The second null check inside the lock on
     * EventManager's class object stops a thread that waited on that lock from creating another
     * instance.
     */
    public static   ShareInterfaceUtil   instance;
    public static ShareInterfaceUtil getInstance(){
        if(null == instance){
            synchronized (EventManager.class){
                if(null == instance){
                    instance = new ShareInterfaceUtil();
                }
            }
        }
        return  instance;
    }

    @Override
    public void onRequestFail(int id) {

    }

    @Override
    public void onRequestSucesss(int id, JSONObject sucess) {

    }

    @Override
    public void onRequestErro(String msg, int id) {

    }


    /**
     * 积分接口事件
     * eventCode 事件编码   SHARE   分享时接口
     */
    public void  share(){
        JSONObject  jsonObject = new JSONObject();
        try {
            jsonObject.put("eventCode","SHARE");

            MainBizImpl.getInstance().onComomReq(this, 0, jsonObject, "common/addInteral");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
