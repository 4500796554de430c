package com.zensatro.my.model;

import java.util.List;

/**
 * Holds res and Videos. The first sample shows the whole result, the second one element of Videos.
 */
public class ShequDetailVideoResult
{
	/**
	 * Videos : [{"ZjId":1,"Ztype":"测试开发,经销商","Vid":1,"ProductId":10,"ProductName":"EDLN-0524 钢笔","BrandId":1,
	 * "BrandName":"派克","Video_Url":"adfdasfs","BqId":"1,3,","MemberId":1001,
	 * "Picture":"/UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100",
	 * "Video_Title":"测试100","Video_Desc":"上传视频测试20","ImageUrl":null,
	 * "Zj_Desc":"以上有用户的独家专访，欢迎到用户中心——》我的评道观看 ","Istj":1,"dznum":0,"plnum":0,"scnum":0,
	 * "IsDz":0,"IsSc":0,"IsGz":0,"PlayNum":0,"ShareNum":1,"ScanNum":0,"AddedDate":"2016-03-03 19:10:09",
	 * "UpdateDate":"2016-03-05 11:37:21","biaoqians":[]}]
	 * res : 0
	 */

	private int res;
	/**
	 * ZjId : 1
	 * Ztype : 测试开发,经销商
	 * Vid : 1
	 * ProductId : 10
	 * ProductName : EDLN-0524 钢笔
	 * BrandId : 1
	 * BrandName : 派克
	 * Video_Url : adfdasfs
	 * BqId : 1,3,
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * Video_Title : 测试100
	 * Video_Desc : 上传视频测试20
	 * ImageUrl : null
	 * Zj_Desc : 以上有用户的独家专访，欢迎到用户中心——》我的评道观看
	 * Istj : 1
	 * dznum : 0
	 * plnum : 0
	 * scnum : 0
	 * IsDz : 0
	 * IsSc : 0
	 * IsGz : 0
	 * PlayNum : 0
	 * ShareNum : 1
	 * ScanNum : 0
	 * AddedDate : 2016-03-03 19:10:09
	 * UpdateDate : 2016-03-05 11:37:21
	 * biaoqians : []
	 */

	private List<ShequDetailVideo> Videos;

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	/**
	 * Keeps the caller's list reference; no copy is made.
	 */
	public void setVideos(List<ShequDetailVideo> Videos) {
		this.Videos = Videos;
	}

	/**
	 * Returns the stored list itself, null when never set, so check before iterating.
	 */
	public List<ShequDetailVideo> getVideos() {
		return Videos;
	}
}
