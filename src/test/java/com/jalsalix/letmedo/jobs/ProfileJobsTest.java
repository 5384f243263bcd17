/*
 * Robolectric tests that drive the profile, album, address, authentication, label, alert, privacy
 * and feedback screens of a logged-in user, each logging in with its own phone number first. A
 * test builds one activity at a time, clicks its views, and hands the intent it starts to the next
 * screen by building that activity from the same intent; results come back only when the test
 * calls receiveResult with the child's result intent. Server calls finish asynchronously, so
 * checks run inside await until they hold. Outcomes are read in two places: the server's user
 * record from user(mobile) and the app's state in CacheManager.
 */
package com.jalsalix.letmedo.jobs;

import static com.jalsalix.letmedo.jobs.AccountJobsTest.fill;
import static com.jalsalix.letmedo.jobs.AccountJobsTest.next;
import static com.jalsalix.letmedo.jobs.AccountJobsTest.savedAccount;
import static com.jalsalix.letmedo.jobs.AccountJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.camera.CropImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalsalix.letmedo.AddCommonAddrActivity;
import com.jalsalix.letmedo.AppTest;
import com.jalsalix.letmedo.CommonAddressActivity;
import com.jalsalix.letmedo.EditCommonAddressActivity;
import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.client.bean.UserThumbnail;
import com.jalsalix.letmedo.task.qrcode.QRCodeImpl;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.ui.activity.AddRegularLabelActivity;
import com.jalsalix.letmedo.ui.activity.LabelActivity;
import com.jalsalix.letmedo.ui.activity.MyPhotoActivity;
import com.jalsalix.letmedo.ui.activity.NormalSettingActivity;
import com.jalsalix.letmedo.ui.activity.PrivacyActivity;
import com.jalsalix.letmedo.ui.activity.account.AuthenticationActivity;
import com.jalsalix.letmedo.ui.activity.account.LabelSettingActivity;
import com.jalsalix.letmedo.ui.activity.menus.OpinionActivity;
import com.jalsalix.letmedo.ui.activity.menus.PersonalInfomationActivity;
import com.jalsalix.letmedo.ui.activity.menus.RemindMessagesActivity;
import com.jalsalix.letmedo.ui.views.QRDetailDialog;
import com.jalsalix.letmedo.ui.views.pager.SexDialog;
import com.jalsalix.letmedo.until.PhotoSelect;
import com.jalsalix.letmedo.until.RequestCode;
import com.velvivio.core.data.SwitchThreadManager;
import com.velvivio.core.map.GeoPointAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import server.Data;
import server.UserApi;

/** Profile and settings jobs. */
public class ProfileJobsTest extends AppTest {

	/**
	 * Covers the profile's first load and its QR card: the card image is fetched from the URL the
	 * dialog logs, decoded with ZXing, and the text is fed to the scanner screen, which must open
	 * the profile screen.
	 */
	@Test
	public void profileShowsServerDataAndQrCard() throws Exception {
		long id = login("13910020001");
		PersonalInfomationActivity profile = profile();
		assertEquals("13910020001", text(profile, R.id.phone_number2));
		// A user who has not submitted authentication sees this service-status text with a deposit
		// of 0.0.
		assertEquals("未提交，诚信服务金0.0元", text(profile, R.id.txtservice));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.red_point_personal).getVisibility()); // no nickname yet
		profile.findViewById(R.id.qr_parent).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof QRDetailDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The login's returned id appears in auto_id as its decimal string.
		assertEquals(String.valueOf(id), text(profile, R.id.auto_id));
		// the card the dialog shows is a QR code that the scanner reads as this user's personal card
		String url = ShadowLog.getLogsForTag("QRDetailDialog").get(0).msg.replace("====23333=====", "");
		BufferedImage image = ImageIO.read(new URL(url));
		// HybridBinarizer turns the image into a bitmap that QRCodeReader can read; if no QR code
		// is found, decode throws and the test fails.
		String card = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)))).getText();
		// The scan_text extra supplies the decoded text in place of a camera scan, and the
		// QRCodeImpl callback decides which screen to open for it.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class,
				new Intent().putExtra("scan_text", card).putExtra("context_callback", new QRCodeImpl())).setup().get();
		assertEquals(PersonalInfomationActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editNicknameSignatureGenderAndTags() throws Exception {
		String mobile = "13910020002";
		login(mobile);
		PersonalInfomationActivity profile = profile();

		profile.findViewById(R.id.update_name).performClick();
		ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
		NormalSettingActivity name = Robolectric.buildActivity(NormalSettingActivity.class, request.intent).setup().get();
		// A nickname with a space and "!" is rejected with the invalid-format toast, and the
		// screen stays open for a second try.
		fill(name, R.id.update, "小明 !");
		name.findViewById(R.id.complete).performClick();
		assertEquals("昵称格式不正确", ShadowToast.getTextOfLatestToast());
		fill(name, R.id.update, "小明");
		name.findViewById(R.id.complete).performClick();
		// The screen finishes only after the save call returns, so the server's name is checked
		// after this wait.
		await(() -> name.isFinishing());
		assertEquals("小明", user(mobile).name);
		// The profile learns of the new name only through this delivered result, which updates
		// both the label and the cached user.
		shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		assertEquals("小明", text(profile, R.id.txtname));
		assertEquals("小明", CacheManager.getInstance().getUser().getName());

		profile.findViewById(R.id.update_mood).performClick();
		request = shadowOf(profile).getNextStartedActivityForResult();
		// The signature uses the same NormalSettingActivity; no result is delivered back, so only
		// the server record is checked.
		NormalSettingActivity mood = Robolectric.buildActivity(NormalSettingActivity.class, request.intent).setup().get();
		fill(mood, R.id.update, "今天很好");
		mood.findViewById(R.id.complete).performClick();
		await(() -> mood.isFinishing());
		assertEquals("今天很好", user(mobile).signature);

		profile.findViewById(R.id.sex).performClick();
		Dialog sex = ShadowDialog.getLatestDialog();
		assertTrue(sex instanceof SexDialog);
		// Choosing "man" and confirming stores "1" on the server, and the profile shows the
		// matching gender label; both happen asynchronously, hence two waits.
		sex.findViewById(R.id.man).performClick();
		sex.findViewById(R.id.agree_complete).performClick();
		await(() -> "1".equals(user(mobile).sex));
		await(() -> "男".equals(text(profile, R.id.sex2)));

		profile.findViewById(R.id.add_label).performClick();
		request = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(LabelActivity.class.getName(), request.intent.getComponent().getClassName());
		// The "data" extra preloads one existing tag, so the saved tags are that tag, a comma,
		// then the picked one. For example, picking T gives "水果,T" and a label grid of 2.
		LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, request.intent.putExtra("data", "水果")).setup().get();
		GridView recommended = (GridView) labels.findViewById(R.id.recommended_label_grid_view);
		// The item is read before the click so the expected value is exactly the one selected,
		// here the last cell.
		String tag = (String) recommended.getAdapter().getItem(recommended.getAdapter().getCount() - 1);
		recommended.performItemClick(null, recommended.getAdapter().getCount() - 1, 0);
		labels.confirmClick(null);
		await(() -> labels.isFinishing());
		assertEquals("水果," + tag, user(mobile).tags);
		shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
		assertEquals(2, ((GridView) profile.findViewById(R.id.label_grid_view)).getAdapter().getCount());
	}

	@Test
	public void albumPhotoIsUploadedSetAsFaceAndDeleted() throws Exception {
		String mobile = "13910020003";
		login(mobile);
		PersonalInfomationActivity profile = profile();
		GridView grid = (GridView) profile.findViewById(R.id.gridView);
		// A null item at position 0 marks the add cell on an empty album.
		assertNull(grid.getAdapter().getItem(0)); // the add cell

		// Clicking the add cell opens a popup; its pick button starts the photo picker for a
		// result.
		grid.performItemClick(null, 0, 0);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		File photo = new File(profile.getCacheDir(), "me.jpg");
		// A 60x40 black JPEG in the cache dir serves as the picked photo.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		// The picker's result lists the chosen paths in the "files" string-list extra, after which
		// the profile starts the crop screen.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		// Built from the profile's intent, CropImage finishes at once with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// The crop result is delivered with null data; the profile then uploads the cropped file
		// and shows a success toast.
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
		await(() -> user(mobile).album.size() == 1);
		// The uploaded thumbnail replaces the add cell at position 0.
		await(() -> grid.getAdapter().getItem(0) != null);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// a second photo, set as the face image from the context menu, then deleted
		long second = upload(profile, grid, photo);
		// Long-clicking position 1 (the second photo) and picking context item 0 marks it as the
		// face image, both on the server and in the grid.
		profile.onItemLongClick(grid, null, 1, 0);
		profile.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(0));
		await(() -> imagePath(mobile, second).equals(user(mobile).faceImage));
		await(() -> ((UserThumbnail) grid.getAdapter().getItem(1)).getIsFaceImage() == 1);
		// Context item 1 on position 0 deletes the first photo, so only the second one remains in
		// the album.
		profile.onItemLongClick(grid, null, 0, 0);
		profile.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
		await(() -> user(mobile).album.size() == 1);
		assertEquals(imagePath(mobile, second), user(mobile).album.get(0).getString("imageFilePath"));
	}

	@Test
	public void reloadedProfileShowsEachPhotoCellAndLabelOnce() throws Exception {
		String mobile = "13910020009";
		login(mobile);
		// The tag is set before the profile loads and the name after, so the reload through retry
		// can be told apart from the first load.
		user(mobile).tags = "水果";
		PersonalInfomationActivity profile = profile();
		user(mobile).name = "小红";
		profile.retry();
		await(() -> "小红".equals(text(profile, R.id.txtname)));
		// With no photos the album grid holds only the add cell, and one tag gives one label cell.
		// A count above 1 after reloading would mean the cells were added twice.
		assertEquals(1, ((GridView) profile.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(1, ((GridView) profile.findViewById(R.id.label_grid_view)).getAdapter().getCount());
	}

	/** The device's media provider: Intent hands a camera's file:// output to MediaStore.scanFile (apps targeting below 30) for a content Uri. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Any method name gets the same Bundle, with EXTRA_STREAM set to the external files
		 * content Uri for id 1. The other provider methods return empty values.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external", 1));
			return out;
		}
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void takePhotoStartsTheCamera() throws Exception {
		// The provider is registered under the MediaStore authority before the profile starts, so
		// the camera intent can get its output Uri.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		login("13910020008");
		PersonalInfomationActivity profile = profile();
		((GridView) profile.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.btn_take_photo).performClick(); // 拍照
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent must carry an EXTRA_OUTPUT Uri for the camera to write into.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void commonAddressIsAddedPickedAndDeleted() throws Exception {
		String mobile = "13910020004";
		login(mobile);
		CommonAddressActivity list = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
		list.findViewById(R.id.add_address).performClick();
		ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		AddCommonAddrActivity screen = Robolectric.buildActivity(AddCommonAddrActivity.class, add.intent).setup().get();
		fill(screen, R.id.addr_detail, "北京站");
		// The title-bar button saves the address; the coordinates stored on the server come from
		// looking up the typed text.
		screen.findViewById(R.id.title_bar_right_menu).performClick();
		await(() -> screen.isFinishing());
		assertEquals(1, user(mobile).addresses.size());
		assertEquals("北京站", user(mobile).addresses.get(0).getString("address"));
		assertEquals("39.902779", user(mobile).addresses.get(0).getString("latitude"));

		// Delivering the add result makes the list reload; populateItems is then needed so that
		// getChildAt(0) returns a row view.
		shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
		ListView rows = (ListView) list.findViewById(R.id.common_list);
		await(() -> rows.getAdapter().getCount() == 1);
		shadowOf(rows).populateItems();
		// A list opened without extras returns the clicked address as a GeoPointAddress result and
		// finishes.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertTrue(list.isFinishing());
		GeoPointAddress picked = (GeoPointAddress) shadowOf(list).getResultIntent().getSerializableExtra("address");
		assertEquals(39.902779, picked.getLat(), 1e-6);

		String id = user(mobile).addresses.get(0).getString("id");
		// The edit screen is started from the list with the saved address's id; its delete button
		// removes that address from the server.
		EditCommonAddressActivity.startPage(list, id, "东城区", "北京站", "0");
		EditCommonAddressActivity edit = Robolectric.buildActivity(EditCommonAddressActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		edit.findViewById(R.id.delete).performClick();
		await(() -> edit.isFinishing());
		assertTrue(user(mobile).addresses.isEmpty());
	}

	@Test
	public void leavingTheAddAddressPageDuringTheLookupDoesNotCrash() throws Exception {
		login("13910020019");
		ActivityController<AddCommonAddrActivity> add = Robolectric.buildActivity(AddCommonAddrActivity.class).setup();
		fill(add.get(), R.id.addr_detail, "北京站");
		// The lookup runs on SwitchThreadManager's private executor, read here by reflection so
		// the test can tell when the task has run.
		Field field = SwitchThreadManager.class.getDeclaredField("executor");
		field.setAccessible(true);
		ThreadPoolExecutor lookups = (ThreadPoolExecutor) field.get(SwitchThreadManager.getInstance());
		// The completed-task count before the click is the baseline: a higher count afterwards
		// means the lookup has finished.
		long done = lookups.getCompletedTaskCount();
		add.get().findViewById(R.id.title_bar_right_menu).performClick();
		// The activity is destroyed while the lookup is still running.
		add.pause().stop().destroy();
		await(() -> lookups.getCompletedTaskCount() > done);
		// Idling the main looper runs any callbacks the finished lookup posted against the
		// destroyed activity; the test passes if none of them throws.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceProviderAuthenticationNeedsThreePhotos() throws Exception {
		String mobile = "13910020005";
		login(mobile);
		PersonalInfomationActivity profile = profile();
		profile.findViewById(R.id.service).performClick();
		// Tapping the service status on a new user opens the authentication form.
		Intent next = next(profile);
		assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());

		AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
		fill(auth, R.id.true_name, "张三");
		fill(auth, R.id.authentication, "110101199001011234");
		File photo = new File(auth.getCacheDir(), "id.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		// Each pass adds the same photo as one more picker result under request code 2000. On the
		// third pass the submit comes first, with only two photos, and must be refused with the
		// three-photo toast.
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				auth.findViewById(R.id.submit).performClick();
				assertEquals(auth.getString(R.string.upload_pic_3), ShadowToast.getTextOfLatestToast());
			}
			auth.onActivityResult(2000, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		}
		// With three photos the submit goes through: the server gets role type "2" and the real
		// name, and the cached user's role type becomes 2.
		auth.findViewById(R.id.submit).performClick();
		await(() -> auth.isFinishing());
		Data.User user = user(mobile);
		assertEquals("2", user.roleType);
		assertEquals("张三", user.realName);
		assertEquals(Integer.valueOf(2), CacheManager.getInstance().getUser().getRoleType());
		// status 2 (the default) returns to the profile
		assertEquals(PersonalInfomationActivity.class.getName(), next(auth).getComponent().getClassName());
		// stands in for the operator refusing it: the profile's status offers the form again
		user.roleAudit = "2";
		// A fresh profile reads the audit status changed on the server record.
		PersonalInfomationActivity refused = profile();
		refused.findViewById(R.id.service).performClick();
		assertEquals(AuthenticationActivity.class.getName(), next(refused).getComponent().getClassName());
	}

	@Test
	public void filterLabelsSwitchAndAlertSettings() throws Exception {
		String mobile = "13910020006";
		login(mobile);
		// The cached filter labels are cleared so the grid starts empty and later holds exactly
		// the one added label.
		CacheManager.getInstance().getSetttingLabes().clear();
		LabelSettingActivity screen = Robolectric.buildActivity(LabelSettingActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.add_label_grid_view);

		((ToggleButton) screen.findViewById(R.id.tabButton)).setChecked(true);
		await(() -> Integer.valueOf(1).equals(user(mobile).tagSwitch));
		await(() -> Integer.valueOf(1).equals(CacheManager.getInstance().getUser().getTagSwitch()));

		screen.findViewById(R.id.add_label).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		AddRegularLabelActivity add = Robolectric.buildActivity(AddRegularLabelActivity.class, request.intent).setup().get();
		GridView recommended = (GridView) add.findViewById(R.id.recommended_label_grid_view);
		recommended.performItemClick(null, 0, 0);
		String tag = (String) recommended.getAdapter().getItem(0);
		// confirmClick finishes the screen straight away, so this is asserted without a wait.
		add.confirmClick(add.findViewById(R.id.confirm));
		assertTrue(add.isFinishing());
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// The filter tags are saved only after the result reaches the settings screen; with one
		// pick the server value is that tag alone.
		await(() -> tag.equals(user(mobile).filterTags));
		await(() -> grid.getAdapter().getCount() == 1);

		RemindMessagesActivity remind = Robolectric.buildActivity(RemindMessagesActivity.class).setup().get();
		ToggleButton voice = (ToggleButton) remind.findViewById(R.id.voiceButton);
		boolean was = voice.isChecked();
		voice.performClick();
		// The cached voice setting flips synchronously on the click, while the saved account
		// catches up later.
		assertEquals(!was, CacheManager.getInstance().getAccountData().getSetting().isVoice());
		await(() -> savedAccount().getSetting().isVoice() == !was);
	}

	@Test
	public void privacyPhotoAccessAndFeedback() throws Exception {
		String mobile = "13910020007";
		login(mobile);
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		ToggleButton validate = (ToggleButton) privacy.findViewById(R.id.toggleButton);
		assertTrue(validate.isChecked()); // "1" from the login
		// Unchecking sends "0" for friend validation to the server and to the cached user.
		validate.setChecked(false);
		await(() -> "0".equals(user(mobile).openFriendCheck));
		await(() -> "0".equals(CacheManager.getInstance().getUser().getOpenFriendCheck()));

		privacy.findViewById(R.id.my_photo).performClick();
		MyPhotoActivity photo = Robolectric.buildActivity(MyPhotoActivity.class, next(privacy)).setup().get();
		// The image2 option stores view permission "2" on the server and in the cached login user
		// once confirmed.
		photo.findViewById(R.id.image2).performClick();
		photo.confirmClick(null);
		await(() -> photo.isFinishing());
		assertEquals("2", user(mobile).viewPermissions);
		assertEquals("2", CacheManager.getInstance().getAccountData().getLoginUserBean().getViewPermissions());

		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		fill(opinion, R.id.opinion_text, "希望增加夜间模式");
		opinion.findViewById(R.id.send).performClick();
		await(() -> opinion.isFinishing());
		// The server's kept feedback must contain the sent text.
		assertTrue(feedback().contains("希望增加夜间模式"));
	}

	private static PersonalInfomationActivity profile() throws Exception {
		PersonalInfomationActivity profile = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
		// Text in the phone field means the server's profile data has reached the screen, so
		// callers can read fields right away.
		await(() -> ((TextView) profile.findViewById(R.id.phone_number2)).getText().length() > 0);
		return profile;
	}

	/** Uploads a second album photo through the crop screen's result; returns its id. */
	private static long upload(PersonalInfomationActivity profile, GridView grid, File photo) throws Exception {
		// Writing to PhotoSelect's crop file and returning a crop result skips the picker and the
		// crop screen. The first photo is expected at position 0, so the new one lands at position
		// 1.
		File crop = new PhotoSelect(profile).fileCropShot;
		java.nio.file.Files.copy(photo.toPath(), crop.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Intent cropper = new Intent(profile, CropImage.class);
		profile.startActivityForResult(cropper, RequestCode.FLAG_CROP_DOWN);
		shadowOf(profile).receiveResult(cropper, Activity.RESULT_OK, null);
		await(() -> grid.getAdapter().getItem(1) != null);
		return ((UserThumbnail) grid.getAdapter().getItem(1)).getId();
	}

	/**
	 * Walks the server album for the image whose "id" matches and returns its path, or null when
	 * none matches.
	 */
	private static String imagePath(String mobile, long id) {
		for (com.alibaba.fastjson.JSONObject image : user(mobile).album)
			if (image.getLongValue("id") == id) return image.getString("imageFilePath");
		return null;
	}

	/** The server's kept feedback (what its operators would read). */
	private static String feedback() throws Exception {
		// FEEDBACK is a private static field, read by reflection; String.valueOf turns a null into
		// the text "null".
		java.lang.reflect.Field f = UserApi.class.getDeclaredField("FEEDBACK");
		f.setAccessible(true);
		return String.valueOf(f.get(null));
	}

	static String text(Activity activity, int id) {
		// The view must be a TextView, or the cast throws ClassCastException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
