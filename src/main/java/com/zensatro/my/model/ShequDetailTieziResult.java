package com.zensatro.my.model;

import java.util.List;

/**
 * Wraps res and the Tiezis list. The sample above lists the keys of one entry, not the Tiezis
 * array itself.
 */
public class ShequDetailTieziResult
{
	/**
	 * res : 0
	 * Tid :
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * Tz_Title : 社区图片
	 * Tz_Desc : 收到宽脸福克斯
	 * ImageUrl1 :
	 * ImageUrl2 :
	 * ImageUrl3 :
	 * BqId :
	 * Istj : 0
	 * scnum : 0
	 * plnum : 22
	 * IsSc : 0
	 * IsGz : 0
	 * ShareNum : 0
	 * ScanNum : 0
	 * AddedDate : 2016-03-07 09:35:31
	 * UpdateDate : 2016-03-07 09:35:31
	 */

	private int res;

	private List<ShequDetailTiezi> Tiezis;

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setTiezis(List<ShequDetailTiezi> Tiezis) {
		this.Tiezis = Tiezis;
	}

	/**
	 * Returns the stored list itself, null when never set.
	 */
	public List<ShequDetailTiezi> getTiezis() {
		return Tiezis;
	}
}
