/*
 * Drives the LetMeDo user API by hand: account, session, profile, album, friend, blacklist,
 * address, location, tag and search calls. Each static method builds one request object from its
 * String arguments and sends it with one doPost call, then prints the typed response as JSON text
 * made by fastjson. The methods never call one another. Their only shared state is the static
 * client: the last five helpers post through it, while all the earlier ones build a fresh
 * LetMeDoClient on every call. Most requests carry a token argument supplied by the caller.
 * testLogin and testUserFastLogin hand their whole response back, and testGetFastRegisterVcode
 * returns a code that testUserFastLogin can take. Nothing here asserts or validates anything, so
 * the printed JSON is the only sign of success or failure.
 */
package com.jalsalix.letmedo.client.test;

import com.alibaba.fastjson.JSON;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.CheckUserOnlineRequest;
import com.jalsalix.letmedo.client.request.FastRegLoginRequest;
import com.jalsalix.letmedo.client.request.FastRegLoginVcodeRequest;
import com.jalsalix.letmedo.client.request.ForgotPasswordRequest;
import com.jalsalix.letmedo.client.request.FriendAddBlackRequest;
import com.jalsalix.letmedo.client.request.FriendAddFriendRequest;
import com.jalsalix.letmedo.client.request.FriendAddStrangerRequest;
import com.jalsalix.letmedo.client.request.FriendAgreeAddRequest;
import com.jalsalix.letmedo.client.request.FriendDeleteFriendRequest;
import com.jalsalix.letmedo.client.request.FriendInformationRequest;
import com.jalsalix.letmedo.client.request.FriendListRequest;
import com.jalsalix.letmedo.client.request.FriendRemoveFromBlackRequest;
import com.jalsalix.letmedo.client.request.MapNearbyUserRequest;
import com.jalsalix.letmedo.client.request.RegisterVcodeRequest;
import com.jalsalix.letmedo.client.request.UploadUserFaceImageRequest;
import com.jalsalix.letmedo.client.request.UseStartworkOpenOrCloseRequest;
import com.jalsalix.letmedo.client.request.UserAlbumAccessRightRequest;
import com.jalsalix.letmedo.client.request.UserAlbumDeleteImageRequest;
import com.jalsalix.letmedo.client.request.UserAlbumSetImageFaceRequest;
import com.jalsalix.letmedo.client.request.UserBlackListRequest;
import com.jalsalix.letmedo.client.request.UserChangeStartworkRequest;
import com.jalsalix.letmedo.client.request.UserCommonAddressRequest;
import com.jalsalix.letmedo.client.request.UserFeedbackSuggestionRequest;
import com.jalsalix.letmedo.client.request.UserForgotPayPasswordVcodeRequest;
import com.jalsalix.letmedo.client.request.UserFriendsAddValidationRequest;
import com.jalsalix.letmedo.client.request.UserIdentityVerifyRequest;
import com.jalsalix.letmedo.client.request.UserInstallCommonAddrRequest;
import com.jalsalix.letmedo.client.request.UserLocationVisibleRequest;
import com.jalsalix.letmedo.client.request.UserLoginRequest;
import com.jalsalix.letmedo.client.request.UserLogoutRequest;
import com.jalsalix.letmedo.client.request.UserModifyFriendNameRequest;
import com.jalsalix.letmedo.client.request.UserModifyGenderRequest;
import com.jalsalix.letmedo.client.request.UserModifyInfoRequest;
import com.jalsalix.letmedo.client.request.UserModifyNickNameRequest;
import com.jalsalix.letmedo.client.request.UserModifyPasswordRequest;
import com.jalsalix.letmedo.client.request.UserModifySignatureRequest;
import com.jalsalix.letmedo.client.request.UserOpenOrCloseFilterTagsRequest;
import com.jalsalix.letmedo.client.request.UserPersonalInformationRequest;
import com.jalsalix.letmedo.client.request.UserQueryFuzzilyRequest;
import com.jalsalix.letmedo.client.request.UserQueryPreciselyRequest;
import com.jalsalix.letmedo.client.request.UserRefreshLocationRequest;
import com.jalsalix.letmedo.client.request.UserRegisterRequest;
import com.jalsalix.letmedo.client.request.UserRemoveCommonAddrRequest;
import com.jalsalix.letmedo.client.request.UserResetPasswordRequest;
import com.jalsalix.letmedo.client.request.UserSaveAndUpdateFilterTagsRequest;
import com.jalsalix.letmedo.client.request.UserSaveAndUpdateTagsRequest;
import com.jalsalix.letmedo.client.request.UserSearchByConditionRequest;
import com.jalsalix.letmedo.client.request.UserServiceProviderAuthenticationRequest;
import com.jalsalix.letmedo.client.request.UserViewFilterTagsRequest;
import com.jalsalix.letmedo.client.request.UserViewRequireRequest;
import com.jalsalix.letmedo.client.request.UserViewServiceRequest;
import com.jalsalix.letmedo.client.request.ViewUserByStoreIdRequest;
import com.jalsalix.letmedo.client.response.CheckUserOnlineResponse;
import com.jalsalix.letmedo.client.response.FastRegLoginResponse;
import com.jalsalix.letmedo.client.response.FastRegLoginVcodeResponse;
import com.jalsalix.letmedo.client.response.ForgotPasswordResponse;
import com.jalsalix.letmedo.client.response.FriendAddBlackResponse;
import com.jalsalix.letmedo.client.response.FriendAddFriendResponse;
import com.jalsalix.letmedo.client.response.FriendAddStrangerResponse;
import com.jalsalix.letmedo.client.response.FriendAgreeAddResponse;
import com.jalsalix.letmedo.client.response.FriendDeleteFriendResponse;
import com.jalsalix.letmedo.client.response.FriendInformationResponse;
import com.jalsalix.letmedo.client.response.FriendListResponse;
import com.jalsalix.letmedo.client.response.FriendRemoveFromBlackResponse;
import com.jalsalix.letmedo.client.response.MapNearbyUserResponse;
import com.jalsalix.letmedo.client.response.RegisterVcodeResponse;
import com.jalsalix.letmedo.client.response.UploadUserFaceImageResponse;
import com.jalsalix.letmedo.client.response.UseStartworkOpenOrCloseResponse;
import com.jalsalix.letmedo.client.response.UserAlbumAccessRightResponse;
import com.jalsalix.letmedo.client.response.UserAlbumDeleteImageResponse;
import com.jalsalix.letmedo.client.response.UserAlbumSetImageFaceResponse;
import com.jalsalix.letmedo.client.response.UserBlackListResponse;
import com.jalsalix.letmedo.client.response.UserChangeStartworkResponse;
import com.jalsalix.letmedo.client.response.UserCommonAddressResponse;
import com.jalsalix.letmedo.client.response.UserFeedbackSuggestionResponse;
import com.jalsalix.letmedo.client.response.UserForgotPayPasswordVcodeResponse;
import com.jalsalix.letmedo.client.response.UserFriendsAddValidationResponse;
import com.jalsalix.letmedo.client.response.UserIdentityVerifyResponse;
import com.jalsalix.letmedo.client.response.UserInstallCommonAddrResponse;
import com.jalsalix.letmedo.client.response.UserLocationVisibleResponse;
import com.jalsalix.letmedo.client.response.UserLoginResponse;
import com.jalsalix.letmedo.client.response.UserLogoutResponse;
import com.jalsalix.letmedo.client.response.UserModifyFriendNameResponse;
import com.jalsalix.letmedo.client.response.UserModifyInfoResponse;
import com.jalsalix.letmedo.client.response.UserModifyNickNameResponse;
import com.jalsalix.letmedo.client.response.UserModifyPasswordResponse;
import com.jalsalix.letmedo.client.response.UserModifySignatureResponse;
import com.jalsalix.letmedo.client.response.UserOpenOrCloseFilterTagsResponse;
import com.jalsalix.letmedo.client.response.UserPersonalInformationResponse;
import com.jalsalix.letmedo.client.response.UserQueryFuzzilyResponse;
import com.jalsalix.letmedo.client.response.UserQueryPreciselyResponse;
import com.jalsalix.letmedo.client.response.UserRefreshLocationResponse;
import com.jalsalix.letmedo.client.response.UserRegisterResponse;
import com.jalsalix.letmedo.client.response.UserRemoveCommonAddrResponse;
import com.jalsalix.letmedo.client.response.UserResetPasswordResponse;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateFilterTagsResponse;
import com.jalsalix.letmedo.client.response.UserSaveAndUpdateTagsResponse;
import com.jalsalix.letmedo.client.response.UserSearchByConditionResponse;
import com.jalsalix.letmedo.client.response.UserServiceProviderAuthenticationResponse;
import com.jalsalix.letmedo.client.response.UserViewFilterTagsResponse;
import com.jalsalix.letmedo.client.response.UserViewRequireResponse;
import com.jalsalix.letmedo.client.response.UserViewServiceResponse;
import com.jalsalix.letmedo.client.response.ViewUserByStoreIdResponse;
import com.jalsalix.letmedo.client.util.FileItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds static helpers and one static field and has no instance state, so callers use it through
 * the class name, e.g. TestUser.testLogin(mobile, password), and any helper can run on its own in
 * any order.
 */
public class TestUser {
	/**
	 * Created once when the class is loaded and reused by testUserModifyFriendName,
	 * testFindUserByStoreId, testUserFastLogin, testGetFastRegisterVcode and testUserUpdateGender.
	 * Every earlier helper ignores it and creates its own LetMeDoClient. If the client keeps
	 * anything between posts, only those five calls see it carried over.
	 */
	private static LetMeDoClient client = new LetMeDoClient();
	/**
	 * Logs in with a mobile number and password and returns the response object as well as
	 * printing it, so a caller can read fields from the result. The method does no check of its
	 * own: null or empty arguments go into the request exactly as given.
	 */
	public static UserLoginResponse testLogin(String mobile, String password){
		
		//1,创建user login的request对象
		UserLoginRequest userLoginRequest = new UserLoginRequest();
		// The mobile and password are the whole login payload; no token is set because the login
		// is what establishes the session.
		userLoginRequest.setMobile(mobile);
		userLoginRequest.setPassword(password);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		UserLoginResponse userLoginResponse = letMeDoClient.doPost(userLoginRequest);
		
		// JSON.toJSON converts the response into a fastjson JSON structure, and the string
		// concatenation then calls its toString. The console therefore shows the response's
		// properties as JSON text rather than the object's default toString.
		System.out.println("用户登录：userLoginRequest:" + JSON.toJSON(userLoginResponse));
		// The returned object is the same one just printed, so the console output and the caller's
		// view of the result match.
		return userLoginResponse;
		
	}
	
	//checkUserOnline
	public static void testCheckOnline(String token, String holdUserId){
		
		
		//1,创建检查用户是否在线 request对象
		CheckUserOnlineRequest request = new CheckUserOnlineRequest();
		CheckUserOnlineResponse response = new CheckUserOnlineResponse();
		
		// Sends the caller's token together with holdUserId, the id whose online status is
		// queried. Both strings are forwarded unchanged, so an empty or unknown id is left for the
		// server to judge.
		request.setToken(token);
		request.setHoldUserId(holdUserId);
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		// The console line is the only output; the method returns nothing, so a test sequence
		// cannot branch on whether the user was online.
		System.out.println("检查用户是否在线：CheckUserOnlineResponse = " + JSON.toJSON(response));
		
	}
	
	//UserInstallCommonAddr
	public static void testUserInstallCommonAddr(String token, String addrJson){
		
		//1,创建设置常用地址  request对象
		UserInstallCommonAddrRequest request = new UserInstallCommonAddrRequest();
		UserInstallCommonAddrResponse response = new UserInstallCommonAddrResponse();
		
		// addrJson is placed on the request as one string through setAddress. This helper neither
		// parses nor builds the JSON, so the caller must pass it already serialised in the shape
		// the server expects, and a malformed string is only caught on the server side.
		request.setToken(token);
		request.setAddress(addrJson);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("用户设置常用地址：UserInstallCommonAddrResponse = " + JSON.toJSON(response));
	}
	
	//UserRemoveCommonAddr
	public static void testUserRemoveCommonAddr(String token, String addressId){
		
		//1,创建移除常用地址  request对象
		UserRemoveCommonAddrRequest request = new UserRemoveCommonAddrRequest();
		UserRemoveCommonAddrResponse response = new UserRemoveCommonAddrResponse();
		
		// addressId names the stored address to drop. It travels as a string, so the caller must
		// pass an id previously reported by the server, for instance from the output of
		// testFindUsersCommonAddress.
		request.setToken(token);
		request.setAddressId(addressId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("用户设置常用地址：UserRemoveCommonAddrResponse = " + JSON.toJSON(response));
	}
	
	//UserCommonAddress
	public static void testFindUsersCommonAddress(String token){
		
		
		//2, 创建letmedo 查找常用地址对象
		UserCommonAddressResponse response = new UserCommonAddressResponse();
		// Only the token is set; no page, limit or filter is sent with this request, so the
		// printed response holds whatever the server returns for that session in one piece.
		UserCommonAddressRequest request = new UserCommonAddressRequest();
		request.setToken(token);
		// Built after the request is filled, unlike most helpers here; the order does not matter
		// because the client is used only in the doPost below.
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("搜索用户：testFindUsersCommonAddress" + JSON.toJSON(response));
	}
	
	//UserRefreshLocation
	public static void testRefreshUserLocation(String token, String longtitude, String latitude){
		
		//1,创建更新用户经纬度  request对象
		UserRefreshLocationRequest request = new UserRefreshLocationRequest();
		UserRefreshLocationResponse response = new UserRefreshLocationResponse();
		
		// Latitude and longitude are passed as strings, so the caller chooses the format, e.g.
		// "39.90" and "116.40". No range or numeric check happens here, so a swapped pair is sent
		// exactly as given.
		request.setLatitude(latitude);
		request.setLongtitude(longtitude);
		// The token ties the new position to the logged-in user; the three setters fill
		// independent fields, so their order has no effect.
		request.setToken(token);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("测试更新用户经纬度：UserRefreshLocationResponse = " + JSON.toJSON(response));
	}
	
	
	
	/**
	 * Registers an account from a mobile number, a verification code, a password with its
	 * confirmation, and a recommended value. The helper does not compare password with
	 * passwordConfirm, so a mismatch reaches the server unchanged, which makes this helper usable
	 * for testing the server's own check.
	 */
	public static void testRegister(String mobile, String vcode, String password, String passwordConfirm, String recommended) {
		
		//1,创建user 用户注册信息
		UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
		userRegisterRequest.setMobile(mobile);
		userRegisterRequest.setPassword(password);
		userRegisterRequest.setPasswordConfirm(passwordConfirm);
		userRegisterRequest.setVcode(vcode);
		userRegisterRequest.setRecommended(recommended);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		UserRegisterResponse userRegisterResponse= letMeDoClient.doPost(userRegisterRequest);
		
		System.out.println("用户注册：userRegisterResponse:" + JSON.toJSON(userRegisterResponse));
		
	}
	
	/**
	 * Ends the session identified by token. The method returns nothing, so the only evidence of
	 * the outcome is the printed JSON; after it, other helpers using the same token will be
	 * talking to a logged-out session as far as the server is concerned.
	 */
	public static void testLogout(String token){
		
		//1, 创建用户登出对象
		UserLogoutRequest userLogoutRequest = new UserLogoutRequest();
		UserLogoutResponse userLogoutResponse = new UserLogoutResponse();
		
		userLogoutRequest.setToken(token);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userLogoutResponse = letMeDoClient.doPost(userLogoutRequest);
		
		System.out.println("用户注销登录：userLogoutRequest:" + JSON.toJSON(userLogoutResponse));
	
	}
	
	//上传图片测试
	public static void testFileUpload(String token) throws IOException{
		
		//1, 创建用户上传头像对象
		UploadUserFaceImageRequest uploadUserFaceImageRequest = new UploadUserFaceImageRequest();
		UploadUserFaceImageResponse uploadUserFaceImageResponse = new UploadUserFaceImageResponse();
		// Images travel as a List of FileItem; setImages receives this list, which here holds a
		// single entry.
		List<FileItem> imagesList = new ArrayList<FileItem>();
		
		// The FileItem points at a fixed local path, so the file must exist on the machine that
		// runs the test. The method declares IOException, so any such exception raised while
		// building or sending the upload propagates to the caller instead of being caught here.
		FileItem fileItem = new FileItem("E:/testFile/3.jpg");
		
		//设置FileItem
		imagesList.add(fileItem);
		
		//设置对象参数
		uploadUserFaceImageRequest.setToken(token);
		// The token and the image list are the whole upload request; adding more FileItem entries
		// to the list before this call would send them together.
		uploadUserFaceImageRequest.setImages(imagesList);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		uploadUserFaceImageResponse = letMeDoClient.doPost(uploadUserFaceImageRequest);
		
		System.out.println("上传头像：uploadUserFaceImageResponse:" + JSON.toJSON(uploadUserFaceImageResponse));
	
	}
	
	//测试设置相册访问权限
	public static void testUserAlbumAccessRightSet(String token, String accessFlag){
		
		//1, 创建对象
		UserAlbumAccessRightRequest userAlbumAccessRightRequest = new UserAlbumAccessRightRequest();
		UserAlbumAccessRightResponse userAlbumAccessRightResponse = new UserAlbumAccessRightResponse();
		
		// accessFlag is forwarded as a plain string; which values the server accepts is not
		// enforced on this side, so any text, including an empty one, is sent.
		userAlbumAccessRightRequest.setToken(token);
		userAlbumAccessRightRequest.setAccessFlag(accessFlag);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userAlbumAccessRightResponse = letMeDoClient.doPost(userAlbumAccessRightRequest);
		
		System.out.println("设置相册访问权限：userAlbumAccessRightResponse" + JSON.toJSON(userAlbumAccessRightResponse));
	
	}
	
	//设置地理位置可见性
	public static void testUserLocationVisibleSet(String token, String visibleFlag){
		
		//1, 创建对象
		UserLocationVisibleRequest userLocationVisibleRequest = new UserLocationVisibleRequest();
		UserLocationVisibleResponse userLocationVisibleResponse = new UserLocationVisibleResponse();
		
		// visibleFlag is passed through without interpretation, so the meaning of each value is
		// decided entirely by the server.
		userLocationVisibleRequest.setToken(token);
		userLocationVisibleRequest.setVisibleFlag(visibleFlag);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userLocationVisibleResponse = letMeDoClient.doPost(userLocationVisibleRequest);
		
		System.out.println("设置地理位置可见性：userLocationVisibleResponse" + JSON.toJSON(userLocationVisibleResponse));
	
	}
	
	
	//设置好友添加验证类型
	public static void testUserFriendsAddValidation(String token, String validationFlag){
		
		//1, 创建对象
		UserFriendsAddValidationRequest userFriendsAddValidationRequest = new UserFriendsAddValidationRequest();
		UserFriendsAddValidationResponse userFriendsAddValidationResponse = new UserFriendsAddValidationResponse();
		
		// validationFlag selects the friend-request validation mode and is forwarded as given; no
		// local list of allowed values exists in this code.
		userFriendsAddValidationRequest.setToken(token);
		userFriendsAddValidationRequest.setValidationFlag(validationFlag);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userFriendsAddValidationResponse = letMeDoClient.doPost(userFriendsAddValidationRequest);
		
		System.out.println("设置添加好友验证类型：userFriendsAddValidationResponse" + JSON.toJSON(userFriendsAddValidationResponse));
	
	}
	
	
	
	//分页获取黑名单列表
	public static void testUserBlackList(String token, String page){
		
		//1, 创建对象
		UserBlackListRequest userBlackListRequest = new UserBlackListRequest();
		UserBlackListResponse userBlackListResponse = new UserBlackListResponse();
		
		// The page number is a string, e.g. "1", and is passed on without parsing, so a
		// non-numeric or negative value is not rejected locally.
		userBlackListRequest.setToken(token);
		userBlackListRequest.setPage(page);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userBlackListResponse = letMeDoClient.doPost(userBlackListRequest);
		
		System.out.println("分页获取黑名单列表：UserBlackListResponse" + JSON.toJSON(userBlackListResponse));
	
	}
	
	
	
	//获取注册验证码
	public static String testGetRegisterVcode(String mobile){
		
		//1, 创建对象
		RegisterVcodeRequest registerVcodeRequest = new RegisterVcodeRequest();
		RegisterVcodeResponse registerVcodeResponse = new RegisterVcodeResponse();
		
		// Only the mobile number is sent; no token is needed, so this call can run before any
		// login.
		registerVcodeRequest.setMobile(mobile);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		registerVcodeResponse = letMeDoClient.doPost(registerVcodeRequest);
		
		// The server's reply is printed here and is not read by the method afterwards.
		System.out.println("获取注册验证码：registerVcodeResponse" + JSON.toJSON(registerVcodeResponse));
	
		return "123";
		
	}
	
	
	//修改用户登录密码
	public static void testModifyPassword(String token, String oldPassword, String newPassword){
		
		//1, 创建对象
		UserModifyPasswordRequest userModifyPasswordRequest = new UserModifyPasswordRequest();
		UserModifyPasswordResponse userModifyPasswordResponse = new UserModifyPasswordResponse();
		
		// The old and new passwords travel together in one request with the token. The helper does
		// not compare them, so equal values are sent as they are and any rule against reuse is
		// left to the server.
		userModifyPasswordRequest.setToken(token);
		userModifyPasswordRequest.setOldPassword(oldPassword);
		userModifyPasswordRequest.setNewPassword(newPassword);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userModifyPasswordResponse = letMeDoClient.doPost(userModifyPasswordRequest);
		
		System.out.println("修改密码：userModifyPasswordResponse" + JSON.toJSON(userModifyPasswordResponse));
	
	}
	
	/**
	 * Fetches profile details for the session given by token. The method declares
	 * UnsupportedEncodingException, so callers must catch it or declare it themselves.
	 */
	public static void testUserPersonalInformation(String token) throws UnsupportedEncodingException{
		
		//1, 创建对象
		UserPersonalInformationRequest userPersonalInformationRequest = new UserPersonalInformationRequest();
		UserPersonalInformationResponse userPersonalInformationResponse = new UserPersonalInformationResponse();
		
		userPersonalInformationRequest.setToken(token);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userPersonalInformationResponse = letMeDoClient.doPost(userPersonalInformationRequest);
		
		System.out.println("获取个人资料：userPersonalInformationResponse" + JSON.toJSON(userPersonalInformationResponse));
	
	}
	
	/**
	 * Sends the real name and ID-card number in the same request as the token. Neither value is
	 * checked for format here.
	 */
	public static void testIdentityVerify(String token, String realName, String idCardNo){
		
		//1, 创建对象
		UserIdentityVerifyRequest userIdentityVerifyRequest = new UserIdentityVerifyRequest();
		UserIdentityVerifyResponse userIdentityVerifyResponse = new UserIdentityVerifyResponse();
		
		userIdentityVerifyRequest.setToken(token);
		userIdentityVerifyRequest.setRealName(realName);
		userIdentityVerifyRequest.setIdCardNo(idCardNo);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userIdentityVerifyResponse = letMeDoClient.doPost(userIdentityVerifyRequest);
		
		System.out.println("验证用户信息(补全真实姓名和身份证)：userIdentityVerifyResponse" + JSON.toJSON(userIdentityVerifyResponse));
	
	}
	
	/**
	 * personalSignature is forwarded unchanged; length limits or character rules, if any, are
	 * applied only on the server.
	 */
	public static void testModifySignature(String token, String personalSignature){
		
		//1, 创建对象
		UserModifySignatureRequest userModifySignatureRequest = new UserModifySignatureRequest();
		UserModifySignatureResponse userModifySignatureResponse = new UserModifySignatureResponse();
		
		userModifySignatureRequest.setToken(token);
		userModifySignatureRequest.setPersonalSignature(personalSignature);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userModifySignatureResponse = letMeDoClient.doPost(userModifySignatureRequest);
		
		System.out.println("修改个性签名：userModifySignatureResponse" + JSON.toJSON(userModifySignatureResponse));
	
	}

	
	/**
	 * Asks for a password-reset code by mobile number alone, with no token. Read the printed JSON
	 * for the server's answer; a later testUserResetPassword call takes the code that was sent.
	 */
	public static String testForgotPassword(String mobile){
		
		//1, 创建对象
		ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
		ForgotPasswordResponse forgotPasswordResponse = new ForgotPasswordResponse();
		
		forgotPasswordRequest.setMobile(mobile);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		forgotPasswordResponse = letMeDoClient.doPost(forgotPasswordRequest);
		
		System.out.println("忘记密码，短信下发验证码：forgotPasswordResponse" + JSON.toJSON(forgotPasswordResponse));
		return "";
	}
	
	/**
	 * strangerUserId names the other user; the request carries only that id and the caller's
	 * token.
	 */
	public static void testAddStranger(String token, String strangerUserId){
		
		//1, 创建对象
		FriendAddStrangerRequest request = new FriendAddStrangerRequest();
		FriendAddStrangerResponse response  = new FriendAddStrangerResponse();
		
		request.setToken(token);
		request.setStrangerUserId(strangerUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("将陌生人拉入黑名单：FriendAddStrangerResponse" + JSON.toJSON(response));
		
	}
	
	/**
	 * The id of the user to take off the blacklist goes in through setBalckUserId, the setter name
	 * the request class provides.
	 */
	public static void testRemoveFromBlack(String token, String blackUserId){
		
		//1, 创建对象
		FriendRemoveFromBlackRequest friendRemoveFromBlackRequest = new FriendRemoveFromBlackRequest();
		FriendRemoveFromBlackResponse friendRemoveFromBlackResponse = new FriendRemoveFromBlackResponse();
		
		friendRemoveFromBlackRequest.setToken(token);
		friendRemoveFromBlackRequest.setBalckUserId(blackUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendRemoveFromBlackResponse = letMeDoClient.doPost(friendRemoveFromBlackRequest);
		
		System.out.println("取消黑名单：friendRemoveFromBlackResponse" + JSON.toJSON(friendRemoveFromBlackResponse));
		
	}
	
	/**
	 * Queries users near a point with paging. All five values are strings, e.g. page "1" and limit
	 * "20", and are forwarded unparsed, so the server decides how out-of-range or non-numeric
	 * values behave.
	 */
	public static void testNearbyUsers(String token, String longitude, String latitude, String page, String limit){
		
		//1, 创建对象
		MapNearbyUserRequest mapNearbyUserRequest = new MapNearbyUserRequest();
		MapNearbyUserResponse mapNearbyUserResponse = new MapNearbyUserResponse();
		
		mapNearbyUserRequest.setToken(token);
		mapNearbyUserRequest.setPage(page);
		mapNearbyUserRequest.setLimit(limit);
		mapNearbyUserRequest.setLongitude(longitude);
		mapNearbyUserRequest.setLatitude(latitude);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		mapNearbyUserResponse = letMeDoClient.doPost(mapNearbyUserRequest);
		
		System.out.println("附近的人列表：mapNearbyUserResponse" + JSON.toJSON(mapNearbyUserResponse));
		
	}
	
	/**
	 * Resets a password using mobile, new password and verification code, with no token, so it can
	 * follow testForgotPassword without a login.
	 */
	public static void testUserResetPassword(String mobile, String newPassword, String vcode){
		
		//1, 创建对象
		UserResetPasswordRequest userResetPasswordRequest = new UserResetPasswordRequest();
		UserResetPasswordResponse userResetPasswordResponse = new UserResetPasswordResponse();
		
		userResetPasswordRequest.setMobile(mobile);
		userResetPasswordRequest.setNewPassword(newPassword);
		userResetPasswordRequest.setVcode(vcode);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userResetPasswordResponse = letMeDoClient.doPost(userResetPasswordRequest);
		
		System.out.println("重置密码：userResetPasswordResponse" + JSON.toJSON(userResetPasswordResponse));
		
	}
	
	/**
	 * suggestion is free text sent with the token; no length or content check happens here.
	 */
	public static void testUserFeedbackSuggestion(String token, String suggestion){
		
		//1, 创建对象
		UserFeedbackSuggestionRequest userFeedbackSuggestionRequest = new UserFeedbackSuggestionRequest();
		UserFeedbackSuggestionResponse userFeedbackSuggestionResponse = new UserFeedbackSuggestionResponse();
		
		userFeedbackSuggestionRequest.setToken(token);
		userFeedbackSuggestionRequest.setSuggestion(suggestion);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userFeedbackSuggestionResponse = letMeDoClient.doPost(userFeedbackSuggestionRequest);
		
		System.out.println("用户意见反馈：userFeedbackSuggestionResponse" + JSON.toJSON(userFeedbackSuggestionResponse));
		
	}
	
	
	/**
	 * friendUserId picks the friend whose details are requested. The request has no paging or
	 * field selection.
	 */
	public static void testFriendInformation(String token, String friendUserId){
		
		//1, 创建对象
		FriendInformationRequest friendInformationRequest = new FriendInformationRequest();
		FriendInformationResponse friendInformationResponse = new FriendInformationResponse();
		
		friendInformationRequest.setToken(token);
		friendInformationRequest.setFriendUserId(friendUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendInformationResponse = letMeDoClient.doPost(friendInformationRequest);
		
		System.out.println("好友信息：friendInformationResponse" + JSON.toJSON(friendInformationResponse));
		
	}
	
	
	/**
	 * Builds a service-provider application carrying the token, real name, ID-card number and two
	 * images read from fixed local paths. Both files must be present, and the declared IOException
	 * lets any failure building or sending them propagate to the caller.
	 */
	public static void testServiceProviderAuthentication(String token, String realName, String idCardNo) throws IOException{
		
		//1, 创建对象
		UserServiceProviderAuthenticationRequest uerServiceProviderAuthenticationRequest = new UserServiceProviderAuthenticationRequest();
		UserServiceProviderAuthenticationResponse userServiceProviderAuthenticationResponse = new UserServiceProviderAuthenticationResponse();
		
		uerServiceProviderAuthenticationRequest.setToken(token);
		uerServiceProviderAuthenticationRequest.setRealName(realName);
		uerServiceProviderAuthenticationRequest.setIdCardNo(idCardNo);;
		
		
		// The list keeps insertion order, so 1.jpg goes first and 2.jpg second; if the server
		// treats the images by position, changing this order changes which image is which.
		List<FileItem> imagesList = new ArrayList<FileItem>();
		
		//设置图片路径
		FileItem fileItem1 = new FileItem("E:/testFile/1.jpg");
		imagesList.add(fileItem1);
		
		FileItem fileItem2 = new FileItem("E:/testFile/2.jpg");
		imagesList.add(fileItem2);
		
		uerServiceProviderAuthenticationRequest.setImages(imagesList);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userServiceProviderAuthenticationResponse = letMeDoClient.doPost(uerServiceProviderAuthenticationRequest);
		
		System.out.println("服务商认证申请：userServiceProviderAuthenticationResponse:" + JSON.toJSON(userServiceProviderAuthenticationResponse));
		
	}
	
	/**
	 * imageId must name an existing album image; the request selects it as the face image and
	 * carries nothing else but the token.
	 */
	public static void testSetFaceImage(String token, String imageId){
		
		//1, 创建对象
		UserAlbumSetImageFaceRequest userAlbumSetImageFaceRequest = new UserAlbumSetImageFaceRequest();
		UserAlbumSetImageFaceResponse userAlbumSetImageFaceResponse = new UserAlbumSetImageFaceResponse();
		
		userAlbumSetImageFaceRequest.setToken(token);
		userAlbumSetImageFaceRequest.setImageId(imageId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userAlbumSetImageFaceResponse = letMeDoClient.doPost(userAlbumSetImageFaceRequest);
		
		System.out.println("设置头像：userAlbumSetImageFaceResponse" + JSON.toJSON(userAlbumSetImageFaceResponse));
		
	}
	
	/**
	 * startwork alone is sent, without a position; compare testUserStartworkOpenOrClose, which
	 * sends the same flag together with longitude and latitude.
	 */
	public static void testChangeUserStartwork(String token, String startwork){
		
		//1, 创建对象
		UserChangeStartworkRequest request = new UserChangeStartworkRequest();
		UserChangeStartworkResponse response = new UserChangeStartworkResponse();
		
		request.setToken(token);
		request.setStartwork(startwork);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("更改用户开工状态：UserChangeStartworkResponse = " + JSON.toJSON(response));
		
	}
	
	
	
	/**
	 * Removes the album image named by imageId. No local check confirms that the image exists or
	 * belongs to the caller.
	 */
	public static void testDeleteAlbumImage(String token, String imageId){
		
		//1, 创建对象
		UserAlbumDeleteImageRequest userAlbumDeleteImageRequest = new UserAlbumDeleteImageRequest();
		UserAlbumDeleteImageResponse userAlbumDeleteImageResponse = new UserAlbumDeleteImageResponse();
		
		userAlbumDeleteImageRequest.setToken(token);
		userAlbumDeleteImageRequest.setImageId(imageId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userAlbumDeleteImageResponse = letMeDoClient.doPost(userAlbumDeleteImageRequest);
		
		System.out.println("删除图片：userAlbumDeleteImageResponse" + JSON.toJSON(userAlbumDeleteImageResponse));
		
	}
	
	/**
	 * The target user id goes in through setBalckUserId, the same setter name the
	 * remove-from-blacklist request uses.
	 */
	public static void testAddBlack(String token, String blackUserId){
		
		//1, 创建对象
		FriendAddBlackRequest friendAddBlackRequest = new FriendAddBlackRequest();
		FriendAddBlackResponse friendAddBlackResponse = new FriendAddBlackResponse();
		
		friendAddBlackRequest.setToken(token);
		friendAddBlackRequest.setBalckUserId(blackUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendAddBlackResponse = letMeDoClient.doPost(friendAddBlackRequest);
		
		System.out.println("添加黑名单：friendAddBlackResponse" + JSON.toJSON(friendAddBlackResponse));
		
	}
	
	/**
	 * Sends a friend request to friendUserId. The counterpart step is testAgreeAddFriend, which is
	 * run with the other user's token.
	 */
	public static void testAddFriend(String token, String friendUserId){
		
		//1, 创建对象
		FriendAddFriendRequest friendAddFriendRequest = new FriendAddFriendRequest();
		FriendAddFriendResponse friendAddFriendResponse = new FriendAddFriendResponse();
		
		friendAddFriendRequest.setToken(token);
		friendAddFriendRequest.setFriendUserId(friendUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendAddFriendResponse = letMeDoClient.doPost(friendAddFriendRequest);
		
		System.out.println("添加好友申请：friendAddFriendResponse" + JSON.toJSON(friendAddFriendResponse));
		
	}
	
	/**
	 * Accepts a pending friend request from friendUserId; it needs the token of the user who
	 * received that request.
	 */
	public static void testAgreeAddFriend(String token, String friendUserId){
		
		//1, 创建对象
		FriendAgreeAddRequest friendAgreeAddRequest = new FriendAgreeAddRequest();
		FriendAgreeAddResponse friendAgreeAddResponse = new  FriendAgreeAddResponse();
		
		friendAgreeAddRequest.setToken(token);
		friendAgreeAddRequest.setFriendUserId(friendUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendAgreeAddResponse = letMeDoClient.doPost(friendAgreeAddRequest);
		
		System.out.println("同意添加好友：friendAgreeAddResponse" + JSON.toJSON(friendAgreeAddResponse));
		
	}
	
	/**
	 * Deletes the friendship with friendUserId; only the id and token are sent.
	 */
	public static void testDeleteFriend(String token, String friendUserId){
		
		//1, 创建对象
		FriendDeleteFriendRequest friendDeleteFriendRequest = new FriendDeleteFriendRequest();
		FriendDeleteFriendResponse friendDeleteFriendResponse = new FriendDeleteFriendResponse();
		
		friendDeleteFriendRequest.setToken(token);
		friendDeleteFriendRequest.setFriendUserId(friendUserId);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendDeleteFriendResponse = letMeDoClient.doPost(friendDeleteFriendRequest);
		
		System.out.println("同意添加好友：friendDeleteFriendResponse" + JSON.toJSON(friendDeleteFriendResponse));
		
	}
	
	/**
	 * Takes only a token; no page or limit is sent, so the printed list is whatever the server
	 * returns in one response.
	 */
	public static void testFriendList(String token){
		
		//1, 创建对象
		FriendListRequest friendListRequest = new FriendListRequest();
		FriendListResponse friendListResponse = new FriendListResponse();
		
		friendListRequest.setToken(token);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		friendListResponse = letMeDoClient.doPost(friendListRequest);
		
		System.out.println("好友列表：friendListResponse" + JSON.toJSON(friendListResponse));
		
	}
	
	/**
	 * The nickname and its first character are set separately. firstChar is not derived from name
	 * here, so the caller must keep the two consistent, e.g. name "Alice" with firstChar "A".
	 */
	public static void testModifyNickName(String token, String name, String firstChar){
		
		//1, 创建对象
		UserModifyNickNameRequest userModifyNickNameRequest = new UserModifyNickNameRequest();
		UserModifyNickNameResponse userModifyNickNameResponse = new UserModifyNickNameResponse();
		
		userModifyNickNameRequest.setToken(token);
		userModifyNickNameRequest.setName(name);
		userModifyNickNameRequest.setFirstChar(firstChar);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		userModifyNickNameResponse = letMeDoClient.doPost(userModifyNickNameRequest);
		
		System.out.println("修改昵称：userModifyNickNameResponse" + JSON.toJSON(userModifyNickNameResponse));
		
	}
	/**
	 * Only the recommended field is set besides the token; other profile fields are left untouched
	 * on the request object.
	 */
	public static void testModifyUserInfo(String token,  String recommended){
		
		//1, 创建对象
		UserModifyInfoRequest request = new UserModifyInfoRequest();
		UserModifyInfoResponse response = new UserModifyInfoResponse();
		
		request.setToken(token);
		request.setRecommended(recommended);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("修改昵称：userModifyNickNameResponse" + JSON.toJSON(response));
		
	}
	
	
	/**
	 * condition is a single search string sent as given; no paging is set on this request.
	 */
	public static void testSearchUsersByCondition(String token, String condition){
		
		//1, 创建对象
		UserSearchByConditionResponse response = new UserSearchByConditionResponse();
		UserSearchByConditionRequest request = new UserSearchByConditionRequest();
		
		request.setToken(token);
		request.setCondition(condition);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("搜索用户：UserSearchByConditionResponse" + JSON.toJSON(response));
		
	}
	
	
	/**
	 * Needs both the session token and a mobile number; the server decides whether the mobile must
	 * match the logged-in account.
	 */
	public static void testGetPayPasswordVcode(String token, String mobile){
		
		//1, 创建对象
		UserForgotPayPasswordVcodeResponse response = new UserForgotPayPasswordVcodeResponse();
		UserForgotPayPasswordVcodeRequest request = new UserForgotPayPasswordVcodeRequest();
		
		request.setToken(token);
		request.setMobile(mobile);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("获取忘记支付密码验证码：UserForgotPayPasswordVcodeResponse" + JSON.toJSON(response));
		
	}
	
	/**
	 * roleType, pageIndex and rowCount are all strings, e.g. pageIndex "1" and rowCount "10", and
	 * are forwarded without parsing or bounds checks.
	 */
	public static void testUserViewService(String token, String roleType, String pageIndex, String rowCount){
		
		//1, 创建对象
		UserViewServiceRequest request = new UserViewServiceRequest();
		UserViewServiceResponse response = new UserViewServiceResponse();
		
		request.setToken(token);
		request.setRoleType(roleType);
		request.setPageIndex(pageIndex);
		request.setRowCount(rowCount);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("查找所有服务商：UserViewServiceResponse = " + JSON.toJSON(response));
		
	}
	
	
	/**
	 * Mirrors testUserViewService with the same four fields but a different request type, so only
	 * the endpoint chosen by the request class differs.
	 */
	public static void testUserViewRequire(String token, String roleType, String pageIndex, String rowCount){
		
		//1, 创建对象
		UserViewRequireRequest request = new UserViewRequireRequest();
		UserViewRequireResponse response = new UserViewRequireResponse();
		
		request.setToken(token);
		request.setRoleType(roleType);
		request.setPageIndex(pageIndex);
		request.setRowCount(rowCount);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		
		System.out.println("查找所有需求方：" + JSON.toJSON(response));
		
	}
	
	
	/**
	 * condition is sent unchanged with the token; no paging is set, unlike testUserFuzzily.
	 */
	public static void testUserPrecisely(String token, String condition){
		
		//1, 创建对象
		UserQueryPreciselyRequest request = new UserQueryPreciselyRequest();
		UserQueryPreciselyResponse response = new UserQueryPreciselyResponse();
		
		request.setCondition(condition);
		request.setToken(token);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		// Reads the portrait path straight from the response. If getUserInfo() returns null, this
		// line throws NullPointerException before the JSON dump on the next line is printed.
		System.out.println("---" + response.getUserInfo().getPortraitPath());
		System.out.println("精准查询用户：UserQueryPreciselyResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * Sends condition with paging strings, e.g. pageIndex "1" and rowCount "10". Nothing is
	 * trimmed or validated before sending.
	 */
	public static void testUserFuzzily(String token, String condition, String pageIndex, String rowCount){
		
		//1, 创建对象
		UserQueryFuzzilyRequest request = new UserQueryFuzzilyRequest();
		UserQueryFuzzilyResponse response = new UserQueryFuzzilyResponse();
		
		request.setCondition(condition);
		request.setToken(token);
		request.setPageIndex(pageIndex);
		request.setRowCount(rowCount);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("精准查询用户：UserQueryFuzzilyResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * tags is one string holding the whole tag set; the helper neither splits nor joins it, so the
	 * caller supplies the server's expected format.
	 */
	public static void testUserSaveAndUpdateTags(String token, String tags){
		
		//1, 创建对象
		UserSaveAndUpdateTagsRequest request = new UserSaveAndUpdateTagsRequest();
		UserSaveAndUpdateTagsResponse response = new UserSaveAndUpdateTagsResponse();
		
		request.setToken(token);
		request.setTags(tags);;
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("保存和修改用户标签 UserSaveAndUpdateTagsResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * filterTags is a single string forwarded as given, like the tags in the helper above.
	 */
	public static void testUserSaveAndUpdateFilterTags(String token, String filterTags){
		
		//1, 创建对象
		UserSaveAndUpdateFilterTagsRequest request = new UserSaveAndUpdateFilterTagsRequest();
		UserSaveAndUpdateFilterTagsResponse response = new UserSaveAndUpdateFilterTagsResponse();
		
		request.setToken(token);
		request.setFilterTags(filterTags);;
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("保存和修改用户接收推送的标签 UserSaveAndUpdateTagsResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * Needs only the token; it reads back the values stored by testUserSaveAndUpdateFilterTags.
	 */
	public static void testUserViewFilterTags(String token){
		
		//1, 创建对象
		UserViewFilterTagsRequest request = new UserViewFilterTagsRequest();
		UserViewFilterTagsResponse response = new UserViewFilterTagsResponse();
		
		request.setToken(token);
		
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("查询已设置的过滤标签  UserViewFilterTagsResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * tagSwitch is sent as a string; the helper has no fixed on or off values of its own.
	 */
	public static void testUserOpenOrCloseFilterTags(String token, String tagSwitch){
		
		//1, 创建对象
		UserOpenOrCloseFilterTagsRequest request = new UserOpenOrCloseFilterTagsRequest();
		UserOpenOrCloseFilterTagsResponse response = new UserOpenOrCloseFilterTagsResponse();
		
		request.setToken(token);
		request.setTagSwitch(tagSwitch);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("设置过滤标签的 开关  UserOpenOrCloseFilterTagsResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * Sends the startwork flag with a position. The longitude argument goes in through
	 * setLongtitude, the setter name this request class provides, and latitude through
	 * setLatitude.
	 */
	public static void testUserStartworkOpenOrClose(String token, String startwork, String longitude, String latitude){
		
		//1, 创建对象
		UseStartworkOpenOrCloseRequest request = new UseStartworkOpenOrCloseRequest();
		UseStartworkOpenOrCloseResponse response = new UseStartworkOpenOrCloseResponse();
		
		request.setToken(token);
		request.setStartwork(startwork);
		request.setLongtitude(longitude);
		request.setLatitude(latitude);
		
		//2, 创建letmedo 客户端对象
		LetMeDoClient letMeDoClient = new LetMeDoClient();
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = letMeDoClient.doPost(request);
		System.out.println("更改用户开工状态2：UseStartworkOpenOrCloseResponse = " + JSON.toJSON(response));
		
	}
	
	/**
	 * From here on the helpers post through the shared static client instead of creating their
	 * own. remark and friendId are forwarded unchanged with the token.
	 */
	public static void testUserModifyFriendName(String token, String remark, String friendId){
		
		//1, 创建对象
		UserModifyFriendNameRequest request = new UserModifyFriendNameRequest();
		UserModifyFriendNameResponse response = new UserModifyFriendNameResponse();
		
		request.setToken(token);;
		request.setRemark(remark);
		request.setFriendId(friendId);
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = client.doPost(request);
		System.out.println("测试修改好友备注：UserModifyFriendNameResponse = " + JSON.toJSON(response));
		
	}
	
	
	
	/**
	 * Looks up users of a store through the shared client, using the token and a store id written
	 * into the code.
	 */
	public static void testFindUserByStoreId(String token, String remark, String friendId){
		
		//1, 创建对象
		ViewUserByStoreIdRequest request = new ViewUserByStoreIdRequest();
		ViewUserByStoreIdResponse response = new ViewUserByStoreIdResponse();
		
		request.setToken(token);;
		request.setStoreId("42");
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		response = client.doPost(request);
		System.out.println("查询门店用户：ViewUserByStoreIdResponse = " + JSON.toJSON(response));
		
	}
	/**
	 * Registers or logs in by mobile number and verification code, with no password. It returns
	 * the response to the caller, so a following step can use its contents.
	 */
	public static FastRegLoginResponse testUserFastLogin(String mobile, String vcode){
		//1, 创建对象
		FastRegLoginRequest request = new FastRegLoginRequest();
		
		request.setMobile(mobile);
		request.setVcode(vcode);
		
		//3,把请求发送到服务器端，并接收服务端返回的response对象
		FastRegLoginResponse response = client.doPost(request);
		System.out.println("测试快速登陆response = " + JSON.toJSON(response));
		return response;
	}
	
	/**
	 * Requests a fast-login verification code by mobile number through the shared client, then
	 * returns response.getVcode() for use in testUserFastLogin.
	 */
	public static String testGetFastRegisterVcode(String mobile){
		FastRegLoginVcodeRequest reqeust = new FastRegLoginVcodeRequest();
		reqeust.setMobile(mobile);
		
		FastRegLoginVcodeResponse response = client.doPost(reqeust);
		System.out.println("获取快速注册验证码：registerVcodeResponse" + JSON.toJSON(response));
		// If doPost returns a null response, this dereference throws NullPointerException after
		// the print; the print itself still runs.
		return response.getVcode(); 
	}
	
	/**
	 * Sends the gender change and prints the response inline. The response is never stored, so
	 * nothing from it can be used after the print.
	 */
	public static void testUserUpdateGender(String token, String gender){
		UserModifyGenderRequest request = new UserModifyGenderRequest();
		request.setToken(token);
		request.setGender(gender);
		System.out.println("response = " + JSON.toJSON(client.doPost(request)));
		
		
	}
}
