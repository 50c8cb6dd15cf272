/*
 * Serializable holder of one user's values: nineteen String fields, an int isread and a
 * BlogInfoBean list, each behind plain accessors with no checks.
 */
package com.lorsarel.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes every field, including mobile and the four token id fields, so
 * any stored or sent serialized form carries them. With no serialVersionUID declared, changing the
 * fields breaks reading older serialized data.
 */
public class UserInfoBean implements Serializable {
	private String apptokenid;
	private String areacodestr;
	private String blogcount;
	/**
	 * Serializing this bean throws NotSerializableException unless the list and each BlogInfoBean
	 * in it are serializable. The getter returns the stored reference itself.
	 */
	private List<BlogInfoBean> bloglist;
	/**
	 * blogcount, concerncount and fanscount are all Strings, so totals or comparisons need
	 * parsing, and null means the value was never set.
	 */
	private String concerncount;
	private String datebirth;
	private String fanscount;
	private String gender;
	private String hotbackgroup;
	private String id;
	private String imgpath;
	private String isfans;
	/**
	 * isread is an int, while isfans and istophot are Strings here. FootMarkInfoBean and
	 * RankingInfoBean keep istophot as an int, so copying it between them needs conversion.
	 */
	private int isread;
	private String istophot;
	private String mobile;
	private String name;
	/**
	 * qqtokenid, sinatokenid, wechattokenid and apptokenid are independent fields, so setting one
	 * leaves the others as they were.
	 */
	private String qqtokenid;
	private String signature;
	private String sinatokenid;
	private String usertype;
	private String wechattokenid;

	public String getApptokenid() {
		return apptokenid;
	}

	public void setApptokenid(String apptokenid) {
		this.apptokenid = apptokenid;
	}

	public String getAreacodestr() {
		return areacodestr;
	}

	public void setAreacodestr(String areacodestr) {
		this.areacodestr = areacodestr;
	}

	public String getBlogcount() {
		return blogcount;
	}

	public void setBlogcount(String blogcount) {
		this.blogcount = blogcount;
	}

	public List<BlogInfoBean> getBloglist() {
		return bloglist;
	}

	public void setBloglist(List<BlogInfoBean> bloglist) {
		this.bloglist = bloglist;
	}

	public String getConcerncount() {
		return concerncount;
	}

	public void setConcerncount(String concerncount) {
		this.concerncount = concerncount;
	}

	public String getDatebirth() {
		return datebirth;
	}

	public void setDatebirth(String datebirth) {
		this.datebirth = datebirth;
	}

	public String getFanscount() {
		return fanscount;
	}

	public void setFanscount(String fanscount) {
		this.fanscount = fanscount;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHotbackgroup() {
		return hotbackgroup;
	}

	public void setHotbackgroup(String hotbackgroup) {
		this.hotbackgroup = hotbackgroup;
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

	public String getIsfans() {
		return isfans;
	}

	public void setIsfans(String isfans) {
		this.isfans = isfans;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getIstophot() {
		return istophot;
	}

	public void setIstophot(String istophot) {
		this.istophot = istophot;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQqtokenid() {
		return qqtokenid;
	}

	public void setQqtokenid(String qqtokenid) {
		this.qqtokenid = qqtokenid;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSinatokenid() {
		return sinatokenid;
	}

	public void setSinatokenid(String sinatokenid) {
		this.sinatokenid = sinatokenid;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getWechattokenid() {
		return wechattokenid;
	}

	public void setWechattokenid(String wechattokenid) {
		this.wechattokenid = wechattokenid;
	}
}
