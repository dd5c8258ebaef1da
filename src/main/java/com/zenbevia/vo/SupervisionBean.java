/*
 * Serializable record that links a tool (toolsId, toolsName, toolsCode) to an index library entry,
 * together with audit users and times held as strings, state flags, a company, and score, entry
 * and use counters. Every field is set and read through plain accessors that do no checking, so
 * int fields read 0 and String fields read null until they are set. Equality is narrowed to
 * indexLibId, so collections treat two beans with the same index library id as the same entry even
 * when their other fields differ.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime computes one from the class shape. Adding,
 * removing or retyping a field therefore makes streams written under the old shape fail to
 * deserialize.
 */
@SuppressWarnings("serial")
public class SupervisionBean implements Serializable {

	private int id;
    private int toolsId;
    private String toolsName;
    private int indexLibId;
    private String indexName;
    private String addUser;
    private String addTime;
    private String modUser;
    private String modTime;
    /**
     * state and delFlag are free strings; nothing in this class limits which values they may hold.
     */
    private String state;
    private String delFlag;
    private int comId ;
    private int ctxType ;
    /**
     * This field is package-private, not private, so classes in com.zenbevia.vo can read and write
     * it directly as well as through isChecked and setChecked.
     */
    boolean   checked;
    private String isSys;
    private String  indexSource;
    private int isCan;
    private int  indexScore;
    private int  indexEntryCount;
    private int  indexUseCount;
    private String comName;
    private  int   dbid ;
    private String   toolsCode ;
    private String   indexDesc ;

    
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return id;
    }
    public void setToolsId(int toolsId){
        this.toolsId = toolsId;
    }
    public int getToolsId(){
        return toolsId;
    }

    public void setToolsName(String toolsName){
        this.toolsName = toolsName;
    }
    public String getToolsName(){
        return toolsName;
    }
    public void setIndexLibId(int indexLibId){
        this.indexLibId = indexLibId;
    }
    public int getIndexLibId(){
        return indexLibId;
    }
    public void setIndexName(String indexName){
        this.indexName = indexName;
    }
    public String getIndexName(){
        return indexName;
    }
    public void setAddUser(String addUser){
        this.addUser = addUser;
    }
    public String getAddUser(){
        return addUser;
    }
    public void setAddTime(String addTime){
        this.addTime = addTime;
    }
    public String getAddTime(){
        return addTime;
    }
    public void setModUser(String modUser){
        this.modUser = modUser;
    }
    public String getModUser(){
        return modUser;
    }
    public void setModTime(String modTime){
        this.modTime = modTime;
    }
    public String getModTime(){
        return modTime;
    }
    public void setState(String state){
        this.state = state;
    }
    public String getState(){
        return state;
    }
    public void setDelFlag(String delFlag){
        this.delFlag = delFlag;
    }
    public String getDelFlag(){
        return delFlag;
    }
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}
	public int getCtxType() {
		return ctxType;
	}
	public void setCtxType(int ctxType) {
		this.ctxType = ctxType;
	}
	public int getComId() {
		return comId;
	}
	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}
	public String getIsSys() {
		return isSys;
	}

	
	public void setIndexSource(String indexSource) {
		this.indexSource = indexSource;
	}
	public String getIndexSource() {
		return indexSource;
	}
	public void setIsCan(int isCan) {
		this.isCan = isCan;
	}
	public int getIsCan() {
		return isCan;
	}
	public void setIndexScore(int indexScore) {
		this.indexScore = indexScore;
	}
	public int getIndexScore() {
		return indexScore;
	}
	public void setIndexEntryCount(int indexEntryCount) {
		this.indexEntryCount = indexEntryCount;
	}
	public int getIndexEntryCount() {
		return indexEntryCount;
	}
	public void setIndexUseCount(int indexUseCount) {
		this.indexUseCount = indexUseCount;
	}
	public int getIndexUseCount() {
		return indexUseCount;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getComName() {
		return comName;
	}
    public int getDbid()
    {
        return  dbid ;
    }
    public void setDbid( int dbid)
    {
        this. dbid = dbid ;
    }
    public String getToolsCode()
    {
        return  toolsCode ;
    }
    public void setToolsCode( String toolsCode)
    {
        this. toolsCode = toolsCode ;
    }
	public String getIndexDesc() {
		return indexDesc;
	}
	public void setIndexDesc(String indexDesc) {
		this.indexDesc = indexDesc;
	}
	/**
	 * Two SupervisionBean objects are equal when their indexLibId values match, whatever their
	 * other fields hold; for example, a bean with indexLibId 7 and toolsName A equals one with
	 * indexLibId 7 and toolsName B. Any other argument, null included, goes to Object.equals,
	 * which compares identity and so returns false here, because such an argument cannot be this
	 * bean.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SupervisionBean){
			return ((SupervisionBean)obj).getIndexLibId() ==  indexLibId;
		}
		else{
			return  super.equals(obj) ;
		}
	}

}
