/*
 * Holds one entry of a problem's history: who acted and when, in which post, tool and business
 * type, and the ids and states that a status-change call uses. Parcelable is implemented by hand.
 * writeToParcel writes each field in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR lets Android rebuild single objects and arrays. Five boxed Integer
 * fields travel as a presence byte, followed by the value only when it exists, so null survives
 * the round trip.
 */
package com.zenbevia.work.problemBook.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailHistoryRecord implements Parcelable {
    /**
     * Fields are package-private, so code in the same package can set them directly as well as
     * through the setters.
     */
    int userId;
    int id;
    String addTimeStr;
    int toolsType;
    String username;
    String toolsTypeName;
    int postId;
    String postName;
    int bizType;
    Integer toolsId;
    String toolsCode;
    int resultId;  //修改状态接口的 问题池ID
    Integer executor;
    Integer indexLibId;   //修改状态接口的问题分类Id
    Integer taskState;    //修改状态接口的docselect
    String superState;
    Integer superSubState;   //修改状态接口的 1处理中，2解决、3问题上报
    int pdcaCode;    //修改状态接口  pdcaCode    //1形成问题，2行动解决，3效果评价 ，4成果巩固',

    /**
     * Reads must mirror writeToParcel one for one. A Parcel carries no field names, so inserting,
     * dropping or reordering a read shifts every later value into the wrong field. The sequence
     * here follows the writer, with toolsCode after executor and resultId after indexLibId, not
     * the order in which the fields are declared.
     */
    protected DetailHistoryRecord(Parcel in) {
        userId = in.readInt();
        id = in.readInt();
        addTimeStr = in.readString();
        toolsType = in.readInt();
        username = in.readString();
        toolsTypeName = in.readString();
        postId = in.readInt();
        postName = in.readString();
        bizType = in.readInt();
        // Presence byte: 0 means the writer had null and no int follows, and any other value means
        // one int follows. For toolsId 42 the stream holds byte 1 and then 42; for null it holds
        // only byte 0.
        if (in.readByte() == 0) {
            toolsId = null;
        } else {
            toolsId = in.readInt();
        }
        if (in.readByte() == 0) {
            executor = null;
        } else {
            executor = in.readInt();
        }
        toolsCode = in.readString();
        if (in.readByte() == 0) {
            indexLibId = null;
        } else {
            indexLibId = in.readInt();
        }
        resultId = in.readInt();
        if (in.readByte() == 0) {
            taskState = null;
        } else {
            taskState = in.readInt();
        }
        // readString returns null when writeString was given null, so superState needs no presence
        // byte.
        superState = in.readString();
        if (in.readByte() == 0) {
            superSubState = null;
        } else {
            superSubState = in.readInt();
        }
        pdcaCode = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR. It calls createFromParcel for
     * each object and newArray to allocate typed arrays when a list or array of these is
     * unparceled.
     */
    public static final Creator<DetailHistoryRecord> CREATOR = new Creator<DetailHistoryRecord>() {
        @Override
        public DetailHistoryRecord createFromParcel(Parcel in) {
            return new DetailHistoryRecord(in);
        }

        @Override
        public DetailHistoryRecord[] newArray(int size) {
            return new DetailHistoryRecord[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the constructor at the same position. Primitive
     * ints are written directly because they cannot be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(id);
        dest.writeString(addTimeStr);
        dest.writeInt(toolsType);
        dest.writeString(username);
        dest.writeString(toolsTypeName);
        dest.writeInt(postId);
        dest.writeString(postName);
        dest.writeInt(bizType);
        // For a nullable Integer, byte 0 is written alone for null; otherwise byte 1 is written
        // and then the int. Writing the Integer without this check would throw
        // NullPointerException on unboxing.
        if (toolsId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(toolsId);
        }
        if (executor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(executor);
        }
        dest.writeString(toolsCode);
        if (indexLibId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(indexLibId);
        }
        dest.writeInt(resultId);
        if (taskState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taskState);
        }
        dest.writeString(superState);
        if (superSubState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(superSubState);
        }
        dest.writeInt(pdcaCode);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public int getToolsType() {
        return toolsType;
    }

    public void setToolsType(int toolsType) {
        this.toolsType = toolsType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToolsTypeName() {
        return toolsTypeName;
    }

    public void setToolsTypeName(String toolsTypeName) {
        this.toolsTypeName = toolsTypeName;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public Integer getToolsId() {
        return toolsId;
    }

    public void setToolsId(Integer toolsId) {
        this.toolsId = toolsId;
    }

    public String getToolsCode() {
        return toolsCode;
    }

    public void setToolsCode(String toolsCode) {
        this.toolsCode = toolsCode;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public Integer getExecutor() {
        return executor;
    }

    public void setExecutor(Integer executor) {
        this.executor = executor;
    }

    public Integer getIndexLibId() {
        return indexLibId;
    }

    public void setIndexLibId(Integer indexLibId) {
        this.indexLibId = indexLibId;
    }

    public Integer getTaskState() {
        return taskState;
    }

    public void setTaskState(Integer taskState) {
        this.taskState = taskState;
    }

    public String getSuperState() {
        return superState;
    }

    public void setSuperState(String superState) {
        this.superState = superState;
    }

    public Integer getSuperSubState() {
        return superSubState;
    }

    public void setSuperSubState(Integer superSubState) {
        this.superSubState = superSubState;
    }

    public int getPdcaCode() {
        return pdcaCode;
    }

    public void setPdcaCode(int pdcaCode) {
        this.pdcaCode = pdcaCode;
    }
}
