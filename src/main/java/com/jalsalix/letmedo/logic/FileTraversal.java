/*
 * A Parcelable holder for one picture folder, so it can be passed as an Intent extra; the creator
 * rebuilds it field by field.
 */
package com.jalsalix.letmedo.logic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One local picture folder: its name and the paths of its pictures (the first is the cover).
 */
public class FileTraversal implements Parcelable {

	public String filename;

	public List<String> filecontent = new ArrayList<String>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeStringList(filecontent);
	}

	public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator<FileTraversal>() {
		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal ft = new FileTraversal();
			ft.filename = source.readString();
			// Reads must follow the order of the writes, the name and then the list. The list is
			// read into the one made by the field initializer, so it is never null here.
			source.readStringList(ft.filecontent);
			return ft;
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};
}
