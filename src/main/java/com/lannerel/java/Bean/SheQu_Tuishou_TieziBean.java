/*
 * Serializable holder for four string values, with one getter and setter per field and no
 * validation, so null or empty values pass through as given.
 */
package com.lannerel.java.Bean;

import java.io.Serializable;

public class SheQu_Tuishou_TieziBean implements Serializable {


    private String c_MoOn;
    private String c_ArticleName;
    private String articleId;
    /**
     * c_Hot is kept as text, so numeric use needs parsing by the caller. Integer.parseInt throws
     * on null or non-numeric strings.
     */
    private String c_Hot;

    public String getC_MoOn() {
        return c_MoOn;
    }

    public void setC_MoOn(String c_MoOn) {
        this.c_MoOn = c_MoOn;
    }

    public String getC_ArticleName() {
        return c_ArticleName;
    }

    public void setC_ArticleName(String c_ArticleName) {
        this.c_ArticleName = c_ArticleName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getC_Hot() {
        return c_Hot;
    }

    public void setC_Hot(String c_Hot) {
        this.c_Hot = c_Hot;
    }
}
