/*
 * Wraps a numeric code, a message text and a list of message entries, and makes the whole
 * structure Parcelable so it can be handed between Android components. Parceling nests three
 * levels. The wrapper writes its list with writeList, each DataBean entry writes its scalar fields
 * and then its MsgDataBean through writeParcelable, and MsgDataBean writes its own twenty-nine
 * fields. At every level the Parcel constructor must read values in the same order and with the
 * same types that writeToParcel writes them, because a Parcel is read by position with no field
 * names. Only the values listed in each writeToParcel survive a round trip.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailListVo implements Parcelable {

    /**
     * code and msg are stored and parceled as given; nothing in this class interprets them.
     */
    private int code;
    private String msg;
    /**
     * The only constructor creates data as a new ArrayList before filling it, so data is null only
     * after setData(null).
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returning 0 declares that no file descriptors are among the parceled values; the nested
     * classes do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeList stores each element as a typed value. For a Parcelable element that includes
        // its class name, which lets readList locate DataBean.CREATOR through the class loader
        // passed in the constructor.
        dest.writeList(this.data);
    }

    protected MessageDetailListVo(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        // The list is created first because readList appends into an existing list rather than
        // returning a new one.
        this.data = new ArrayList<DataBean>();
        // DataBean's class loader is passed so that the element class named in the parcel can be
        // resolved when the entries are rebuilt.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

        /**
         * CREATOR is the static entry point Android uses to rebuild the wrapper; it delegates to
         * the protected Parcel constructor.
         */
        public static final Creator<MessageDetailListVo> CREATOR = new Creator<MessageDetailListVo>() {
            @Override
             public MessageDetailListVo createFromParcel(Parcel source) { return new MessageDetailListVo(source); }

        @Override
        public MessageDetailListVo[] newArray(int size) {
            return new MessageDetailListVo[size];
        }
    };

    /**
     * DataBean is one message entry. Its public constructor takes only the info text, and the
     * protected Parcel constructor is reached through CREATOR.
     */
    public static class DataBean implements Parcelable {

        private long id;
        private int msgType;
        private String msgInfo;
        private MsgDataBean msgData;
        private String msgUrl;
        /**
         * sendCycle, state, sendObj and dataStr are typed Object and are not among the values
         * writeToParcel writes. An entry rebuilt from a parcel has all four null, whatever they
         * held before.
         */
        private Object sendCycle;
        private Object state;
        /**
         * sendTime is a long and sendTimeStr a separate text form; neither is derived from the
         * other here, so setting one leaves the other unchanged.
         */
        private long sendTime;
        private String sendTimeStr;
        private Object sendObj;
        private int objId;
        private String readState;
        private String msgTag;
        private String msgTagName;
        private String msgTitle;
        private Object dataStr;

        /**
         * Only msgInfo is set: id, msgType, sendTime and objId stay 0, and msgData and the Strings
         * stay null, so callers reading msgData must allow for null.
         */
        public DataBean(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public Object getSendCycle() {
            return sendCycle;
        }

        public void setSendCycle(Object sendCycle) {
            this.sendCycle = sendCycle;
        }

        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTimeStr() {
            return sendTimeStr;
        }

        public void setSendTimeStr(String sendTimeStr) {
            this.sendTimeStr = sendTimeStr;
        }

        public Object getSendObj() {
            return sendObj;
        }

        public void setSendObj(Object sendObj) {
            this.sendObj = sendObj;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public String getReadState() {
            return readState;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }

        public String getMsgTag() {
            return msgTag;
        }

        public void setMsgTag(String msgTag) {
            this.msgTag = msgTag;
        }

        public String getMsgTagName() {
            return msgTagName;
        }

        public void setMsgTagName(String msgTagName) {
            this.msgTagName = msgTagName;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public Object getDataStr() {
            return dataStr;
        }

        public void setDataStr(Object dataStr) {
            this.dataStr = dataStr;
        }

        public MsgDataBean getMsgData() {
            return msgData;
        }

        public void setMsgData(MsgDataBean msgData) {
            this.msgData = msgData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id and sendTime are longs, while msgType and objId are ints. Reading a slot with the
            // wrong width would shift every later read, so types must match position by position
            // in the constructor below.
            dest.writeLong(this.id);
            dest.writeInt(this.msgType);
            dest.writeString(this.msgInfo);
            dest.writeString(this.msgUrl);
            dest.writeLong(this.sendTime);
            dest.writeString(this.sendTimeStr);
            dest.writeInt(this.objId);
            dest.writeString(this.readState);
            dest.writeString(this.msgTag);
            dest.writeString(this.msgTagName);
            dest.writeString(this.msgTitle);
            // msgData goes last via writeParcelable, which records its class name before its
            // contents; a null msgData is written as a null marker and reads back as null.
            dest.writeParcelable(this.msgData, flags);
        }

        /**
         * Mirrors the write order one for one, reading msgData last because it was written last.
         */
        protected DataBean(Parcel in) {
            this.id = in.readLong();
            this.msgType = in.readInt();
            this.msgInfo = in.readString();
            this.msgUrl = in.readString();
            this.sendTime = in.readLong();
            this.sendTimeStr = in.readString();
            this.objId = in.readInt();
            this.readState = in.readString();
            this.msgTag = in.readString();
            this.msgTagName = in.readString();
            this.msgTitle = in.readString();
            // MsgDataBean's class loader lets readParcelable resolve the class name that was
            // written with msgData.
            this.msgData = in.readParcelable(MsgDataBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {return new DataBean(source);}

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * MsgDataBean holds the details attached to one message entry: mostly text fields, plus
         * three longs (time, taskDate, id) and one int (userId).
         */
        public static class MsgDataBean implements Parcelable {
            public MsgDataBean() {
            }

            private long time;
            private int userId;
            private String title;
            private String content;
            private String taskType;
            private String msgInfo;
            private String deptName;
            private long taskDate;
            private String evafeedbackCode;
            private String taskDateStr;
            private String taskTypeCN;
            private String msgContent;
            private String taskRangCN;
            private String openUrl;
            private String addUserNameCN;
            private String taskName;
            private String beginTimeStr;
            private String endTimeStr;
            private String sex;
            private String userName;
            /**
             * objId here is a String while DataBean.objId is an int; they are separate fields,
             * parceled with writeString and writeInt respectively.
             */
            private String objId;
            private long id;
            private String msgType;
            /**
             * reason, avatar and ward start as empty strings only on objects built with the no-arg
             * constructor. The Parcel constructor overwrites them with whatever was read, so a
             * null that was written comes back null, not empty.
             */
            private String reason = "";
            private String msgTag;
            private String mobile;
            private String avatar = "";
            private String ward = "";
            private String pdcaCode;

            public long getTime() {
                return time;
            }

            public int getUserId() {
                return userId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTaskType() {
                return taskType;
            }

            public String getMsgInfo() {
                return msgInfo;
            }

            public String getDeptName() {
                return deptName;
            }

            public long getTaskDate() {
                return taskDate;
            }

            public String getEvafeedbackCode() {
                return evafeedbackCode;
            }

            public String getTaskDateStr() {
                return taskDateStr;
            }

            public String getTaskTypeCN() {
                return taskTypeCN;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getTaskRangCN() {
                return taskRangCN;
            }

            public String getOpenUrl() {
                return openUrl;
            }

            public String getAddUserNameCN() {
                return addUserNameCN;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public String getSex() {
                return sex;
            }

            public String getUserName() {
                return userName;
            }

            public String getObjId() {
                return objId;
            }

            public long getId() {
                return id;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getReason() {
                return reason;
            }

            public String getMsgTag() {
                return msgTag;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getWard() {
                return ward;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public void setMsgInfo(String msgInfo) {
                this.msgInfo = msgInfo;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setTaskDate(long taskDate) {
                this.taskDate = taskDate;
            }

            public void setEvafeedbackCode(String evafeedbackCode) {
                this.evafeedbackCode = evafeedbackCode;
            }

            public void setTaskDateStr(String taskDateStr) {
                this.taskDateStr = taskDateStr;
            }

            public void setTaskTypeCN(String taskTypeCN) {
                this.taskTypeCN = taskTypeCN;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public void setTaskRangCN(String taskRangCN) {
                this.taskRangCN = taskRangCN;
            }

            public void setOpenUrl(String openUrl) {
                this.openUrl = openUrl;
            }

            public void setAddUserNameCN(String addUserNameCN) {
                this.addUserNameCN = addUserNameCN;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setBeginTimeStr(String beginTimeStr) {
                this.beginTimeStr = beginTimeStr;
            }

            public void setEndTimeStr(String endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public void setMsgTag(String msgTag) {
                this.msgTag = msgTag;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setWard(String ward) {
                this.ward = ward;
            }

            public String getPdcaCode() {
                return pdcaCode;
            }

            public void setPdcaCode(String pdcaCode) {
                this.pdcaCode = pdcaCode;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // All twenty-nine declared fields are written, so a round trip reproduces this
                // object's full state, unlike DataBean, which omits its Object fields.
                dest.writeLong(this.time);
                dest.writeInt(this.userId);
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.taskType);
                dest.writeString(this.msgInfo);
                dest.writeString(this.deptName);
                dest.writeLong(this.taskDate);
                dest.writeString(this.evafeedbackCode);
                dest.writeString(this.taskDateStr);
                dest.writeString(this.taskTypeCN);
                dest.writeString(this.msgContent);
                dest.writeString(this.taskRangCN);
                dest.writeString(this.openUrl);
                dest.writeString(this.addUserNameCN);
                dest.writeString(this.taskName);
                dest.writeString(this.beginTimeStr);
                dest.writeString(this.endTimeStr);
                dest.writeString(this.sex);
                dest.writeString(this.userName);
                dest.writeString(this.objId);
                dest.writeLong(this.id);
                dest.writeString(this.msgType);
                dest.writeString(this.reason);
                dest.writeString(this.msgTag);
                dest.writeString(this.mobile);
                dest.writeString(this.avatar);
                dest.writeString(this.ward);
                dest.writeString(this.pdcaCode);
            }

            /**
             * Must read the exact sequence writeToParcel writes. For example, inserting a new
             * String after title on the write side alone would make content receive the new value
             * and taskType receive content, shifting every field down to pdcaCode.
             */
            public MsgDataBean(Parcel in) {
                this.time = in.readLong();
                this.userId = in.readInt();
                this.title = in.readString();
                this.content = in.readString();
                this.taskType = in.readString();
                this.msgInfo = in.readString();
                this.deptName = in.readString();
                this.taskDate = in.readLong();
                this.evafeedbackCode = in.readString();
                this.taskDateStr = in.readString();
                this.taskTypeCN = in.readString();
                this.msgContent = in.readString();
                this.taskRangCN = in.readString();
                this.openUrl = in.readString();
                this.addUserNameCN = in.readString();
                this.taskName = in.readString();
                this.beginTimeStr = in.readString();
                this.endTimeStr = in.readString();
                this.sex = in.readString();
                this.userName = in.readString();
                this.objId = in.readString();
                this.id = in.readLong();
                this.msgType = in.readString();
                this.reason = in.readString();
                this.msgTag = in.readString();
                this.mobile = in.readString();
                this.avatar = in.readString();
                this.ward = in.readString();
                this.pdcaCode = in.readString();
            }

            /**
             * CREATOR for the innermost level; DataBean's readParcelable reaches it through the
             * class name that writeParcelable recorded.
             */
            public static final Creator<MsgDataBean> CREATOR = new Creator<MsgDataBean>() {
                @Override
                public MsgDataBean createFromParcel(Parcel source) { return new MsgDataBean(source); }

                @Override
                public MsgDataBean[] newArray(int size) {
                    return new MsgDataBean[size];
                }
            };
        }
    }
}
