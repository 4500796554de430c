package com.zensatro.my.model;

import java.util.List;

/**
 * Holds res and the Pics list. The first sample shows the whole result, the second one element of
 * Pics; field names follow those keys.
 */
public class ShequDetailPicResult
{
	/**
	 * Pics : [{"Pid":5,"ProductId":3,"ProductName":null,"BrandId":1,"BrandName":null,
	 * "ImageUrl1":null,"ImageUrl2":null,"ImageUrl3":null,"BqId":"26,","MemberId":1001,
	 * "Picture":"/UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100",
	 * "Pic_Title":"丝绸上装",
	 * "Pic_Desc":"回滚日历框开始啦，反馈虎队可怜见啊快乐健康啦  反馈dr付呀付更好啦",
	 * "Istj":0,"dznum":10,"plnum":22,"scnum":0,"IsDz":0,"IsSc":0,"IsGz":0,"ShareNum":0,"ScanNum":0,
	 * "AddedDate":"2016-03-05 16:41:53","UpdateDate":"2016-03-05 16:41:53","biaoqians":[]}]
	 * res : 0
	 */

	private int res;
	/**
	 * Pid : 5
	 * ProductId : 3
	 * ProductName : null
	 * BrandId : 1
	 * BrandName : null
	 * ImageUrl1 : null
	 * ImageUrl2 : null
	 * ImageUrl3 : null
	 * BqId : 26,
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * Pic_Title : 丝绸上装
	 * Pic_Desc : 回滚日历框开始啦，反馈虎队可怜见啊快乐健康啦  反馈dr付呀付更好啦
	 * Istj : 0
	 * dznum : 10
	 * plnum : 22
	 * scnum : 0
	 * IsDz : 0
	 * IsSc : 0
	 * IsGz : 0
	 * ShareNum : 0
	 * ScanNum : 0
	 * AddedDate : 2016-03-05 16:41:53
	 * UpdateDate : 2016-03-05 16:41:53
	 * biaoqians : []
	 */

	private List<ShequDetailPicInfo> Pics;

	/**
	 * Keeps the caller's list reference; no copy is made.
	 */
	public void setPics(List<ShequDetailPicInfo> Pics) {
		this.Pics = Pics;
	}

	/**
	 * Returns the stored list, null when never set, so check before iterating.
	 */
	public List<ShequDetailPicInfo> getPics() {
		return Pics;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

}
