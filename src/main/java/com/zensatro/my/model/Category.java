/*
 * Holds one category: an int cid, a name, an icon, descriptions, two boolean flags and a list of
 * ClassifySub children.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
	private int cid;
	private String name;
	private String icon;
	private boolean hasChildren;
	private boolean isTopicShow;
	/**
	 * isHasChildren and getHasChildren both read the same hasChildren field, so callers can use
	 * either name.
	 */
	public boolean isHasChildren() {
		return hasChildren;
	}

	/**
	 * Reads the isTopicShow flag; the matching setter is setIsTopicShow.
	 */
	public boolean isTopicShow() {
		return isTopicShow;
	}

	public void setIsTopicShow(boolean isTopicShow) {
		this.isTopicShow = isTopicShow;
	}

	private String descriptions;

	public void setCid(int cid){
		this.cid = cid;
	}
	public int getCid() {
		return this.cid;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon() {
		return this.icon;
	}
	public void setHasChildren(boolean hasChildren){
		this.hasChildren = hasChildren;
	}
	public boolean getHasChildren() {
		return this.hasChildren;
	}
	public void setDescriptions(String descriptions){
		this.descriptions = descriptions;
	}
	public String getDescriptions() {
		return this.descriptions;
	}

	/**
	 * subs is kept apart from hasChildren, and setting one does not update the other, so
	 * hasChildren can be true while subs is null.
	 */
	private List<ClassifySub> subs;

	public void setSubs(List<ClassifySub> subs) {
		this.subs = subs;
	}

	public List<ClassifySub> getSubs() {
		return subs;
	}
}
