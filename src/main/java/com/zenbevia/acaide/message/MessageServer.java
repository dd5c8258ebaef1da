package com.zenbevia.acaide.message;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.ProblemMapsVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关请求
 */
public class MessageServer {

    /**
     * 消息分类：0 系统消息 1 人员提醒 2 工作提醒 3 学习考试任务提醒 4 感控工作任务提醒 5 汇报提醒
     */
    public static final String[] MSG_TYPES = {"0", "1", "2", "3", "4", "5"};

    /**
     * 待审核的人员（认证状态）
     */
    public static final int AUTHOR_STATE_WAIT = 2;

    /**
     * 分页获取某类消息
     *
     * @param messageType 消息分类
     * @param tag         消息标签，空为全部
     */
    public static void getMessage(String messageType, int page, String tag, int requestCode, RequestInterface rsl) {
        // Page size is fixed at 10 here and in the other paged requests of this class.
        MainBizImpl.getInstance().post(rsl, requestCode, "message/getMessageList",
                "msgType", messageType, "msgTag", tag, "page", page, "rows", 10);
    }

    /**
     * 各消息分类及其标签
     */
    public static void getMessageTypeTags(int requestCode, RequestInterface rsl) {
        MainBizImpl.getInstance().onComomReq(rsl, requestCode, new JSONObject(), "message/getMessageTypeTags");
    }

    /**
     * 某类消息的未读数
     */
    public static void getUnReadCount(String messageType, int requestCode, RequestInterface rsl) {
        MainBizImpl.getInstance().post(rsl, requestCode, "message/getUnReadCount", "msgType", messageType);
    }

    /**
     * 删除消息
     */
    public static void deletMessage(RequestInterface rsl, int requestCode, long id) {
        MainBizImpl.getInstance().post(rsl, requestCode, "message/deleteMessage", "id", id);
    }

    /**
     * 忽略（全部置为已读）某类消息
     */
    public static void ignoreAllMessage(RequestInterface rsl, int requestCode, String messageType, String tag) {
        MainBizImpl.getInstance().post(rsl, requestCode, "message/readAllMessage", "msgType", messageType, "msgTag", tag);
    }

    /**
     * 消息置为已读（同步请求，需在子线程调用）
     */
    public static JSONObject updateMessageStatus(long messageId) {
        // Blocking call that returns the reply directly instead of going through a callback.
        return MainBizImpl.getInstance().sendSyncRequest("message/readMessage",
                MainBizImpl.putAll(new JSONObject(), "messageId", messageId));
    }

    /**
     * 医院待审核人员数
     */
    public static void getUserCountByAuthorState(String comId, String userId, int requestCode, RequestInterface rsl) {
        MainBizImpl.getInstance().post(rsl, requestCode, "user/getUserCountByAuthorState",
                "comId", comId, "userId", userId, "authorState", AUTHOR_STATE_WAIT);
    }

    /**
     * 医院待审核人员列表
     */
    public static void getUserListByAuthorState(String comId, int page, int requestCode, RequestInterface rsl) {
        MainBizImpl.getInstance().post(rsl, requestCode, "user/getUserListByAuthorState",
                "comId", comId, "authorState", AUTHOR_STATE_WAIT, "page", page, "rows", 10);
    }

    /**
     * 任务提醒消息对应的记录
     */
    public static void getLogByMessageInfo(long time, String taskType, int userId, int requestCode, RequestInterface rsl) {
        MainBizImpl.getInstance().post(rsl, requestCode, "message/getLogByMessageInfo",
                "time", time, "taskType", taskType, "userId", userId);
    }

    /**
     * 检查项的常见问题与建议
     *
     * @param list indexLibId, entryLibId, userId, type(1 平台 2 本院)
     */
    public static void getCommonProblemAndSuggestionsByEntryId(List<Integer> list, int page, int requestCode, RequestInterface rsl) {
        // The list is read by position: 0 indexLibId, 1 entryLibId, 2 userId, 3 type; any position
        // past the end of the list is sent as null, so an empty list sends all four as null.
        MainBizImpl.getInstance().post(rsl, requestCode, "index/getCommonProblemAndSuggestionsByEntryId",
                "indexLibId", list.size() > 0 ? list.get(0) : null, "entryLibId", list.size() > 1 ? list.get(1) : null,
                "userId", list.size() > 2 ? list.get(2) : null, "type", list.size() > 3 ? list.get(3) : null, "page", page, "rows", 10);
    }

    /**
     * 与所填问题相近的常见问题
     */
    public static void getCommonProblems(ProblemMapsVo problemMapsVo, int type, int requestCode, RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            if (problemMapsVo != null) {
                object.put("title", problemMapsVo.getTitle());
                object.put("existProblem", problemMapsVo.getExistProblem());
                object.put("suggest", problemMapsVo.getSuggest());
                object.put("customProblemContent", problemMapsVo.getCustomProblemContent());
            }
            // type is always sent, even when problemMapsVo is null and the other fields are
            // absent.
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl, requestCode, object, "index/getCommonProblems");
    }
}
