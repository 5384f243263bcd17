/*
 * Attaches a drop-down menu to a chat-screen button: the constructor inflates the popup and makes
 * the button toggle it. The menu's buttons open a report screen, open an order search for the chat
 * partner, or confirm and then send a request that blacklists that partner. Each action dismisses
 * the popup first, and the chatToID given at construction is the id passed to all three actions.
 */
package com.jalsalix.letmedo.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalsalix.letmedo.R;
import com.jalsalix.letmedo.listener.ConfirmOrCancelListener;
import com.jalsalix.letmedo.task.AddBlackTask;
import com.jalsalix.letmedo.ui.activity.ReportActivity;
import com.jalsalix.letmedo.ui.activity.orders.SearchAssociateOrdersActivity;
import com.jalsalix.letmedo.ui.views.DoubleButtonDialog;
import com.velvivio.core.message.Msg;
import com.velvivio.core.message.MsgService;
import com.velvivio.core.message.MsgThrough;
import com.velvivio.core.plug.Jack;
import com.velvivio.core.plug.impl.DialogPlug;

public class ChatPopupWindow implements OnClickListener {

	private Context context;
	private PopupWindow pop;
	private Intent intent;
	private String chatToID;
	private ImageView btn;
	private DoubleButtonDialog dialog;

	public ChatPopupWindow(Context context,String chatToID,ImageView btn) {
		super();
		this.context = context;
		this.chatToID = chatToID;
		this.btn = btn;
		popupWindow();
	}

	private void popupWindow() {
		View view = initPopWindow();
		Button order_list = null, black_list = null, report = null;
		report = (Button) view.findViewById(R.id.report);
		// The report button gets its own listener, so it is handled here rather than by this
		// class's onClick.
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				intent = new Intent(context, ReportActivity.class);
				// Report extras: data3 carries the chat partner id and data4 carries the value 1.
				intent.putExtra("data3",chatToID);
				intent.putExtra("data4", 1);
				context.startActivity(intent);
			}
		});
		black_list = (Button) view.findViewById(R.id.black_list);
		black_list.setOnClickListener(this);
		order_list = (Button) view.findViewById(R.id.order_list);
		order_list.setOnClickListener(this);
	}

	/**
	 * create a Popupwindow
	 */
	private View initPopWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
		pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// A non-null background lets the popup window handle outside touches and the back key, so
		// it can be dismissed.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the anchor again closes an open popup; otherwise the popup drops down
				// under the tapped view.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		pop.dismiss();
		if(v.getId() == R.id.order_list){
			Intent intent = new Intent(context,SearchAssociateOrdersActivity.class);
			// The order search receives false under data and the partner id under data2.
			intent.putExtra("data", false);
			intent.putExtra("data2", chatToID);
			context.startActivity(intent);
		}else if(v.getId() == R.id.black_list){
			dialog = new DoubleButtonDialog(context,
					null,
					context.getString(R.string.tishi),
					new ConfirmOrCancelListener() {
						
						@Override
						public void confirm() {
							Jack jack1 = new Jack();
							jack1.addPlug(new DialogPlug(context));
							// The blacklist request is sent through the message service only after
							// the user confirms, with a dialog plug attached to its message.
							MsgService.sendMsg(new Msg(new MsgThrough(context, jack1)),new AddBlackTask(context, chatToID));
						}

						@Override
						public void cancel() {}
					});
			dialog.show();
		}else if(v.getId() == R.id.report){
			intent = new Intent(context, ReportActivity.class);
			intent.putExtra("data3",chatToID);
			intent.putExtra("data4", 1);
			context.startActivity(intent);
		}

	}

}
