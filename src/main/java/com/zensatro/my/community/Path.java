/*
 * Pairs a source path and a destination path as two public strings.
 */
package com.zensatro.my.community;

/**
 * 路径包装类
 */
public class Path {

	public String src;
	
	public String dst;
}
