/*
 * Serializable value object for one tag. It holds an id and a title, int resource ids for a
 * background and for left and right drawables, and a checked flag. All of these are read and
 * written through plain getters and setters.
 */
package com.lorsarel.app.views.tagview.widget;

import java.io.Serializable;

/**
 * Tag实体类
 */
public class Tag implements Serializable {
	
	/**
	 * Explicit stream version id; if it is changed, Tag instances serialized before the change no
	 * longer deserialize.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	
	/**
	 * id
	 */
	private int id;
	/**
	 * 文字
	 */
	private String title;
	/**
	 * 显示在右边的图片
	 */
	private int rightDrawableResId;
	/**
	 * 显示在左边的图画
	 */
	private int leftDrawableResId;
	/**
	 * 是否选中
	 */
	private boolean isChecked;
	/**
	 * 背景图片
	 */
	private int backgroundResId;
    /**
     * Sets only the id and title, so the three resource ids start at 0 and the tag starts
     * unchecked.
     */
    public Tag(int id,String title){
        this.id=id;
        this.title=title;
    }
    public Tag() {
	}
	public int getBackgroundResId() {
		return backgroundResId;
	}
	public int getId() {
		return id;
	}
	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}
	public int getRightDrawableResId() {
		return rightDrawableResId;
	}
	public String getTitle() {
		return title;
	}
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}
	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
