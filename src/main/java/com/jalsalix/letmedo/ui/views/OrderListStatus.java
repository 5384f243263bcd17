/*
 * Turns a numeric order state into a label on the given TextView, with separate tables for the
 * demander side and the other party. Some codes choose between two labels using a flag: code 3
 * uses isPay and code 12 uses ifApplyDrawback.
 */
package com.jalsalix.letmedo.ui.views;

import android.widget.TextView;

public class OrderListStatus
{
	public static void setOrderState(TextView stateView, Integer state, boolean demonder, boolean isPay, boolean ifApplyDrawback)
	{
	   // A null state, like any code absent from the switch such as 4 or 10, leaves the view's
	   // current text unchanged.
	   if(state==null){return;}
			if (demonder)
			{
				switch (state)
				{
				case 1:
					stateView.setText("待提交");
					break;
				case 2:
					stateView.setText("待承接");
					break;
				case 3:
					if (isPay)
					{
						stateView.setText("待服务");
					}
					else
					{
						stateView.setText("待付款");
					}
					break;
				case 6:
					stateView.setText("已完成");
					break;
				case 18:
					stateView.setText("申请退货");
					break;
				case 5:
					stateView.setText("待评价");
					break;
				case 7:
					stateView.setText("待评价");
					break;
				case 8:
					stateView.setText("纠纷订单");
					break;
				case 9:
					stateView.setText("异常订单");
					break;
				case 12:
					if (ifApplyDrawback)
					{
						stateView.setText("申请退款");
					}
					else
					{
						stateView.setText("待验收");
					}
					break;
				case 14:
					stateView.setText("纠纷处理完成");
					break;
				case 15:
					stateView.setText("退款完成");
					break;
				case 16:
					stateView.setText("废弃订单");
					break;

				case 20:
					stateView.setText("已完成");
					break;
				}
			}
			else
			{
				switch (state)
				{
				// Unlike the demander table, codes 1 and 2 fall through to code 3 here. For
				// example, state 1 with isPay false shows the same unpaid label as state 3.
				case 1:
				case 2:
				case 3:
					if (isPay)
					{
						stateView.setText("待服务");
					}
					else
					{
						stateView.setText("待付款");
					}
					break;
				// Codes 6 and 7 carry labels swapped relative to the demander table.
				case 6:
					stateView.setText("待评价");
					break;
				case 5:
					stateView.setText("待评价");
					break;
				case 18:
					stateView.setText("申请退货");
					break;
				case 7:
					stateView.setText("已完成");
					break;
				case 8:
					stateView.setText("纠纷订单");
					break;
				case 9:
					stateView.setText("异常订单");
					break;
				case 12:
					if (ifApplyDrawback)
					{
						stateView.setText("申请退款");
					}
					else
					{
						stateView.setText("待验收");
					}
					break;
				case 14:
					stateView.setText("纠纷处理完");
					break;
				case 15:
					stateView.setText("退款完成");
					break;
				case 16:
					stateView.setText("废弃订单");
					break;
				case 20:
					stateView.setText("已完成");
					break;
				}
			}
	}
}
