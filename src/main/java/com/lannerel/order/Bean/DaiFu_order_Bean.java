package com.lannerel.order.Bean;

import java.io.Serializable;
import java.util.List;

public class DaiFu_order_Bean implements Serializable {

    /**
     * One goods line that also carries order fields (c_ID, c_Status, c_OrderCode), so several
     * lines of one order repeat those values.
     */
    private String c_ImgUrl; // 商品图片
    private String c_GoodName; //  商品名称
    /**
     * Number, unit price and postage are strings. Parse them before arithmetic; for example "2" ×
     * "9.90" gives 19.80, while a null or blank value makes the parse throw.
     */
    private String c_Number; //  商品数量
    private String c_GoodId; //  商品id
    private String c_Postage; //  邮费
    /**
     * String flag, "1" or "0". Compare as text.
     */
    private String isCanByGoodComments; //  是否可以评论1是 0否
    
    /**
     * @return the isCanByGoodComments
     */
    
    public String getIsCanByGoodComments() {
        return isCanByGoodComments;
    }
    /**
     * @param isCanByGoodComments the isCanByGoodComments to set
     */
    public void setIsCanByGoodComments(String isCanByGoodComments) {
        this.isCanByGoodComments = isCanByGoodComments;
    }
    private String c_Logis_Code; //  物流编号
    /**
     * @return the c_Logis_Code
     */
   
    public String getC_Logis_Code() {
        return c_Logis_Code;
    }
    /**
     * @param c_Logis_Code the c_Logis_Code to set
     */
    public void setC_Logis_Code(String c_Logis_Code) {
        this.c_Logis_Code = c_Logis_Code;
    }
    /**
     * @return the cartagslist
     */
   
    public List<Cartagslist_dataBean> getCartagslist() {
        return cartagslist;
    }
    /**
     * @param cartagslist the cartagslist to set
     */
    public void setCartagslist(List<Cartagslist_dataBean> cartagslist) {
        this.cartagslist = cartagslist;
    }
    /**
     * For this bean to serialize, every element must be Serializable too, or
     * NotSerializableException is thrown.
     */
    private List<Cartagslist_dataBean> cartagslist;
    private String c_Price; //  商品单价
    /**
     * @return the c_GoodName
     */
   
    public String getC_GoodName() {
        return c_GoodName;
    }
    /**
     * @param c_GoodName the c_GoodName to set
     */
    public void setC_GoodName(String c_GoodName) {
        this.c_GoodName = c_GoodName;
    }
    /**
     * @return the c_Number
     */
   
    public String getC_Number() {
        return c_Number;
    }
    /**
     * @param c_Number the c_Number to set
     */
    public void setC_Number(String c_Number) {
        this.c_Number = c_Number;
    }
    /**
     * @return the c_GoodId
     */
   
    public String getC_GoodId() {
        return c_GoodId;
    }
    /**
     * @param c_GoodId the c_GoodId to set
     */
    public void setC_GoodId(String c_GoodId) {
        this.c_GoodId = c_GoodId;
    }
    /**
     * @return the c_Postage
     */
   
    public String getC_Postage() {
        return c_Postage;
    }
    /**
     * @param c_Postage the c_Postage to set
     */
    public void setC_Postage(String c_Postage) {
        this.c_Postage = c_Postage;
    }
    /**
     * @return the c_Price
     */
   
    public String getC_Price() {
        return c_Price;
    }
    /**
     * @param c_Price the c_Price to set
     */
    public void setC_Price(String c_Price) {
        this.c_Price = c_Price;
    }
    /**
     * @return the c_StyleTags
     */
   
    public String getC_StyleTags() {
        return c_StyleTags;
    }
    /**
     * @param c_StyleTags the c_StyleTags to set
     */
    public void setC_StyleTags(String c_StyleTags) {
        this.c_StyleTags = c_StyleTags;
    }
    private String c_StyleTags; //  商品合集标签
    
    public String getC_ImgUrl() {
		return c_ImgUrl;
	}
	public void setC_ImgUrl(String c_ImgUrl) {
		this.c_ImgUrl = c_ImgUrl;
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
     * @return the c_Status
     */
   
    public String getC_Status() {
        return c_Status;
    }
    /**
     * @param c_Status the c_Status to set
     */
    public void setC_Status(String c_Status) {
        this.c_Status = c_Status;
    }
    /**
     * @return the c_OrderCode
     */
   
    public String getC_OrderCode() {
        return c_OrderCode;
    }
    /**
     * @param c_OrderCode the c_OrderCode to set
     */
    public void setC_OrderCode(String c_OrderCode) {
        this.c_OrderCode = c_OrderCode;
    }
    private String c_ID;
    private String c_Status;
    private String c_OrderCode;
	private String c_BrandId;

	  public String getC_BrandId() {
		return c_BrandId;
	}
	public void setC_BrandId(String c_BrandId) {
		this.c_BrandId = c_BrandId;
	}
	public String[] getImgStr() {
		return imgStr;
	}
	public void setImgStr(String[] imgStr) {
		// Stores the same array reference, so later writes to the caller's array change this bean.
		this.imgStr = imgStr;
	}
	private String imgStr[];
	
}
