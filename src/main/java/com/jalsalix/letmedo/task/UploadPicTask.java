/*
 * Uploads a single JPEG from the user's photos and, once the server accepts it, replaces the
 * adapter's trailing slot with the new thumbnail. handleMsg wraps the bytes in a one-item file
 * list, attaches the cached token and posts the request. handlerBack takes the response: on
 * success it removes the last adapter item, appends the thumbnail, records the server's image
 * string in the caller's list and re-adds a null slot while there is room. Failures go to
 * ClientResponseValidate; handlerException does nothing.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.images.PersonalPhotoAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.UserThumbnail;
import com.jalsalix.letmedo.client.request.UploadUserFaceImageRequest;
import com.jalsalix.letmedo.client.response.UploadUserFaceImageResponse;
import com.jalsalix.letmedo.client.util.FileItem;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadPicTask implements MsgNetHandler<UploadUserFaceImageResponse> {
    private byte[] imageBytes;
    private PersonalPhotoAdapter mAdapter;
    private List<String> list;

    /**
     * The context argument is not kept, and list is the caller's own list, appended to in place
     * after each successful upload.
     */
    public UploadPicTask(Context context, byte[] imageBytes, PersonalPhotoAdapter mAdapter, List<String> list) {
        this.imageBytes = imageBytes;
        this.mAdapter = mAdapter;
        this.list = list;
    }

    @Override
    public UploadUserFaceImageResponse handleMsg() throws Exception {
        UploadUserFaceImageRequest uploadUserFaceImageRequest = new UploadUserFaceImageRequest();
        UploadUserFaceImageResponse uploadUserFaceImageResponse = new UploadUserFaceImageResponse();
        List<FileItem> imagesList = new ArrayList<FileItem>();
        // Every upload uses the same file name, so the server tells uploads apart only by the ids
        // it returns.
        FileItem fileItem = new FileItem("pic" + ".jpeg", imageBytes);
        imagesList.add(fileItem);
        uploadUserFaceImageRequest.setToken(CacheManager.getInstance().getToken());
        uploadUserFaceImageRequest.setImages(imagesList);
        uploadUserFaceImageResponse = new LetMeDoClient().doPost(uploadUserFaceImageRequest);
        return uploadUserFaceImageResponse;
    }

    @Override
    public void handlerException(MsgException exception) {
    }

    @Override
    public void handlerBack(UploadUserFaceImageResponse t) {
        if (t.getRet().intValue() == 0) {
            ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.upload_successful));
            // The last item is dropped on the expectation that it is the null slot added below, so
            // the new thumbnail takes its place.
            mAdapter.removeItem(mAdapter.getCount() - 1);
            UserThumbnail thumnNail = new UserThumbnail();
            thumnNail.setImageFilePath(t.getImageStr64());
            // Long.parseLong throws NumberFormatException if the returned id is null or not
            // numeric, and that happens after the adapter item was already removed.
            thumnNail.setId(Long.parseLong(t.getImageId_64()));
            thumnNail.setIsFaceImage(0);
            mAdapter.addItem(thumnNail);
            list.add(t.getInitialImageStr());//已经上传好的图片
            // The null slot is re-added only while fewer than 8 items remain: at 7 items it is
            // added, making 8, and at 8 it is left out, so the adapter tops out at 8 entries.
            if (mAdapter.getCount() < 8) {
                mAdapter.addItem(null);
            }
            mAdapter.notifyDataSetChanged();

        } else {
            ClientResponseValidate.validate(t);
        }

    }

}
