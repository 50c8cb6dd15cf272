/*
 * Plain data holder for one footmark record: private fields, each with a getter and setter that
 * only store or return the value, with no checks and no derived values. It implements
 * Serializable, so an instance and everything it references can go through Java object
 * serialization, including the nested list and its CirclepeopleInfoBean elements. Int fields read
 * 0 and object fields read null until they are set.
 */
package com.lorsarel.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes it, and data serialized before the change can then no longer be read
 * back.
 */
public class FootMarkInfoBean implements Serializable {
	private String bid;
	private int black;
	/**
	 * The getter returns this same list reference, not a copy, so edits made through it change the
	 * bean. Serialization succeeds only if the list and every element in it are serializable.
	 */
	private List<CirclepeopleInfoBean> blogCirclepeoplelist;
	private String blogcontent;
	private int blogtype;
	private String commentisopen;
	/**
	 * The comment count is kept as a String, so a caller that needs a number has to parse it and
	 * handle null or non-numeric text.
	 */
	private String commentnumber;
	private String content;
	private String datestr;
	private String id;
	private String imgpath;
	private int istophot;
	private String opgender;
	private String opimgpath;
	/**
	 * This has the same int type as istophot. The fields opuid, opimgpath and opistophot mirror
	 * uid, imgpath and istophot under an op prefix.
	 */
	private int opistophot;
	private String opuid;
	private String opusername;
	/**
	 * Width and height are Strings, so sizing a view from them needs parsing first. Both are null
	 * until set.
	 */
	private String pheight;
	private String pictureurl;
	/**
	 * An unset value reads 0, which cannot be told apart from an explicit 0.
	 */
	private int praise;
	private String pwidth;
	private String subimg;
	private int type;
	private String uid;
	private int urltype;
	private String videourl;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public int getBlack() {
		return black;
	}

	public void setBlack(int black) {
		this.black = black;
	}

	public List<CirclepeopleInfoBean> getBlogCirclepeoplelist() {
		return blogCirclepeoplelist;
	}

	public void setBlogCirclepeoplelist(List<CirclepeopleInfoBean> blogCirclepeoplelist) {
		this.blogCirclepeoplelist = blogCirclepeoplelist;
	}

	public String getBlogcontent() {
		return blogcontent;
	}

	public void setBlogcontent(String blogcontent) {
		this.blogcontent = blogcontent;
	}

	public int getBlogtype() {
		return blogtype;
	}

	public void setBlogtype(int blogtype) {
		this.blogtype = blogtype;
	}

	public String getCommentisopen() {
		return commentisopen;
	}

	public void setCommentisopen(String commentisopen) {
		this.commentisopen = commentisopen;
	}

	public String getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(String commentnumber) {
		this.commentnumber = commentnumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public int getIstophot() {
		return istophot;
	}

	public void setIstophot(int istophot) {
		this.istophot = istophot;
	}

	public String getOpgender() {
		return opgender;
	}

	public void setOpgender(String opgender) {
		this.opgender = opgender;
	}

	public String getOpimgpath() {
		return opimgpath;
	}

	public void setOpimgpath(String opimgpath) {
		this.opimgpath = opimgpath;
	}

	public int getOpistophot() {
		return opistophot;
	}

	public void setOpistophot(int opistophot) {
		this.opistophot = opistophot;
	}

	public String getOpuid() {
		return opuid;
	}

	public void setOpuid(String opuid) {
		this.opuid = opuid;
	}

	public String getOpusername() {
		return opusername;
	}

	public void setOpusername(String opusername) {
		this.opusername = opusername;
	}

	public String getPheight() {
		return pheight;
	}

	public void setPheight(String pheight) {
		this.pheight = pheight;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getPwidth() {
		return pwidth;
	}

	public void setPwidth(String pwidth) {
		this.pwidth = pwidth;
	}

	public String getSubimg() {
		return subimg;
	}

	public void setSubimg(String subimg) {
		this.subimg = subimg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getUrltype() {
		return urltype;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
