/*
 * Outer layer holding one ShequCommentResult; callers call getResult(), then read its Pingluns
 * list.
 */
package com.zensatro.my.model;

/***
 * 评论
 * 
 *
 */
public class ShequCommentRoot {
	private ShequCommentResult result;

	public void setResult(ShequCommentResult result) {
		this.result = result;
	}
	public ShequCommentResult getResult() {
		return result;
	}

}
