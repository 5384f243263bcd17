/*
 * Public-field holder that pairs one friend row's icon, nickname text and check box with that
 * friend's id, nickname, portrait and a Transmit value.
 */
package com.jalsalix.letmedo.model;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class FriendViewHolder implements Serializable {
	public ImageView icon;
	public TextView nic;
	public CheckBox checkBox;
	public String userId;
	public String nickname;
	public String portrait;
	public Transmit transmit;
}
