/*
 * Serializable order record that carries the ids and User objects of both sides, pricing, cash and
 * deposit amounts, location, contact, status, many timestamps and several child lists, with no
 * logic beyond getters and setters. Each accessor reads or replaces one field and nothing keeps
 * related fields in step: for example, setting holdUserId leaves holdUser unchanged. Times and
 * coordinates are plain strings that are never parsed or checked here. Three of the lists start
 * empty, while goodsStoreList and orderRelGoodsList start null, so readers must treat these two
 * cases differently.
 */
package com.jalsalix.letmedo.client.bean.order;

import com.jalsalix.letmedo.client.bean.IdEntity;
import com.jalsalix.letmedo.client.bean.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务bean
 *
 */
public class OrderInfo extends IdEntity implements Serializable {
	/**
	 * Fixed stream id: changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2680122655463160355L;

	/** 发单人id */
	private Long publicUserId;
	
	/** 发布类型 1-求帮助 3-回应求助 */
	private Long orderType;
	/** 类别 */
	private Long biaokeId;
	/** 任务标题 */
	private String subject;

	/**
	 * Free text with no length or null check; the setter stores whatever it is given.
	 */
	private String summary;
	
	/** 语音路径 */
	private String voicePath;
	/** 语音时长 */
	private Integer voiceMinute;
	/**单价就是商品金额*/
	private Integer price;

	/** 商品单价*/
	private Integer itemPrice;
	//-- 扫一扫字段
	/**labsbase 200 产品， 100资讯*/
	private Integer charge;

	/**领取任务时减的现金*/
	private Integer minusCash;

    /**
     * Stored apart from minusCash; neither setter updates the other, so the message and the amount
     * can disagree if only one is set.
     */
    private String minusCashMsg;
	
	/** 押金 */
	private Integer deposit;
	
	/** 经纬度 */
	private String longitude;
	/**
	 * Kept as a string like longitude; no parsing or range check happens here, so a bad value
	 * surfaces only where a caller converts it.
	 */
	private String latitude;

	/** 联系电话 */
	private String mobile;

	/**老的任务字段*/
	private Integer orderShowType;
	
	/**service_invisible -14 , require_invisible -14*/
	private Integer serviceInvisible;
	
	private Integer requireInvisible;

	/**
	 * Starting address; separate from destinationAddress and from the coordinate strings, none of
	 * which are derived from it.
	 */
	private String address;
	//扫一扫的弹出红包
	private String kfbBz;

    private String scbBz;

    /**
     * Integer, so null when unset; set independently of readPackageId.
     */
    private Integer readPackageCash;

    private String readPackageId;

    /**
     * Stored as a string, not a number, so any format the caller supplies is kept as is.
     */
    private String sweepNumber;
	
	/** 接单人id */
	private Long holdUserId;
	/** 接单人 */
	private User holdUser;
	/** 发单人 */
	private User publicUser;
	
	/**
	 * 流程标识， 1-没有派单 2-上门 3-开始服务 4-自己下班 5-对方结束，6 - 自己确认， 8- 禁用 ,-1经线工作室 <br />
	 * 100-打电话 <br />
	 * 200-支付宝支付<br />
	 * 300-微信支付<br />
	 * 400-余额<br />
	 */
	private Integer status;

	/** 发布时间 */
	private String publicTime;
	/**
	 * 接单时间
	 *
	 */

	private String holdTime;

	/**
	 * Four generic string slots; nothing in this class gives them a meaning, so their contents are
	 * decided entirely by the code that sets them.
	 */
	private String defaultColumn;

	private String defaultColumn1;

	private String defaultColumn2;

	private String defaultColumn3;
	/**
	 * 上门时间
	 *
	 */
	private String startServeTime;

	/**
	 * 系统自动确认时间
	 *
	 */
	private String serverFinshTime;// 系统默认的
	/**
	 * 服务详细页面确认确认时间
	 *
	 */
	private String orderFinshTime;// 点击确认的
	/** 订单取消时间 */
	private String closeTime;

	/** 是否在线任务-0取消，1在线专用任务，2在线也可完成 */
	private Integer ifAppiontUser;

	/** 目的地址 */
	private String destinationAddress;
	/** 目的地经纬度 */
	private String destinationLatitude;
	/**
	 * Set separately from destinationLatitude; both must be set for a full destination point, and
	 * neither setter checks the other.
	 */
	private String destinationLongitude;

	/** 是否有监听任务 */
	private Integer ifAgainst;
	/** 监听原因 */
	private String reportReason;
	/** 监听时间 */
	private String reportTime;

	/** 是否申请退单 */
	private Integer ifApplyDrawback;
	/** 退款原因 */
	private String drawbackReason;
	/** 退款金额 */
	private Integer drawbackAmount;

	/** 客服发单时间 */
	private String issueTime;
	/** 处理客服发单时间 */
	private String handleIssueTime;
	
	/**
	 * 更新时间*
	 */
	private String updateTime;

    /**是否领取红包 0未领取，1已领取*/
    private Integer ifPay;

    /**来自的客服帐号的id*/
    private Integer issueOrg;

    /**是否加价，0-否，1-是*/
    private  Integer ifPremiumOrder;

    /**
     * Starts as an empty list, so getList never returns null unless setList is given null.
     */
    private List<String> list = new ArrayList<String>();
    
    /**
     * Unlike the lists around it, this starts null and stays null until setGoodsStoreList is
     * called.
     */
    private List<GoodsResourceBean> goodsStoreList;

	private List<OrderImg> orderImgList = new ArrayList<OrderImg>();
	
	/**
	 * Starts empty; each OrderPremium also holds an OrderInfo, so these objects can point back at
	 * this one.
	 */
	private List<OrderPremium> premiumList = new ArrayList<OrderPremium>();
	
    /**
     * Starts null, so getOrderRelGoodsList returns null until it is set.
     */
    private List<OrderRelGoods> orderRelGoodsList;

	/**
	 * Returns null for a new instance; callers iterating it must check for null first.
	 */
	public List<OrderRelGoods> getOrderRelGoodsList() {
		return orderRelGoodsList;
	}

	public void setOrderRelGoodsList(List<OrderRelGoods> orderRelGoodsList) {
		this.orderRelGoodsList = orderRelGoodsList;
	}

	public Integer getIssueOrg() {
        return issueOrg;
    }

    public void setIssueOrg(Integer issueOrg){
        this.issueOrg = issueOrg;
    }

    public Integer getIfAppiontUser() {
		return ifAppiontUser;
	}

	public void setIfAppiontUser(Integer ifAppiontUser) {
		this.ifAppiontUser = ifAppiontUser;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * order's images.
	 */
	public List<OrderImg> getOrderImgList() {
		return orderImgList;
	}

	/**
	 * Replaces the list reference; passing null makes getOrderImgList return null from then on.
	 */
	public void setOrderImgList(List<OrderImg> orderImgList) {
		this.orderImgList = orderImgList;
	}
	
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Long getOrderType() {
		return orderType;
	}

	public void setOrderType(Long orderType) {
		this.orderType = orderType;
	}

	

	public Integer getOrderShowType() {
		return orderShowType;
	}

	public void setOrderShowType(Integer orderShowType) {
		this.orderShowType = orderShowType;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(Integer itemPrice) {
		this.itemPrice = itemPrice;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Independent of publicUser: setting the id does not load or clear the User object, and the
	 * reverse holds too.
	 */
	public Long getPublicUserId() {
		return publicUserId;
	}

	public void setPublicUserId(Long publicUserId) {
		this.publicUserId = publicUserId;
	}



	public String getPublicTime() {
		return publicTime;
	}

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}

	/**
	 * Independent of holdUser; a caller that sets one side must set the other if both are read
	 * later.
	 */
	public Long getHoldUserId() {
		return holdUserId;
	}

	public void setHoldUserId(Long holdUserId) {
		this.holdUserId = holdUserId;
	}

	public String getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}

	 
	public String getStartServeTime() {
		return startServeTime;
	}

	public void setStartServeTime(String startServeTime) {
		this.startServeTime = startServeTime;
	}

	/**
	 * Kept apart from orderFinshTime; the existing notes tell the system-set time from the one set
	 * by confirming, and the class never picks between them.
	 */
	public String getServerFinshTime() {
		return serverFinshTime;
	}

	public void setServerFinshTime(String serverFinshTime) {
		this.serverFinshTime = serverFinshTime;
	}

	public String getOrderFinshTime() {
		return orderFinshTime;
	}

	public void setOrderFinshTime(String orderFinshTime) {
		this.orderFinshTime = orderFinshTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Declared after its accessors; Java allows a field anywhere in the class body, so this order
	 * has no effect.
	 */
	private String orderNo;

	public Integer getRequireInvisible() {
		return requireInvisible;
	}

	public void setRequireInvisible(Integer requireInvisible) {
		this.requireInvisible = requireInvisible;
	}

	public Integer getServiceInvisible() {
		return serviceInvisible;
	}

	public void setServiceInvisible(Integer serviceInvisible) {
		this.serviceInvisible = serviceInvisible;
	}

	/**
	 * Returns the live backing list, not a copy, so changes made through it are visible on this
	 * order.
	 */
	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public String getDestinationLatitude() {
		return destinationLatitude;
	}

	public void setDestinationLatitude(String destinationLatitude) {
		this.destinationLatitude = destinationLatitude;
	}

	public String getDestinationLongitude() {
		return destinationLongitude;
	}

	public void setDestinationLongitude(String destinationLongitude) {
		this.destinationLongitude = destinationLongitude;
	}

	public Integer getIfAgainst() {
		return ifAgainst;
	}

	public void setIfAgainst(Integer ifAgainst) {
		this.ifAgainst = ifAgainst;
	}

	public String getReportReason() {
		return reportReason;
	}

	public void setReportReason(String reportReason) {
		this.reportReason = reportReason;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public Integer getIfApplyDrawback() {
		return ifApplyDrawback;
	}

	public void setIfApplyDrawback(Integer ifApplyDrawback) {
		this.ifApplyDrawback = ifApplyDrawback;
	}

	public String getDrawbackReason() {
		return drawbackReason;
	}

	public void setDrawbackReason(String drawbackReason) {
		this.drawbackReason = drawbackReason;
	}

	public Integer getDrawbackAmount() {
		return drawbackAmount;
	}

	public void setDrawbackAmount(Integer drawbackAmount) {
		this.drawbackAmount = drawbackAmount;
	}

	public String getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}

	public String getHandleIssueTime() {
		return handleIssueTime;
	}

	public void setHandleIssueTime(String handleIssueTime) {
		this.handleIssueTime = handleIssueTime;
	}

	public Integer getVoiceMinute() {
		return voiceMinute;
	}

	public void setVoiceMinute(Integer voiceMinute) {
		this.voiceMinute = voiceMinute;
	}

    public Integer getReadPackageCash(){
        return this.readPackageCash;
    }

    public void setReadPackageCash(Integer readPackageCash){
        this.readPackageCash = readPackageCash;
    }

    public String getReadPackageId(){
        return readPackageId;
    }

    public void setReadPackageId(String readPackageId){
        this.readPackageId = readPackageId;
    }

    public Integer getIfPremiumOrder() {
        return ifPremiumOrder;
    }

    public void setIfPremiumOrder(Integer ifPremiumOrder) {
        this.ifPremiumOrder = ifPremiumOrder;
    }

    public Integer getIfPay() {
        return ifPay;
    }

    public void setIfPay(Integer ifPay) {
        this.ifPay = ifPay;
    }

    /**
     * Returns the live list of premium records; it starts empty rather than null.
     */
    public List<OrderPremium> getPremiumList() {
        return premiumList;
    }

    /**
     * Replaces the whole list, so a null argument undoes the empty-list default.
     */
    public void setPremiumList(List<OrderPremium> premiumList) {
        this.premiumList = premiumList;
    }

	/**
	 * When Java serialization writes this object, a non-null User here must itself be Serializable
	 * or writing fails with NotSerializableException.
	 */
	public User getPublicUser() {
		return publicUser;
	}

	public void setPublicUser(User publicUser) {
		this.publicUser = publicUser;
	}

	public User getHoldUser() {
		return holdUser;
	}

	public void setHoldUser(User holdUser) {
		this.holdUser = holdUser;
	}

	/**
	 * Null until set, unlike orderImgList and premiumList.
	 */
	public List<GoodsResourceBean> getGoodsStoreList() {
		return goodsStoreList;
	}

	public void setGoodsStoreList(List<GoodsResourceBean> goodsStoreList) {
		this.goodsStoreList = goodsStoreList;
	}

	public String getDefaultColumn() {
		return defaultColumn;
	}

	public void setDefaultColumn(String defaultColumn) {
		this.defaultColumn = defaultColumn;
	}

	public String getDefaultColumn1() {
		return defaultColumn1;
	}

	public void setDefaultColumn1(String defaultColumn1) {
		this.defaultColumn1 = defaultColumn1;
	}

	public String getDefaultColumn2() {
		return defaultColumn2;
	}

	public void setDefaultColumn2(String defaultColumn2) {
		this.defaultColumn2 = defaultColumn2;
	}

	public String getDefaultColumn3() {
		return defaultColumn3;
	}

	public void setDefaultColumn3(String defaultColumn3) {
		this.defaultColumn3 = defaultColumn3;
	}

	public String getKfbBz() {
		return kfbBz;
	}

	public void setKfbBz(String kfbBz) {
		this.kfbBz = kfbBz;
	}

	public String getScbBz() {
		return scbBz;
	}

	public void setScbBz(String scbBz) {
		this.scbBz = scbBz;
	}

	public String getSweepNumber() {
		return sweepNumber;
	}

	public void setSweepNumber(String sweepNumber) {
		this.sweepNumber = sweepNumber;
	}

	public Long getBiaokeId() {
		return biaokeId;
	}

	public void setBiaokeId(Long biaokeId) {
		this.biaokeId = biaokeId;
	}

	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer charge) {
		this.charge = charge;
	}

	/**
	 * Integer, so null means unset; no sign or range check is done before storing.
	 */
	public Integer getMinusCash() {
		return minusCash;
	}

	public void setMinusCash(Integer minusCash) {
		this.minusCash = minusCash;
	}

    public String getMinusCashMsg() {
        return minusCashMsg;
    }

    public void setMinusCashMsg(String minusCashMsg) {
        this.minusCashMsg = minusCashMsg;
    }




}
