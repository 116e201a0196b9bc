package com.lannerel.order.Bean;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 记录写标签信息的bean
 * 
 */
public class Commu_Data_Bean implements Serializable {

	/**
	 * Counts such as c_DZCount, c_Hot and c_Book are held as strings. Parse them before
	 * arithmetic; a null or blank value makes Integer.parseInt throw.
	 */
	private String c_ArticleName; //标题
    private String c_ShortContent; //标签内容
    private String c_ID; //编号
    private String c_ImageUrl; //标题图
    private String c_DZCount; //点赞数量
    private String c_NeekName; //晒单用户
    private String c_Hot; //种草指数
    private String c_Book; // 种草人数
    private String user_ID;
    private String c_CrOn;//创建时间
    /**
     * Compare with the strings "1" and "0", not as a boolean. A null value means the flag was
     * never set.
     */
    private String c_IsDZ;// 是否点赞1 点赞  0 没点


    /**
     * org.json's JSONArray does not implement Serializable. Serializing this bean therefore throws
     * NotSerializableException unless tagImgUrls is null.
     */
    private JSONArray tagImgUrls;//图片
    /**
     * @return the tagImgUrls
     */
    
    public JSONArray getTagImgUrls() {
        return tagImgUrls;
    }
    /**
     * @param tagImgUrls the tagImgUrls to set
     */
    public void setTagImgUrls(JSONArray tagImgUrls) {
        // Keeps the caller's array itself, so later changes to that array show through here.
        this.tagImgUrls = tagImgUrls;
    }
    /**
     * @return the c_CrOn
     */
    public String getC_CrOn() {
        return c_CrOn;
    }
    /**
     * @param c_CrOn the c_CrOn to set
     */
    public void setC_CrOn(String c_CrOn) {
        this.c_CrOn = c_CrOn;
    }
    /**
     * @return the c_IsDZ
     */
   
    public String getC_IsDZ() {
        return c_IsDZ;
    }
    /**
     * @param c_IsDZ the c_IsDZ to set
     */
    public void setC_IsDZ(String c_IsDZ) {
        this.c_IsDZ = c_IsDZ;
    }
    private String c_HeadUrl; //发标签用户头像
    /**
     * @return the c_HeadUrl
     */
   
    public String getC_HeadUrl() {
        return c_HeadUrl;
    }
    /**
     * @param c_HeadUrl the c_HeadUrl to set
     */
    public void setC_HeadUrl(String c_HeadUrl) {
        this.c_HeadUrl = c_HeadUrl;
    }
    /**
     * @return the user_ID
     */
   
    public String getUser_ID() {
        return user_ID;
    }
    /**
     * @param user_ID the user_ID to set
     */
    public void setUser_ID(String user_ID) {
        this.user_ID = user_ID;
    }
    /**
     * @return the c_ArticleName
     */
   
    public String getC_ArticleName() {
        return c_ArticleName;
    }
    /**
     * @param c_ArticleName the c_ArticleName to set
     */
    public void setC_ArticleName(String c_ArticleName) {
        this.c_ArticleName = c_ArticleName;
    }
    /**
     * @return the c_ShortContent
     */
   
    public String getC_ShortContent() {
        return c_ShortContent;
    }
    /**
     * @param c_ShortContent the c_ShortContent to set
     */
    public void setC_ShortContent(String c_ShortContent) {
        this.c_ShortContent = c_ShortContent;
    }
    /**
     * @return the c_ID
     */
   
    public String getC_ID() {
        return c_ID;
    }
    /**
     * @param c_ID the c_ID to set
     */
    public void setC_ID(String c_ID) {
        this.c_ID = c_ID;
    }
    /**
     * @return the c_ImageUrl
     */
   
    public String getC_ImageUrl() {
        return c_ImageUrl;
    }
    /**
     * @param c_ImageUrl the c_ImageUrl to set
     */
    public void setC_ImageUrl(String c_ImageUrl) {
        this.c_ImageUrl = c_ImageUrl;
    }
    /**
     * @return the c_DZCount
     */
   
    public String getC_DZCount() {
        return c_DZCount;
    }
    /**
     * @param c_DZCount the c_DZCount to set
     */
    public void setC_DZCount(String c_DZCount) {
        this.c_DZCount = c_DZCount;
    }
    /**
     * @return the c_NeekName
     */
   
    public String getC_NeekName() {
        return c_NeekName;
    }
    /**
     * @param c_NeekName the c_NeekName to set
     */
    public void setC_NeekName(String c_NeekName) {
        this.c_NeekName = c_NeekName;
    }
    /**
     * @return the c_Hot
     */
   
    public String getC_Hot() {
        return c_Hot;
    }
    /**
     * @param c_Hot the c_Hot to set
     */
    public void setC_Hot(String c_Hot) {
        this.c_Hot = c_Hot;
    }
    /**
     * @return the c_Book
     */
   
    public String getC_Book() {
        return c_Book;
    }
    

    
    /**
     * Declared among the accessors like the other fields; field order has no effect on behaviour.
     */
    private String c_HTML_URL;
    /**
     * @return the c_HTML_URL
     */
   
    public String getC_HTML_URL() {
        return c_HTML_URL;
    }
    /**
     * @param c_HTML_URL the c_HTML_URL to set
     */
    public void setC_HTML_URL(String c_HTML_URL) {
        this.c_HTML_URL = c_HTML_URL;
    }
    /**
     * @param c_Book the c_Book to set
     */
    public void setC_Book(String c_Book) {
        this.c_Book = c_Book;
    }
    
}
