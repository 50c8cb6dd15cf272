/*
 * Serializable data holder for one blog entry and what is shown with it: author fields, text,
 * media URLs and sizes, counters and flags, plus nested lists of activities, further entries,
 * tagged people, comments and news. Accessors only store and return values, so lists are shared,
 * not copied. Serializing an entry also serializes every nested list, whose elements need to be
 * serializable for that to succeed.
 */
package com.lorsarel.app.info;

import java.io.Serializable;
import java.util.List;

public class BlogInfoBean implements Serializable {
	private List<ActivityInfoBean> activitylist;
	/**
	 * adbloglist holds more BlogInfoBean objects, so one entry can contain others, and serializing
	 * it recurses through them.
	 */
	private List<BlogInfoBean> adbloglist;
	private String address;
	/**
	 * black, praise and commentnumber are ints that read 0 when never set.
	 */
	private int black;
	/**
	 * Tagged people with x and y positions, as CirclepeopleInfoBean, which is itself Serializable.
	 */
	private List<CirclepeopleInfoBean> blogCirclepeoplelist;
	private List<BlogCommentRespInfoBean> blogcommentresplist;
	/**
	 * Two type fields coexist: blogtype as an int and type as a String, stored independently of
	 * each other.
	 */
	private int blogtype;
	/**
	 * commentisopen is an int defaulting to 0, so an entry built without it reads as 0.
	 */
	private int commentisopen;
	private int commentnumber;
	private String content;
	/**
	 * datestr and updated are plain text; no date parsing happens here.
	 */
	private String datestr;
	private String gender;
	private String id;
	/**
	 * istophot is an int here but a String in the fans, blacklist and comment beans, so copying
	 * between them needs conversion.
	 */
	private int istophot;
	private List<NewsInfoBean> newslist;
	/**
	 * pheight and pwidth are Strings; code computing an aspect ratio must parse both, and a null
	 * or non-numeric value fails that parsing.
	 */
	private String pheight;
	private String pictureurl;
	private int praise;
	private String pwidth;
	private String subid;
	private String subimg;
	private String title;
	private String type;
	private String uhead;
	private String uid;
	private String uname;
	private String updated;
	private String url;
	/**
	 * urltype is an int and reads 0 when never set, so 0 cannot mark an unset value.
	 */
	private int urltype;
	private String usertype;
	/**
	 * videourl sits beside pictureurl; nothing here stops both being set on one entry.
	 */
	private String videourl;

	public List<ActivityInfoBean> getActivitylist() {
		return activitylist;
	}

	public void setActivitylist(List<ActivityInfoBean> activitylist) {
		this.activitylist = activitylist;
	}

	public List<BlogInfoBean> getAdbloglist() {
		return adbloglist;
	}

	public void setAdbloglist(List<BlogInfoBean> adbloglist) {
		this.adbloglist = adbloglist;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public List<BlogCommentRespInfoBean> getBlogcommentresplist() {
		return blogcommentresplist;
	}

	public void setBlogcommentresplist(List<BlogCommentRespInfoBean> blogcommentresplist) {
		this.blogcommentresplist = blogcommentresplist;
	}

	public int getBlogtype() {
		return blogtype;
	}

	public void setBlogtype(int blogtype) {
		this.blogtype = blogtype;
	}

	public int getCommentisopen() {
		return commentisopen;
	}

	public void setCommentisopen(int commentisopen) {
		this.commentisopen = commentisopen;
	}

	public int getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(int commentnumber) {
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIstophot() {
		return istophot;
	}

	public void setIstophot(int istophot) {
		this.istophot = istophot;
	}

	public List<NewsInfoBean> getNewslist() {
		return newslist;
	}

	public void setNewslist(List<NewsInfoBean> newslist) {
		this.newslist = newslist;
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

	public String getSubid() {
		return subid;
	}

	public void setSubid(String subid) {
		this.subid = subid;
	}

	public String getSubimg() {
		return subimg;
	}

	public void setSubimg(String subimg) {
		this.subimg = subimg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUhead() {
		return uhead;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getUrltype() {
		return urltype;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
