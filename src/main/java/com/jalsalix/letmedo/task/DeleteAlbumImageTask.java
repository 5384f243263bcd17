/*
 * Deletes one album image on the server and, when the server accepts, removes the same entry from
 * both the adapter and the parallel string list. handleMsg builds and posts the request, and
 * handlerBack applies the returned result. The index is fixed when the task is constructed, so the
 * adapter and the list must still hold the targeted image at that index both when the request is
 * built and when the response arrives.
 */
package com.jalsalix.letmedo.task;

import android.content.Context;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.adapter.images.PersonalPhotoAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.request.UserAlbumDeleteImageRequest;
import com.jalsalix.letmedo.client.response.UserAlbumDeleteImageResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.util.GsonUtil;
import com.velvivio.core.util.ToastUtil;

import java.util.List;

/**
 * 功能：删除相册图像TASK
 */
public class DeleteAlbumImageTask implements
    MsgNetHandler<UserAlbumDeleteImageResponse> {

  private PersonalPhotoAdapter adapter;
  
  private List<String> list;
  
  private int position;

  public DeleteAlbumImageTask(Context context, List<String> list, PersonalPhotoAdapter adapter,
      int position) {
    this.adapter = adapter;
    this.list = list;
    this.position = position;
  }

  @Override
  public UserAlbumDeleteImageResponse handleMsg() throws Exception {
    UserAlbumDeleteImageRequest reqInfo = new UserAlbumDeleteImageRequest();
    UserAlbumDeleteImageResponse result = new UserAlbumDeleteImageResponse();
    reqInfo.setToken(CacheManager.getInstance().getToken());
    // The image id is read from the adapter item at the stored index when the request is built,
    // and concatenating it with "" turns it into a string.
    reqInfo.setImageId(adapter.getItem(position).getId()+"");
    result = new LetMeDoClient().doPost(reqInfo);
    GsonUtil.printJson(reqInfo);
    return result;
  }

  @Override
  public void handlerBack(UserAlbumDeleteImageResponse t) {
    if (t.getRet() == 0) {
      //刪除成功
      adapter.removeItem(position);
      // The int overload of List.remove is used here, so this removes by index, matching the
      // adapter removal above.
      list.remove(position);
      // If the adapter no longer ends with a null entry, a null is appended to both collections so
      // they stay the same length. For example, with [a,b,c] and b deleted, the result is [a,c]
      // and then [a,c,null]. With [a,b,c,null], the result is [a,c,null] and nothing is added.
      if(adapter.getItem(adapter.getCount() -1)!=null){
        list.add(null);
        adapter.addItem(null);
      }
      adapter.notifyDataSetChanged();
      ToastUtil.toast(CoreApplication.getGlobalContext().getString(R.string.delete_successful));
    }else {
      // A non-zero ret leaves both collections untouched and only passes the response to the
      // validator.
      ClientResponseValidate.validate(t);
      //刪除失敗
    }
  }

  @Override
  public void handlerException(MsgException exception) {

  }

}
