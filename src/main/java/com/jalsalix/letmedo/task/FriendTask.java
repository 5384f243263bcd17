/*
 * Downloads the friend list and always refreshes the cached search copy, both in CacheManager and
 * in the "friends_search" database entry. When an adapter is attached, it also merges server
 * friends with the cached temporary friends. Each entry gets an index character, numeric-looking
 * characters become "#", and the entries are sorted and grouped into one FriendInfo section per
 * character. handleMsg fills friendInfos, and handlerBack hands those sections to the adapter,
 * saves them under "friends" and then empties the field for the next run.
 */
package com.jalsalix.letmedo.task;

import com.google.gson.Gson;
import com.jalsalix.letmedo.adapter.FriendAdapter;
import com.jalsalix.letmedo.client.LetMeDoClient;
import com.jalsalix.letmedo.client.bean.FriendMainInfoBean;
import com.jalsalix.letmedo.client.request.FriendListRequest;
import com.jalsalix.letmedo.client.response.FriendListResponse;
import com.jalsalix.letmedo.manager.CacheManager;
import com.jalsalix.letmedo.model.FriendInfo;
import com.jalsalix.letmedo.model.Friends;
import com.jalsalix.letmedo.model.SearchFriend;
import com.jalsalix.letmedo.model.Transmit;
import com.jalsalix.letmedo.until.ClientResponseValidate;
import com.jalsalix.letmedo.until.StringUtil;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;
import com.velvivio.core.message.MsgException;
import com.velvivio.core.message.MsgNetHandler;
import com.velvivio.core.plug.InnerDialogPlug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FriendTask implements MsgNetHandler<FriendListResponse> {

  private List<Transmit> list;
  
  /**
   * This field is filled by handleMsg and cleared in handlerBack once the adapter and the database
   * have read it.
   */
  private List<FriendInfo> friendInfos = new ArrayList<FriendInfo>();
  
  private List<Transmit> temps;

  private FriendAdapter adapter;
  
  private InnerDialogPlug innerDialogPlug;
  
  /**
   * With no adapter, handleMsg only refreshes the search cache and returns null, and handlerBack
   * ignores the result.
   */
  public FriendTask(){
    
  }

  public FriendTask(FriendAdapter adapter,InnerDialogPlug innerDialogPlug) {
    this.adapter = adapter;
    this.innerDialogPlug = innerDialogPlug;
  }

  @Override
  public synchronized FriendListResponse handleMsg() throws Exception {
    FriendListRequest reqInfo = new FriendListRequest();
    reqInfo.setToken(CacheManager.getInstance().getToken());
    FriendListResponse resp = new LetMeDoClient().doPost(reqInfo);
    long past = System.currentTimeMillis();
    if (resp.getRet() == 0) {
      SearchFriend searchFriend = CacheManager.getInstance().getSearchFriends();
      // Clearing before addAll replaces the cached search list instead of appending to it.
      searchFriend.getSearchFriend().clear();
      searchFriend.getSearchFriend().addAll(resp.getFriendList());
      DBManager.getInstance().update("friends_search", new Gson().toJson(searchFriend));
      //储存搜索好友与添加好友时备用
      if(adapter == null)return null;
      list = new ArrayList<Transmit>();
      // Entries removed through the iterators below are removed from the list returned by
      // getTempFriends.
      temps = CacheManager.getInstance().getTempFriends();
      for (FriendMainInfoBean friendData : resp.getFriendList()) {
        Transmit transmit = new Transmit();
        transmit.setFriendMainInfoBean(friendData);
        //查询如果存在该好友，则去除
        Iterator<Transmit> iterator = temps.iterator();
        // This inner scan repeats for every server friend, so the cost is friends × temps. It
        // drops a temp entry whose user id matches the current friend, gives the other entries an
        // index character, and drops any entry whose character cannot be derived.
        while (iterator.hasNext()) {
          Transmit temp = iterator.next();
          if(temp.getFriendInformation().getUserId().equals(friendData.getUserId())){//是好友
            iterator.remove();
            continue;
          }
          String firstChar = "";
          firstChar = temp.getFriendInformation().getFirstChar();//判断是否为手机联系人
          if(firstChar == null){//不是联系人
            firstChar = StringUtil.getFirstHanyuPinyin(temp.getFriendInformation().getName());
          }
          if(firstChar!=null){
            // isNumber treats any first character below 'A' as "#". For example, "3" (0x33) < 'A'
            // (0x41) gives "#".
            if(isNumber(firstChar)) {
              temp.setFirstChar("#");
              temp.getFriendInformation().setFirstChar("#");
            }else{
              temp.setFirstChar(firstChar);
              temp.getFriendInformation().setFirstChar(firstChar);
            }
          }else iterator.remove();
        }
        String firstChar;
        // friendNameChar is preferred over firstChar. If both are null, the pinyin of the name is
        // used without the "#" check, and a friend with no derivable character is left out.
        if (transmit.getFriendMainInfoBean().getFriendNameChar() != null) {
          firstChar = transmit.getFriendMainInfoBean().getFriendNameChar();
        } else {
          firstChar = transmit.getFriendMainInfoBean().getFirstChar();
        }
        if (firstChar != null) {
          if (isNumber(firstChar)) {
            transmit.setFirstChar("#");
            transmit.getFriendMainInfoBean().setFirstChar("#");
          } else {
            transmit.setFirstChar(firstChar);
          }
          list.add(transmit);
        } else {
          firstChar = StringUtil.getFirstHanyuPinyin(transmit.getFriendMainInfoBean().getName());
          if(firstChar!=null){
            transmit.setFirstChar(firstChar);
            list.add(transmit);
          }
        }
      }
      LogManager.d(this, "解析经历的时间：" + (System.currentTimeMillis() - past));
      // This second pass covers temp entries the inner scan never reached, for example when the
      // server list is empty. It assigns their characters or drops them, so every entry added
      // below has a non-null firstChar for the comparator.
      Iterator<Transmit> tempIterator = temps.iterator();
      while (tempIterator.hasNext()) {
        Transmit temp = tempIterator.next();
        if (temp.getFirstChar() != null) continue;
        String firstChar = temp.getFriendInformation().getFirstChar();
        if (firstChar == null) {
          firstChar = StringUtil.getFirstHanyuPinyin(temp.getFriendInformation().getName());
        }
        if (firstChar == null) {
          tempIterator.remove();
          continue;
        }
        if (isNumber(firstChar)) firstChar = "#";
        temp.setFirstChar(firstChar);
        temp.getFriendInformation().setFirstChar(firstChar);
      }
      list.addAll(temps);
      // String.compareTo orders by UTF-16 code, so "#" (0x23) sorts before letters, and equal
      // characters end up adjacent.
      Collections.sort(list, new Comparator<Transmit>() {
      
        @Override
        public int compare(Transmit lhs, Transmit rhs) {
          return lhs.getFirstChar().compareTo(rhs.getFirstChar());
        }
      
      });
      LogManager.d(this, "解析经历的时间：" + (System.currentTimeMillis() - past));
      
      // Each entry is appended to the section with its character, or opens a new section. Because
      // the list is sorted, sections come out in order. For example, [#, A, A, B] gives #(1),
      // A(2), B(1).
      for (Transmit transmit : list) {
        boolean flag = true;
        for (FriendInfo friendInfo : friendInfos) {
          if (friendInfo.getFirstChar().equals(transmit.getFirstChar())) {
            flag = false;
            friendInfo.getTransmits().add(transmit);
          }
        }
        if (flag) {
          FriendInfo friendInfo = new FriendInfo();
          friendInfo.setFirstChar(transmit.getFirstChar());
          friendInfo.getTransmits().add(transmit);
          friendInfos.add(friendInfo);
        }
      }
    }
    LogManager.e(this, "解析经历的时间：" + (System.currentTimeMillis() - past));
    return resp;
  }

  private boolean isNumber(String firstChar) {
    boolean flag = false;
    try {
      // An empty string makes index 0 throw. The catch then returns false, so the string is kept
      // as it is.
      flag = firstChar.toCharArray()[0] < 'A';
      return flag;
    } catch (Exception e) {
      flag = false;
      return flag;
    }
  }

  @Override
  public void handlerBack(FriendListResponse t) {
    if(adapter != null){
      if (t.getRet() == 0) {
        // The adapter's contents are replaced and then saved. friendInfos is cleared only after
        // both have read it.
        adapter.clear();
        adapter.addAll(friendInfos);
        //保存至数据库
        Friends friends = new Friends();
        friends.getFriends().addAll(friendInfos);
        DBManager.getInstance().save("friends", new Gson().toJson(friends));
        friendInfos.clear();
        adapter.notifyDataSetChanged();
        innerDialogPlug.loadSuccess();
      } else {
        //获取好友列表失败
        ClientResponseValidate.validate(t);
        // On failure the dialog plug is switched to its failed state after validation.
        innerDialogPlug.loadFailed();
      }
    }
  }

  @Override
  public void handlerException(MsgException exception) {
    if (adapter != null) {
      // An exception switches the dialog plug to its failed state only when an adapter is
      // attached.
      innerDialogPlug.loadFailed();
      if (exception.getType() == 100) {
      }
    }
  }
}
