/*
 * Manual test harness for the order, goods, store, refund and stock calls of the client. Each
 * static method copies its arguments into one request object and posts it through a single shared
 * LetMeDoClient with doPost. It then prints a label and the response converted by fastjson's
 * JSON.toJSON. Nothing is returned or asserted, so results are read from standard output. The
 * methods never pass ids to each other: a caller supplies every orderId, serviceId or storeId, for
 * example one copied from an earlier printed response.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.order.OrderStock;
import com.jalsalix.letmedo.client.request.order.CalcFeeAndFullcutRequest;
import com.jalsalix.letmedo.client.request.order.OrderBargainRequest;
import com.jalsalix.letmedo.client.request.order.OrderCancelByRequirerRequest;
import com.jalsalix.letmedo.client.request.order.OrderCancelByServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderCloseByRequirerRequest;
import com.jalsalix.letmedo.client.request.order.OrderCloseByServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderConfirmForServiceRobRequest;
import com.jalsalix.letmedo.client.request.order.OrderDoneByServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderEvalByRequireRequest;
import com.jalsalix.letmedo.client.request.order.OrderEvalByServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderFinshCheckRequest;
import com.jalsalix.letmedo.client.request.order.OrderGenerateRequest;
import com.jalsalix.letmedo.client.request.order.OrderHandleIssueRequest;
import com.jalsalix.letmedo.client.request.order.OrderPayCashAndPublishRequest;
import com.jalsalix.letmedo.client.request.order.OrderReportRequest;
import com.jalsalix.letmedo.client.request.order.OrderRequireAgreeOtherServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderRequireApplyRefundRequest;
import com.jalsalix.letmedo.client.request.order.OrderRequireRefuseOtherServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderRequireRefuseServiceRequest;
import com.jalsalix.letmedo.client.request.order.OrderRobRequest;
import com.jalsalix.letmedo.client.request.order.OrderServiceAgreeRefundRequest;
import com.jalsalix.letmedo.client.request.order.OrderServiceRefuseRefundRequest;
import com.jalsalix.letmedo.client.request.order.OrderStockAddRequest;
import com.jalsalix.letmedo.client.request.order.OrderStockRemoveRequest;
import com.jalsalix.letmedo.client.request.order.OrderStockUpdateRequest;
import com.jalsalix.letmedo.client.request.order.OrderUpdateDeliveryRequest;
import com.jalsalix.letmedo.client.request.order.OrderUpdateRequest;
import com.jalsalix.letmedo.client.request.order.OrderViewTagsRequest;
import com.jalsalix.letmedo.client.request.order.ViewGoodsHomeListRequest;
import com.jalsalix.letmedo.client.request.order.ViewGoodsInformationRequest;
import com.jalsalix.letmedo.client.request.order.ViewGoodsListRequest;
import com.jalsalix.letmedo.client.request.order.ViewOrderBoardListRequest;
import com.jalsalix.letmedo.client.request.order.ViewReportOrderSubjectListRequest;
import com.jalsalix.letmedo.client.request.order.ViewRequireOrderInfoRequest;
import com.jalsalix.letmedo.client.request.order.ViewRequireOrderListRequest;
import com.jalsalix.letmedo.client.request.order.ViewRobGoodsListRequest;
import com.jalsalix.letmedo.client.request.order.ViewServiceOrderInfoRequest;
import com.jalsalix.letmedo.client.request.order.ViewServiceOrderListNewRequest;
import com.jalsalix.letmedo.client.request.order.ViewServiceOrderListRequest;
import com.jalsalix.letmedo.client.request.order.ViewStoreInformationRequest;
import com.jalsalix.letmedo.client.request.order.ViewStoreListRequest;
import com.jalsalix.letmedo.client.request.resource.FindNearResourcesRequest;
import com.jalsalix.letmedo.client.response.order.CalcFeeAndFullcutResponse;
import com.jalsalix.letmedo.client.response.order.OrderStockAddResponse;
import com.jalsalix.letmedo.client.response.order.OrderStockRemoveResponse;
import com.jalsalix.letmedo.client.response.order.OrderStockUpdateResponse;
import com.jalsalix.letmedo.client.response.order.ViewRobGoodsListResponse;
import com.jalsalix.letmedo.client.util.FileItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and one static client, so it is used without creating an instance and
 * each method can be called on its own from any driver.
 */
public class TestOrder {
	/**
	 * Created once when the class loads and reused by every method below; no method builds its own
	 * client, so whatever this instance carries applies to all calls made through the class.
	 */
	private static LetMeDoClient _client = new LetMeDoClient();

	/**
	 * 获取订单信息 需求方
	 */
	public static void testViewRequireOrder(String token, String orderId) {
		// The requirer-side view of one order: the token identifies the caller and orderId selects
		// the order. Both go into the request unchanged, even when null or empty.
		ViewRequireOrderInfoRequest request = new ViewRequireOrderInfoRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		
		// doPost returns the response object and JSON.toJSON turns it into a fastjson structure;
		// string concatenation then calls its toString, so the whole response is printed as JSON
		// text after the label.
		System.out.println("订单信息：viewRequireOrderInfoResponse" + JSON.toJSON(_client.doPost(request)));
	}

	/**
	 * 获取订单信息 服务方
	 */
	public static void testViewServiceOrder(String token, String orderId) {
		// Same two inputs as testViewRequireOrder but a different request class, so the
		// service-side view of the same order is fetched through its own response type.
		ViewServiceOrderInfoRequest request = new ViewServiceOrderInfoRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		System.out.println("订单信息：ViewServiceOrderInfoResponse" + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 订单生成
	 * 
	 * @throws IOException
	 */
	public static void testOrderGenerate(String token, String orderType,String subject,String summary, String mobile,String price, String address,  
			String latitude, String longitude,  
			String holdUserId, String destinationAddress, String destinationLongitude,
			String destinationLatitude, String storeId, String number,String goodsId) throws IOException {
		// Every field is passed as a String, including price, coordinates and number, so any
		// numeric parsing or checking happens outside this method. Each setter is called whatever
		// the argument is, so a null argument reaches the request as null.
		OrderGenerateRequest request = new OrderGenerateRequest();
		request.setToken(token);
		request.setSubject(subject);
		request.setPrice(price);
		request.setAddress(address);
		request.setOrderType(orderType);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setSummary(summary);
		request.setMobile(mobile);

		// holdUserId, the destination fields, goodsId, storeId and number are set alongside the
		// basic order fields, so one call can describe both a plain order and a goods or delivery
		// order. Callers leave unused ones null or empty.
		request.setHoldUserId(holdUserId);
		request.setDestinationAddress(destinationAddress);
		request.setDestinationLatitude(destinationLatitude);
		request.setDestinationLongitude(destinationLongitude);
		request.setGoodsId(goodsId);
		request.setStoreId(storeId);
		
		request.setNumber(number);
		
		
		// The image list does not depend on the arguments. It always holds two FileItem entries
		// built from the same hard-coded local path, so every generated order carries that same
		// picture twice.
		List<FileItem> imagesList = new ArrayList<FileItem>();
		FileItem fileItem1 = new FileItem("E:\\image\\1.jpg");
		imagesList.add(fileItem1);
		FileItem fileItem2 = new FileItem("E:\\image\\1.jpg");
		imagesList.add(fileItem2);
		request.setImages(imagesList);
		
		
		// The FileItem list is the only part of this request that is not plain text, and it is
		// sent in the same doPost call as the other fields.
		System.out.println("订单生成：OrderGenerateResponse" + JSON.toJSON(_client.doPost(request)));
	}

	/**
	 * 订单修改
	 * 
	 * @throws IOException
	 */
	public static void testOrderUpdate(String token, String orderId, String mobile, String price, String address,
			String latitude, String longitude, String destinationAddress, String destinationLongitude,
			String destinationLatitude) throws IOException {
		// Only contact, price and location fields are sent with the orderId. Subject, summary,
		// order type and images are never set here, so this call cannot change them.
		OrderUpdateRequest request = new OrderUpdateRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		request.setPrice(price);
		request.setMobile(mobile);
		request.setAddress(address);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setDestinationAddress(destinationAddress);
		request.setDestinationLatitude(destinationLatitude);
		request.setDestinationLongitude(destinationLongitude);

		System.out.println("订单修改：OrderUpdateResponse = " + JSON.toJSON(_client.doPost(request)));
	}

	/**
	 * 支付并发布订单
	 */
	public static void testPayCashAndPublish(String token, String orderId, String password, String holdUserId) {
		// The password travels in the same request as the order and holdUserId, so paying and
		// publishing happen in one call with no separate confirmation step in this class.
		OrderPayCashAndPublishRequest request = new OrderPayCashAndPublishRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		request.setPassword(password);
		request.setHoldUserId(holdUserId);
		System.out.println("支付并发布订单 ：OrderPayCashAndPublishResponse = " + JSON.toJSON(_client.doPost(request)));

	}

	/**
	 * 订单举报
	 */
	public static void testOrderReport(String token, String orderId, String orderNo, String mobile, String content) {
		// Both orderId and orderNo are set, so the request identifies the order in two ways. The
		// report text goes in content and a contact number in mobile.
		OrderReportRequest request = new OrderReportRequest();
		request.setToken(token);
		request.setMobile(mobile);
		request.setOrderId(orderId);
		request.setOrderNo(orderNo);
		request.setContent(content);
		System.out.println("订单举报：OrderReportResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求方将订单置为纠纷，OrderHandleIssueResponse
	 * @param token
	 * @param orderId
	 */
	public static void testOrderHandleIssue(String token,String orderId) {
		// Takes only the token and the order id; no reason or description of the dispute is sent.
		OrderHandleIssueRequest request = new OrderHandleIssueRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		System.out.println("需求方将订单置为纠纷：OrderHandleIssueResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	
	/**
	 * 服务方确认服务完成
	 */
	public static void testOrderDoneByService(String token, String orderId) {
		// Token and orderId only; which service user is acting is not passed as a separate field.
		OrderDoneByServiceRequest request = new OrderDoneByServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("服务方确认服务完成 ：OrderDoneByServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务方评价需求方
	 */
	public static void testOrderEvalByService(String token, String orderId, String publicUserId, String eval1,String eval2,String eval3,String eval4) {
		// The four scores are separate String arguments copied one-to-one into eval1 to eval4.
		// publicUserId names the user being rated.
		OrderEvalByServiceRequest request = new OrderEvalByServiceRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		request.setPublicUserId(publicUserId);
		request.setEval1(eval1);
		request.setEval2(eval2);
		request.setEval3(eval3);
		request.setEval4(eval4);
		System.out.println("服务方评价需求方：OrderEvalByServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求方评价服务方 
	 */
	public static void testOrderEvalByRequire(String token, String orderId, String holdUserId, String eval1, String eval2, String eval3, String eval4) {
		// Same shape as testOrderEvalByService, but the scores go into the serviceEval1 to
		// serviceEval4 setters and the rated user is given as holdUserId. Its printed label
		// repeats the one from testOrderEvalByService.
		OrderEvalByRequireRequest request = new OrderEvalByRequireRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		request.setHoldUserId(holdUserId);
		request.setServiceEval1(eval1);
		request.setServiceEval2(eval2);
		request.setServiceEval3(eval3);
		request.setServiceEval4(eval4);
		System.out.println("服务方评价需求方：OrderEvalByServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询订单模板列表
	 */
	public static void testViewOrderBoardList(String subject,String pageNum,String pageSize) {
		// No token is set, so this query is sent with only a subject filter and paging values.
		// pageNum and pageSize are Strings passed through unchanged, for example "1" and "10".
		ViewOrderBoardListRequest request = new ViewOrderBoardListRequest();
		
		request.setSubject(subject);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("查询订单模板列表：ViewOrderBoardListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询订主题板列表
	 */
	public static void testViewOrderSubjectList(String subject,String pageNum,String pageSize) {
		// Mirrors testViewOrderBoardList, also without a token, but posts a
		// ViewReportOrderSubjectListRequest, so it reads a different list with the same subject
		// and paging inputs.
		ViewReportOrderSubjectListRequest request = new ViewReportOrderSubjectListRequest();
		
		request.setSubject(subject);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("查询订主题板列表：ViewReportOrderSubjectListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	
//----------------------------------------------服务人抢单             start	-------------------------------------------------------
	/**
	 * 服务人抢单
	 */
	public static void testOrderRob(String token, String orderId) {
		// Only token and orderId are sent and no service id, unlike the confirm and refuse calls
		// below, which name the chosen service by serviceId.
		OrderRobRequest request = new OrderRobRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("服务人抢单 ：OrderRobResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求方确认服务人抢单
	 */

	public static void testOrderConfirmForServiceRob(String token, String orderId, String serviceId,String ifAutoContact) {
		// ifAutoContact is a String flag copied as given; serviceId picks which robbing service
		// user is confirmed for the order.
		OrderConfirmForServiceRobRequest request = new OrderConfirmForServiceRobRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		request.setServiceId(serviceId);
		request.setIfAutoContact(ifAutoContact);
		System.out.println("需求方确认服务人抢单 ：OrderConfirmForServiceRobResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求方不同意服务方承接订单（拒绝服务）
	 */
	public static void testOrderRequireRefuseService(String token, String orderId, String serviceId) {
		// Takes the same orderId and serviceId pair as the confirm call, so a caller can accept or
		// refuse one named service for one order.
		OrderRequireRefuseServiceRequest request = new OrderRequireRefuseServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		request.setServiceId(serviceId);
		System.out.println("需求方不同意服务方承接订单 ：OrderRequireRefuseServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
//--------------------------------------------------------------服务方抢单				end	        -------------------------------------------------------
	/**
	 * 需求人取消未发布订单
	 */
	public static void testOrderCancelByRequire(String token, String orderId) {
		// The cancel, close, agree, refuse-other and finish-check methods from here on share one
		// shape: a request built from token and orderId only, posted and printed. They differ only
		// in request class and label.
		OrderCancelByRequirerRequest request = new OrderCancelByRequirerRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("需求人取消未发布订单 ：OrderCancelByRequirerResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务人取消订单服务
	 */
	public static void testOrderCancelByService(String token, String orderId) {
		// Cancellation from the service side uses a separate request class from the requirer's
		// cancel above, though the inputs are identical.
		OrderCancelByServiceRequest request = new OrderCancelByServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("服务人取消订单服务 ：OrderCancelByServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求人关闭已完成订单
	 */
	public static void testOrderCloseByRequirer(String token, String orderId) {
		// Closing by the requirer and closing by the service (next method) send the same two
		// fields through different request classes.
		OrderCloseByRequirerRequest request = new OrderCloseByRequirerRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("需求人关闭已完成订单 ：OrderCloseByRequirerResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务人关闭已完成订单
	 */
	public static void testOrderCloseByService(String token, String orderId) {
		OrderCloseByServiceRequest request = new OrderCloseByServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("服务人关闭已完成订单 ：OrderCloseByServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求人同意其他人继续服务
	 */
	public static void testOrderRequireAgreeOtherService(String token, String orderId) {
		// No serviceId is sent, so the request names only the order, not the other service user
		// being accepted.
		OrderRequireAgreeOtherServiceRequest request = new OrderRequireAgreeOtherServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("需求人同意其他人继续服务 ：OrderRequireAgreeOtherServiceResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求人拒绝其他人继续服务
	 */
	public static void testOrderRequireRefuseOtherService(String token, String orderId) {
		// The refusal counterpart of the method above, with the same two inputs. Its label text
		// matches the agree call, but the response tag printed is
		// testOrderRequireRefuseOtherService.
		OrderRequireRefuseOtherServiceRequest request = new OrderRequireRefuseOtherServiceRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("需求人同意其他人继续服务 ：testOrderRequireRefuseOtherService = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求人确认服务完成
	 */
	public static void testOrderFinshCheck(String token, String orderId) {
		// The requirer's confirmation step; like the service-side done call it carries only token
		// and orderId.
		OrderFinshCheckRequest request = new OrderFinshCheckRequest();
		request.setOrderId(orderId);
		request.setToken(token);
		System.out.println("需求人确认服务完成 ：OrderFinshCheckResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 需求人查询订单列表
	 * ，ViewRequireOrderListResponse
	 */
	
	public static void testViewRequireOrderList(String token,String status,String pageNum,String pageSize) {
		// status filters the requirer's orders and pageNum and pageSize page through them; all
		// three are Strings sent as given, so an empty status reaches the request as an empty
		// string.
		ViewRequireOrderListRequest request = new ViewRequireOrderListRequest();
		request.setToken(token);
		request.setStatus(status);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("需求人查询订单列表 ：ViewRequireOrderListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务人查询订单列表
	 * 
	 */
	public static void testViewServiceOrderList(String token,String status,String pageNum,String pageSize) {
		// Same parameters as the requirer list, sent through the service-side list request class.
		ViewServiceOrderListRequest request = new ViewServiceOrderListRequest();
		request.setToken(token);
		request.setStatus(status);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("服务人查询订单列表 ：ViewServiceOrderListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	
//	------------------------------------------------------ 退款相关         ----------------------------------------------------------
	/**
	 * 需求方申请退款
	 */
	
	public static void testOrderApplyRefund(String token,String orderId,String drawbackAmount,String drawbackReason ) {
		// drawbackAmount is a String passed without checks, so the amount's format and its limit
		// against the paid price are not enforced here. drawbackReason carries the requirer's
		// text.
		OrderRequireApplyRefundRequest request = new OrderRequireApplyRefundRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		request.setDrawbackAmount(drawbackAmount);
		request.setDrawbackReason(drawbackReason);
		System.out.println("需求方申请退款 ：OrderRequireApplyRefundResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务方同意需求方申请退款
	 */
	
	public static void testOrderServiceAgreeRefund(String token,String orderId,String password ) {
		// Agreeing to a refund needs a password in the request, but refusing one (next method)
		// does not.
		OrderServiceAgreeRefundRequest request = new OrderServiceAgreeRefundRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		request.setPassword(password);
		System.out.println("服务方同意需求方申请退款 ：OrderServiceAgreeRefundResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务方拒绝需求方申请退款
	 */
	public static void testOrderServiceRefuseRefund(String token,String orderId) {
		// Sends only token and orderId. The printed label reuses the agree-refund wording and
		// response name.
		OrderServiceRefuseRefundRequest request = new OrderServiceRefuseRefundRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		System.out.println("服务方同意需求方申请退款 ：OrderServiceAgreeRefundResponse = " + JSON.toJSON(_client.doPost(request)));
	}
//	---------------------------------------------------------------     退款相关                   -------------------------------------
	
	/**
	 * 订单标签列表
	 */
	
	public static void testOrderTags(String token,String pageNum,String pageSize) {
		// Tag listing is paged with the same String pageNum and pageSize pair as the other list
		// calls.
		OrderViewTagsRequest request = new OrderViewTagsRequest();
		request.setToken(token);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("查询订单标签 ：OrderViewTagsResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询商品详情
	 */
	public static void testViewGoodsInfo(String token,String gid,String storeId) {
		// The storeId argument is stored with setResourceId, not a store-id setter, so on this
		// request the store is carried in the resource id field next to the goods id gid.
		ViewGoodsInformationRequest request = new ViewGoodsInformationRequest();
		request.setToken(token);
		request.setGid(gid);
		request.setResourceId(storeId);
		System.out.println("查询商品详细 ViewGoodsInformationResponse = " + JSON.toJSON(_client.doPost(request)));
	}
		
	/**
	 * 查询商品列表
	 */
	public static void testViewGoodsList(String token,String goodsType,String condition,String longitude,String latitude,String pageNum,String pageSize) {
		// goodsType and condition filter the list, and the caller's longitude and latitude go in
		// as Strings for location-based results, with String paging on top.
		ViewGoodsListRequest request = new ViewGoodsListRequest();
		request.setToken(token);
		request.setCondition(condition);
		request.setGoodsType(goodsType);
		request.setLongitude(longitude);
		request.setLatitude(latitude);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("查询商品列表 ViewGoodsListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询首页商品列表
	 */
	public static void testViewGoodsHomeList(String token,String longitude,String latitude,String totalCount) {
		// Home-page listing has no paging; totalCount, a String, is the only size input, sent with
		// the caller's coordinates.
		ViewGoodsHomeListRequest request = new ViewGoodsHomeListRequest();
		request.setToken(token);
		request.setLongitude(longitude);
		request.setLatitude(latitude);
		request.setTotalCount(totalCount);
		System.out.println("查询首页商品列表 ViewGoodsListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
		
	/**
	 * 商品议价
	 */
	public static void testOrderBargain(String token,String orderId,String price,String goodsPrice) {
		// price and goodsPrice are set as separate fields for the same order, so a bargain request
		// carries both figures. The printed label repeats the home-goods-list wording.
		OrderBargainRequest request = new OrderBargainRequest();
		request.setToken(token);
		request.setPrice(price);
		request.setOrderId(orderId);
		request.setGoodsPrice(goodsPrice);
		System.out.println("查询首页商品列表 ViewGoodsListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	
	/**
	 * 获取附近门店列表
	 * @param token
	 * @param storeType
	 * @param longitude
	 * @param latitude
	 */
	public static void testStoreList(String token,String storeType,String longitude,String latitude) {
		// condition is always set to a fixed literal whatever the caller passes. Only storeType
		// and the coordinates come from the arguments.
		ViewStoreListRequest request = new ViewStoreListRequest();
		request.setToken(token);
		request.setStoreType(storeType);
		request.setCondition("测试");
		request.setLongitude(longitude);
		request.setLatitude(latitude);
		System.out.println("获取附近门店列表 ViewStoreListResponse" + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询门店详情
	 * @param token
	 * @param storeId
	 */
	public static void testViewStoreInfo(String token,String storeId) {
		// Store details need only the store id and the token.
		ViewStoreInformationRequest request = new ViewStoreInformationRequest();
		request.setStoreId(storeId);
		request.setToken(token);
		System.out.println("查询门店详情 ViewStoreInformationResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 查询抢购商品
	 * @param token
	 */
	public static void testViewRobGoods(String token) {
		// Sends only the token; no paging or location is set.
		ViewRobGoodsListRequest request = new ViewRobGoodsListRequest();
		request.setToken(token);
		// The result is held in a typed ViewRobGoodsListResponse so getGoodsMap can be read. This
		// is the only method that dereferences the response, so a null result from doPost ends in
		// a NullPointerException before either line is printed.
		ViewRobGoodsListResponse response = _client.doPost(request);
		// The goods map is printed on its own first, then the full response on the next line, so
		// the map appears twice in the output.
		System.out.println(JSON.toJSON(response.getGoodsMap()));
		System.out.println("查询抢购商品 ViewRobGoodsListResponse = " + JSON.toJSON(response));
	}
	
	/**
	 * 查询周边资源商品
	 * @param token
	 */
	public static void testFindResource(String token) {
		// Uses the resource package's FindNearResourcesRequest rather than an order request.
		FindNearResourcesRequest request = new FindNearResourcesRequest();
		request.setToken(token);
		// Longitude and latitude are fixed String literals rather than arguments, so every call
		// searches around the same point and only the token varies.
		request.setLongitude("118.735988");
		request.setLatitude("32.043633");
		System.out.println("测试查询周边资源商品 FindNearResourcesResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 服务人查询订单列表
	 * 
	 */
	public static void testViewServiceOrderListNew(String token,String status,String pageNum,String pageSize) {
		// Same parameters and label as testViewServiceOrderList but posts
		// ViewServiceOrderListNewRequest, so the two lists can be compared by calling both with
		// identical arguments.
		ViewServiceOrderListNewRequest request = new ViewServiceOrderListNewRequest();
		request.setToken(token);
		request.setStatus(status);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		System.out.println("服务人查询订单列表 ：ViewServiceOrderListResponse = " + JSON.toJSON(_client.doPost(request)));
	}
	
	/**
	 * 创建订单备货信息
	 * @param token
	 * @param orderStock
	 */
	public static void testAddOrderStock(String token, OrderStock orderStock) {
		// The whole OrderStock bean is attached as given; this method neither builds nor checks
		// any of its fields.
		OrderStockAddRequest request = new OrderStockAddRequest();
		request.setToken(token);
		request.setOrderStock(orderStock);
		// The response is held as OrderStockAddResponse before printing; the stock methods below
		// keep this pattern with their own response types.
		OrderStockAddResponse response = _client.doPost(request);
		System.out.println("OrderAddStockResponse = " + JSON.toJSON(response));
	}
	
	
	/**
	 * 编辑订单备货信息
	 * @param token
	 * @param orderStock
	 */
	public static void testUpdateOrderStock(String token, OrderStock orderStock) {
		// Editing sends a full OrderStock bean, not a set of changed fields, so the caller
		// supplies the complete record to store.
		OrderStockUpdateRequest request = new OrderStockUpdateRequest();
		request.setToken(token);
		request.setOrderStock(orderStock);
		OrderStockUpdateResponse response = _client.doPost(request);
		System.out.println("OrderStockUpdateResponse = " + JSON.toJSON(response));
	}
	
	/**
	 * 删除订单备货信息
	 * @param token
	 * @param orderStockId
	 */
	public static void testRemoveOrderStock(String token, String orderStockId) {
		// Removal needs only the stock record's id, not the bean used by add and update.
		OrderStockRemoveRequest request = new OrderStockRemoveRequest();
		request.setToken(token);
		request.setOrderStockId(orderStockId);
		OrderStockRemoveResponse response = _client.doPost(request);
		System.out.println("OrderStockRemoveResponse = " + JSON.toJSON(response));
	}
	
	/**
	 * 计算订单满减和配送费用
	 * @param token
	 */
	public static void testFeeAndFullcut(String token,String latitude,String longitude,String destinationLatitude,String destinationLongitude,String goodsCatagory,String totalCash) {
		// Origin and destination coordinates, goodsCatagory and totalCash all go in as Strings. No
		// fee or discount is computed in this method; the delivery fee and full-cut result are
		// read from the printed CalcFeeAndFullcutResponse.
		CalcFeeAndFullcutRequest request = new CalcFeeAndFullcutRequest();
		request.setToken(token);
		request.setDestinationLatitude(destinationLatitude);
		request.setDestinationLongitude(destinationLongitude);
		request.setLatitude(latitude);
		request.setLongitude(longitude);
		request.setGoodsCatagory(goodsCatagory);
		request.setTotalCash(totalCash);
		CalcFeeAndFullcutResponse response = _client.doPost(request);
		System.out.println("CalcFeeAndFullcutResponse = " + JSON.toJSON(response));
	}
	
	/**
	 * 服务方更新配送状态
	 * @param token
	 * @param orderId
	 */
	public static void testOrderUpdateDelivery(String token,String orderId) {
		// Sends only token and orderId, so the request carries no delivery state value, only which
		// order the service user is updating.
		OrderUpdateDeliveryRequest request = new OrderUpdateDeliveryRequest();
		request.setToken(token);
		request.setOrderId(orderId);
		System.out.println("testOrderUpdateDelivery = " + JSON.toJSON(_client.doPost(request)));
	}

}
