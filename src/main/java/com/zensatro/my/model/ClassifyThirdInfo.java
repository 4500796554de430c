/*
 * Pairs one ClassifySub held in cs with a list of ClassifySub values; both start null, and the
 * setters store whatever they are given.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class ClassifyThirdInfo implements Serializable {
	private ClassifySub cs ;
	private List<ClassifySub> list ;
	public ClassifySub getCs() {
		return cs;
	}
	public void setCs(ClassifySub cs) {
		this.cs = cs;
	}
	/**
	 * Returns the stored list object itself, so a caller that changes it changes this object's
	 * list.
	 */
	public List<ClassifySub> getList() {
		return list;
	}
	public void setList(List<ClassifySub> list) {
		this.list = list;
	}
	
}
